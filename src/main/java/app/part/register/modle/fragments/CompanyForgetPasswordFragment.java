/*
 * Drives the company forgot-password screen. The user requests a verification code, then submits
 * user name, phone and code for checking on the server; on success, ChangePasswordActivity is
 * opened. Requesting a code starts a 60-second countdown on the send button, driven by a Handler
 * that re-posts a Runnable once per second. The shared time field carries the count from one run
 * to the next. Both network replies show Toasts or start activities only while the fragment still
 * has an activity.
 */
package app.part.register.modle.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.model.AppWorker;
import app.part.register.modle.ApiSerivce.CompanyForgetBean;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.part.register.modle.ApiSerivce.VerificationBean;
import app.part.register.ui.activity.ChangePasswordActivity;
import app.ui.widget.EditTextWithDelete;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.okhttp.RetrofitManager;

/**
 * 忘记密码->企业用户Fragment
 */

public class CompanyForgetPasswordFragment extends Fragment
        implements View.OnClickListener {
    private static final String TAG = "jxy";
    private EditTextWithDelete mUserName;
    private EditTextWithDelete mOldPhoneNumber;
    private EditText mEtCheckCode;

    private Button mBtGetCheckCode;
    private Button mBtSubmit;
    /**
     * Bound to the same bt_submit view as mBtSubmit, but only mBtSubmit receives the click
     * listener.
     */
    private Button mSubmit;
    /**
     * Last request built by checkCode, kept after the call has been sent.
     */
    private CompanyForgetBean info;


    private Handler handler;
    /**
     * Seconds left on the send-code countdown. codeRun reads and decrements it, and resets it to
     * 60 when it reaches 0.
     */
    private int time = 60;
    /**
     * Countdown step, created in init and first posted from sendCode.
     */
    private Runnable codeRun;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_forget_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void init() {
        handler = new Handler();
        // Each run shows the remaining seconds and re-posts itself one second later. Starting from
        // 60 it shows 60, 59 … 1; on the next run time is 0, so the label is restored, clicks are
        // re-enabled and time is reset to 60. The decrement at the end still runs after the reset,
        // so the next countdown starts from 59.
        codeRun = new Runnable()
        {
            @Override
            public void run()
            {
            /*
             * 当计数器的值为0时，改变按钮文字
             * 否则每秒中更新一次
             */
                if (time == 0)
                {
                    mBtGetCheckCode.setText("发送验证码");
                    mBtGetCheckCode.setClickable(true);

                    time = 60;
                }
                else
                {
                    mBtGetCheckCode.setText("" + time);
                    mBtGetCheckCode.setClickable(false);
                    handler.postDelayed(codeRun, 1000); //每秒执行一次run里的内容
                }
                time--;
            }
        };
    }

    private void initView(View view) {
        mSubmit = (Button) view.findViewById(R.id.bt_submit);

        mUserName = (EditTextWithDelete) view.findViewById(R.id.old_name);
        // Clicks on the input fields reach the default branch of onClick and do nothing.
        mUserName.setOnClickListener(this);

        mOldPhoneNumber = (EditTextWithDelete) view.findViewById(R.id.old_phone_number);
        mOldPhoneNumber.setOnClickListener(this);

        mEtCheckCode = (EditText) view.findViewById(R.id.et_check_code);
        mEtCheckCode.setOnClickListener(this);

        mBtGetCheckCode = (Button) view.findViewById(R.id.bt_get_check_code);
        mBtGetCheckCode.setOnClickListener(this);

        mBtSubmit = (Button) view.findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);

        // Prefills the user name from the launching activity's "username" extra, but only when
        // JudgeUtil.checkUsername accepts it.
        String username = getActivity().getIntent().getStringExtra("username");
        if (JudgeUtil.checkUsername(username)) {
            mUserName.setText(username);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                checkCode();
                break;
            case R.id.bt_get_check_code:
                sendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the three inputs in order and stops with a Toast at the first failure, then posts
     * them to verify_code_userName. Phone and code are checked only by length: at least 11 and at
     * least 6 characters. For example, a 5-character code is rejected before any request is made.
     */
    private void checkCode() {

        String userName = mUserName.getText().toString().trim();
        if (userName.equals("")) {
            Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = mOldPhoneNumber.getText().toString().trim();
        if (phoneNumber.equals("") || phoneNumber.length() < 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = mEtCheckCode.getText().toString().trim();
        if (code.equals("") || code.length() < 6) {
            Toast.makeText(getActivity(), "请输入有效的验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        info = new CompanyForgetBean(phoneNumber, code, userName);
        String json = AppWorker.toJson(info);
        Log.e(TAG, "sendCode: " + json);
        // A service proxy is built from RetrofitManager's Retrofit for each request, and enqueue
        // runs the call asynchronously and reports back through the callback.
        Call<CompanyForgetBean.ForgetPasswordResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).corpverifyCodeRequest(json);
        request.enqueue(new Callback<CompanyForgetBean.ForgetPasswordResponse>()
        {
            @Override
            public void onResponse(Call<CompanyForgetBean.ForgetPasswordResponse> call, Response<CompanyForgetBean.ForgetPasswordResponse> response)
            {
                // The reply can arrive after the fragment has been detached. With no activity
                // there is no context for the Toast or the Intent, so the result is dropped.
                if (getActivity() == null)
                {
                    return;
                }
                // Retrofit gives a null body for a non-2xx reply or an empty body; both cases are
                // reported as empty data.
                CompanyForgetBean.ForgetPasswordResponse result = response.body();
                if (result == null)
                {
                    Toast.makeText(getActivity(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                    return;
                }
                Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                //如果返回1则跳转到修改密码界面
                if (result.getCode() == 1)
                {
                    //获取验证码成功后，转到之后的动作
                    Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                    // The entered user name is what goes into the "phoneNumber" extra that
                    // ChangePasswordActivity receives.
                    intent.putExtra("phoneNumber", userName);
                    startActivity(intent);
                }
                // The server's message is shown for every code, including right after the next
                // screen has been started.
                Toast.makeText(getActivity(), "" + result.getName(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode());
            }

            @Override
            public void onFailure(Call<CompanyForgetBean.ForgetPasswordResponse> call, Throwable t)
            {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });


    }

    /**
     * Only the phone length is validated here. The countdown starts and the button is disabled
     * before the request goes out, so the button stays locked for the whole countdown even if the
     * request fails.
     */
    private void sendCode() {
        String phoneNumber = mOldPhoneNumber.getText().toString().trim();
        if (phoneNumber.equals("") || phoneNumber.length() < 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        handler.post(codeRun); //发送
        mBtGetCheckCode.setClickable(false);


        String json = AppWorker.toJson(new VerificationBean(phoneNumber));
        Log.e(TAG, "sendCode: " + json);
        Call<VerificationBean.VerificationResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).verificationRequest(json);
        request.enqueue(new Callback<VerificationBean.VerificationResponse>()
        {
            @Override
            public void onResponse(Call<VerificationBean.VerificationResponse> call, Response<VerificationBean.VerificationResponse> response)
            {
                if (getActivity() == null)
                {
                    return;
                }
                VerificationBean.VerificationResponse result = response.body();
                if (result == null)
                {
                    Toast.makeText(getActivity(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                    return;
                }
                Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                if (result.getCode() == 1)
                {
                }
                Toast.makeText(getActivity(), "" + result.getName(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode());
            }

            @Override
            public void onFailure(Call<VerificationBean.VerificationResponse> call, Throwable t)
            {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "网络异常" + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }
}
