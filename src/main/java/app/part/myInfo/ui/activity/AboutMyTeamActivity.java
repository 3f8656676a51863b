/*
 * Shows the "about us" screen, filling in the service phone number and the app version once the
 * views are bound. Tapping the number opens the phone dialer with it filled in. The back button in
 * the action bar closes the screen. onResume and onPause report the page to Umeng analytics as a
 * start and an end under the same page name.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.model.AppConfig;
import app.ui.widget.CustomActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import utils.normal.VersionUtil;

/**
 * 关于我们界面
 */

public class AboutMyTeamActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private String title = "关于我们";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_my_team);
        // Binding must happen after setContentView and before initView, or tvPhone and tvVersion
        // are still null when initView writes to them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPhone.setText(AppConfig.serivceNumber);
        tvPhone.setOnClickListener(this);
        // The version name gets a "v" prefix, so a version name of 1.2.0 is shown as v1.2.0.
        tvVersion.setText("v" + VersionUtil.getVerName(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in. It never places the
                // call itself, so the user still has to press call.
                Intent itent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + AppConfig.serivceNumber));
                startActivity(itent);
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("关于我们activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("关于我们activity");
    }
}
