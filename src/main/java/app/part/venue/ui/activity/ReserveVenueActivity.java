/*
 * Hosts the venue fragment and, once location permission is granted, starts a location client
 * whose fixes are written into the Intent that the action-bar button later uses to open the venue
 * list. The Intent is created in onCreate before the permission check, so the listener always has
 * an object to write into. If the button is pressed before any fix arrives, the list opens with no
 * lon or lat extras. Permission outcomes are routed through
 * ReserveVenueActivityPermissionsDispatcher to the annotated methods below.
 */
package app.part.venue.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.part.venue.model.fragments.VenueFragment;
import app.ui.widget.CustomActionBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import utils.map.BaiduMapUtils;
import utils.normal.PermissionsUtils;
import utils.normal.ToastUtil;

/**
 * 场馆预定页面，显示 VenueFragment，
 * 点击按钮跳转到场馆列表 VenueListActivity，并带上定位得到的经纬度
 */
@SuppressWarnings("MissingPermission")
@RuntimePermissions
public class ReserveVenueActivity extends AppCompatActivity {
    /**
     * Shared between the location listener, which updates its extras, and the action-bar button,
     * which starts it.
     */
    private Intent intent;
    private FragmentManager manager;
    private String title = "场馆预定";
    private String action = "场馆列表";
    private String TAG = "ReserveVenueActivity";
    private LocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_venue);
        intent = new Intent(this, VenueListActivity.class);
        initView();
        // Calls getLocation at once when permission is already granted; otherwise it goes through
        // the rationale or system request path and ends in one of the annotated callbacks.
        ReserveVenueActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Forwarding is required so the dispatcher can match its request code and then call
        // getLocation or a denial handler.
        ReserveVenueActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initView() {
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().add(R.id.fl, new VenueFragment());
        transaction.commit();

        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        }, "#FF5722");
    }


    /**
     * The MissingPermission warning is suppressed on the class because this method is reached only
     * through the dispatcher's checks. Each new fix overwrites the previous lon and lat extras, so
     * the list opens with the latest position received, and the client keeps running until
     * onDestroy.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void getLocation() {
        LocationClientOption option = BaiduMapUtils.getLocationOption(0);
        client = new LocationClient(this);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                intent.putExtra("lon", lon);
                intent.putExtra("lat", lat);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        client.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is null when permission was never granted, because only getLocation creates it.
        if (client != null) {
            client.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("场馆查询Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("场馆查询Activity");
        MobclickAgent.onPause(this);
    }

    /**
     * Keeps the activity open and shows a notice, unlike the plain denial below, which finishes
     * the activity.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onNeverAskAgain() {
        PermissionsUtils.showNotice(this,"定位");
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void OnPermissionDenied(){
        ToastUtil.showShort(this,"没有获取到权限\n需要定位权限");
        finish();
    }

    /**
     * Receives a request object whose proceed asks the system again and whose cancel leads to
     * OnPermissionDenied.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowRationale(final PermissionRequest request) {
        PermissionsUtils.showPoint(this,"定位",request);
    }

}
