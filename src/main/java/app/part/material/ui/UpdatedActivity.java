/*
 * Shows the confirmation screen that follows a repair report, filled from the extras of the Intent
 * that opened it. Empty name and factory extras hide both the label and the value rows. The submit
 * button's action depends on whether the user is a guest (`SportsApplication.userType == -1`), and
 * each resume/pause pair brackets one page-view interval in `MobclickAgent`.
 */
package app.part.material.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.SportsApplication;
import app.part.register.ui.activity.LoginActivity;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

public class UpdatedActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvAddress, tvDetail, tvStatus, tvName, tvFactory;
    private Button btSubmit;
    private String title = "器材维护";
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated);
        findView();
    }

    private void findView() {
        // The back button in the custom action bar only closes this screen.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String address = intent.getStringExtra("address");
        String detailAddress = intent.getStringExtra("detail");
        String name = intent.getStringExtra("name");
        String factory = intent.getStringExtra("factory");
        // -1 is the default when the caller supplies no "count" extra.
        count = intent.getIntExtra("count", -1);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvFactory = (TextView) findViewById(R.id.tv_factory);
        TextView factoryTv = (TextView) findViewById(R.id.factory);
        TextView nameTv = (TextView) findViewById(R.id.name);
        // `TextUtils.isEmpty` treats both null and "" as empty, so a missing extra also hides both
        // the static label and the value view.
        if (TextUtils.isEmpty(name)) {
            nameTv.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setText(name);
        }
        if (TextUtils.isEmpty(factory)) {
            factoryTv.setVisibility(View.GONE);
            tvFactory.setVisibility(View.GONE);
        } else {
            tvFactory.setText(factory);
        }
        tvAddress = (TextView) findViewById(R.id.tv_address);
        // A missing "address" extra makes `setText` receive null.
        tvAddress.setText(address);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        // The caller must supply the "detail" extra, because `equals` is called on it directly and
        // a null value would throw. An empty string is shown as "无".
        tvDetail.setText(detailAddress.equals("") ? "无" : detailAddress);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);

        tvStatus = (TextView) findViewById(R.id.tv_status);

        // Only guests get the point-reward prompt. Logged-in users keep whatever text the layout
        // gives `tv_status`.
        if(SportsApplication.userType == -1){
            tvStatus.setText("你获得了1个积分奖励，马上登录领取吧！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                if(SportsApplication.userType == -1) {
                    // A guest is sent to `LoginActivity` while this screen stays on the back
                    // stack. For everyone else the button just closes the screen.
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to `onPageEnd` in `onPause`, so each
        // resume/pause pair is counted as one page interval.
        MobclickAgent.onPageStart("上报维修完成Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("上报维修完成Activity");
        MobclickAgent.onPause(this);
    }
}
