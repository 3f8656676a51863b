/*
 * Confirms a successful sign-in. The message depends on the isAffordStuff Intent extra: a value of
 * 1 means the match supplies were also handed out. Both the action bar back arrow and the bt_back
 * button close the screen. Page start and end are reported to MobclickAgent in onResume and
 * onPause.
 */
package app.part.competition.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.model.help.NoDoubleClickListener;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

/**
 * 签到成功(需要领取赛事用品的赛事：领取成功)
 */
public class SignSuccessActivity extends AppCompatActivity {

    private final String TITLE = "签到";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_success);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        TextView tvState = (TextView) findViewById(R.id.tv_state);
        // Only the value 1 selects the supplies message; a missing extra defaults to 0 and shows
        // the plain success text.
        if (getIntent().getIntExtra("isAffordStuff", 0) == 1) {
            tvState.setText("签到成功，赛事用品已领取");
        } else {
            tvState.setText("签到成功");
        }
        // NoDoubleClickListener filters repeated taps, so one quick double tap leads to a single
        // finish call.
        findViewById(R.id.bt_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("签到成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("签到成功");
    }
}
