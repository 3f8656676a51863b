/*
 * Drives company registration. The user enters user name, password, phone, verification code and
 * company name, accepts the usage protocol, and submits everything as one RegisterBean to
 * corp_register. A send-code button requests a verification code and runs a 60-second Handler
 * countdown on its label. check validates the form, copies the user name and password into fields
 * and builds userData; register then turns userData into JSON. On a success code, the reply
 * callback signs the user in through LoginUtil and closes LoginActivity.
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
import android.widget.ImageView;
import android.widget.Toast;

import app.model.AppWorker;
import app.part.register.modle.ApiSerivce.RegisterBean;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.part.register.modle.ApiSerivce.VerificationBean;
import app.part.register.ui.activity.LoginActivity;
import app.part.register.utils.LoginUtil;
import app.ui.activity.WebActivity;
import app.ui.widget.EditTextWithDelete;

import com.wy.sport.R;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.okhttp.RetrofitManager;

public class CompanyRegister extends Fragment implements View.OnClickListener {
    private static final String TAG = "ym";
    private EditTextWithDelete mEtUsername;
    private EditTextWithDelete mEtPassword;
    private EditText mEtCode;
    private Button mBtPro;
    private EditTextWithDelete mEtPhone;
    private ImageView ivRule;
    /**
     * 标记是否同意用户协议
     */
    private boolean followRules = true;
    private Button mRegister;
    private Button mSendCode;

    private File fileBit = null;
    /**
     * Request built by check and read by register. It is only valid after check has returned true.
     */
    private RegisterBean userData;

    private String mNature = null;//公司性质

    /**
     * Countdown seconds shared between runs of codeRun; reset to 60 when it reaches 0.
     */
    private int time = 60;
    private Handler handler;
    private Runnable codeRun;
    private String phoneNumber;
    /**
     * username and password are copied from the form by check, so the success callback signs in
     * with exactly the submitted values.
     */
    private String username;
    private String password;
    private Button mPhoto;
    private ImageView mIvPhoto;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_register, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up; in the other order, ivRule and the buttons would still be null.
        init();
    }

    private void init() {
        handler = new Handler();
        // Each run shows the seconds left and re-posts itself after 1000 ms until time reaches 0;
        // then it restores the label and re-enables clicks. The decrement after the reset leaves
        // 59 for the next countdown.
        codeRun = new Runnable() {
            @Override
            public void run() {
                //当计数器的值为0时，改变按钮文字  否则每秒中更新一次
                if (time == 0) {
                    mSendCode.setText("发送验证码");
                    mSendCode.setClickable(true);
                    time = 60;
                } else {
                    mSendCode.setText(time + "");
                    mSendCode.setClickable(false);
                    handler.postDelayed(codeRun, 1000); //每秒执行一次run里的内容
                }
                time--;
            }
        };
    }

    private void initListener() {
        ivRule.setOnClickListener(this);
        mSendCode.setOnClickListener(this);
        mRegister.setOnClickListener(this);
    }

    private void initView(View v) {
        ivRule = (ImageView) v.findViewById(R.id.iv_company_sure);
        mRegister = (Button) v.findViewById(R.id.but_register);
        mSendCode = (Button) v.findViewById(R.id.bt_sendcode);
        mEtPhone = (EditTextWithDelete) v.findViewById(R.id.et_company_tel);
        mBtPro = (Button) v.findViewById(R.id.but_protocol);
        mBtPro.setOnClickListener(this);


        mEtCode = (EditText) v.findViewById(R.id.et_person_code);
        mEtPassword = (EditTextWithDelete) v.findViewById(R.id.et_company_password);
        // mEtName is declared at the end of the class but is bound here with the other inputs;
        // check reads the company name from it.
        mEtName = (EditTextWithDelete) v.findViewById(R.id.et_company_name);
        mEtUsername = (EditTextWithDelete) v.findViewById(R.id.et_company_username);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sendcode:
                sendCode();
                break;
            case R.id.but_register:
                register();
                break;
            // Toggles the agreement flag and its icon, and check refuses to register while the
            // flag is false. The flag starts as true, so an untouched form counts as agreed.
            case R.id.iv_company_sure:
                if (followRules) {
                    ivRule.setImageResource(R.drawable.signup_icon_view_cancel);
                    followRules = false;
                } else {
                    ivRule.setImageDrawable(getResources().getDrawable(R.drawable.signup_icon_view_default));
                    followRules = true;
                }
                break;
            // Opens the protocol page in WebActivity, passing the page address and window title in
            // the "url" and "title" extras.
            case R.id.but_protocol:
                Intent it = new Intent(getContext(), WebActivity.class);
                Bundle args = new Bundle();
                args.putString("url", "http://www.sportsapp.example/sportswriter/competition/to_protocol");
                args.putString("title", "畅享体育");
                it.putExtras(args);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    /**
     * Checks only that the phone has at least 11 characters, then starts the countdown and
     * disables the button before sending the code request. The button therefore stays locked for
     * the full countdown, whatever the server replies.
     */
    private void sendCode() {
        String phoneNumber = mEtPhone.getText().toString().trim();
        if (phoneNumber.equals("") || phoneNumber.length() < 11) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        handler.post(codeRun); //发送
        mSendCode.setClickable(false);

        String json = AppWorker.toJson(new VerificationBean(phoneNumber));
        Log.e(TAG, "sendCode: " + json);
        Call<VerificationBean.VerificationResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).verificationRequest(json);
        request.enqueue(new Callback<VerificationBean.VerificationResponse>()
        {
            @Override
            public void onResponse(Call<VerificationBean.VerificationResponse> call, Response<VerificationBean.VerificationResponse> response)
            {
                // Drops the reply if the fragment is no longer attached, since the Toast needs a
                // context.
                if (getContext() == null) return;
                VerificationBean.VerificationResponse result = response.body();
                if (result == null)
                {
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                    return;
                }
                if (result.getCode() == 1)
                {
                }
                Toast.makeText(getContext(), "" + result.getName(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode());
            }

            @Override
            public void onFailure(Call<VerificationBean.VerificationResponse> call, Throwable t)
            {
                if (getContext() != null)
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    /**
     * Does nothing when check fails. Otherwise it posts the userData JSON built by check to
     * corp_register.
     */
    private void register() {
        if (check()) {
            String json = AppWorker.toJson(userData);
            Log.e(TAG, "register: " + username);
            Call<RegisterBean.RegisterResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).cropRegisterRequest(json);
            request.enqueue(new Callback<RegisterBean.RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterBean.RegisterResponse> call, Response<RegisterBean.RegisterResponse> response) {
                    // Here the attachment test guards only the Toasts, so a success code still
                    // triggers sign-in after the fragment has gone.
                    RegisterBean.RegisterResponse result = response.body();
                    if (result == null) {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 返回数据为空");
                        return;
                    }
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    //如果返回1则注册成功，自动登录并关闭登录界面
                    if (result.getCode() == 1) {
                        // The credentials come from the fields that check filled before the
                        // request, not from the current text boxes, so edits made while the
                        // request was pending are ignored.
                        LoginUtil.signIn(username,
                                password,
                                LoginActivity.instance);
                        LoginActivity.instance.finish();
                    }
                    if (getContext() != null)
                        Toast.makeText(getContext(), "" + result.getName(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode());
                }

                @Override
                public void onFailure(Call<RegisterBean.RegisterResponse> call, Throwable t) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                }
            });
        }
    }

    /**
     * Validates the fields one by one and stops with a Toast and false at the first failure;
     * userData is built only after every test passes. The user name goes through
     * JudgeUtil.checkUsername. The phone needs at least 11 characters, and the password and code
     * at least 6 each, so a password such as "12345" fails.
     */
    private boolean check() {
        //验证用户名
        username = mEtUsername.getText().toString().trim();
        if (!JudgeUtil.checkUsername(username)) {
            Toast.makeText(getContext(), "请输入由字母或数字组成的6-16位用户名，并以字母开头", Toast.LENGTH_SHORT).show();
            return false;
        }
        phoneNumber = mEtPhone.getText().toString().trim();
        if (phoneNumber.equals("") || phoneNumber.length() < 11) {
            Toast.makeText(getContext(), "请输入有效的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        password = mEtPassword.getText().toString().trim();
        if (password.equals("") || password.length() < 6) {
            Toast.makeText(getContext(), "请输入六位以上的密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String code = mEtCode.getText().toString().trim();
        if (code.equals("") || code.length() < 6) {
            Toast.makeText(getContext(), "请输入由六位数字组成的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }

        String name = mEtName.getText().toString().trim();
        if (name.equals("")) {
            Toast.makeText(getContext(), "请输入单位名称", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (!followRules) {
            Toast.makeText(getContext(), "请详细查看并同意遵守使用协议", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The user name fills UserDataBean's first argument, and the phone goes into CorpDataBean
        // together with the company name.
        userData = new RegisterBean(new RegisterBean.UserDataBean(username, password),
                new RegisterBean.CorpDataBean(name, phoneNumber),
                code);
        return true;
    }

    /**
     * Company name input, bound in initView and read by check.
     */
    private EditTextWithDelete mEtName;

}
