/*
 * This is the second step of changing the account phone number: the user enters a new number,
 * requests an SMS code, then submits the number and the code. sendCode validates the number,
 * starts a 60-second countdown on the send button and posts the number to the register service.
 * submit validates both fields and posts the user id, number and code to the my-info service. On
 * reply code 1 it stores the new number in the static SportsApplication fields and closes both
 * this screen and the first-step screen. onDestroy removes any pending countdown tick.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.UpdatePhoneBean;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.part.register.modle.ApiSerivce.VerificationBean;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.NumberUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 更换手机号第二步：验证新手机号并提交
 */
public class VerifyNewPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ym";
    private String title = "验证新手机号";
    private EditText mEtPhoneNumber;
    private EditText mEtCheckCode;
    private Button mBtGetCheckCode;
    /**
     * The Handler is created while the activity is constructed on the main thread, so codeRun
     * ticks run on the UI thread and may change the button.
     */
    private Handler handler = new Handler();
    private Runnable codeRun;
    /**
     * Seconds left in the countdown. It is reset to 60 when it reaches 0, so the next send starts
     * a full countdown again.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_new_phone);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtCheckCode = (EditText) findViewById(R.id.et_check_code);
        mBtGetCheckCode = (Button) findViewById(R.id.bt_get_check_code);
        mBtGetCheckCode.setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        // Each tick shows the remaining seconds and reposts itself one second later. Trace from
        // time 60: the runs show 60, 59 … 1, and the 61st run sees 0, restores the send label,
        // re-enables clicks and resets time to 60.
        codeRun = new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
                    mBtGetCheckCode.setText("发送验证码");
                    mBtGetCheckCode.setClickable(true);
                    time = 60;
                } else {
                    mBtGetCheckCode.setText(time + "");
                    // The button stays unclickable while counting, so another tap cannot start a
                    // second chain of ticks that would both decrement time.
                    mBtGetCheckCode.setClickable(false);
                    time--;
                    handler.postDelayed(codeRun, 1000);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the Runnable stops reposting and touching the button once the
        // activity is destroyed.
        handler.removeCallbacks(codeRun);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_check_code:
                sendCode();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * The countdown starts before the server answers, so it runs its full 60 seconds whatever the
     * reply. The reply's name text, or an error message, is shown as a toast.
     */
    private void sendCode() {
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        // A number that NumberUtil.isMobileNO rejects stops here, before any countdown or request.
        if (!NumberUtil.isMobileNO(phoneNumber)) {
            ToastUtil.showShort(this, "请输入有效的手机号");
            return;
        }
        handler.post(codeRun);
        String json = AppWorker.toJson(new VerificationBean(phoneNumber));
        Log.i(TAG, "sendCode: " + json);
        Call<VerificationBean.VerificationResponse> call = RetrofitManager.getRetrofit()
                .create(RegisterSerivce.class)
                .verificationRequest(json);
        call.enqueue(new Callback<VerificationBean.VerificationResponse>() {
            @Override
            public void onResponse(Call<VerificationBean.VerificationResponse> call, Response<VerificationBean.VerificationResponse> response) {
                // Retrofit's body() is null for a non-success HTTP status or an empty body; both
                // cases are reported as an empty reply.
                VerificationBean.VerificationResponse result = response.body();
                if (result == null) {
                    ToastUtil.showShort(VerifyNewPhoneActivity.this, "返回数据为空，请重试");
                } else {
                    ToastUtil.showShort(VerifyNewPhoneActivity.this, result.getName());
                }
            }

            @Override
            public void onFailure(Call<VerificationBean.VerificationResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(VerifyNewPhoneActivity.this, "网络异常");
            }
        });
    }

    private void submit() {
        // Declared final because the response callback reads it to store the new number.
        final String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        String code = mEtCheckCode.getText().toString().trim();
        if (!NumberUtil.isMobileNO(phoneNumber)) {
            ToastUtil.showShort(this, "请输入有效的手机号");
            return;
        }
        // Only the length is checked. Any trimmed code of six or more characters is sent, so
        // "12345" stops here while "1234567" goes through.
        if (code.length() < 6) {
            ToastUtil.showShort(this, "请输入有效的验证码");
            return;
        }
        // The request carries the current SportsApplication.userId, so it changes the phone number
        // of the signed-in account.
        String json = AppWorker.toJson(new UpdatePhoneBean(SportsApplication.userId, phoneNumber, code));
        Log.i(TAG, "submit: " + json);
        Call<UpdatePhoneBean.UpdatePhoneResponse> call = RetrofitManager.getRetrofit()
                .create(MyInfoService.class)
                .updatePhone(json);
        call.enqueue(new Callback<UpdatePhoneBean.UpdatePhoneResponse>() {
            @Override
            public void onResponse(Call<UpdatePhoneBean.UpdatePhoneResponse> call, Response<UpdatePhoneBean.UpdatePhoneResponse> response) {
                UpdatePhoneBean.UpdatePhoneResponse result = response.body();
                if (result == null) {
                    ToastUtil.showShort(VerifyNewPhoneActivity.this, "返回数据为空，请重试");
                    return;
                }
                // Code 1 means success. Any other code leaves the screen open and only shows the
                // reply message.
                if (result.getCode() == 1) {
                    // For userType 1 the number is stored as the company phone; for any other type
                    // it is stored as the personal phone. This matches the 0 personal / 1 company
                    // types of the login reply.
                    if (SportsApplication.userType == 1) {
                        SportsApplication.corpPhone = phoneNumber;
                    } else {
                        SportsApplication.phoneNumber = phoneNumber;
                    }
                    // The first-step screen exposes a static instance. Finishing it as well takes
                    // the user back past both steps.
                    if (UpdatePhoneNumberActivity.instance != null) {
                        UpdatePhoneNumberActivity.instance.finish();
                    }
                    finish();
                }
                // The message is shown for success and for other codes alike. On success it is
                // shown after finish, so the toast appears as the screens close.
                ToastUtil.showShort(VerifyNewPhoneActivity.this, result.getName());
            }

            @Override
            public void onFailure(Call<UpdatePhoneBean.UpdatePhoneResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(VerifyNewPhoneActivity.this, "网络异常");
            }
        });
    }
}
