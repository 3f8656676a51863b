/*
 * Shows a map centred on the device's location, with nearby venues from a server drawn as markers
 * and as a rotating banner. onViewCreated binds the views, sets up the map and starts the location
 * client. The first location fix calls addMarker, whose shared callback redraws all markers and
 * refills the banner. When a map pan finishes, onMapStatusChangeFinish requests venues again for
 * the new centre unless moveMap has just cleared isFreash. Tapping a marker opens an info window
 * whose buttons read the venue fields stored in that marker's bundle.
 */
package app.part.venue.model.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.Events.BoolEvent;
import app.part.material.ui.MaterialRepairActivity;
import app.part.register.ui.activity.LoginActivity;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.VenueLocationBean;
import app.part.venue.model.adapter.VenuePagerAdapter;
import app.part.venue.model.adapter.VenueViewHolder;
import app.part.venue.ui.activity.LanuchDuelActivity;
import app.part.venue.ui.activity.VenueDetailsActivity;
import app.part.venue.ui.activity.VenueSearchActivity;
import app.ui.widget.EditTextWithDelete;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.map.BaiduMapUtils;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class VenueFragment extends Fragment implements View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, OnItemClickListener {

    /**
     * Latest venue list from the server; the same list feeds the banner, so a banner position in
     * onItemClick indexes straight into it.
     */
    private List<VenueLocationBean.VenueLocationResponse.DataBean> bodyData;
    /**
     * The most recent venue request; it is replaced on each addMarker, cancelled on a later pan
     * and cancelled in onDestroy.
     */
    private Call<VenueLocationBean.VenueLocationResponse> call;
    /**
     * Built once in init and passed to every request that addMarker enqueues.
     */
    private Callback<VenueLocationBean.VenueLocationResponse> callback;
    private List<Fragment> frags;
    private BaiduMap mBaiduMap;
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    private LatLng location;
    /**
     * Bundle key for each marker's string list, in the order name, address, phone, id, type
     * (indexes 0 to 4), as written by the callback and read by the marker click handler.
     */
    private final String MARKER = "marker";
    private String TAG = "jxy";
    /**
     * Stays true until the first map-status finish that follows an executed request; while true,
     * every location fix fetches venues and moves the camera.
     */
    private boolean isFirstLocation = true;
    /**
     * Lies inside the 16 to 19 zoom range that initView sets.
     */
    private float defaultZoom = 17f;
    @BindView(R.id.pager)
    ConvenientBanner pager;
    @BindView(R.id.et_search)
    EditTextWithDelete mEtSearch;
    private double lng;
    private double lat;
    /**
     * When false, the next finished map move does not refetch venues; onMapStatusChangeFinish sets
     * it back to true each time.
     */
    private boolean isFreash;
    private int page;
    private int poi = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_venue, container, false);
        return root;
    }

    /**
     * ButterKnife must bind before initView reads mMapView, and initView must create mBaiduMap
     * before init attaches listeners to it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the check matters when the
        // view is recreated for a fragment that is still alive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initLocation();
        init();
    }

    private void init() {
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                MobclickAgent.onEvent(getContext(),"onMarkerClicked");
                // 将地图移到点击的场馆的位置
                moveMap(marker.getPosition(),false);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_venue_datail, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_venue_name);
                TextView tvPostion = (TextView) view.findViewById(R.id.tv_position);
                TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);

                // Indexes follow the callback's order: 0 name, 1 address, 2 phone.
                ArrayList<String> datalist = marker.getExtraInfo().getStringArrayList(MARKER);
                tvName.setText(datalist.get(0));
                tvPostion.setText(datalist.get(1));
                tvNumber.setText("TEL："+datalist.get(2));

                final TextView btDetail = (TextView)view.findViewById(R.id.bt_detail);
                final TextView btLaunch = (TextView)view.findViewById(R.id.bt_launch);

                // Index 4 holds the type as a string; type "0" gets the maintenance label, and any
                // other type gets the duel label. Type 0 also gets the icon_map2 marker icon.
                if (marker.getExtraInfo().getStringArrayList(MARKER).get(4).equals("0")) {
                    btLaunch.setText("器材维护");

                }else btLaunch.setText("发布约战");


                btDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VenueDetailsActivity.class);
                        // The id was stored as text at index 3 and is parsed back to a long for
                        // the details screen.
                        intent.putExtra("venuesId",Long.parseLong(marker.getExtraInfo().getStringArrayList(MARKER).get(3)));
                        MobclickAgent.onEvent(getContext(),"venue_detail_from_marker");
                        startActivity(intent);
                    }
                });
                btLaunch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen by comparing the label set above, so the two label
                        // strings must stay identical in both places.
                        if (btLaunch.getText().equals("发布约战")){

                            // A userType of -1 is the guest case: a toast is shown and the login
                            // screen opens instead of the duel screen.
                            if (SportsApplication.userType == -1){
                                Toast.makeText(getContext(),"当前为游客登陆,不能发布约战",Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getContext(),LoginActivity.class));
                            }else {
                                Intent intent = new Intent(getContext(), LanuchDuelActivity.class);
                                intent.putExtra("address",marker.getExtraInfo().getStringArrayList(MARKER).get(0));
                                MobclickAgent.onEvent(getContext(),"duel_from_marker");
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }else {
                            MobclickAgent.onEvent(getContext(),"fixReport_onMap");
                            Intent intent = new Intent(getContext(), MaterialRepairActivity.class);
                            intent.putExtra("name",marker.getExtraInfo().getStringArrayList(MARKER).get(0));
                            intent.putExtra("address",marker.getExtraInfo().getStringArrayList(MARKER).get(1));
                            intent.putExtra("lat",marker.getPosition().latitude);
                            intent.putExtra("lng",marker.getPosition().longitude);
                            startActivity(intent);
                        }
                    }
                });
                // The -90 y offset lifts the window above the marker icon instead of covering it.
                InfoWindow mInfoWindow = new InfoWindow(view, marker.getPosition(), -90);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true consumes the tap, so the map does not treat it as a plain map
                // click.
                return true;
            }
        });


        pager.setOnItemClickListener(this);

        // init runs on each view creation, but the callback is made only once; it reads fields
        // such as mBaiduMap and pager at call time, so it picks up views rebound later.
        if (callback == null) {
            callback = new Callback<VenueLocationBean.VenueLocationResponse>() {
                @Override
                public void onResponse(Call<VenueLocationBean.VenueLocationResponse> call, Response<VenueLocationBean.VenueLocationResponse> response) {
                    VenueLocationBean.VenueLocationResponse body = response.body();
                    if (body == null) {
                        Log.i(TAG, "onResponse: 位置获取失败：body == null");
                        ToastUtil.showShort(getContext(), "周边场馆获取失败");
                        return;
                    }


                    // A code of 1 counts as success; any other code, like a null body, only logs
                    // and shows a toast.
                    if (body.getCode() == 1) {
                        Log.i(TAG, "onResponse: 位置获取成功");

                        bodyData = body.getData();
                        initViewPager(bodyData);
                        // Clearing first stops markers from piling up across pans; it also removes
                        // any open info window.
                        mBaiduMap.clear();
                        for (int i = 0; i < bodyData.size(); i++) {

                            VenueLocationBean.VenueLocationResponse.DataBean dataBean = bodyData.get(i);

                            OverlayOptions option = null;
                            // Type 0 venues get the icon_map2 icon; every other type gets the
                            // venue location icon.
                            if (dataBean.getType() == 0){
                                option = BaiduMapUtils.getMarkerOption(R.drawable.icon_map2,new LatLng(dataBean.getLat(), dataBean.getLng()));
                            }else
                                option = BaiduMapUtils.getMarkerOption(R.drawable.venue_map_icon_location,new LatLng(dataBean.getLat(), dataBean.getLng()));

                            Marker marker = (Marker) mBaiduMap.addOverlay(option);
                            // Keep this order in step with the indexes the marker click handler
                            // reads.
                            Bundle bundle = new Bundle();
                            ArrayList<String> data = new ArrayList<String>();
                            data.add(dataBean.getName());
                            data.add(dataBean.getAddress());
                            data.add(dataBean.getPhone());
                            data.add(dataBean.getId()+"");
                            data.add(dataBean.getType()+"");
                            bundle.putStringArrayList(MARKER,data);

                            marker.setExtraInfo(bundle);
                        }


                    } else {
                        Log.i(TAG, "onFailure: 位置获取失败：code != 1");
                        ToastUtil.showShort(getContext(), "周边场馆获取失败");

                    }

                }

                @Override
                public void onFailure(Call<VenueLocationBean.VenueLocationResponse> call, Throwable t) {
                    String message = t.getMessage();
                    Log.i(TAG, "onFailure: 位置获取失败" + message);
                    // Requests cancelled by this fragment fail with these messages, so cancelling
                    // a stale request on a pan, or on destroy, stays silent and only real failures
                    // show a toast.
                    if (!"Canceled".equals(message) && !"Socket closed".equals(message)){
                        ToastUtil.showShort(getContext(), "周边场馆获取失败");
                    }
                }
            };
        }
    }

    private void initView(View view) {
        mBaiduMap = mMapView.getMap();
        // Zoom is held between 16 and 19.
        mBaiduMap.setMaxAndMinZoomLevel(19, 16);
        mBaiduMap.setOnMapClickListener(this);
        mMapView.showZoomControls(false);
        ivLocation.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Both actions need a fix, so clicks are ignored until the first location arrives.
        if (location == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_location:
                // Recentres on the last fix and resets the zoom to defaultZoom (17).
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(location)
                        .zoom(defaultZoom)
                        .build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                break;
            case R.id.et_search:
                MobclickAgent.onEvent(getContext(),"search_venue");
                Intent intent = new Intent(getActivity(), VenueSearchActivity.class);
                // The search screen receives the current fix as lat and lng extras.
                intent.putExtra("lat", location.latitude);
                intent.putExtra("lng", location.longitude);

                startActivity(intent);

        }
    }

    private LocationClient client;

    private void initLocation() {
        // Stops any earlier client before replacing it, so two clients never report fixes into the
        // same map.
        if (client != null) {
            client.stop();
        }
        client = new LocationClient(getContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e(TAG, "onReceiveLocation: 定位");


                // Refreshed on every fix; onClick and new banner holders read it.
                location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                double  lat = bdLocation.getLatitude();
                double  lng = bdLocation.getLongitude();

                Log.e(TAG, "onReceiveLocation: lat = "+lat+" lng = "+lng);
                // 初次定位,请求周边场馆
                if (isFirstLocation){
                    addMarker(new LatLng(location.latitude, location.longitude));
                }

                Log.e(TAG, "onReceiveLocation: " + bdLocation.getAddress().address + "\n"
                        + bdLocation.getAddress().city + "\n"
                        + bdLocation.getAddress().country + "\n"
                        + bdLocation.getAddress().province + "\n"
                        + bdLocation.getAddress().street + "\n"
                        + bdLocation.getAddress().district + "\n"
                        + bdLocation.getAddress().streetNumber + "\n"
                );
                // Draws the device marker with the fix's accuracy radius; the direction is fixed
                // at 100.
                mBaiduMap.setMyLocationEnabled(true);
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                // Only while isFirstLocation holds does the camera follow the fix, at zoom 17;
                // after that the user's panning is left alone.
                if (isFirstLocation){
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(location, defaultZoom);
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        client.setLocOption(BaiduMapUtils.getLocationOption(0));
        client.start();
    }

    /**
     * Keeps the current zoom, animates for 300 ms, and stores isFreash for the status-finish that
     * this move triggers.
     */
    private void moveMap(LatLng latLng,boolean isFreash) {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        this.isFreash = isFreash;
        mBaiduMap.animateMapStatus(mMapStatusUpdate,300);

    }

    /**
     * Draws nothing itself: it sends the target as JSON and enqueues the request, and the shared
     * callback adds the markers. Overwriting call makes this newest request the one a later pan
     * cancels.
     */
    private void addMarker(LatLng target) {
        String json = AppWorker.toJson(new VenueLocationBean(target.latitude, target.longitude));
        Log.i(TAG, "addMarker: json: "+json);
        call = RetrofitManager.getRetrofit().create(DiscoverService.class).getVenueLocation(json);
        call.enqueue(callback);
    }

    private VenuePagerAdapter adapter;

    private void initViewPager(List<VenueLocationBean.VenueLocationResponse.DataBean> bodyData) {
        // A null or empty list hides the banner instead of showing empty pages.
        if (bodyData == null || bodyData.size() == 0) {
            pager.setVisibility(View.GONE);
            return;
        }

        pager.setVisibility(View.VISIBLE);
        pager.setPages(new CBViewHolderCreator<VenueViewHolder>() {
            @Override
            public VenueViewHolder createHolder() {
                // Each holder is given the device location at the moment it is created.
                return new VenueViewHolder(location);
            }
        },bodyData);

        // Pages turn every 5000 ms.
        pager.startTurning(5000);
    }

    @Override
    public void onDestroy() {
        // Unregisters, stops location updates and cancels the pending request before destroying
        // the map, so no fix or response reaches a destroyed map.
        EventBus.getDefault().unregister(this);
        if (client != null) {
            client.stop();
        }
        if (call != null) {
            call.cancel();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(BoolEvent event){
        event.getCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's resume and pause forwarded to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }




    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes any open venue info window.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unconsumed.
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // While isFirstLocation holds, the first executed request is kept and the flag drops.
        // After that, a request still pending when a move ends is cancelled so an older area's
        // results cannot overwrite the new one.
        if (call != null && call.isExecuted()){
            if (!isFirstLocation){
                // 如果正在执行,先取消,防止数据滞后
                call.cancel();
            }else isFirstLocation = false;
        }
        // 如果是地图移动引起的status改变, 重新发送请求,显示周边场馆
        if (isFreash)addMarker(mapStatus.target);
        isFreash = true;
    }

    @Override
    public void onItemClick(int position) {
        MobclickAgent.onEvent(getContext(),"onMapPagerClicked");
        Intent intent = new Intent(getContext(),VenueDetailsActivity.class);
        // The position indexes bodyData, the same list that was given to the banner.
        intent.putExtra("venuesId",bodyData.get(position).getId());
        startActivity(intent);
    }

}
