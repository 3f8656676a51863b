/*
 * Hosts turn-by-turn route guidance over a map that tracks the device location. onCreate binds the
 * map, starts a location client whose fixes arrive in onReceiveLocation to move the location
 * marker, and then asks the guide manager for its guidance view, making it the content if one is
 * returned. The route node passed in the intent extras under MyRoutePlanListener.ROUTE_PLAN_NODE
 * is kept for a custom map marker. Lifecycle callbacks are forwarded to the guide manager, and the
 * location client is unregistered and stopped on destroy. A main-thread handler can show or hide
 * the custom layer or reset the end node, and separate helpers initialise the navigation engine
 * and start route planning.
 */
package app.part.periphery.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.part.periphery.model.listener.MyRoutePlanListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import utils.map.BaiduMapUtils;

@SuppressWarnings({"FieldCanBeLocal"})
public class NaviActivity extends AppCompatActivity implements View.OnClickListener, BDLocationListener {
    private final String TAG = "NaviActivity";
    private LocationClient locationClient;
    private BaiduMap baiduMap;
    // Latest fix in latitude-then-longitude order, used to centre the map on the first fix.
    private LatLng location;
    private ImageView ivBack;
    private TextView tvFlipUp;
    private LinearLayout rlSubTitle;
    private RecyclerView recyclerView;
    private BottomSheetBehavior behavior;
    private Toolbar toolBar;
    // Guards the one-time list resize in onWindowFocusChanged.
    private boolean isFirst = true;
    // True until the first fix has moved the camera. Later fixes only update the marker.
    private boolean isFirstLocation = true;
    // Destination node from the intent extras. It is null if the activity was started without
    // them.
    private BNRoutePlanNode mBNRoutePlanNode;
    // Message codes handled by hd: show the custom layer, hide it, or reset the end node.
    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;
    private static final int MSG_RESET_NODE = 3;
    private String authinfo;

