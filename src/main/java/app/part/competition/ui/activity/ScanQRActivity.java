/*
 * Runs a QR check-in station for a match. A zxing CaptureFragment decodes a code, and scan() posts
 * it together with publishId and the signed-in phone number. Every outcome then calls initScaner()
 * again to get ready for the next code: an error toast rescans at once, and a success window
 * rescans when it is dismissed. publishId comes from the launching intent and is also passed to
 * InputCodeActivity for manual entry. The pending request is kept in scanCall so that onDestroy
 * can cancel it, and onFailure ignores cancelled calls.
 */
package app.part.competition.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.ScanBean;
import app.part.competition.ui.widget.SignSuccessWindow;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 组织者扫描参赛者的领取二维码，发放赛事用品；也可手动输入领取码
 */
public class ScanQRActivity extends AppCompatActivity {

    private final String TITLE = "签到管理";
    private static final String TAG = "ym";
    private long publishId;
    private Call<ScanBean.ScanResponse> scanCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        // If the extra is missing this defaults to 0, and that 0 is then sent with every scan and
        // passed on to manual entry.
        publishId = getIntent().getLongExtra("publishId", 0);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_input).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ScanQRActivity.this, InputCodeActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });
        initScaner();
    }

    /**
     * Builds a new CaptureFragment on every call and swaps it into frame_layout, replacing the
     * previous one; this is how scanning starts again after each response.
     */
    private void initScaner() {
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                scan(result);
            }

            @Override
            public void onAnalyzeFailed() {
                // A decode failure only shows a toast; no new fragment is installed here.
                ToastUtil.showShort(ScanQRActivity.this, "解析二维码失败");
            }
        });
        // commitAllowingStateLoss lets this swap run from network callbacks that may arrive after
        // the activity's state was saved, at the cost that the transaction may be lost if that
        // state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, captureFragment).commitAllowingStateLoss();
    }

    private void scan(String code) {
        // The request body is a JSON string built from publishId, the global phone number and the
        // decoded text; the service method takes that string as its argument.
        String json = AppWorker.toJson(new ScanBean(publishId, SportsApplication.phoneNumber, code));
        Log.i(TAG, "scan: " + json);
        Call<ScanBean.ScanResponse> call = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).scan(json);
        // Only the most recent call is remembered, so onDestroy can cancel only that one.
        scanCall = call;
        call.enqueue(new Callback<ScanBean.ScanResponse>() {
            @Override
            public void onResponse(Call<ScanBean.ScanResponse> call, Response<ScanBean.ScanResponse> response) {
                ScanBean.ScanResponse body = response.body();
                // An empty body counts as a failure: the activity shows a toast and rescans
                // straight away.
                if (body == null) {
                    ToastUtil.showShort(ScanQRActivity.this, "返回数据为空，请重试");
                    initScaner();
                } else if (body.getCode() == 1) {
                    SignSuccessWindow window = new SignSuccessWindow(ScanQRActivity.this);
                    window.setOnDismissClick(new SignSuccessWindow.OnDismissClick() {
                        @Override
                        public void onDissmissClick() {
                            initScaner();
                        }
                    });
                    window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    // Any other code shows the server's name field as the message and then
                    // rescans.
                    ToastUtil.showShort(ScanQRActivity.this, body.getName());
                    initScaner();
                }
            }

            @Override
            public void onFailure(Call<ScanBean.ScanResponse> call, Throwable t) {
                // A call cancelled by onDestroy returns quietly, so no toast or fragment
                // transaction runs on an activity that is being destroyed.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(ScanQRActivity.this, "网络异常");
                initScaner();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("扫描二维码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("扫描二维码");
    }

    @Override
    protected void onDestroy() {
        if (scanCall != null) {
            scanCall.cancel();
        }
        super.onDestroy();
    }
}
