/*
 * Hosts the password recovery forms for personal and company users. A radio group swaps the
 * matching fragment into fl_forget whenever its checked button changes. The initial check picks
 * the company form when the account typed on the login screen passes JudgeUtil.checkUsername.
 */
package app.part.register.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import app.part.register.modle.ApiSerivce.ForgetPasswordBean;
import app.part.register.modle.fragments.CompanyForgetPasswordFragment;
import app.part.register.modle.fragments.PesonalForgetPasswordFragment;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import utils.normal.JudgeUtil;

/**
 * 找回密码：个人用户 / 企业用户（extra "username" 为登录页填写的账号）
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    public static ForgetPasswordBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        CustomActionBar.setBackActionBar("找回密码", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_user_type);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_company shows the personal form.
                Fragment fragment = checkedId == R.id.rb_company
                        ? new CompanyForgetPasswordFragment() : new PesonalForgetPasswordFragment();
                // replace swaps out the previous form without using the back stack, so back leaves
                // the activity rather than returning to the other form.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_forget, fragment).commit();
            }
        });
        // 企业用户名登录的，默认打开企业用户页
        group.check(JudgeUtil.checkUsername(getIntent().getStringExtra("username")) ? R.id.rb_company : R.id.rb_personal);
    }
}