    // handler 显示/隐藏自定义图层及重置终点
    private Handler hd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        // Order matters here: findView must set baiduMap before initMap starts the location
        // client, because onReceiveLocation dereferences baiduMap.
        findView();
        initMap();
        startNavi();
    }

    private void startNavi() {
        if (Build.VERSION.SDK_INT >= 11) {
        }
        // When guidance ends the activity closes. Other action notifications are ignored.
        View view = BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                NaviActivity.this.finish();
            }

            @Override
            public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {

            }
        });
        if (view != null) {
            // Replaces activity_navi as the visible content. baiduMap still refers to the map
            // bound in findView.
            setContentView(view);
        }
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                // A null intent or missing extras leave mBNRoutePlanNode null, and
                // addCustomizedLayerItems handles that case.
                mBNRoutePlanNode= (BNRoutePlanNode) bundle.getSerializable(MyRoutePlanListener.ROUTE_PLAN_NODE);
            }
        }

    }


    private void createHandler() {
        // Created lazily, once. Repeated calls keep the existing handler.
        if (hd == null) {
            // Bound to the main looper, so the guide-manager calls in handleMessage run on the UI
            // thread whichever thread sends the message.
            hd = new Handler(getMainLooper()) {
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == MSG_SHOW) {
                        addCustomizedLayerItems();
                    } else if (msg.what == MSG_HIDE) {
                        BNRouteGuideManager.getInstance().showCustomizedLayer(false);
                    } else if (msg.what == MSG_RESET_NODE) {
                        // Swaps the destination during active guidance for a fixed node in BD09LL
                        // coordinates.
                        BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                                new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11", null, BNRoutePlanNode.CoordinateType.BD09LL)
                        );
                    }
                }
            };
        }

    }

    private void addCustomizedLayerItems() {
        List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<>();
        // Without a node no items are set, but the layer is still switched on below.
        if(mBNRoutePlanNode!=null){
            BNRouteGuideManager.CustomizedLayerItem item1 = new BNRouteGuideManager.CustomizedLayerItem(
                    mBNRoutePlanNode.getLongitude(), mBNRoutePlanNode.getLatitude(), mBNRoutePlanNode.getCoordinateType(),
                    getResources().getDrawable(R.drawable.logo), 1);
            items.add(item1);
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }

        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

    // 百度导航引擎初始化
    private void initNavi() {
        BaiduNaviManager.getInstance().init(this, Environment.getExternalStorageDirectory().getPath(), "sports"
                , new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        // Status 0 counts as successful key verification. Any other value records
                        // the failure with the SDK's message.
                        if (0 == status) {
                            authinfo = "key校验成功!";
                        } else {
                            authinfo = "key校验失败, " + msg;
                        }
                        NaviActivity.this.runOnUiThread(new Runnable() {

                            public void run() {
                                Log.i(TAG, "run: " + authinfo);
                            }
                        });
                    }

                    public void initSuccess() {
                        Log.i(TAG, "run:百度导航引擎初始化成功 ");
                    }

                    public void initStart() {
                        Log.i(TAG, "run: 百度导航引擎初始化开始");
                    }

                    public void initFailed() {
                        Log.i(TAG, "run: 百度导航引擎初始化失败");
                    }
                }, null);
    }

    private void initMap() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        locationClient.setLocOption(BaiduMapUtils.getLocationOption(0));
        // After start(), fixes arrive in onReceiveLocation until onDestroy stops the client.
        locationClient.start();
    }

    private void findView() {
        MapView mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only once, on the first focus gain with both views bound, because their heights are
        // measured by then.
        if (isFirst && recyclerView != null && rlSubTitle != null) {
            CoordinatorLayout.LayoutParams linearParams = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
            // Example: a 900px list under a 120px subtitle is set to 780px, so it fits below the
            // subtitle.
            linearParams.height = recyclerView.getHeight() - rlSubTitle.getHeight();
            recyclerView.setLayoutParams(linearParams);
            isFirst = false;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                NaviActivity.this.finish();
                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.e(TAG, "onReceiveLocation: 定位");
        // LatLng takes latitude first, then longitude.
        location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        double lat = bdLocation.getLatitude();
        double lng = bdLocation.getLongitude();
        Log.e(TAG, "onReceiveLocation: lat = " + lat + " lng = " + lng);
        Log.e(TAG, "onReceiveLocation: " + bdLocation.getAddress().address + "\n"
                + bdLocation.getAddress().city + "\n"
                + bdLocation.getAddress().country + "\n"
                + bdLocation.getAddress().province + "\n"
                + bdLocation.getAddress().street + "\n"
                + bdLocation.getAddress().district + "\n"
                + bdLocation.getAddress().streetNumber + "\n");
        // The location layer must be enabled for setMyLocationData to draw the marker.
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locData);
        // 将地图移动至我的位置
        if (isFirstLocation) {
            // Centres on the fix at zoom 17. This runs only for the first fix because the flag is
            // cleared next.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(location, 17);
            baiduMap.animateMapStatus(u);
            isFirstLocation = false;
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }


    /**
     * 发起路线规划
     */
    private void tryNavi() {
        //发起路线规划,构造参数
        BNRoutePlanNode mStartNode = new BNRoutePlanNode(119.659417, 29.116330, "金华火车站", null, BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode mEndNode = new BNRoutePlanNode(119.660119, 29.117516, "世贸大饭店", null, BNRoutePlanNode.CoordinateType.BD09LL);
        List<BNRoutePlanNode> mList = new ArrayList<>();
        mList.add(mStartNode);
        mList.add(mEndNode);
        // Plans a route through the two-node list, start then end. The listener is given the start
        // node, so on success TopicActivity receives the start point.
        BaiduNaviManager.getInstance().launchNavigator(this, mList, 1, true, new MyRoutePlanListener(NaviActivity.this, mStartNode));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key goes only to the guide manager and does not finish
        // the activity here.
        BNRouteGuideManager.getInstance().onBackPressed(false);
    }

    @Override
    protected void onStop() {
        // The guide manager is stopped before the activity's own onStop.
        BNRouteGuideManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
        if (locationClient != null) {
            // The listener is unregistered before the client stops, so no further fixes reach this
            // finishing activity.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guide manager is paused after the activity and, in onResume, resumed before it,
        // mirroring each other.
        BNRouteGuideManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        BNRouteGuideManager.getInstance().onResume();
        super.onResume();
    }

}
