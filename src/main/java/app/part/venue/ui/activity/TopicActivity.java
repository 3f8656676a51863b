/*
 * Shows a map screen that tracks the device's position with the Baidu location client and keeps a
 * list in a bottom sheet that starts hidden. onCreate binds the views, starts location updates and
 * then initialises the navigation engine. Each location fix draws the position dot, and the first
 * fix also centres and zooms the camera. Touching the flip-up text collapses the sheet into view,
 * and sliding the sheet fades and moves a subtitle bar to follow its top edge. Clicking any list
 * item starts route navigation between two fixed nodes through MyRoutePlanListener.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.part.periphery.model.adapter.MyAdapter;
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

public class TopicActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener,
        BDLocationListener, MyAdapter.ItemClickListener {
    private final String TAG = "TopicActivity";
    private BottomSheetBehavior behavior;
    private Toolbar toolBar;
    private ImageView ivBack;
    private RecyclerView recyclerView;
    private TextView tvFlipUp;
    private LinearLayout rlSubTitle;
    /**
     * Guards the one-time height change in onWindowFocusChanged, which Android calls on every
     * focus change, not only the first.
     */
    private boolean isFirst = true;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private LatLng location;
    private BNRoutePlanNode mBNRoutePlanNode = null;
    /**
     * Written by the auth callback and then read by the Runnable that callback posts to the UI
     * thread.
     */
    private String authinfo;
    /**
     * Cleared after the first fix so that later fixes only move the location dot and leave the
     * camera where the user put it.
     */
    private boolean isFirstLocation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        findView();
        initMap();
        // Any Throwable from engine setup is printed and swallowed, so the map and location
        // updates keep working even if navigation cannot start.
        try {
            initNavi();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the client stops so that no further fix is delivered
        // to the activity while it is being destroyed.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        super.onDestroy();
    }

    /**
     * Replaces the content view with the SDK's guidance view and finishes the activity when
     * guidance ends, then reads the route node from the intent extras under
     * MyRoutePlanListener.ROUTE_PLAN_NODE.
     */
    private void startNavi() {
        if (Build.VERSION.SDK_INT >= 11) {
        }
        //启动诱导界面
        View view = BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                TopicActivity.this.finish();
            }

            @Override
            public void notifyOtherAction(int i, int i1, int i2, Object o) {

            }
        });
        // If the SDK returns no view, the current layout stays in place.
        if (view != null) {
            setContentView(view);
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable(MyRoutePlanListener.ROUTE_PLAN_NODE);
            }
        }
    }

    /**
     * 初始化导航引擎
     *
     * @throws Throwable
     */
    private void initNavi() throws Throwable {
        // Initialises the engine with the external storage root path and the name sports. The
        // callbacks only log, so a failed init leaves the screen running without navigation.
        BaiduNaviManager.getInstance().init(this, Environment.getExternalStorageDirectory().getPath(), "sports", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // Status 0 counts as a passed key check. Any other status appends the SDK's
                // message to the failure text.
                if (status == 0) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run: " + authinfo);
                    }
                });
            }

            @Override
            public void initSuccess() {
                Log.i(TAG, "run:百度导航引擎初始化成功 ");
            }

            @Override
            public void initStart() {
                Log.i(TAG, "run: 百度导航引擎初始化开始");
            }

            @Override
            public void initFailed() {
                Log.i(TAG, "run: 百度导航引擎初始化失败");

            }
        }, null);
    }

    private void initMap() {
        // The options come from BaiduMapUtils with argument 0. start() begins delivering fixes to
        // onReceiveLocation on this activity.
        locationClient = new LocationClient(this);
        //注册监听
        locationClient.registerLocationListener(this);
        //设置定位模式
        locationClient.setLocOption(BaiduMapUtils.getLocationOption(0));
        locationClient.start();
    }

    private void findView() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        MapView mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        ivBack.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rlSubTitle = (LinearLayout) findViewById(R.id.rl_sub_title);
        tvFlipUp = (TextView) findViewById(R.id.tv_flip_up);

        // The RecyclerView itself is the bottom sheet, and it stays hidden until the flip-up text
        // is touched.
        behavior = BottomSheetBehavior.from(recyclerView);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        tvFlipUp.setOnTouchListener(this);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.i("5555", "onSlide: " + slideOffset);
                // The subtitle shows only while the sheet's top is above twice the subtitle
                // height. Alpha 5 * (offset - 0.8) gives 0.5 at offset 0.9 and 1 at offset 1. The
                // translation top minus twice the height lifts the bar as the sheet rises: for
                // example, top 60 with height 50 gives -40.
                if (bottomSheet.getTop() < rlSubTitle.getHeight() * 2) {//根据bottomSheet的top变化
                    rlSubTitle.setVisibility(View.VISIBLE);
                    rlSubTitle.setAlpha((float) (5 * (slideOffset - 0.8)));//在保证不大于1的情况下
                    rlSubTitle.setTranslationY(bottomSheet.getTop() - (rlSubTitle.getHeight() * 2));//这样做可以处处于同一位置
                } else {
                    rlSubTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch-down collapses the sheet from any state, including hidden. Returning false lets
        // the event continue to the view's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When onCreate runs, the sheet's height is still 0. The first focus change comes after
        // layout, so the real height is known here and is reduced by the subtitle bar: for
        // example, 1200 minus 150 gives 1050. The flag stops this shrink from happening again on
        // later focus changes.
        if (isFirst) {
            //初始化得到的recyclerView的高度为0，不对
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = recyclerView.getHeight() - rlSubTitle.getHeight();
            recyclerView.setLayoutParams(layoutParams);
            isFirst = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.e(TAG, "onReceiveLocation: " + "定位");
        // The fix is kept as a LatLng so the first-fix camera move can target it.
        location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        double lat = bdLocation.getLatitude();
        double lng = bdLocation.getLongitude();
        Log.e(TAG, "onReceiveLocation: lat = " + lat + " lng = " + lng);
        Log.e(TAG, "onReceiveLocation: " + bdLocation.getAddress().address + "\n" +
                bdLocation.getAddress().city + "\n" +
                bdLocation.getAddress().country + "\n" +
                bdLocation.getAddress().province + "\n" +
                bdLocation.getAddress().street + "\n" +
                bdLocation.getAddress().district + "\n" +
                bdLocation.getAddress().streetNumber + "\n");

        //显示定位图层
        baiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        // Every fix refreshes the dot's accuracy circle, direction and position.
        baiduMap.setMyLocationData(locData);
        // Only the first fix animates the camera to the position at zoom level 17.
        if (isFirstLocation) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(location, 17);
            baiduMap.animateMapStatus(mapStatusUpdate);
            isFirstLocation = false;
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onItemClick(View v, int position) {
        // The clicked position is ignored, so every item starts the same route.
        tryNavi();
    }

    //模拟导航
    private void tryNavi() {
        // The start and end are fixed coordinate pairs in BD09LL, so the route does not depend on
        // the current location fix.
        BNRoutePlanNode sNode = new BNRoutePlanNode(119.659417, 29.116330, "金华火车站",
                null, BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode eNode = new BNRoutePlanNode(119.660119, 29.117516, "世贸大饭店",
                null, BNRoutePlanNode.CoordinateType.BD09LL);
        List<BNRoutePlanNode> nodeList = new ArrayList<>();
        nodeList.add(sNode);
        nodeList.add(eNode);
        // The list holds the start node first and the end node second. MyRoutePlanListener gets
        // this activity and the start node.
        BaiduNaviManager.getInstance().launchNavigator(this,
                nodeList,
                1,
                true,
                new MyRoutePlanListener(this, sNode));
    }
}
