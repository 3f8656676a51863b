/*
 * Lets the user pick a repair location on a Baidu map and hands it back through EventBus. The map
 * starts at the latitude/longitude extras, or at the device location if those are absent. Each
 * time the map stops moving, the center is reverse-geocoded and venue markers are fetched from the
 * server, and both results feed one shared list shown by the adapter. A marker within 15 m of the
 * center snaps the map onto it and makes that venue the list head; otherwise the first geocoded
 * POI heads the list as the current position. Tapping a row posts a LocationEvent and closes the
 * screen.
 */
package app.part.material.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.model.AppWorker;
import app.model.Events.LocationEvent;
import app.part.material.ApiServices.GetRegionBean;
import app.part.material.ApiServices.GetRegionBean.GetRegionResponse;
import app.part.material.ApiServices.MaterialServices;
import app.part.venue.model.adapter.PoiInfoAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EditTextWithDelete;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.map.BaiduMapUtils;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class RepairLocationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bundle key under which each venue marker stores its [name, address, lat, lng] strings;
     * getMarker writes it and onMapStatusChangeFinish reads it back by index.
     */
    private static final String MARKER = "marker";

    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.map_picklocation)
    MapView mMapView;
    @BindView(R.id.iv_pickloction)
    ImageView mIvLocation;
    @BindView(R.id.iv_plcenter)
    ImageView ivCenter;
    @BindView(R.id.et_plsearch)
    EditTextWithDelete tvSearch;


    private BaiduMap mBaiduMap;

    private LatLng location;
    private LatLng defaultLocation;
    private OnGetGeoCoderResultListener geoGoderListner;
    private LocationClient client;
    /**
     * True when the next reverse-geocode result must not trigger a venue request. It is set before
     * a path that fetches venues itself and after the first fetch, and it is cleared only when a
     * map move finds venue markers on screen but none near the center.
     */
    private boolean isGetMarker;
    private String title = "维修地点";
    private String action = "确定";
    private String backButton = "取消";
    private PoiInfoAdapter adapter;

    /**
     * Zoom used when animating to a point; it starts at 17 and follows the user's zoom after each
     * map move, so relocating keeps it.
     */
    private float zoom = 17f;
    /**
     * Backing list of the adapter. The geocode callback, the venue response and each map move all
     * rewrite it, so every change is followed by notifyDataSetChanged.
     */
    private List<PoiInfo> list = new ArrayList<>();
    /**
     * Last venue request, kept so the next map move can cancel it before rebuilding the list.
     */
    private Call<GetRegionResponse> call;
    /**
     * Names of venues snapped to under the center; getMarker skips these so a venue does not
     * appear twice in the list.
     */
    private List<String> selectedVenue = new ArrayList<>();
    private PoiInfo newPoiInfo;
    private List<Marker> markersInBounds;
    private static final String TAG = "ym";

    /**
     * Most recently created instance, assigned in onCreate and never reset in this class.
     */
    public static RepairLocationActivity instanse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_fix_location);
        instanse = this;
        ButterKnife.bind(this);

        // initArgs must run before initMap, which branches on defaultLocation, and initListView
        // must create the adapter before any geocode or venue callback notifies it.
        initView();
        initArgs();
        initListView();
        initMap();
    }


    /*
     *初始化视图
     */
    private void initView() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        mIvLocation.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        // Cancel finishes without posting a result; in this class only a row tap reaches submit.
        CustomActionBar.setBackActionBar(title, this, backButton, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, "#00FF5722");
    }


    /**
     * 初始化数据
     */
    private void initArgs() {
        Intent it = getIntent();
        if (it != null) {
            double latitude = it.getDoubleExtra("latitude", 0);
            double longitude = it.getDoubleExtra("longitude", 0);
            // A coordinate equal to 0, the getDoubleExtra default, counts as missing, and
            // defaultLocation then stays null.
            if (latitude != 0 && longitude != 0) {
                defaultLocation = new LatLng(latitude,longitude);
            }
        }
    }


    private void initMap() {
        geoGoderListner = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On a failed search the list is left as the last map move built it.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.i(TAG, "onGetReverseGeoCodeResult: 没有找到检索结果");
                } else {
                    Log.i(TAG, "onGetReverseGeoCodeResult: POI");
                    List<PoiInfo> poiList = result.getPoiList();
                    if (poiList != null && poiList.size() != 0) {
                        // Only an empty list gets the current-position entry, so when a map move
                        // has already put a snapped venue in the list, no POI is added. The prefix
                        // added here is the one submit strips.
                        if (list.size() == 0) {
                            PoiInfo poiInfo = poiList.get(0);
                            poiInfo.name = "当前位置：" + poiInfo.name;
                            list.add(0, poiInfo);
                        }//第一个添加地址
                        // location here is the center recorded by the last map move or location
                        // fix.
                        if (!isGetMarker) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "run: requestVenue");
                                    getMarker(location);
                                }
                            });
                        } else {

                            Log.i(TAG, "run: NoVenue!");
                        }

                        // Later geocode results do not fetch venues again until a map move clears
                        // the flag.
                        isGetMarker = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(RepairLocationActivity.this, "未知定位，请尝试移动地图");
                    }
                }
            }
        };

        // Without a start point, overlays are cleared and a device fix drives the first move; with
        // one, the map animates there and that point is geocoded at once.
        if (defaultLocation==null){
            mBaiduMap.clear();
            initLocation();
        }else {
            Log.e(TAG, "initMap: " + defaultLocation.latitude+"   "+defaultLocation.longitude );
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(defaultLocation, zoom);
            mBaiduMap.animateMapStatus(update);
            BaiduMapUtils.reverseGeoCode(defaultLocation, geoGoderListner);
        }

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            /**
             * 地图状态改变结束（包括用户操作的改变和地图动画）后更新周边地点列表
             * @param mapStatus
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Drops the in-flight venue request so its response does not add venues to the
                // list being rebuilt.
                if (call != null) {
                    if (call.isExecuted()) {
                        call.cancel();
                    }
                }
                list.clear();
                zoom = mapStatus.zoom;
                location = mapStatus.target;
                if (markersInBounds != null) {
                    markersInBounds.clear();
                }
                // Markers from the last venue response that lie within the visible bounds.
                markersInBounds = mBaiduMap.getMarkersInBounds(mBaiduMap.getMapStatus().bound);
                // No markers on screen, so geocode the center and fetch venues directly.
                // isGetMarker is set first so the geocode callback does not fetch them a second
                // time.
                if (markersInBounds == null || markersInBounds.size() == 0) {
                    isGetMarker = true;
                    BaiduMapUtils.reverseGeoCode(location, geoGoderListner);
                    Log.i(TAG, "onMapStatusChangeFinish: return  周边无场馆");
                    getMarker(location);
                    return;
                }

                double far = 30d;
                List<Marker> markers = new ArrayList<>();
                List<Integer> postions = new ArrayList<>();

                for (int i = 0; i < markersInBounds.size(); i++) {
                    // Keeps only the markers within a 15 m radius of the new center.
                    if (SpatialRelationUtil.isCircleContainsPoint(mapStatus.target, 15, markersInBounds.get(i).getPosition())) {
                        markers.add(markersInBounds.get(i));
                    }
                }
                Log.i(TAG, "onMapStatusChangeFinish: markers.size():" + markers.size());

                // A single close marker: the map snaps onto it and it becomes the only queued
                // venue.
                if (markers.size() == 1) {
                    moveMap(markers.get(0).getPosition());
                    postions.add(0);
                } else if (markers.size() == 0 || markers.size() == 1) {
                } else {
                    // Several close markers: the nearest one wins. far starts at 30 m, twice the
                    // radius, and a later marker at exactly the current best distance is queued
                    // too. Example: markers at 10 m and 10 m give postions [1, 0], and the map
                    // moves to marker 0.
                    int position = 0;
                    for (int i = 0; i < markers.size(); i++) {
                        double distance = DistanceUtil.getDistance(mapStatus.target, markers.get(i).getPosition());
                        if (distance < far) {
                            far = distance;
                            position = i;
                        } else if (distance == far) {
                            postions.add(i);
                        }
                    }
                    postions.add(position);
                    moveMap(markers.get(position).getPosition());
                }//移动地图

                // Each pass clears the list, so only the last queued venue remains in it, while
                // selectedVenue keeps every queued name. With postions [1, 0], the list ends up
                // holding marker 0's venue and selectedVenue holds both names.
                selectedVenue.clear();
                for (int i = 0; i < postions.size(); i++) {
                    list.clear();
                    newPoiInfo = new PoiInfo();
                    ArrayList<String> markerInfo =
                            markers.get(postions.get(i)).getExtraInfo().getStringArrayList(MARKER);
                    selectedVenue.add(markerInfo.get(0));
                    newPoiInfo.name = markerInfo.get(0) + "";
                    newPoiInfo.address = markerInfo.get(1);
                    // The coordinates are parsed back from the strings that getMarker stored at
                    // indexes 2 and 3.
                    newPoiInfo.location = new LatLng(Double.valueOf(markerInfo.get(2)),
                            Double.valueOf(markerInfo.get(3)));
                    list.add(newPoiInfo);
                }//更新list

                // Markers are on screen but none is near the center, so the geocode callback is
                // allowed to fetch venues for the new center.
                if (markers.size() == 0) {
                    isGetMarker = false;
                }

                // The geocode result adds the current-position entry only if the list is still
                // empty, that is, when no venue was snapped.
                BaiduMapUtils.reverseGeoCode(location, geoGoderListner);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 初始化列表
     */
    private void initListView() {
        adapter = new PoiInfoAdapter(this, list);
        mLv.setAdapter(adapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen row in the adapter, and submit reads it back from there.
                adapter.setChoose(position);
                adapter.notifyDataSetChanged();

                submit();
            }
        });
    }


    /**
     * 初始化定位
     */
    private void initLocation() {

        // Stops any earlier client before replacing it, so only one client delivers fixes.
        if (client != null) {
            client.stop();
        }
        client = new LocationClient(getApplicationContext());

        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e(TAG, "onReceiveLocation: 定位" + bdLocation.getAddrStr());
                // Each fix becomes the current center and is geocoded, and the map animates there
                // at the current zoom; the map's finish handler then rebuilds the list.
                location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                BaiduMapUtils.reverseGeoCode(location, geoGoderListner);
                Log.e(TAG, "onReceiveLocation: " + bdLocation.getAddress().address + "\n"
                        + bdLocation.getAddress().city + "\n"
                        + bdLocation.getAddress().country + "\n"
                        + bdLocation.getAddress().province + "\n"
                        + bdLocation.getAddress().street + "\n"
                        + bdLocation.getAddress().district + "\n"
                        + bdLocation.getAddress().streetNumber + "\n");

                // Direction is fixed at 100 rather than taken from the fix.
                mBaiduMap.setMyLocationEnabled(true);
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(location, zoom);
                mBaiduMap.animateMapStatus(update);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });

        client.setLocOption(BaiduMapUtils.getLocationOption(0));
        client.start();
    }


    /**
     * 提交
     */
    private void submit() {
        // -1 means no row has been chosen yet.
        if (adapter.getChoose() == -1){
            ToastUtil.showShort(this,"请选择一个地址");
        }else {
            PoiInfo info = list.get(adapter.getChoose());
            LocationEvent event = new LocationEvent();
            event.setCode(1001);
            event.setAddr(info.address);
            // Only the current-position entry, which heads the list and carries the prefix, has
            // its 5-character "当前位置：" prefix removed and gets no region id. Example: "当前位置：" + X
            // is sent as X. Every other row sends its uid as the region id.
            if (info == list.get(0) && info.name != null && info.name.startsWith("当前位置：")){
                event.setName(info.name.substring(5));
            }else {
                event.setRegionId(info.uid);
                event.setName(info.name);
            }

            // mess is -99 for the first row and -100 for any other row, whatever the row holds.
            event.setMess(adapter.getChoose()==0?-99:-100);
            event.setLatitude(info.location.latitude);
            event.setLongitude(info.location.longitude);
            // The choice reaches other code only through this event; no activity result is set.
            EventBus.getDefault().post(event);
            finish();
        }

    }


    //获取Marker
    private void getMarker(LatLng location) {
        // Request body holds the center latitude and longitude plus an empty string, serialized by
        // AppWorker.toJson.
        String json = AppWorker.toJson(new GetRegionBean(location.latitude, location.longitude, ""));
        Log.i(TAG, "getMarker: " + json);
        // Stored in call so that the next map move can cancel it.
        call = RetrofitManager.getRetrofit().create(MaterialServices.class).getRegion(json);
        call.enqueue(new Callback<GetRegionResponse>() {
            private LatLng poiLocation;

            @Override
            public void onResponse(Call<GetRegionResponse> call, Response<GetRegionResponse> response) {
                GetRegionResponse body = response.body();
                if (body != null && body.getCode() == 1) {
                    List<GetRegionResponse.Databean> data = body.getData();
                    Log.i(TAG, "onResponse: 周边已知场馆数量：" + data.size());
                    // Removes all overlays, including the previous response's markers, before the
                    // new ones are drawn.
                    mBaiduMap.clear();
                    for (int i = 0; i < data.size(); i++) {
                        poiLocation = new LatLng(data.get(i).getLat(), data.get(i).getLng());
                        OverlayOptions option = BaiduMapUtils.getMarkerOption(R.drawable.icon_map2, poiLocation);
                        Marker marker = (Marker) mBaiduMap.addOverlay(option);
                        // Anchors the marker at bottom center so the pin tip sits on the venue
                        // coordinate.
                        marker.setAnchor(0.5f, 1);
                        Bundle bundle = new Bundle();
                        ArrayList<String> address = new ArrayList<>();
                        address.add(data.get(i).getSiteName());
                        address.add(data.get(i).getAddress());
                        address.add(data.get(i).getLat() + "");
                        address.add(data.get(i).getLng() + "");
                        // The order [name, address, lat, lng] must match the index reads in
                        // onMapStatusChangeFinish.
                        bundle.putStringArrayList(MARKER, address);
                        marker.setExtraInfo(bundle);
                        // Skips venues already snapped to; the rest are appended after any
                        // current-position or snapped entry, with the server id as uid, which
                        // submit later sends as the region id.
                        if (selectedVenue == null || !selectedVenue.contains(data.get(i).getSiteName()))
                        {
                            PoiInfo poiInfo = new PoiInfo();
                            poiInfo.name = data.get(i).getSiteName();
                            poiInfo.uid = data.get(i).getId()+"";
                            poiInfo.address = data.get(i).getAddress();
                            poiInfo.location=new LatLng(data.get(i).getLat(), data.get(i).getLng());
                            list.add(poiInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Log.i(TAG, "onFailure: marker获取失败..code != 1");
                }
            }

            @Override
            public void onFailure(Call<GetRegionResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: marker获取失败.." + t.getMessage());
            }
        });

    }

    private void moveMap(LatLng location) {
        // Jumps without animation, setting only the target on the new status.
        MapStatus mMapStatus = new MapStatus.Builder().target(location).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location fixes and frees the map view before the geocoder is released through
        // BaiduMapUtils.destoryCoder.
        if (client != null) {
            client.stop();
        }
        mMapView.onDestroy();
        BaiduMapUtils.destoryCoder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must receive the activity's resume and pause; the analytics page start and end
        // calls are paired the same way.
        mMapView.onResume();
        MobclickAgent.onPageStart("选择维修地点Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPageEnd("选择维修地点Activity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pickloction:
                // Clears the overlays and restarts location, which recenters the map and refreshes
                // the list.
                mBaiduMap.clear();
                initLocation();
                break;
            case R.id.et_plsearch:  //搜索地点
                // Search needs a center, so the tap is ignored until a fix or a map move has set
                // location.
                if (location == null) {
                    break;
                }
                Intent intent=new Intent(this,SearchLocationActivity.class);
                intent.putExtra("lat",location.latitude);
                intent.putExtra("lng",location.longitude);
                startActivity(intent);
                break;
        }
    }
}
