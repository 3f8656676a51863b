/*
 * Handles on-site check-in for a match. onCreate reads publishId, signScope, isAffordStuff and the
 * match coordinates from the intent, and then locate() takes one Baidu location fix. That fix is
 * reverse-geocoded to fill address and is also compared by straight-line distance with the match
 * point; the sign button is enabled only within signScope metres. Pressing the button posts
 * publishId, userId and address. On success it updates any open match-detail screen and moves on
 * to the QR or success screen. The outside link instead passes publishId and isAffordStuff to
 * SignOutsideActivity and closes this screen.
 */
package app.part.competition.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.SignBean;
import app.part.myInfo.ui.activity.JoinedMatchDetailActivity;
import app.ui.widget.CustomActionBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.map.BaiduMapUtils;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 现场签到：定位在签到范围(signScope 米)内才能签到，否则走场外签到
 */
public class SignActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TITLE = "签到";
    private static final String TAG = "ym";
    private TextView tvMyLocation;
    private Button btSign;
    private LocationClient locationClient;
    private LatLng matchLatLng;
    private long publishId;
    /**
     * Allowed radius in metres. If the extra is absent it defaults to 0, and then only a fix
     * exactly on the match point can pass.
     */
    private int signScope;
    /**
     * A value of 1 sends a successful sign-in to QRCodeActivity; any other value goes to
     * SignSuccessActivity, with the flag passed along.
     */
    private int isAffordStuff;
    /**
     * Filled later by the reverse geocode. It stays null until that result arrives, and sign()
     * sends whatever value it holds at that moment.
     */
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        publishId = intent.getLongExtra("publishId", 0);
        signScope = intent.getIntExtra("signScope", 0);
        isAffordStuff = intent.getIntExtra("isAffordStuff", 0);
        // A missing lat or lng defaults to 0, which puts the match point at 0,0.
        matchLatLng = new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0));
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.tv_location)).setText(intent.getStringExtra("location"));
        tvMyLocation = (TextView) findViewById(R.id.tv_my_location);
        btSign = (Button) findViewById(R.id.bt_sign);
        btSign.setOnClickListener(this);
        // The button stays disabled until a location fix lands within signScope.
        btSign.setEnabled(false);
        findViewById(R.id.tv_outside).setOnClickListener(this);
        locate();
    }

    private void locate() {
        btSign.setText("定位中");
        // A new client is created here, and it is stopped inside the first onReceiveLocation so
        // that only one fix is used.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.setLocOption(BaiduMapUtils.getLocationOption(0));
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping the client first means the enable-or-disable decision is made once,
                // from the first fix.
                locationClient.stop();
                LatLng mine = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // The reverse geocode runs alongside the distance check below; its address arrives
                // later through geoCoderResultListener.
                BaiduMapUtils.reverseGeoCode(mine, geoCoderResultListener);
                double distance = DistanceUtil.getDistance(matchLatLng, mine);
                Log.i(TAG, "onReceiveLocation: distance " + distance);
                // For example, with signScope 500 a distance of 320.5 m enables the button, while
                // 612 m leaves it disabled and shows the out-of-range label.
                if (distance <= signScope) {
                    btSign.setText("签到");
                    btSign.setEnabled(true);
                } else {
                    btSign.setText("不在签到范围内");
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        locationClient.start();
    }

    /**
     * Only the reverse result is used. The first POI's address becomes address and the on-screen
     * location text; if the result is null, has an error or has no POIs, both keep their earlier
     * values.
     */
    private OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                    && result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                address = result.getPoiList().get(0).address;
                tvMyLocation.setText(address);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sign:
                // The button is disabled before the request so that repeated taps cannot send
                // duplicate sign calls. It is enabled again after every outcome except success,
                // which finishes the activity.
                btSign.setEnabled(false);
                sign();
                break;
            case R.id.tv_outside:
                Intent intent = new Intent(this, SignOutsideActivity.class);
                intent.putExtra("publishId", publishId);
                intent.putExtra("isAffordStuff", isAffordStuff);
                startActivity(intent);
                // Finishing here means that pressing back on the outside screen does not return to
                // this one.
                finish();
                break;
        }
    }

    private void sign() {
        // address may still be null here if the reverse geocode has not returned yet.
        String json = AppWorker.toJson(new SignBean(publishId, SportsApplication.userId, address, 0));
        Log.i(TAG, "sign: " + json);
        Call<SignBean.SignResponse> call = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).sign(json);
        call.enqueue(new Callback<SignBean.SignResponse>() {
            @Override
            public void onResponse(Call<SignBean.SignResponse> call, Response<SignBean.SignResponse> response) {
                SignBean.SignResponse body = response.body();
                if (body == null) {
                    ToastUtil.showShort(SignActivity.this, "返回数据为空，请重试");
                } else if (body.getCode() == 1) {
                    // These screens' static instance fields are non-null only while those screens
                    // exist; each open one is told that the sign state is now 1.
                    if (MatchDetailActivity.instance != null) {
                        MatchDetailActivity.instance.onSignFinished(1);
                    }
                    if (JoinedMatchDetailActivity.instance != null) {
                        JoinedMatchDetailActivity.instance.onSignFinish(1);
                    }
                    Intent intent;
                    // When isAffordStuff is 1 the user goes straight to QRCodeActivity; only
                    // SignSuccessActivity receives the flag, and both screens receive publishId.
                    if (isAffordStuff == 1) {
                        intent = new Intent(SignActivity.this, QRCodeActivity.class);
                    } else {
                        intent = new Intent(SignActivity.this, SignSuccessActivity.class);
                        intent.putExtra("isAffordStuff", isAffordStuff);
                    }
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                    finish();
                    // return skips the re-enable below, because the activity is finishing.
                    return;
                } else {
                    ToastUtil.showShort(SignActivity.this, body.getName());
                }
                btSign.setEnabled(true);
            }

            @Override
            public void onFailure(Call<SignBean.SignResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(SignActivity.this, "网络异常");
                // After a network failure the button is enabled again so the user can retry.
                btSign.setEnabled(true);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("签到");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("签到");
    }
}
