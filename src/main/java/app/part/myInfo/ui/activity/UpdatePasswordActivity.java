/*
 * Lets the signed-in user change their password. initWorker, called from onCreate after
 * ButterKnife binding, sets up the back bar and the click listeners. Tapping a row focuses its
 * field, and the eye icon switches all three fields between visible and hidden text. Submit checks
 * the inputs locally before posting the old and new passwords. The screen closes only when the
 * server answers with code 1, and the server's message is toasted on every non-null response.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.UpdatePasswordBean;
import app.part.myInfo.model.ApiService.UpdatePasswordBean.UpdateResponse;
import app.part.myInfo.model.AppWorker.AccountMannagerWorker;
import app.ui.activity.BaseActivity;
import app.ui.widget.CustomActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_new_password)
    EditText mEtNewPass;
    @BindView(R.id.et_old_password)
    EditText mEtOldPass;
    @BindView(R.id.et_cofirm_password)
    EditText mEtConfirmPass;
    @BindView(R.id.open_eye)
    ImageView mOpenEye;
    @BindView(R.id.old_password)
    RelativeLayout mOldPassword;
    @BindView(R.id.new_password)
    LinearLayout mNewPassWord;
    @BindView(R.id.confirm_password)
    LinearLayout mConfirPassword;
    @BindView(R.id.submit)
    Button mSubmit;

    private UpdatePasswordBean info;
    private static final String TAG = "ym";
    private String title = "修改密码";
    /**
     * Index 0 is applied alone to reveal the text; indexes 2 and 1 are ORed together to hide it
     * again.
     */
    private int[] inputType = {0x00000090, 0x00000080, 0x00000001};    //明文密码输入类型，密码输入类型，文本输入类型
    /**
     * Starts false, so the first eye tap takes the reveal branch.
     */
    private boolean open = false;
    private AccountMannagerWorker mAppWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding has to come before initWorker, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initWorker();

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
        mOldPassword.setOnClickListener(this);
        mNewPassWord.setOnClickListener(this);
        mOpenEye.setOnClickListener(this);
        mConfirPassword.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on a row container moves focus to that row's EditText, so the whole row acts
            // as the input target.
            case R.id.new_password:
                Log.i(TAG, "onClick: 获取焦点");
                mEtNewPass.requestFocus();
                break;
            case R.id.confirm_password:
                Log.i(TAG, "onClick: 获取焦点");
                mEtConfirmPass.requestFocus();
                break;
            case R.id.old_password:
                Log.i(TAG, "onClick: 获取焦点");
                mEtOldPass.requestFocus();
                break;
            // All three fields switch together, the icon swaps, and the cursor moves to the end of
            // the old-password field only.
            case R.id.open_eye:
                if (open) {
                    changeEye(inputType[2], inputType[1]);
                    open = false;
                    mOpenEye.setImageResource(R.drawable.default_icon_eye_on);
                    mEtOldPass.setSelection(mEtOldPass.getText().length());
                    return;
                } else {
                    changeEye(inputType[0]);
                    open = true;
                    mOpenEye.setImageResource(R.drawable.default_icon_eye_normal);
                    mEtOldPass.setSelection(mEtOldPass.getText().length());
                }
                break;
            case R.id.submit:
                submit();
                break;
        }
    }


    /**
     * 改变明文输入密码
     */
    private void changeEye(int... type) {
        // With one argument the value is applied as is. With two they are ORed, e.g.
        // changeEye(inputType[2], inputType[1]) sets inputType[2] | inputType[1] on every field.
        if (type.length == 1) {
            mEtNewPass.setInputType(type[0]);
            mEtOldPass.setInputType(type[0]);
            mEtConfirmPass.setInputType(type[0]);
        } else {
            mEtNewPass.setInputType(type[0] | type[1]);
            mEtOldPass.setInputType(type[0] | type[1]);
            mEtConfirmPass.setInputType(type[0] | type[1]);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in this order: old empty, new empty, old equals new, confirmation mismatch.
        // The first failing check stops the submit. Values are trimmed, so a field of only spaces
        // counts as empty, and an old "abc" with a new " abc " is rejected as identical.
        String oldPassword = mEtOldPass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final String newPassword = mEtNewPass.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(oldPassword.equals(newPassword)){
            ToastUtil.showShort(this,"新旧密码不能一致！");
            return;
        }
        String confirmPassword = mEtConfirmPass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || !confirmPassword.equals(newPassword)) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new bean is built on each submit: nowPaw carries the new password, paw the old one,
        // and userId comes from the application.
        info = new UpdatePasswordBean();
        info.setUserId(SportsApplication.userId);
        info.setNowPaw(newPassword);
        info.setPaw(oldPassword);
        String body = AppWorker.toJson(info);
        Call<UpdateResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .updatePassword(body);
        request.enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                final UpdateResponse result = response.body();
                if (result == null) {
                    Toast.makeText(UpdatePasswordActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: " + "返回数据为空");
                } else {
                    // On code 1 the activity finishes. For any code the server's name text is
                    // toasted; the "" + turns a null name into the text "null".
                    if (result.getCode() == 1) {
                        finish();
                        Log.e(TAG, "RetrofitNetManager onComplete:"
                                + "执行了 " + result.getCode() + result.getName());
                    }
                    Toast.makeText(UpdatePasswordActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                // Network or conversion failures leave the screen open with a generic toast.
                Toast.makeText(UpdatePasswordActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: "+t.getMessage());
            }
        });

    }

}
