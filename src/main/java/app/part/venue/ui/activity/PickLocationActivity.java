/*
 * Lets the user pick a meeting place on a Baidu map and returns it to other screens through
 * EventBus. The map starts at coordinates from the launching intent or, failing that, at a device
 * location fix. Each fix or finished map gesture fetches venue markers and runs a reverse POI
 * search whose results fill the list. When the map stops moving, venue markers within 15 m of the
 * centre are queued in nearbyPoi so the next POI result puts them first. Tapping a row posts a
 * LocationEvent and closes the screen; list, nearbyPoi, location and call are shared by all these
 * callbacks.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.model.AppWorker;
import app.model.Events.EventConstant;
import app.model.Events.LocationEvent;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.VenueLocationBean;
import app.part.venue.model.adapter.PoiInfoAdapter;
import app.ui.widget.CustomActionBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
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

public class PickLocationActivity extends AppCompatActivity implements View.OnClickListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient client;
    private ListView mLv;
    private PoiInfoAdapter adapter;
    /**
     * The same instance is handed to PoiInfoAdapter, so every change here must be followed by
     * notifyDataSetChanged; submit reads the chosen row back from it by index.
     */
    private List<PoiInfo> list = new ArrayList<>();
    /**
     * Venues waiting to be placed ahead of the next POI search result; null means nothing is
     * pending, because onGetPoiResult nulls it after copying.
     */
    private List<PoiInfo> nearbyPoi = new ArrayList<>();
    private String title = "约战地点";
    private String action = "确定";
    private String backButton = "取消";
    /**
     * Starts at 17 and is overwritten with the map's zoom after each gesture, so relocating keeps
     * the user's zoom level.
     */
    private float zoom = 17;

    /**
     * Stays null unless the intent carried both a non-zero latitude and a non-zero longitude.
     */
    private LatLng defaultLocation;

    private ImageView mIvLocation; //地图上方标记
    private EditText et_search;
    /**
     * Latest map centre or device fix; with a default location it stays null until the first map
     * movement finishes.
     */
    private LatLng location;

    private OnGetPoiSearchResultListener poiListener;
    private static final String TAG = "ym";
    private List<Marker> markersInBounds;
    private static final String MARKER = "marker";
    /**
     * Most recent venue-marker request, kept so a new map position can cancel it.
     */
    private Call<VenueLocationBean.VenueLocationResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_location);
        // Paired with unregister in onDestroy; onSearchVenueResult receives PoiInfo posts while
        // registered.
        EventBus.getDefault().register(this);
        findView();
        // initView must run before initMap because it assigns mBaiduMap, and initArgs must too
        // because initMap branches on defaultLocation.
        initView();
        initArgs();
        initMap();
        initListView();
    }




    private void findView() {
        mMapView = (MapView) findViewById(R.id.map_picklocation);
        mIvLocation = (ImageView) findViewById(R.id.iv_pickloction);
        mLv = (ListView) findViewById(R.id.lv);
        et_search = (EditText) findViewById(R.id.et_plsearch);

    }

    //初始化控件
    private void initView() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap(); //地图对象
        mIvLocation.setOnClickListener(this);
        CustomActionBar.setBackActionBar(title, this, backButton, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //actionbar bar 左上角 返回按钮
                finish();
            }
        }, action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //actionbar bar 右上角 确定按钮
            }
        }, "#00FF5722");

        et_search.setOnClickListener(this);
    }

    //初始化intent传递的数据
    private void initArgs() {
        Intent it = getIntent();
        if (it != null) {
            double latitude = it.getDoubleExtra("latitude", 0);
            double longitude = it.getDoubleExtra("longitude", 0);
            // Zero counts as missing, so latitude 0 with longitude 116 gives no default and the
            // map falls back to locating the device.
            if (latitude != 0 && longitude != 0) {
                defaultLocation = new LatLng(latitude, longitude);
            }
        }
    }

    private void initMap() {

        poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                //获取POI检索结果
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The list is rebuilt from scratch on every successful search, pending venues
                    // first and search hits after.
                    list.clear();
                    if (nearbyPoi != null) {
                        list.addAll(nearbyPoi); //加入附近结果POI Marker或搜索选中的场馆
                        // Nulling makes the queued venues appear in one result only; later
                        // searches show only their own hits unless new venues are queued.
                        nearbyPoi = null; //结果清除
                    }
                    list.addAll(poiResult.getAllPoi());
                    adapter.notifyDataSetChanged();

                } else {
                    // On a failed search the list keeps whatever state it had, usually empty after
                    // a map move.
                    Log.i(TAG, "onGetReverseGeoCodeResult: 没有找到检索结果");
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // 获取Place详情页检索结果
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                //获取室内POI检索结果
            }
        };


        if (defaultLocation == null) {
            //没有默认地址信息，重新定位
            mBaiduMap.clear();
            initLocation();

        } else {
            //有默认地址信息
            Log.e(TAG, "initMap: " + defaultLocation.latitude + "   " + defaultLocation.longitude);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(defaultLocation, zoom);
            mBaiduMap.animateMapStatus(update);
            // Searches around the default point without fetching venue markers; results arrive in
            // poiListener.
            BaiduMapUtils.reversePoi(defaultLocation, poiListener);
        }

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (call != null && call.isExecuted()) {
                    // Cancelling the in-flight request keeps a response for the previous centre
                    // from redrawing markers after the map has moved.
                    call.cancel();
                }

                // Rows are cleared at once so no stale entry can be tapped while the new search
                // runs.
                list.clear();
                adapter.notifyDataSetChanged();
                zoom = mapStatus.zoom;
                location = mapStatus.target;
                if (markersInBounds != null) {
                    markersInBounds.clear();
                }
                // Only markers in the visible bounds are considered for snapping.
                markersInBounds = mBaiduMap.getMarkersInBounds(mBaiduMap.getMapStatus().bound);
                if (markersInBounds == null || markersInBounds.size() == 0) {
                    // No venue on screen, so markers are fetched for the new centre and only
                    // search results will fill the list.
                    getMarker(location);
                    BaiduMapUtils.reversePoi(location, poiListener);
                    Log.i(TAG, "onMapStatusChangeFinish: return  周边无场馆");
                    return;
                }
                // Starting threshold of 30 m; every candidate lies within 15 m, so the first
                // marker always becomes the current minimum.
                double far = 30;
                int position = 0;
                List<Marker> markers = new ArrayList<>(); //圆形范围内markers
                List<Integer> postions = new ArrayList<>(); //同距离记录
                for (int i = 0; i < markersInBounds.size(); i++) {

                    //判断在15m半径内的marker
                    boolean isContains = SpatialRelationUtil
                            .isCircleContainsPoint(mapStatus.target, 15, markersInBounds.get(i).getPosition());
                    if (isContains) {
                        markers.add(markersInBounds.get(i));
                    }
                }

                Log.i(TAG, "onMapStatusChangeFinish: markers.size():" + markers.size());
                if (markers.size() == 1) {
                    // A single nearby venue snaps the map onto that marker and is queued as index
                    // 0.
                    moveMap(markers.get(0).getPosition());
                    postions.add(0);
                } else if (markers.size() != 0 && markers.size() != 1) {

                    //计算distance表中心距离
                    for (int i = 0; i < markers.size(); i++) {
                        double distance = DistanceUtil
                                .getDistance(mapStatus.target, markers.get(i).getPosition());
                        // Example: distances 8, 12, 8 give position 0 after the first, skip the
                        // second and record index 2 as a tie, so postions ends as [2, 0]; ties are
                        // compared with the minimum at that moment only.
                        if (distance < far) {
                            far = distance;
                            //更新最小值索引
                            position = i;
                        } else if (distance == far) { //相等 记录index，稍后展示这些poi
                            postions.add(i);
                        }

                    }

                    postions.add(position);
                    // The map snaps to the closest marker, and that marker is always added after
                    // any recorded ties.
                    moveMap(markers.get(position).getPosition());
                }

                if (postions.size() != 0) {
                    //有标记相同距离附近场馆
                    nearbyPoi = new ArrayList<PoiInfo>();
                    for (int i = 0; i < postions.size(); i++) {
                        PoiInfo poiInfo = new PoiInfo();
                        // Reads the four strings getMarker stored, by index: name, address,
                        // latitude, longitude.
                        ArrayList<String> marker = markers.get(postions.get(i)).getExtraInfo().getStringArrayList(MARKER);
                        poiInfo.name = marker.get(0);
                        poiInfo.address = marker.get(1);
                        // Coordinates travel as strings in the Bundle and are parsed back to
                        // doubles here.
                        poiInfo.location = new LatLng(Double.valueOf(marker.get(2)),Double.valueOf(marker.get(3)));
                        nearbyPoi.add(poiInfo);
                    }
                }
                // Runs whether or not venues were queued; onGetPoiResult puts the queued ones
                // first.
                BaiduMapUtils.reversePoi(location, poiListener);


            }
        });

    }



    private void initListView() {
        // The adapter wraps list directly, so later in-place edits of list show up after
        // notifyDataSetChanged.
        adapter = new PoiInfoAdapter(this, list);
        mLv.setAdapter(adapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marking the row and submitting at once makes a tap the confirmation; submit
                // reads the choice back from the adapter.
                adapter.setChoose(position);
                adapter.notifyDataSetChanged();
                submit();
            }
        });
    }

    private void initLocation() {
        if (client != null) {
            // Stopping the old client keeps only one LocationClient delivering fixes when the
            // location button is pressed again.
            client.stop();
        }
        client = new LocationClient(getApplicationContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e(TAG, "onReceiveLocation: 定位" + bdLocation.getAddrStr());

                location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                // Each fix loads venue markers and starts a POI search around the device position.
                getMarker(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                BaiduMapUtils.reversePoi(location, poiListener);


                Log.e(TAG, "onReceiveLocation: "
                        + bdLocation.getAddress().address
                        + "\n" + bdLocation.getAddress().city
                        + "\n" + bdLocation.getAddress().country
                        + "\n" + bdLocation.getAddress().province
                        + "\n" + bdLocation.getAddress().street
                        + "\n" + bdLocation.getAddress().district
                        + "\n" + bdLocation.getAddress().streetNumber
                        + "\n");


                // Shows the device position and accuracy circle on the map; direction is fixed at
                // 100.
                mBaiduMap.setMyLocationEnabled(true);
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                //设置缩放
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(location, zoom);
                // Moves to the fix at the current zoom, so a user-chosen zoom survives relocation.
                mBaiduMap.animateMapStatus(update);

            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
                // 接收在wifi热点管理模块产生的连接状态回调
            }
        });
        client.setLocOption(BaiduMapUtils.getLocationOption(0));
        client.start();

    }

    private void submit() {
        // -1 means no row is chosen yet.
        if (adapter.getChoose() == -1) {
            ToastUtil.showShort(this, "请选择一个地址");
        } else {
            PoiInfo info = list.get(adapter.getChoose());
            LocationEvent event = new LocationEvent();
            event.setCode(EventConstant.EVENT_DUEL_LOCATION_INFO);
            event.setAddr(info.address);
            event.setName(info.name);
            // The first row sends -99 and any other row -100.
            event.setMess(adapter.getChoose() == 0 ? -99 : -100);
            event.setLatitude(info.location.latitude);
            event.setLongitude(info.location.longitude);
            // Posted before finish so subscribers get the choice as the screen closes.
            EventBus.getDefault().post(event);
            finish();
        }

    }


    //网络请求 场馆icon放置在地图上
    private void getMarker(final LatLng point) {

        // The request body is the point serialized to JSON by AppWorker.
        VenueLocationBean beasn = new VenueLocationBean(point.latitude, point.longitude);
        String json = AppWorker.toJson(beasn);
        call = RetrofitManager.getRetrofit().create(DiscoverService.class).getVenueLocation(json);
        call.enqueue(new Callback<VenueLocationBean.VenueLocationResponse>() {
            private LatLng poiLocation;

            @Override
            public void onResponse(Call<VenueLocationBean.VenueLocationResponse> call, Response<VenueLocationBean.VenueLocationResponse> response) {
                VenueLocationBean.VenueLocationResponse body = response.body();
                if (body != null && body.getCode() == 1) {
                    List<VenueLocationBean.VenueLocationResponse.DataBean> datas = body.getData();
                    // Only a successful response with code 1 clears the old overlays, so failures
                    // leave the previous markers in place.
                    mBaiduMap.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        VenueLocationBean.VenueLocationResponse.DataBean dataBean = datas.get(i);
                        poiLocation = new LatLng(dataBean.getLat(), dataBean.getLng());

                        //按类型选择图标
                        OverlayOptions option;
                        // Type 0 venues get icon_map2 and every other type gets
                        // venue_map_icon_location.
                        if (dataBean.getType() == 0) {
                            option = BaiduMapUtils.getMarkerOption(R.drawable.icon_map2, poiLocation);
                        } else {
                            option = BaiduMapUtils.getMarkerOption(R.drawable.venue_map_icon_location, poiLocation);
                        }
                        Marker marker = (Marker) mBaiduMap.addOverlay(option);
                        // Centring the anchor puts the marker's position at the icon's middle, the
                        // point the 15 m test measures from.
                        marker.setAnchor(0.5f, 0.5f);

                        //存储当前地点场馆信息
                        ArrayList<String> address = new ArrayList<>();
                        Bundle bundle = new Bundle();
                        address.add(dataBean.getName());
                        address.add(dataBean.getAddress());
                        address.add(dataBean.getLat() +"");
                        address.add(dataBean.getLng() +"");
                        // The order name, address, latitude, longitude must match the indexes read
                        // in onMapStatusChangeFinish.
                        bundle.putStringArrayList(MARKER, address);
                        marker.setExtraInfo(bundle);


                    }
                } else {
                    Log.i(TAG, "onFailure: marker获取失败..code != 1");
                }
            }

            @Override
            public void onFailure(Call<VenueLocationBean.VenueLocationResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: marker获取失败.." + t.getMessage());
            }
        });

    }


    //移动地图
    private void moveMap(LatLng point) {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        // Jumps to the new target without animation.
        mBaiduMap.setMapStatus(mMapStatusUpdate);

    }


    //接收传入的poiinfo
    @Subscribe
    public void onSearchVenueResult(PoiInfo poiInfo) {
        // Replacing nearbyPoi with only this venue keeps it at the top when the search list is
        // rebuilt after the map settles.
        nearbyPoi = new ArrayList<PoiInfo>();
        nearbyPoi.add(poiInfo); //地图移动后列表重新检索，选中的场馆仍排在首位
        moveMap(poiInfo.location);
        // Inserted at the head at once so the venue is visible before any new search result
        // arrives.
        list.add(0, poiInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        super.onDestroy();
        if (client != null) {
            // Stops location updates before the map view is destroyed.
            client.stop();
        }
        mMapView.onDestroy();
        BaiduMapUtils.destoryCoder();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        super.onResume();
        mMapView.onResume();
        // Analytics page tracking is opened here and closed in onPause with the same page name.
        MobclickAgent.onPageStart("选择约战地点Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        MobclickAgent.onPageEnd("选择约战地点Activity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pickloction:
                // Clears all overlays, then locates the device again, which refetches venues and
                // searches POIs.
                mBaiduMap.clear();
                initLocation();
                break;

            case R.id.et_plsearch: {
                //搜索场馆
                if (location == null) {
                    // With no centre yet there is nothing to search around, so the tap is ignored.
                    break;
                }
                Intent intent = new Intent(this, LanuchDuelGroundActivity.class);
                // Passes the current centre as lat and lng extras for the venue search screen.
                intent.putExtra("lat", location.latitude);
                intent.putExtra("lng", location.longitude);
                startActivity(intent);
                break;
            }
        }
    }
}
