/*
 * Registers a new account from a phone number, an SMS code and a password, and also requests that
 * code, through Retrofit calls on RegisterSerivce. onViewCreated binds the views first and then
 * builds the Handler and the countdown runnable; sendCode posts that runnable, so it can only work
 * after init has run. The runnable and sendCode share the time field, which drives a per-second
 * label on the send button. register calls check, which validates the input and also fills the
 * tel, password and userData fields. The async register callback later reads userData and password
 * from those fields to sign in.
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
import app.part.register.modle.ApiSerivce.RegisterBean.RegisterResponse;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.part.register.modle.ApiSerivce.VerificationBean;
import app.part.register.modle.ApiSerivce.VerificationBean.VerificationResponse;
import app.part.register.ui.activity.LoginActivity;
import app.part.register.utils.LoginUtil;
import app.ui.activity.WebActivity;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class PersonalRegister extends Fragment implements View.OnClickListener
{
    private Button mBtPro;
    private EditText personTel;
    private EditText personCode;
    private Button sendCode;
    private EditText personPassword;
    private Button mRegister;
    private ImageView iv;
    /**
     * Agreement flag toggled by tapping iv. It starts true, so the user counts as agreeing until
     * the first tap; check refuses to register while it is false.
     */
    private boolean followRules = true;
    /**
     * tel, password and code are written only by check; the register callback reads password again
     * after the request returns.
     */
    private String tel;
    private String password;
    private String code;
    /**
     * Built only when every check passes, so a failed check leaves the previous value in place.
     */
    private RegisterBean userData;
    private String TAG = "ym";
    /**
     * Seconds still shown on the send button; codeRun decrements it once per tick.
     */
    private int time = 60;
    private Handler handler;
    private Runnable codeRun;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_personal_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void init()
    {
        // A Handler built with no Looper binds to the calling thread's looper, here the main
        // thread, so codeRun may update the button directly.
        handler = new Handler();
        codeRun = new Runnable()
        {
            @Override
            public void run()
            {
                // Trace from 60: the ticks show 60, 59, … 1, one second apart. On the tick after
                // 1, time is 0, so the label and clickability are restored and nothing is
                // reposted, which ends the chain.
                if(time == 0)
                {
                    sendCode.setText("发送验证码");
                    sendCode.setClickable(true);
                    time = 60;
                }else
                {
                    sendCode.setText("" + time);
                    sendCode.setClickable(false);
                    // Each tick schedules the next one, so the countdown keeps going only while
                    // this branch runs.
                    handler.postDelayed(codeRun,1000);
                }
                time--;
            }
        };
    }

    private void initView(View view)
    {
        personTel = (EditText) view.findViewById(R.id.et_person_tel);
        personCode = (EditText) view.findViewById(R.id.et_person_code);
        sendCode = (Button) view.findViewById(R.id.sendCode);
        mBtPro = (Button) view.findViewById(R.id.but_protocol);
        mBtPro.setOnClickListener(this);
        personPassword = (EditText) view.findViewById(R.id.et_person_password);
        mRegister = (Button) view.findViewById(R.id.but_register);
        iv = (ImageView) view.findViewById(R.id.iv_person_sure);

        // Every listener routes to onClick; taps on the EditTexts reach the default branch and do
        // nothing.
        personTel.setOnClickListener(this);
        personCode.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        personPassword.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.but_register:
                register();
                break;

            case R.id.but_protocol:
                // Opens the agreement page in WebActivity, passing it "url" and "title" extras in
                // a Bundle.
                Intent it = new Intent(getContext(), WebActivity.class);
                Bundle b=new Bundle();
                b.putString("url", "http://www.protocol-host.example/sportswriter/competition/to_protocol");
                b.putString("title", "畅享体育");
                it.putExtras(b);
                startActivity(it);
                break;

            case R.id.sendCode:
                sendCode();
                break;

            case R.id.iv_person_sure:
                // Each tap swaps the image and flips followRules, so taps alternate between agreed
                // and not agreed.
                if (followRules)
                {
                    iv.setImageResource(R.drawable.signup_icon_view_cancel);//此处可以用代码动态设置图像
                    followRules = false;
                }
                else
                {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.signup_icon_view_default));
                    followRules = true;
                }
                break;

            default:
                break;
        }
    }
    private void sendCode()
    {
        final String phoneNumber = personTel.getText().toString().trim();
        // Only emptiness and a minimum of 11 characters are checked; a 12-character entry passes,
        // a 10-character one does not.
        if (!phoneNumber.equals("") && (phoneNumber.length() >= 11))
        {
            // The countdown starts before the request is sent and runs whether or not the request
            // succeeds.
            handler.post(codeRun);
            sendCode.setClickable(false);
            // The request body is the VerificationBean serialized to a JSON string by AppWorker.
            String json = AppWorker.toJson(new VerificationBean(phoneNumber));
            Log.e(TAG, "sendCode: " + json);
            Call<VerificationResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).
                    verificationRequest(json);
            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread.
            request.enqueue(new Callback<VerificationResponse>()
            {
                @Override
                public void onResponse(Call<VerificationResponse> call, Response<VerificationResponse> response)
                {
                    // The fragment may be detached by the time the reply arrives; getContext is
                    // then null, and the toasts below need a context.
                    if (getContext() == null) return;

                    // Retrofit returns a null body for non-2xx responses or an empty body; that
                    // case gets the retry toast.
                    VerificationResponse result = response.body();
                    if (result != null)
                        Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if(result == null)
                    {
                        Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 返回数据为空");
                    } else
                    {
                        if (result.getCode() == 1)
                        {
                        }
                        // The server's name field is shown as the message whatever code comes
                        // back.
                        Toast.makeText(getContext(), ""+result.getName(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode() );
                    }
                }
                @Override
                public void onFailure(Call<VerificationResponse> call, Throwable t)
                {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                }
            });


        }else{
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void register()
    {
        // Nothing is sent unless check passes; check also builds userData, which is serialized
        // next.
        if (check())
        {
            String json = AppWorker.toJson(userData);
            Log.e(TAG, "sendCode");
            Call<RegisterBean.RegisterResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).registerRequest(json);

            request.enqueue(new Callback<RegisterResponse>()
            {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response)
                {
                    // This callback does not return early when detached; the getContext checks
                    // guard only the toasts.
                    RegisterResponse result = response.body();
                    if (result != null)
                        Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if(result == null)
                    {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 返回数据为空");
                    } else
                    {
                        // Code 1 means success here: it signs in with the phone number inside
                        // userData and the password field, using LoginActivity.instance, and then
                        // finishes that activity.
                        if (result.getCode() == 1)
                        {
                            LoginUtil.signIn(userData.getUserData().getPhoneNumber(),password, LoginActivity.instance);
                            LoginActivity.instance.finish();
                        }
                        if (getContext() != null)
                            Toast.makeText(getContext(), ""+result.getName(), Toast.LENGTH_SHORT).show();
                            // The if above has no braces, so this log runs even when getContext is
                            // null.
                            Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode() );
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t)
                {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                }
            });
        }
    }

    private boolean check()
    {
        // The checks run in order: phone, password, code, agreement. The first failure shows its
        // toast and returns false, and the later fields keep their old values.
        tel = personTel.getText().toString().trim();
        if(tel.equals("") || tel.length() < 11){
            Toast.makeText(getContext(), "请输入有效的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        password = personPassword.getText().toString().trim();
        // The password needs at least 6 characters after trimming; for example, "abc12" is
        // rejected.
        if (password.equals("") || password.length() < 6)
        {
            Toast.makeText(getContext(), "请输入六位以上的密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        code = personCode.getText().toString().trim();
        // Only the length is tested, so any 6 or more characters pass, not just digits.
        if(code.equals("") || code.length() < 6)
        {
            Toast.makeText(getContext(), "请输入由六位数字组成的验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!followRules)
        {
            Toast.makeText(getContext(), "请详细查看并同意遵守使用协议", Toast.LENGTH_SHORT).show();
            return false;
        }
        // userData is assembled only after every check has passed.
        userData = new RegisterBean(new RegisterBean.UserDataBean(tel,password),code);


        return true;
    }
}
