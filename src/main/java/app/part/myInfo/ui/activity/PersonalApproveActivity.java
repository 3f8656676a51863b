/*
 * Screen where the user enters real-name identity data (phone, name, document number, document
 * type) and sends it to the server. Fields are pre-filled from values held statically in
 * SportsApplication. The submit button chooses a path by SportsApplication.isIdentity: 0 sends a
 * first-time approval through submit(), any other value sends an update through updateInfo(). Both
 * paths show a non-cancelable loading dialog, enqueue a Retrofit call, and on a response code of 1
 * write the new status, name and number back to SportsApplication and close the screen.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.myInfo.model.ApiService.IdentityBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.UpdateUserIdentityBean;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EditTextWithDelete;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.StringUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class PersonalApproveActivity extends AppCompatActivity {
    private EditText mEtApproveTel; //手机号
    private EditTextWithDelete mEtApproveName; // 名字
    private EditTextWithDelete mEtApproveNumber; //证件号码
    private Spinner mSpinnerApprove; // 证件类型下拉列表
    private Button mButApprove;     // 提交
    private static final String TAG = "jxy";
    /**
     * Title shown in the custom back action bar set up in init().
     */
    private String title = "实名认证";
    /**
     * The fields tel, name and number are filled only by submit(). cardType is written by the
     * spinner listener and read by both send paths.
     */
    private String name, number, cardType, tel;
    private AlertDialog alertDialog;
    /**
     * Holds the approval request built in submit(), so the async callback can copy its name and
     * number into SportsApplication.
     */
    private IdentityBean info;
    /**
     * Same role as info, but for the update request built in updateInfo().
     */
    private UpdateUserIdentityBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_approve);
        // initView() must run before init(), because init() writes into the views that initView()
        // looks up.
        initView();
        init();

    }

    /**
     * 禁止改变系统字体大小
     */
    @Override
    public Resources getResources() {
        // Called on every resource lookup. It resets the configuration to defaults, such as a font
        // scale of 1, so text size ignores the system setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void init() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pre-fills the form from the stored profile, so an update starts from the current values.
        mEtApproveTel.setText(SportsApplication.phoneNumber);
        mEtApproveName.setText(SportsApplication.realName);
        mEtApproveNumber.setText(SportsApplication.idNumber);
        // Maps the stored type code to a spinner position shifted by one: 0→1, 1→2, 2→3. Any other
        // code leaves the spinner at its default selection.
        if (SportsApplication.certificateType==0){
            mSpinnerApprove.setSelection(1);
        }else if (SportsApplication.certificateType==1){
            mSpinnerApprove.setSelection(2);
        }else if (SportsApplication.certificateType ==2){
            mSpinnerApprove.setSelection(3);
        }


    }

    private void initView() {
        // Shared loading dialog. It is shown before each request and dismissed in every onResponse
        // and onFailure branch. Since it can't be canceled, a request that never returns would
        // leave it up.
        alertDialog = new AlertDialog.Builder(this)
                .setView(R.layout.window_loading)
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);

        mEtApproveTel = (EditText) findViewById(R.id.et_approve_tel);
        mEtApproveName = (EditTextWithDelete) findViewById(R.id.et_approve_name);
        mEtApproveNumber = (EditTextWithDelete) findViewById(R.id.et_approve_number);
        mSpinnerApprove = (Spinner) findViewById(R.id.spinner_approve);
        mButApprove = (Button) findViewById(R.id.but_approve);


        mSpinnerApprove.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The view can be null when no item view exists, hence the check before restyling
                // the selected text.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setTextSize(16.0f);
                }
                // cardType takes the approveCard array entry at the chosen position, and both send
                // paths compare it against fixed strings.
                cardType = getResources().getStringArray(R.array.approveCard)[position];
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mButApprove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.but_approve:
                        // isIdentity 0 means no identity has been recorded yet. After a successful
                        // submit it becomes the server's data value, so the next press takes the
                        // update path.
                        if (SportsApplication.isIdentity==0) {
                            Log.e(TAG, "onNoDoubleClick: 第一次认证");
                            submit();
                        }else {
                            Log.e(TAG, "onNoDoubleClick:修改" );
                            updateInfo();
                        }
                        break;
                }
            }
        });

    }
    //提交
    private void submit() {
         // The checks run in order: phone, name, emoji in name, document number, document type.
         // The first failure shows a toast and returns before any request is made.
         tel = mEtApproveTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }


         name = mEtApproveName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入你的真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.containsEmoji(name)) {
            ToastUtil.showShort(this, "名字里有表情？真的？");
            return;

        }

        number = mEtApproveNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "证件号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // This string is treated as the "nothing chosen" entry. Any other entry passes the check.
        if (cardType.equals("请选择证件类型")) {
            Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
            return;

        } else {
            alertDialog.show();
            final IdentityBean bean = new IdentityBean();
            info = bean;
            bean.setUserId(SportsApplication.userId);
            // Maps the display text to the server's type code, e.g. "护照" → 1. Text matching none
            // of the three leaves the code unset on the bean.
            if (cardType.equals("身份证")){
                bean.setCertificateType(0);
            }
            if (cardType.equals("护照")){
                bean.setCertificateType(1);
            }
            if (cardType.equals("军官证")){
                bean.setCertificateType(2);
            }


            bean.setPhoneNumber(tel);
            bean.setRealName(name);
            bean.setIdNumber(number);
            final String json = AppWorker.toJson(bean);
            Log.e(TAG, "submit: "+json );
            // The whole bean is sent as one JSON string built by AppWorker.toJson.
            Call<IdentityBean.IdentityResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).approve(json);
            request.enqueue(new Callback<IdentityBean.IdentityResponse>() {
                @Override
                public void onResponse(Call<IdentityBean.IdentityResponse> call, Response<IdentityBean.IdentityResponse> response) {

                    IdentityBean.IdentityResponse result = response.body();
                    if (result == null) {
                        Toast.makeText(PersonalApproveActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 实名认证返回数据为空");
                    } else {
                        // Only code 1 updates the global state and finishes the activity. Every
                        // non-null result still shows the server's name text as a toast.
                        if (result.getCode() == 1) {
                            // The new isIdentity comes from the response data, not from a fixed
                            // value.
                            SportsApplication.isIdentity = result.getData();
                            SportsApplication.realName = info.getRealName();
                            SportsApplication.idNumber = info.getIdNumber();
                            Log.e(TAG, "实名: "+SportsApplication.idNumber+SportsApplication.realName+"SportsApplication.isIdentity"+ SportsApplication.isIdentity);
                            finish();
                        }
                        //提交显示
                            Toast.makeText(PersonalApproveActivity.this, result.getName(), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onResponse提交: "+"code= " + result.getCode() + "name" + result.getName());
                    }

                    // Runs for both null and non-null bodies, so the dialog always closes on a
                    // response.
                    alertDialog.dismiss();

                }

                @Override
                public void onFailure(Call<IdentityBean.IdentityResponse> call, Throwable t) {
                    Toast.makeText(PersonalApproveActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                    alertDialog.dismiss();
                }
            });
        }
    }


    //修改
    private void updateInfo(){
        // Unlike submit(), only the document type is checked here. Empty name or number fields are
        // still sent.
        if(cardType.equals("请选择证件类型")) {
            Toast.makeText(this,"请选择证件类型",Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            alertDialog.show();
            final UpdateUserIdentityBean updateBean = new UpdateUserIdentityBean();
            bean = updateBean;
            Intent intent = getIntent();
            // The record id comes from the launching intent's "id" extra, with a default of 1 when
            // the extra is absent.
            updateBean.setId(intent.getLongExtra("id",1));
            if (cardType.equals("身份证")){
                updateBean.setCertificateType(0);
            }
            if (cardType.equals("护照")){
                updateBean.setCertificateType(1);
            }
            if (cardType.equals("军官证")){
                updateBean.setCertificateType(2);
            }
            updateBean.setUserId(SportsApplication.userId);
            updateBean.setRealName(mEtApproveName.getText().toString().trim());
            // The phone number is taken from SportsApplication, not from the edit field, so phone
            // edits made on this screen are not sent.
            updateBean.setPhoneNumber(SportsApplication.phoneNumber);
            updateBean.setIdNumber(mEtApproveNumber.getText().toString().trim());
            String json = AppWorker.toJson(updateBean);
            Log.e(TAG, "修改submit: "+json );
            Call<UpdateUserIdentityBean.UpdateUserIdentityResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).updateApprove(json);
            request.enqueue(new Callback<UpdateUserIdentityBean.UpdateUserIdentityResponse>() {
                @Override
                public void onResponse(Call<UpdateUserIdentityBean.UpdateUserIdentityResponse> call, Response<UpdateUserIdentityBean.UpdateUserIdentityResponse> response) {

                    UpdateUserIdentityBean.UpdateUserIdentityResponse result = response.body();
                    // The body can be null when the server returns no parsable payload. Null is
                    // handled by the branch below.
                    if (result != null) {
                        Log.e(TAG, "onResponse: code " + result.getCode() +"data ="+ result.getData());
                    }
                    if (result == null) {
                        Toast.makeText(PersonalApproveActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 实名认证返回数据为空");
                    } else {
                        // On success the screen finishes and shows the server's message. A code of
                        // 0 is only logged, and other codes show nothing to the user.
                        if (result.getCode() == 1) {
                            SportsApplication.isIdentity = result.getData();
                            SportsApplication.realName = bean.getRealName();
                            SportsApplication.idNumber = bean.getIdNumber();
                            finish();
                            ToastUtil.showShort(PersonalApproveActivity.this,result.getName());

                        } else if (result.getCode() == 0) {
                            Log.e(TAG,"onResponse: code= " + result.getCode() + " name = " + result.getName() + " data ="+ result.getData());
                        }
                        Log.e(TAG, "onResponse修改: "+"code= " + result.getCode() + "name" + result.getName());
                    }

                    alertDialog.dismiss();
                   }

                @Override
                public void onFailure(Call<UpdateUserIdentityBean.UpdateUserIdentityResponse> call, Throwable t) {
                    Toast.makeText(PersonalApproveActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                    // Network failure: show a generic toast and close the loading dialog so the
                    // form can be used again.
                    alertDialog.dismiss();

                }
            });
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics session and page tracking. onPause and onResume must use the same page
        // name so each start has a matching end.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("实名认证activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Pairs with the onPageEnd call in onPause for the same page name.
        MobclickAgent.onPageStart("实名认证activity");
    }
}
