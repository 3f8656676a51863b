/*
 * Shows the landing screen of the blind-date event, with a share action, a rules link and a start
 * button. Tapping the rules text fetches the rule content with getRuels(1) and shows it in a
 * RuleWindow. Tapping start checks SportsApplication.userType; for types other than -1 and 1 it
 * asks isApply for the user's status and opens the screen that matches the returned code. Both the
 * action bar back arrow and the system back key go through close(), which acts on the "from"
 * intent extra. Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package app.part.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.SportsApplication;
import app.model.help.NoDoubleClickListener;
import app.part.activities.custom.RuleWindow;
import app.part.activities.custom.ShareObject;
import app.part.activities.services.ActivitiesServices;
import app.part.activities.services.IsApplyBean;
import app.part.activities.services.RuleBean;
import app.part.register.ui.activity.LoginActivity;
import app.ui.activity.MainActivity;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * "11·11”心动盲约主界面
 */

public class HeartToHeartMainActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TITLE = "“11·11”心动盲约";
    private final String TAG = "HeartToHeartMain";
    /**
     * Disabled while the start check is in progress, and enabled again on each path that keeps
     * this screen open.
     */
    private Button btStart;
    private TextView tvRules;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_to_heart);
        initView();
    }

    private void initView() {
        // The back arrow calls close() instead of finish(), so it follows the same "from" rules as
        // the system back key.
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                close();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //share ui
                ShareObject.share(HeartToHeartMainActivity.this);
            }
        }, "#FF5722");

        btStart = (Button) findViewById(R.id.bt_start);
        btStart.setOnClickListener(this);

        tvRules = (TextView) findViewById(R.id.tv_rules);
        tvRules.setOnClickListener(this);

    }

    private void close() {
        // The extra defaults to -1 when the caller did not set it. Traced through the branches: 0
        // finishes and opens MainActivity, 1 or 2 only finish, and -1 or any other value leaves
        // this activity open.
        int from = getIntent().getIntExtra("from", -1);
        if (from != -1 && from == 0) {
            finish();
            startActivity(new Intent(HeartToHeartMainActivity.this, MainActivity.class));
        } else if (from != -1 && from == 1) {
            finish();
        } else if (from != -1 && from == 2) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The rules text and the start button share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_rules:
                //查看规则
                Call<RuleBean.RuleResponse> call1 = RetrofitManager.getRetrofit().create(ActivitiesServices.class)
                        .getRuels(1);
                // The request runs asynchronously, and Retrofit on Android delivers the callbacks
                // on the main thread. That is why the toast and RuleWindow can be shown directly
                // from them.
                call1.enqueue(new Callback<RuleBean.RuleResponse>() {
                    @Override
                    public void onResponse(Call<RuleBean.RuleResponse> call, Response<RuleBean.RuleResponse> response) {

                        RuleBean.RuleResponse body = response.body();
                        if (body == null) {
                            Log.i(TAG, "onResponse: 返回数据为空，请重试");
                            ToastUtil.showShort(HeartToHeartMainActivity.this, "返回数据为空，请重试");
                        } else {
                            // A code of 1 shows the returned data in the rule window; any other
                            // code shows the response's name field as the message.
                            if (body.getCode() == 1) {
                                //返回正常
                                RuleWindow ruleWindow = new RuleWindow(HeartToHeartMainActivity.this);
                                ruleWindow.setContent(body.getData());
                                ruleWindow.show();
                            } else {
                                Log.i(TAG, "onResponse: " + body.getName());
                                ToastUtil.showShort(HeartToHeartMainActivity.this, body.getName());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RuleBean.RuleResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                        ToastUtil.showShort(HeartToHeartMainActivity.this, "网络异常");
                    }
                });

                break;
            case R.id.bt_start:
                //判断是否登录
                btStart.setClickable(false);
                // A userType of -1 sends the user to LoginActivity and closes this screen, so they
                // must reopen the event after logging in.
                if (SportsApplication.userType == -1) {
                    ToastUtil.showShort(this, "请先登陆或注册个人账号再继续");
                    startActivity(new Intent(HeartToHeartMainActivity.this, LoginActivity.class));
                    finish();
                } else {
                    if (SportsApplication.userType == 1) {//如果是企业账号就弹一个dialog提示企业账号参加活动需要切换个人账号
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("单位账号参加此活动,请切换到个人账号")
                                .setPositiveButton("知道了", null).show();
                        btStart.setClickable(true);
                    } else {
                        // The numeric userId is sent as a string by concatenating it with an empty
                        // string.
                        Call<IsApplyBean> call = RetrofitManager.getRetrofit().create(ActivitiesServices.class)
                                .isApply(SportsApplication.userId + "");
                        call.enqueue(new Callback<IsApplyBean>() {
                            @Override
                            public void onResponse(Call<IsApplyBean> call, Response<IsApplyBean> response) {
                                // Re-enabled before the body is inspected, so the button works
                                // again whether the body is null or holds any code.
                                btStart.setClickable(true);
                                IsApplyBean body = response.body();
                                if (body != null) {
                                    //根据报名状态跳转对应界面
                                    Log.i(TAG, "onResponse:code =  " + body.getCode());
                                    // Codes -2, -1, 0 and 2 all open MatchListActivity, 1 opens
                                    // JoinSuccessActivity and 3 opens JoinInfoEditActivity. Any
                                    // other code only logs. This activity is not finished in any
                                    // case, so back returns here.
                                    switch (body.getCode()) {

                                        case -2:
                                            Log.i(TAG, "onResponse: " + body.getCode());
                                            startActivity(new Intent(HeartToHeartMainActivity.this, MatchListActivity.class));
                                            break;
                                        case -1:
                                            Log.i(TAG, "onResponse: " + body.getCode());
                                            startActivity(new Intent(HeartToHeartMainActivity.this, MatchListActivity.class));
                                            break;
                                        case 0:
                                            Log.i(TAG, "onResponse: " + body.getCode());
                                            startActivity(new Intent(HeartToHeartMainActivity.this, MatchListActivity.class));
                                            break;
                                        case 1:
                                            Log.i(TAG, "onResponse: " + body.getCode());
                                            startActivity(new Intent(HeartToHeartMainActivity.this, JoinSuccessActivity.class));
                                            break;

                                        case 2:
                                            Log.i(TAG, "onResponse: " + body.getCode());
                                            startActivity(new Intent(HeartToHeartMainActivity.this, MatchListActivity.class));
                                            break;

                                        case 3:
                                            Log.i(TAG, "onResponse: " + body.getCode());
                                            startActivity(new Intent(HeartToHeartMainActivity.this, JoinInfoEditActivity.class));
                                            break;
                                        default:
                                            break;

                                    }
                                } else {
                                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                                    ToastUtil.showShort(HeartToHeartMainActivity.this, "返回数据为空，请重试");
                                }
                            }

                            @Override
                            public void onFailure(Call<IsApplyBean> call, Throwable t) {
                                // The throwable's own message is shown to the user as the toast
                                // text.
                                ToastUtil.showShort(HeartToHeartMainActivity.this, t.getMessage());
                                Log.e(TAG, "onFailure: ", t);
                                btStart.setClickable(true);
                            }
                        });
                    }
                }
                break;

        }

    }


    @Override
    public void onBackPressed() {
        // Uses the same rule as the action bar back arrow. With no "from" extra, or an unlisted
        // value, the back key leaves this screen open.
        close();
    }

    /**
     * umeng 页面访问统计准备
     */
    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPageEnd("双11首页Activiry");
        MobclickAgent.onPause(this);
    }

    /**
     * umeng 页面访问统计准备
     */
    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onPageStart("双11首页Activiry");
        MobclickAgent.onResume(this);
    }

}
