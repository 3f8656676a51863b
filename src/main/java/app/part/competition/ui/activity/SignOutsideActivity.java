/*
 * Drives an off-site sign-in: locate the device, turn the fix into an address, require a photo,
 * then upload both. initVIew starts the Baidu LocationClient behind a progress dialog. The first
 * fix is reverse-geocoded, and the listener stores `address` and closes the dialog. The camera
 * screen returns a file path into `imgPath` via onActivityResult. The sign button uploads that
 * photo plus a JSON body built from publishId, the user id, address and the typed reason. On
 * success it notifies any open match-detail screens, then moves on to a QR or success screen
 * chosen by isAffordStuff.
 */
package app.part.competition.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.SignBean;
import app.part.competition.model.ApiSerivce.SignOutsideBean;
import app.part.material.ui.CameraActivity;
import app.part.myInfo.ui.activity.JoinedMatchDetailActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.map.BaiduMapUtils;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class SignOutsideActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TITLE = "签到";
    /**
     * This request code ties startActivityForResult to the matching case in onActivityResult.
     */
    private final int CAMERA = 2;
    private final String TAG = "SignOutsideActivity";
    private ImageView ivPhoto;
    private EditText etReason;
    private Button btSign;
    /**
     * Stays null until the camera returns RESULT_OK, and the sign button refuses to upload while
     * it is empty.
     */
    private String imgPath;
    private TextView tvRelocate;
    private TextView tvLocation;
    private LocationClient locationClient;
    private iOSProgressDialog dialog;
    /**
     * Set only by the reverse-geocode listener. It is still null if no POI was found before the
     * user signs.
     */
    private String address;
    private long publishId;
    /**
     * It is -1 when the extra is missing. Only the value 1 leads to the QR screen after signing.
     */
    private int isAffordStuff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_outside);
        initVIew();
        // publishId and isAffordStuff are read after location starts. They are first needed in
        // upload, which waits for a user tap.
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        publishId = intent.getLongExtra("publishId", 0);
        isAffordStuff = intent.getIntExtra("isAffordStuff",-1);
    }


    private void initVIew() {
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        etReason = (EditText) findViewById(R.id.et_reason);
        btSign = (Button) findViewById(R.id.bt_sign);
        tvRelocate = (TextView) findViewById(R.id.tv_relocate);
        tvLocation = (TextView) findViewById(R.id.tv_location);

        ivPhoto.setOnClickListener(this);
        btSign.setOnClickListener(this);
        tvRelocate.setOnClickListener(this);

        //加载定位框
        dialog = iOSProgressDialog.getInstanse(this);
        // The dialog stays up until the geocode listener cancels it, whether or not an address was
        // found.
        dialog.showstr("定位中");

        //初始化定位相关
        locationClient = new LocationClient(getApplicationContext());
        locationClient.setLocOption(BaiduMapUtils.getLocationOption(0));
        // Each fix triggers one reverse-geocode lookup. The client is then stopped, so every
        // start() yields a single fix.
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //反地理编码查询当前地址
                BaiduMapUtils.reverseGeoCode(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()),
                        onGetGeoCoderResultListener);
                // Stopping here means relocation must call start() again, which the relocate
                // button does.
                locationClient.stop();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        // The field initialiser for onGetGeoCoderResultListener has already run by now, so the
        // listener passed to reverseGeoCode is never null.
        locationClient.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                Intent intent = new Intent(this, CameraActivity.class);
                startActivityForResult(intent, CAMERA);
                break;

            case R.id.bt_sign:
                // Relocation is blocked while a sign request may be pending. Every exit path below
                // re-enables it: missing photo, response or failure.
                tvRelocate.setClickable(false);
                //判断是否已拍照
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtil.showShort(this, "场外签到必须拍照！");
                    tvRelocate.setClickable(true);
                } else {
                    upload();
                }
                break;

            case R.id.tv_relocate:
                // The same dialog instance is shown again, and the geocode listener cancels it
                // after the new fix.
                dialog.show();
                MobclickAgent.onEvent(this, "relocate");
                locationClient.start();
                break;
        }
    }

    private void upload() {
        // The photo file is read from the path the camera screen returned.
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), new File(imgPath));
        MultipartBody.Part img = MultipartBody.Part.createFormData(
                "signImg", "sign" + System.currentTimeMillis() + ".jpg", photo);
        List<MultipartBody.Part> photelist = new ArrayList<>();
        photelist.add(img);
        // The reason may be an empty string, and address may still be null, as noted on the field.
        String json = AppWorker.toJson(new SignOutsideBean(publishId, SportsApplication.userId, address, 1, etReason.getText().toString()));
        Log.i(TAG, "upload: " + json);
        // The request carries two parts: the photo list and the JSON wrapped as a multipart
        // request body.
        Call<SignBean.SignResponse> call = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).signOutside(
                photelist, RequestBody.create(MediaType.parse("multipart/form-data"), json));
        call.enqueue(new Callback<SignBean.SignResponse>() {
            @Override
            public void onResponse(Call<SignBean.SignResponse> call, Response<SignBean.SignResponse> response) {
                SignBean.SignResponse signBody = response.body();
                if (signBody == null) {
                    ToastUtil.showShort(SignOutsideActivity.this, "返回数据为空，请重试");
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                } else {
                    // Code 1 is success. Other codes toast the server's name field.
                    if (signBody.getCode() == 1) {
                        MobclickAgent.onEvent(SignOutsideActivity.this, "sign_outside_success");
                        // Any match-detail screens currently held in their static instance fields
                        // are told signing finished, each with the value 2.
                        if (MatchDetailActivity.instance != null) {

                            MatchDetailActivity.instance.onSignFinished(2);
                        }
                        if (JoinedMatchDetailActivity.instance != null) {
                            JoinedMatchDetailActivity.instance.onSignFinish(2);
                        }
                        //跳转到二维码
                        Intent intent;
                        // A value of 1 goes to QRCodeActivity with publishId. Any other value,
                        // including the -1 default, goes to SignSuccessActivity with both extras.
                        if (isAffordStuff == 1){
                            intent = new Intent(SignOutsideActivity.this, QRCodeActivity.class);
                            intent.putExtra("publishId", publishId);
                        }else {
                            //跳转
                            intent = new Intent(SignOutsideActivity.this, SignSuccessActivity.class);
                            intent.putExtra("isAffordStuff",isAffordStuff);
                            intent.putExtra("publishId",publishId);
                        }
                        startActivity(intent);
                        // Finishing keeps Back from returning to a form that has already been
                        // submitted.
                        finish();
                    } else {
                        Log.i(TAG, "onResponse: " + signBody.getName());
                        ToastUtil.showShort(SignOutsideActivity.this, signBody.getName());
                    }
                }
                // This runs after both success and server-error branches. On success the activity
                // is already finishing.
                tvRelocate.setClickable(true);
            }

            @Override
            public void onFailure(Call<SignBean.SignResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(SignOutsideActivity.this, "网络异常");
                tvRelocate.setClickable(true);
            }
        });
    }

    //处理返回图片的路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    // The path comes from the camera screen's "path" extra. CENTER_CROP fills the
                    // preview box before Glide loads the file.
                    imgPath = data.getStringExtra("path");
                    ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(this).load(imgPath).into(ivPhoto);
                }
                break;
        }
    }

    private GeoCoder mSearch;
    //反地理编码查询结果通知
    private OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            //正地理编码查询结果通知
            if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址获取失败，请重试
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            //反地理编码查询结果通知
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                //获取到正确的地址
                if (reverseGeoCodeResult.getPoiList() != null && !reverseGeoCodeResult.getPoiList().isEmpty()) {
                    address = reverseGeoCodeResult.getPoiList().get(0).address;
                }
                tvLocation.setText(address);
            }
            // The dialog is cancelled on every reverse-geocode callback, so a failed lookup still
            // closes it.
            dialog.cancle();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page span for this screen is ended here and restarted in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("场外签到");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("场外签到");
    }
}
