/*
 * Checks a phone number by SMS code as the first step of a password reset, then opens
 * ChangePasswordActivity. The phone field can be prefilled from the hosting activity's "username"
 * intent extra. sendCode starts a 60-second countdown on the get-code button and requests a code.
 * checkCode posts the phone number and code; on code 1 it stores the number in the static
 * ForgetPasswordActivity.info and starts the next screen. init creates the Handler and runnable
 * after the views are bound, and these share the time field with sendCode.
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

import app.SportsApplication;
import app.model.AppWorker;
import app.part.register.modle.ApiSerivce.ForgetPasswordBean;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.part.register.modle.ApiSerivce.UpdatePhoneNumberBean;
import app.part.register.modle.ApiSerivce.UpdatePhoneNumberBean.UpdatePhoneNumberResponse;
import app.part.register.modle.ApiSerivce.VerificationBean;
import app.part.register.modle.ApiSerivce.VerificationBean.VerificationResponse;
import app.part.register.ui.activity.ChangePasswordActivity;
import app.part.register.ui.activity.ForgetPasswordActivity;
import app.ui.widget.EditTextWithDelete;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class PesonalForgetPasswordFragment extends Fragment implements View.OnClickListener
{

    private static final String TAG = "ym";
    private EditText mEtCheckCode;
    private EditTextWithDelete mOldPhoneNumber;
    private Button mBtGetCheckCode;
    private Button mBtSubmit;
    private Button mSubmit;
    /**
     * Holds the last bean that checkCode sent, so the success callback reads back the phone number
     * that was actually submitted.
     */
    private UpdatePhoneNumberBean info;
    /**
     * Seconds shown on the get-code button; codeRun decrements it once per tick.
     */
    private int time = 60;
    private Handler handler;
    private Runnable codeRun;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.activity_pesonal_forget_password_fragment, container, false);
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
        // Bound to the main thread's looper, so codeRun can update the button directly.
        handler = new Handler();
        codeRun = new Runnable()
        {
            @Override
            public void run()
            {
                // Trace from 60: the button shows 60 down to 1 a second apart. On the tick after
                // 1, time is 0, so the label and clickability come back and no further tick is
                // posted.
                if(time == 0)
                {
                    mBtGetCheckCode.setText("发送验证码");
                    mBtGetCheckCode.setClickable(true);
                    time = 60;
                }else
                {
                    mBtGetCheckCode.setText("" + time);
                    mBtGetCheckCode.setClickable(false);
                    // The runnable reposts itself; only the zero branch stops the chain.
                    handler.postDelayed(codeRun,1000);
                }
                time--;
            }
        };
    }

    private void initView(View view)
    {
        mSubmit = (Button) view.findViewById(R.id.bt_submit);
        //输入手机号
        mOldPhoneNumber = (EditTextWithDelete) view.findViewById(R.id.old_phone_number);
        mOldPhoneNumber.setOnClickListener(this);
        //输入验证码
        mEtCheckCode = (EditText) view.findViewById(R.id.et_check_code);
        mEtCheckCode.setOnClickListener(this);
        //获取验证码按钮
        mBtGetCheckCode = (Button) view.findViewById(R.id.bt_get_check_code);
        mBtGetCheckCode.setOnClickListener(this);
        //提交按钮
        mBtSubmit = (Button) view.findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        // The extra may be absent, in which case username is null.
        String username = getActivity().getIntent().getStringExtra("username");
        // The field is prefilled only when JudgeUtil.checkUsername returns false for the extra.
        if(!JudgeUtil.checkUsername(username))
        {
            mOldPhoneNumber.setText(username);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only submit and get-code act; clicks on the input fields fall to default.
        switch (v.getId())
        {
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

    //验证验证码是否正确
    private void checkCode()
    {
        String phoneNumber = mOldPhoneNumber.getText().toString().trim();
        // The phone number needs at least 11 characters and then the code at least 6; each failure
        // shows its own toast and sends nothing.
        if (!phoneNumber.equals("") && (phoneNumber.length() >= 11))
        {
            String code = mEtCheckCode.getText().toString().trim();
            if(!code.equals("") && (code.length() >= 6))
            {
                info = new UpdatePhoneNumberBean(phoneNumber, code);
                String json = AppWorker.toJson(info);
                Log.e(TAG, "sendCode");
                Call<UpdatePhoneNumberResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).
                        verifyCodeRequest(json);
                request.enqueue(new Callback<UpdatePhoneNumberResponse>()
                {
                    @Override
                    public void onResponse(Call<UpdatePhoneNumberResponse> call, Response<UpdatePhoneNumberResponse> response)
                    {
                        // Returns early if the fragment is detached, because getActivity is null
                        // then and both the toast and startActivity need it.
                        if (getActivity() == null)
                        {
                            return;
                        }

                        UpdatePhoneNumberResponse result = response.body();
                        if(result == null)
                        {
                            Toast.makeText(getActivity(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onComplete: 返回数据为空");
                        } else
                        {
                            // On code 1 the number is recorded for the following screens before
                            // ChangePasswordActivity starts.
                            if (result.getCode() == 1)
                            {
                                // The static info is created lazily and only its phone number is
                                // set here, so any other fields it already holds stay as they
                                // were.
                                if(ForgetPasswordActivity.info == null)
                                {
                                    ForgetPasswordActivity.info = new ForgetPasswordBean();
                                }
                                ForgetPasswordActivity.info.setPhoneNumber(info.getPhoneNumber());
                                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                                // The extra takes the field's current untrimmed text, while the
                                // static info holds the trimmed number sent with the request.
                                intent.putExtra("phoneNumber", mOldPhoneNumber.getText().toString());
                                startActivity(intent);
                            }
                            // The server's name field is toasted whether or not the code was 1.
                            Toast.makeText(getActivity(), ""+result.getName(), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode() );
                        }
                    }
                    @Override
                    public void onFailure(Call<UpdatePhoneNumberResponse> call, Throwable t)
                    {
                        // Uses the application context, so this toast needs no check on whether
                        // the fragment is attached.
                        ToastUtil.showShort(SportsApplication.applicationContext, "网络异常");
                        Log.e(TAG, "onError: " + t.getMessage());
                    }
                });

            }else{
                Toast.makeText(getActivity(), "请输入有效的验证码", Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }



    private void sendCode()
    {
        final String phoneNumber = mOldPhoneNumber.getText().toString().trim();
        // The same phone rule as in checkCode: not empty and at least 11 characters after
        // trimming.
        if (!phoneNumber.equals("") && (phoneNumber.length() >= 11))
        {
            // The countdown starts before the request and runs whatever the outcome.
            handler.post(codeRun);
            mBtGetCheckCode.setClickable(false);
            // The body is the VerificationBean turned into a JSON string by AppWorker.
            String json = AppWorker.toJson(new VerificationBean(phoneNumber));
            Log.e(TAG, "sendCode: " + json);
            Call<VerificationResponse> request = RetrofitManager.getRetrofit().create(RegisterSerivce.class).
                    verificationRequest(json);
            request.enqueue(new Callback<VerificationResponse>()
            {
                @Override
                public void onResponse(Call<VerificationResponse> call, Response<VerificationResponse> response)
                {
                    // Skips all UI work when the reply arrives after the fragment has detached.
                    if (getActivity() == null)
                    {
                        return;
                    }

                    // A null body, such as from a non-2xx response, leads to the retry toast.
                    VerificationResponse result = response.body();
                    if (result != null)
                        Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if(result == null)
                    {
                        Toast.makeText(getActivity(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 返回数据为空");
                    } else
                    {
                        if (result.getCode() == 1)
                        {
                        }
                        Toast.makeText(getActivity(), ""+result.getName(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode() );
                    }
                }
                @Override
                public void onFailure(Call<VerificationResponse> call, Throwable t)
                {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "网络异常"+t.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                }
            });


        }else{
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }
}
