/*
 * Shows the sign-up confirmation screen, with a back and share action bar and a start button that
 * opens RunningGameActivity. Page visits are reported to Umeng analytics in onResume and onPause.
 */
package app.part.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.model.help.NoDoubleClickListener;
import app.part.activities.custom.ShareObject;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

/**
 * 加入成功界面
 */

public class JoinSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TITLE ="报名成功";
    private Button btStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_success);
        initView();
    }

    private void initView() {

        btStart = (Button) findViewById(R.id.bt_start);
        btStart.setOnClickListener(this);

        // The back arrow simply finishes; the share button hands this activity to
        // ShareObject.share.
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //share ui
                ShareObject.share(JoinSuccessActivity.this);
            }
        },"#FF5722");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_start:
                //开始游戏
                startActivity(new Intent(this, RunningGameActivity.class));
                finish();
                break;
        }
    }
    /**
     * umeng 页面访问统计准备
     */
    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPageEnd("双11报名成功Activiry");
        MobclickAgent.onPause(this);
    }

    /**
     * umeng 页面访问统计准备
     */
    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onPageStart("双11报名成功Activiry");
        MobclickAgent.onResume(this);
    }
}
