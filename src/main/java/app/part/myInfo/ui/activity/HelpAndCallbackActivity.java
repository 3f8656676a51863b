/*
 * Shows a help and feedback screen with a back action bar, a fixed list of five help topics, a
 * search row and two feedback entries. onCreate calls initWorker, then initView, then
 * initListView. That order matters because the list setup uses the worker to build its adapter and
 * attaches it to the list view bound in initView. Tapping a topic opens WebActivity with a url and
 * title chosen by row position, while the feedback rows open MyHelpActivity or
 * SelectHelpQuestionActivity.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.part.myInfo.model.AppWorker.HelpAndCallbackWorker;
import app.ui.activity.BaseActivity;
import app.ui.activity.WebActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EditTextWithDelete;
import app.ui.widget.NestedListView;

import com.wy.sport.R;

public class HelpAndCallbackActivity extends BaseActivity implements View.OnClickListener {
    private HelpAndCallbackWorker mAppWorker;

    private EditTextWithDelete mEtOldPassword;
    private ImageView mIvClick;
    private RelativeLayout mSearch;
    private NestedListView mHelpLv;
    private HelpAndCallbackWorker.MyAdapter adpter;
    private LinearLayout mMyFeedback;
    private LinearLayout mWriteFeedback;

    /**
     * Shown as the action bar caption; inside the item click listener a local variable of the same
     * name hides it.
     */
    String title = "帮助与反馈";

    /**
     * Row order must match the switch in initListView: positions 0 to 4 map to these labels in
     * this order, so a new entry needs a matching case.
     */
    private String[] datas = {"健身问题", "发布活动", "健步走", "在线购票", "设置与使用"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_callback);
        // Must run first: initListView dereferences mAppWorker, which would still be null
        // otherwise.
        initWorker();
        initView();
        initListView();
    }

    private void initListView() {
        adpter = mAppWorker.initAdapter(datas);

        mHelpLv.setAdapter(adpter);

        mHelpLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Empty defaults mean a position with no case passes empty url and title extras.
                String url = "";
                String title = "";

                Intent it = new Intent(HelpAndCallbackActivity.this, WebActivity.class);
                Bundle arg = new Bundle();
                // For example, tapping the third row gives position 2, which sends the walking
                // page and the title 健步走. Titles match the list labels except position 0, which
                // uses the shorter 健身.
                switch (position) {
                    case 0:
                        url = "http://www.sports-portal.example/sportswriter/pro_fitness";
                        title = "健身";
                        break;
                    case 1:
                        url = "http://www.sports-portal.example/sportswriter/pro_publish";
                        title = "发布活动";
                        break;
                    case 2:
                        url = "http://www.sports-portal.example/sportswriter/pro_walk";
                        title = "健步走";
                        break;
                    case 3:
                        url = "http://www.sports-portal.example/sportswriter/pro_buy";
                        title = "在线购票";
                        break;
                    case 4:
                        url = "http://www.sports-portal.example/sportswriter/pro_use";
                        title = "设置与使用";
                        break;

                }
                // Stored under the keys "url" and "title", so the started activity must read these
                // exact keys.
                arg.putString("url", url);
                arg.putString("title", title);
                it.putExtras(arg);
                startActivity(it);
            }
        });
    }

    private void initView() {
        mEtOldPassword = (EditTextWithDelete) findViewById(R.id.et_old_password);
        mIvClick = (ImageView) findViewById(R.id.iv_click);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mHelpLv = (NestedListView) findViewById(R.id.help_lv);
        mSearch.setOnClickListener(this);
        mIvClick.setOnClickListener(this);
        mMyFeedback = (LinearLayout) findViewById(R.id.my_feedback);
        mMyFeedback.setOnClickListener(this);
        mWriteFeedback = (LinearLayout) findViewById(R.id.write_feedback);
        mWriteFeedback.setOnClickListener(this);
    }

    @Override
    public void initWorker() {
        // The same activity is passed for both arguments, and the back button simply calls finish.
        mAppWorker = HelpAndCallbackWorker.getInstance(this, this);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Tapping the search row only moves input focus to the text field; no search is
                // started.
                mEtOldPassword.requestFocus();
                break;
            case R.id.iv_click:
                // The icon only shows a short toast and does not filter the list.
                Toast.makeText(HelpAndCallbackActivity.this, "搜索", Toast.LENGTH_SHORT).show();
                break;
            case R.id.my_feedback:
                //进入反馈列表
                startActivity(new Intent(HelpAndCallbackActivity.this, MyHelpActivity.class));
                break;
            case R.id.write_feedback:
                //进入意见反馈
                startActivity(new Intent(HelpAndCallbackActivity.this, SelectHelpQuestionActivity.class));
                break;
        }
    }
}
