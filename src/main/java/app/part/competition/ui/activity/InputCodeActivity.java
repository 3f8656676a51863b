/*
 * Lets a user type a six-character code and sends it to a scan endpoint through Retrofit, together
 * with the publishId from the launching Intent and the app's stored phone number. onClick routes
 * the submit button to submit, which validates the trimmed text, shows a progress dialog and calls
 * upLoad. upLoad enqueues the request and keeps it in scanCall. The callback shows a success
 * window or the server's message and then closes the dialog. onDestroy cancels the pending call,
 * so its failure callback returns without touching the UI.
 */
package app.part.competition.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.ScanBean;
import app.part.competition.model.ApiSerivce.ScanBean.ScanResponse;
import app.part.competition.ui.widget.SignSuccessWindow;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class InputCodeActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etCode;
    private Button btSubmit;
    private TextView tvBack;
    private final String TITLE = "签到管理";

    private long publishId;
    private iOSProgressDialog dialog;
    private final String TAG = "InputCodeActivity";
    /**
     * Holds only the latest request; each submit overwrites it, and onDestroy cancels whatever it
     * holds.
     */
    private Call<ScanResponse> scanCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        initView();
    }

    private void initView() {
        // Falls back to 0 when the Intent carries no publishId extra.
        publishId = getIntent().getLongExtra("publishId",0);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        etCode = (EditText) findViewById(R.id.et_code);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        tvBack = (TextView) findViewById(R.id.tv_back);

        btSubmit.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                submit();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Input is trimmed first, so " 123456 " passes as 123456, while "12345" gets the wrong-length
     * toast and no request; the dialog is created only for input that reaches upLoad.
     */
    private void submit() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(this, "请输入领取码！");
        } else if (code.length() != 6) {
            ToastUtil.showShort(this, "请输入正确的领取码！");
        } else {
            dialog = iOSProgressDialog.getInstanse(this);
            dialog.showstr("验证中");
            upLoad(code);
        }
    }

    private void upLoad(String code) {
        ScanBean bean = new ScanBean(publishId, SportsApplication.phoneNumber,code);
        String upLoadJson = AppWorker.toJson(bean);
        Log.i(TAG, "scan: " + upLoadJson);
        Retrofit retrofit = RetrofitManager.getRetrofit();
        CompetitionSerivce service = retrofit.create(CompetitionSerivce.class);
        // The request body is the JSON string of the ScanBean rather than the bean itself.
        Call<ScanResponse> call = service.scan(upLoadJson);
        scanCall = call;
        call.enqueue(new Callback<ScanResponse>() {
            @Override
            public void onResponse(Call<ScanResponse> call, Response<ScanResponse> response) {
                // A null body, as Retrofit gives for a non-2xx status, takes the retry toast
                // branch.
                ScanResponse scanResponse = response.body();
                if (scanResponse == null) {
                    Log.e(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(InputCodeActivity.this, "返回数据为空，请重试");
                } else {
                    // Code 1 is the only success value checked; any other code shows getName as
                    // the message text.
                    if (scanResponse.getCode() == 1) {
                        new SignSuccessWindow(InputCodeActivity.this)
                                .showAtLocation(InputCodeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        MobclickAgent.onEvent(InputCodeActivity.this,"input_code_success");
                        // Clearing the field readies the screen for the next code after the
                        // success window is shown.
                        etCode.setText("");
                    } else {
                        ToastUtil.showShort(InputCodeActivity.this, scanResponse.getName());
                        Log.i(TAG, "onResponse: " + scanResponse.getName());
                    }
                }
                // The dialog is closed on every response path, after whichever message was shown.
                dialog.cancle();
            }

            @Override
            public void onFailure(Call<ScanResponse> call, Throwable t) {
                // Cancellation comes from onDestroy, so returning here avoids toasting and
                // touching the dialog of a finishing activity.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(InputCodeActivity.this, "网络异常");
                dialog.cancle();
            }
        });
    }

    //统计友盟
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The page name matches the one in onPageStart so the analytics page visit pairs up.
        MobclickAgent.onPageEnd("手书二维码");
    }

    //统计友盟
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("手书二维码");
    }

    @Override
    protected void onDestroy() {
        if (scanCall != null) {
            scanCall.cancel();
        }
        super.onDestroy();
    }
}
