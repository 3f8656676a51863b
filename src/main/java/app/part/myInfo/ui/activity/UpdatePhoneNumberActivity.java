/*
 * Lets the signed-in user prove control of the current phone number before changing it. The old
 * number is shown, and the send button starts a countdown and posts that number to the
 * verification-code service. Submit then posts the same number with the typed code to the check
 * service, and a reply code of 1 opens VerifyNewPhoneActivity. SportsApplication.userType picks
 * the number: 0 uses phoneNumber and 1 uses corpPhone. The countdown shares time, handler and
 * codeRun, and sendCode must run before checkCode because only sendCode assigns phoneNumber.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.AppWorker.AccountMannagerWorker;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.part.register.modle.ApiSerivce.UpdatePhoneNumberBean;
import app.part.register.modle.ApiSerivce.VerificationBean;
import app.ui.activity.BaseActivity;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class UpdatePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the live activity in initView; checkCode uses it as the Context when it starts the
     * next screen.
     */
    public static UpdatePhoneNumberActivity instance = null;
    private RelativeLayout mLoseMobilePhone;
    private EditText mEtCheckCode;
    private LinearLayout mCheckCode;
    private Button mBtGetCheckCode;
    private Button mBtSubmit;
    private TextView mOldPhoneNumber;
    private String title = "验证原手机号";
    private AccountMannagerWorker mAppWorker;
    private Runnable codeRun;//倒计时线程。
    private Handler handler;//倒计时Handler
    private String phoneNumber;//手机号
    /**
     * Seconds left; each run of codeRun shows it on the button and then decrements it.
     */
    private int time = 60;//倒计时
    private String TAG = "jxy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phoneumber);

        initView();
        initWorker();
        // Creates the handler and codeRun that sendCode needs. The click listeners wired in
        // initView can only fire after onCreate returns, so this later setup is in place by the
        // first tap.
        init();//自定义Handler初始化
    }

    @Override
    public void initWorker() {
        mAppWorker = AccountMannagerWorker.getWorker();
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        instance = this;
        mOldPhoneNumber = (TextView) findViewById(R.id.old_phone_number);
        mLoseMobilePhone = ((RelativeLayout) findViewById(R.id.lose_mobile_phone));
        mEtCheckCode = ((EditText) findViewById(R.id.et_check_code));
        mCheckCode = ((LinearLayout) findViewById(R.id.check_code));
        mBtGetCheckCode = ((Button) findViewById(R.id.bt_get_check_code));
        mBtSubmit = ((Button) findViewById(R.id.bt_submit));
        mBtGetCheckCode.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        mLoseMobilePhone.setOnClickListener(this);
        mCheckCode.setOnClickListener(this);
        // A userType other than 0 or 1 leaves the label showing its layout text.
        if (SportsApplication.userType == 0) {
            mOldPhoneNumber.setText("旧手机号: " + SportsApplication.phoneNumber);
        } else if (SportsApplication.userType == 1) {
            mOldPhoneNumber.setText("旧手机号: " + SportsApplication.corpPhone);
        }
    }

    /**
     * Picks the number by user type, then starts the countdown and disables the button before the
     * request is even sent. The button therefore stays locked for the countdown whatever the
     * server answers, and a network failure only shows a toast.
     */
    private void sendCode() {
        // For a userType other than 0 or 1, phoneNumber keeps its previous value, which is null on
        // a fresh activity.
        if (SportsApplication.userType == 1) {
            phoneNumber = SportsApplication.corpPhone;
        } else if (SportsApplication.userType == 0) {
            phoneNumber = SportsApplication.phoneNumber;
        }
        handler.post(codeRun);
        mBtGetCheckCode.setClickable(false);

        String json = AppWorker.toJson(new VerificationBean(phoneNumber));

        Log.e(TAG, "sendCode: " + json);
        Call<VerificationBean.VerificationResponse> request = RetrofitManager
                .getRetrofit()
                .create(RegisterSerivce.class)
                .verificationRequest(json);
        request.enqueue(new Callback<VerificationBean.VerificationResponse>() {
            @Override
            public void onResponse(Call<VerificationBean.VerificationResponse> call, Response<VerificationBean.VerificationResponse> response) {
                VerificationBean.VerificationResponse result = response.body();
                if (result == null) {
                    Toast.makeText(UpdatePhoneNumberActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {

                    }
                    // The server's name text is shown as the message for every non-null reply,
                    // whatever its code.
                    Toast.makeText(UpdatePhoneNumberActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode());
                }
            }

            @Override
            public void onFailure(Call<VerificationBean.VerificationResponse> call, Throwable t) {
                Toast.makeText(UpdatePhoneNumberActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }

        });
    }

    private void checkCode() {
        String code = mEtCheckCode.getText().toString().trim();
        // A code goes to the server only when its trimmed length is at least 6: "12345" is
        // rejected here, while "123456" and longer strings are sent.
        if (code.equals("") || code.length() < 6) {
            Toast.makeText(this, "请输入有效的验证码", Toast.LENGTH_SHORT).show();
        } else {
            // phoneNumber is the value sendCode last stored, so submitting without first
            // requesting a code sends the field as it was.
            String json = AppWorker.toJson(new UpdatePhoneNumberBean(phoneNumber,
                    code));

            Log.i(TAG, "checkCode: "+json);
            Call<UpdatePhoneNumberBean.UpdatePhoneNumberResponse> call = RetrofitManager.getRetrofit().create(RegisterSerivce.class).verifyCodeRequest(json);
            call.enqueue(new Callback<UpdatePhoneNumberBean.UpdatePhoneNumberResponse>() {
                @Override
                public void onResponse(Call<UpdatePhoneNumberBean.UpdatePhoneNumberResponse> call, Response<UpdatePhoneNumberBean.UpdatePhoneNumberResponse> response) {
                    UpdatePhoneNumberBean.UpdatePhoneNumberResponse result = response.body();
                    if (result == null) {
                        Log.i(TAG, "onResponse: 返回数据为空，请重试");
                        ToastUtil.showShort(UpdatePhoneNumberActivity.this, "返回数据为空，请重试");
                    } else if (result.getCode() == 1) {
                        startActivity(new Intent(instance, VerifyNewPhoneActivity.class));
                    } else {
                        ToastUtil.showShort(UpdatePhoneNumberActivity.this, result.getName());
                        Log.i(TAG, "onResponse: "+result.getName());
                    }

                }

                @Override
                public void onFailure(Call<UpdatePhoneNumberBean.UpdatePhoneNumberResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    ToastUtil.showShort(UpdatePhoneNumberActivity.this, "网络连接失败");
                }
            });
        }
    }

    /**
     * codeRun reposts itself every 1000 ms while time is nonzero. Starting from 60, the button
     * reads 60, 59 … 1 over about a minute. On the run where time is 0, it restores the label,
     * re-enables the button and does not repost.
     */
    private void init() {
        handler = new Handler();
        codeRun = new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
                    mBtGetCheckCode.setText("发送验证码");
                    mBtGetCheckCode.setClickable(true);
                    time = 60;
                } else {
                    mBtGetCheckCode.setText(time + "");
                    mBtGetCheckCode.setClickable(false);
                    handler.postDelayed(codeRun, 1000);
                }
                time--;
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                checkCode();
                break;
            case R.id.check_code:
                mEtCheckCode.requestFocus();
                break;
            case R.id.bt_get_check_code:
                sendCode();
                break;
            default:
        }
    }
}
