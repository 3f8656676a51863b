/*
 * Lets the user pick a venue address on a Baidu map. It locates the device, centres the map there
 * and lists nearby places from a POI search around that point. Each time the user finishes panning
 * or zooming, the list is emptied, the new centre and zoom are saved, and a new search runs
 * through the same listener, which refills list and refreshes the adapter. Tapping a row marks it
 * chosen, and submit posts a LocationEvent with that place's name, address and coordinates through
 * EventBus, then closes. The location button clears overlays and restarts positioning.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.model.Events.LocationEvent;
import app.part.venue.model.adapter.PoiInfoAdapter;
import app.ui.widget.CustomActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.map.BaiduMapUtils;
import utils.normal.ToastUtil;

public class VenueFoundActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TITLE = "选择地址";
    private final String TAG = "VenueFoundActivity";
    private BaiduMap mBaiduMap;
    private LocationClient client;
    private OnGetPoiSearchResultListener onGetPoiSearchResultListener;
    /**
     * Zoom level reused when a location fix recentres the map, so a fix keeps the zoom the user
     * last left; starts at 17.
     */
    private float zoom = 17;
    /**
     * Rows of the POI list, replaced by the search listener and read by submit at the adapter's
     * chosen index.
     */
    private List<PoiInfo> list = new ArrayList<>();
    private PoiInfoAdapter adapter;
    @BindView(R.id.iv_loction)
    ImageView mIvLocation;
    /**
     * Latest search centre, set either by a location fix or by the end of a map move.
     */
    private LatLng location;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.lv)
    ListView mLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_found);
        // Binding must come before initView, which dereferences the bound map and location views.
        ButterKnife.bind(this);

        // initListView runs last, yet the listeners built in initMap use adapter. Keep it assigned
        // before any search result or map-move callback can be handled.
        initView();
        initMap();
        initListView();
    }

    private void initView() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mIvLocation.setOnClickListener(this);
        CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initMap() {
        onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Only a non-null result with NO_ERROR fills the list. A null result or any error
                // empties the list and shows the no-facilities toast.
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    Log.i(TAG, "onGetPoiResult: " + poiResult.getAllPoi().size());
                    list.clear();
                    list.addAll(poiResult.getAllPoi());
                    adapter.notifyDataSetChanged();
                } else {
                    Log.i(TAG, "onGetReverseGeoCodeResult: 没有找到检索结果" + (poiResult == null ? null : poiResult.error));
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtil.showShort(VenueFoundActivity.this, "周边没有发现体育设施");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        //清除所有图层
        mBaiduMap.clear();
        initLocation();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The list is emptied before the search, so it shows nothing from the previous
                // centre while the new result is pending.
                list.clear();
                adapter.notifyDataSetChanged();
                zoom = mapStatus.zoom;
                location = mapStatus.target;
                BaiduMapUtils.reversePoi(location, onGetPoiSearchResultListener);
            }
        });
    }

    private void initLocation() {
        // Stopping an existing client first means a repeated tap on the location button replaces
        // the client instead of leaving the old one started.
        if (client != null) {
            client.stop();
        }
        client = new LocationClient(getApplicationContext());

        BDLocationListener myListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e(TAG, "onReceiveLocation: 定位" + bdLocation.getAddrStr());
                //定位成功
                location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Searches around the fix right away, whether or not the map moves afterwards.
                BaiduMapUtils.reversePoi(location, onGetPoiSearchResultListener);
                Log.e(TAG, "onReceiveLocation: " + bdLocation.getAddress().address
                        + "\n" + bdLocation.getAddress().city + "\n"
                        + bdLocation.getAddress().country + "\n"
                        + bdLocation.getAddress().province + "\n"
                        + bdLocation.getAddress().street + "\n"
                        + bdLocation.getAddress().district + "\n"
                        + bdLocation.getAddress().streetNumber + "\n");

                // 开启定位图层
                mBaiduMap.setMyLocationEnabled(true);
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        // 方向信息，顺时针0-360
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // Recentres on the fix at the saved zoom. A user who zoomed to 15 before tapping
                // the location button stays at 15.
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLngZoom(location, zoom);
                mBaiduMap.animateMapStatus(u);

            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        };

        client.registerLocationListener(myListener);

        LocationClientOption option = BaiduMapUtils.getLocationOption(0);

        client.setLocOption(option);

        client.start();
    }

    private void initListView() {
        adapter = new PoiInfoAdapter(this, list);

        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setChoose stores the tapped position, which submit reads right after, so one tap
                // both selects and submits.
                adapter.setChoose(i);
                adapter.notifyDataSetChanged();
                submit();
            }
        });
    }

    /**
     * Jumps the centre to latLng with no animation, unlike the animateMapStatus used for location
     * fixes.
     */
    private void moveMap(LatLng latLng) {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }


    private void submit() {
        // A getChoose value of -1 is treated as no selection.
        if (adapter.getChoose() == -1) {
            ToastUtil.showShort(this, "请选择一个地址");
        } else {
            PoiInfo info = list.get(adapter.getChoose());
            LocationEvent event = new LocationEvent();
            event.setCode(1001);
            event.setAddr(info.address);
            event.setName(info.name);
            // mess is -99 for the first row and -100 for any other: row 0 gives -99, row 3 gives
            // -100. code is 1001 for every event sent from this screen.
            event.setMess(adapter.getChoose() == 0 ? -99 : -100);
            event.setLatitude(info.location.latitude);
            event.setLongitude(info.location.longitude);
            // Subscribers registered with the default EventBus receive the event, and finish
            // follows, so this screen reports one place and closes.
            EventBus.getDefault().post(event);
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Positioning stops before the map view and the BaiduMapUtils coder are released.
        if (client != null) {
            client.stop();
        }
        mMapView.onDestroy();
        BaiduMapUtils.destoryCoder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This analytics page name differs from TITLE; onPause ends the same name, so change both
        // together.
        MobclickAgent.onPageStart("选择场馆上传地点Activity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择场馆上传地点Activity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_loction:
                //清除所有图层
                mBaiduMap.clear();
                initLocation();
                break;
        }
    }

}
