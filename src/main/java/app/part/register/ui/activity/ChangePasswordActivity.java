/*
 * This is the last step of password recovery: the user types a new password twice, and submit
 * checks its length and that the two entries match. It then builds a ForgetPasswordBean with the
 * account from the phoneNumber extra and posts it as JSON to the register service. On reply code 1
 * it returns to the login screen and closes itself. Every reply's message is shown as a toast, and
 * network failures are logged and reported.
 */
package app.part.register.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.model.AppWorker;
import app.part.register.modle.ApiSerivce.ForgetPasswordBean;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 找回密码：设置新密码（extra "phoneNumber" 为个人手机号或企业用户名）
 */
public class ChangePasswordActivity extends AppCompatActivity {

    private static final String TAG = "ym";
    private EditText mEtNewPassword;
    private EditText mEtConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        CustomActionBar.setBackActionBar("设置新密码", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mEtConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String password = mEtNewPassword.getText().toString().trim();
        // Length is checked after trimming, so six or more non-space characters are needed; "
        // abc12 " trims to 5 characters and is rejected.
        if (password.length() < 6) {
            ToastUtil.showShort(this, "请输入六位以上的密码");
            return;
        }
        // The confirmation is trimmed as well, so the two fields only have to match after
        // trimming.
        if (!password.equals(mEtConfirmPassword.getText().toString().trim())) {
            ToastUtil.showShort(this, "两次密码输入不一致");
            return;
        }
        ForgetPasswordBean bean = new ForgetPasswordBean();
        // The account comes from the launching intent; getStringExtra gives null when the extra is
        // missing.
        bean.setPhoneNumber(getIntent().getStringExtra("phoneNumber"));
        bean.setUserPassword(password);
        Call<ForgetPasswordBean.ForgetPasswordResponse> call = RetrofitManager.getRetrofit().create(RegisterSerivce.class)
                .updatePasswordRequest(AppWorker.toJson(bean));
        call.enqueue(new Callback<ForgetPasswordBean.ForgetPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgetPasswordBean.ForgetPasswordResponse> call, Response<ForgetPasswordBean.ForgetPasswordResponse> response) {
                ForgetPasswordBean.ForgetPasswordResponse result = response.body();
                if (result == null) {
                    ToastUtil.showShort(ChangePasswordActivity.this, "返回数据为空，请重试");
                    return;
                }
                // The message is shown for every code, but only code 1 leaves the screen.
                ToastUtil.showShort(ChangePasswordActivity.this, result.getName());
                if (result.getCode() == 1) {
                    // 回到登录页，关闭找回密码的页面
                    Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP removes the activities above an existing
                    // login screen and reuses it, delivering the intent to its onNewIntent rather
                    // than creating a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // If no login screen was on the stack, CLEAR_TOP starts a new one and leaves
                    // this one below it, so this screen finishes itself explicitly.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ForgetPasswordBean.ForgetPasswordResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(ChangePasswordActivity.this, "网络异常");
            }
        });
    }
}
