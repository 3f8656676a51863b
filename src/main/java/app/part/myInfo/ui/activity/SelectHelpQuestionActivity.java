/*
 * Shows a fixed list of feedback question categories under an action bar whose back button closes
 * the screen. The list adapter is built by the help-and-feedback worker from the datas array.
 * Tapping any row only shows the same short toast, and nothing is selected or returned.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.part.myInfo.model.AppWorker.HelpAndCallbackWorker;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import utils.normal.ToastUtil;

/**
 * 意见反馈：选择问题类型
 */
public class SelectHelpQuestionActivity extends AppCompatActivity {
    private String title = "选择问题类型";
    private String[] datas = {"健步走", "发布活动", "在线购票", "健身问题", "设置与使用", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_help_question);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        // The worker is obtained with a null second argument and is only used here to build an
        // adapter over datas.
        lv.setAdapter(HelpAndCallbackWorker.getInstance(this, null).initAdapter(datas));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and id are ignored, so every row gives the identical toast.
                ToastUtil.showShort(SelectHelpQuestionActivity.this, "此功能正在开发，敬请期待");
            }
        });
    }
}
