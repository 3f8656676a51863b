/*
 * Fetches a sign-in code for one match and user, shows it as text and as a QR image, then waits
 * for a scan broadcast to move on. getData runs from onCreate after initView, calls the server and
 * fills the two views, closing the screen on any failure. The receiver is registered in initView
 * and removed in onDestroy. It handles the broadcast by notifying the match detail screens,
 * opening SignSuccessActivity and finishing.
 */
package app.part.competition.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.GetRQcodeBean;
import app.part.myInfo.ui.activity.JoinedMatchDetailActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.DensityUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class QRCodeActivity extends AppCompatActivity {

    private final String TITLE = "签到成功";
    private iOSProgressDialog dialog ;
    /**
     * Registered in initView and unregistered in onDestroy. The two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private ScanQrcodeRecvier scanQrcodeRecvier;
    private ImageView ivQrcode;
    private TextView tvCode;
    /**
     * Read from the launch Intent in getData (0 if absent) and reused by the receiver when it
     * opens SignSuccessActivity.
     */
    private long publishId;
    private final String TAG = "QRCodeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initView();
        // initView must run first so the views exist before the reply fills them.
        getData();
    }

    private void getData() {
        dialog = iOSProgressDialog.getInstanse(this);
        dialog.showstr("生成二维码");
        publishId = getIntent().getLongExtra("publishId",0);
        GetRQcodeBean rQcodeBean = new GetRQcodeBean(publishId, SportsApplication.userId);
        String Data = AppWorker.toJson(rQcodeBean);
        Log.i(TAG, "getData: " + Data);

        Call<GetRQcodeBean.GetRQcodeResponse> response = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getRQcode(Data);
        response.enqueue(new Callback<GetRQcodeBean.GetRQcodeResponse>() {
            @Override
            public void onResponse(Call<GetRQcodeBean.GetRQcodeResponse> call, Response<GetRQcodeBean.GetRQcodeResponse> response) {
                GetRQcodeBean.GetRQcodeResponse body = response.body();
                // A missing body or a code other than 1 closes the screen, since there is no code
                // to show.
                if(body ==null){
                    ToastUtil.showShort(QRCodeActivity.this,"返回数据为空，请重试");
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    finish();
                }else {
                    if(body.getCode() ==1){
                        tvCode.setText(body.getData());
                        // Renders the returned string as a bitmap sized from 170 by 165 dp,
                        // converted to pixels for this screen's density.
                        Bitmap bitmap = CodeUtils.createImage(body.getData(), DensityUtil.dp2px(QRCodeActivity.this, 170), DensityUtil.dp2px(QRCodeActivity.this, 165), null);
                        ivQrcode.setImageBitmap(bitmap);
                    }else {
                        Log.i(TAG, "onResponse: " + body.getName());
                        ToastUtil.showShort(QRCodeActivity.this,body.getName());
                        finish();
                    }
                }
                dialog.cancle();
            }

            @Override
            public void onFailure(Call<GetRQcodeBean.GetRQcodeResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(QRCodeActivity.this,"网络异常");
                dialog.cancle();
                finish();
            }
        });


    }

    private void initView() {
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                QRCodeActivity.this.finish();
            }
        });
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tvCode = (TextView) findViewById(R.id.tv_code);

        scanQrcodeRecvier = new ScanQrcodeRecvier();
        IntentFilter intentFilter = new IntentFilter();
        // Only this custom action reaches the receiver, and registering it in initView lets a scan
        // be handled as soon as the screen is created.
        intentFilter.addAction("com.wy.sport.scancode");


        registerReceiver(scanQrcodeRecvier, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(scanQrcodeRecvier);
    }


    /**
     * Dispatched on the main thread, so publishId is already set by getData during onCreate before
     * any broadcast is handled.
     */
    class ScanQrcodeRecvier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent(getApplicationContext(), SignSuccessActivity.class);
            // Each detail screen is called only if its static instance is present, so either one
            // may be absent.
            if(MatchDetailActivity.instance !=null){
                MatchDetailActivity.instance.onGetItem();
            }
            if(JoinedMatchDetailActivity.instance !=null){
                JoinedMatchDetailActivity.instance.onGet();
            }
            // SignSuccessActivity gets the fixed flag 1 and the match id. This screen then
            // finishes, so going back does not return to the used code.
            intent1.putExtra("isAffordStuff",1);
            intent1.putExtra("publishId",publishId);
            startActivity(intent1);

            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("签到二维码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("签到二维码");
        MobclickAgent.onResume(this);
    }
}
