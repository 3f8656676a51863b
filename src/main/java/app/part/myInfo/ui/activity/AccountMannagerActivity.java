/*
 * Account management screen. It shows the kind of login in use with the stored phone number, opens
 * the password and phone-number change screens, and logs the user out after a confirmation dialog.
 * initView runs before initWorker and init, because init writes into the views that initView looks
 * up. Logout posts the user id through Retrofit. Only a response with code 1 clears the saved
 * login data, starts the login screen, signs off the Umeng profile, resets account state and
 * closes this screen along with PersonalSettingActivity. Any other outcome changes nothing
 * locally.
 */
package app.part.myInfo.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.ApiSerivce.ApiSerivce;
import app.model.ApiSerivce.LogoutBean;
import app.model.ApiSerivce.LogoutBean.LogOutResponse;
import app.model.AppWorker;
import app.part.myInfo.model.AppWorker.AccountMannagerWorker;
import app.part.register.ui.activity.LoginActivity;
import app.ui.activity.BaseActivity;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.AccountUtil;
import utils.okhttp.RetrofitManager;

public class AccountMannagerActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "AccountMannagerActivity";
    /**
     * This is a reference to the activity itself, used as the Context inside anonymous listeners
     * and callbacks, where plain `this` would mean the listener.
     */
    private AccountMannagerActivity instance = this;
    private TextView mTvPrompt;
    private Button mBtUpdatePassword;
    private TextView mTvShowPhoneNumber;
    private LinearLayout mBtUpdatePhoneNumber;
    /**
     * The field is static and is set again each time this screen is created, so the last created
     * instance's worker is the one it holds.
     */
    public static AccountMannagerWorker mAppWorker;
    private String title = "帐号管理";
    private Button mBtFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_mannager);
        initView();
        initWorker();
        init();
    }

    private void init() {
        // Both branches show the same phoneNumber. Only the prompt sentence depends on the account
        // type.
        if(SportsApplication.userType == 1){    //1：单位账号
            mTvPrompt.setText("您已使用单位账号登录 畅享体育");
            mTvShowPhoneNumber.setText(SportsApplication.phoneNumber);
        }else {
            mTvPrompt.setText("您已使用手机号码登录 畅享体育");
            mTvShowPhoneNumber.setText(SportsApplication.phoneNumber);
        }
    }

    @Override
    public void initWorker() {
        mAppWorker = AccountMannagerWorker.getInstance(this, instance);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mBtUpdatePassword = (Button) findViewById(R.id.bt_update_password);
        mTvShowPhoneNumber = (TextView) findViewById(R.id.tv_show_phoneNumber);
        mBtUpdatePhoneNumber = (LinearLayout) findViewById(R.id.bt_update_phoneNumber);
        mBtFinish = (Button) findViewById(R.id.bt_finish);
        mBtUpdatePassword.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
        mBtUpdatePhoneNumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_update_password:
                  startActivity(new Intent(instance, UpdatePasswordActivity.class));
                break;
            case R.id.bt_update_phoneNumber:
                startActivity(new Intent(instance, UpdatePhoneNumberActivity.class));
                break;
            case R.id.bt_finish:    //退出登录
                // Only the positive button calls logout. The negative handler is empty and just
                // lets the dialog dismiss, leaving the session as it was.
                new android.app.AlertDialog.Builder(this).setMessage("确定要退出当前账号吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 关闭窗口
                            }
                        })
                        .show();
                break;
        }
    }

    private void logout() {
        // The request body is JSON built from the current SportsApplication.userId.
        String json = AppWorker.toJson(new LogoutBean(SportsApplication.userId));
        Call<LogOutResponse> request = RetrofitManager.getRetrofit().create(ApiSerivce.class).userLogout(json);
        request.enqueue(new Callback<LogOutResponse>() {
            @Override
            public void onResponse(Call<LogOutResponse> call, Response<LogOutResponse> response) {
                LogOutResponse body = response.body();
                // A null body, which Retrofit gives for a non-2xx HTTP response, is ignored
                // without any message.
                if (body!=null){
                    //退出成功
                    if (body.getCode()==1){
                        Log.i(TAG,"退出成功。。。。。。。。。。");
                        SharedPreferences sp = getSharedPreferences("login.txt", Context.MODE_PRIVATE);
                        // commit() writes synchronously, so the "login.txt" preferences are
                        // already empty when the login screen starts.
                        sp.edit().clear().commit();
                        Intent intent = new Intent(instance, LoginActivity.class);
                        startActivity(intent);
                        MobclickAgent.onProfileSignOff();
                        AccountUtil.reset(AccountMannagerActivity.this);
                        finish();
                        // This also finishes the settings screen through its static instance, so
                        // neither screen remains on the back stack behind the login screen.
                        PersonalSettingActivity.instance.finish();
                    }else {
                        Log.i(TAG,"退出失败。。。。。。。。");
                    }
                }
            }
            // A network failure is ignored. No message is shown and no local login data is
            // cleared.
            @Override
            public void onFailure(Call<LogOutResponse> call, Throwable t) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("帐号管理activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("帐号管理activity");
    }
}
