/*
 * Helpers for the Baidu map SDK: they build location options and marker overlays, and run reverse
 * geocoding and a nearby search for sports places. The geocoder and the POI search are static
 * objects, created on first use and shared by all callers. Each call sets its listener on the
 * shared object before starting the request. destoryCoder releases both objects, so the next call
 * creates new ones.
 */
package utils.map;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * 百度地图：定位参数、标注、反地理编码与周边检索
 */
public class BaiduMapUtils {

    /**
     * The nearby search always uses this keyword and radius, and asks for page 0 of the results.
     */
    private static final String POI_KEYWORD = "体育";
    private static final int POI_RADIUS = 2000;
    private static GeoCoder geoCoder;
    private static PoiSearch poiSearch;

    /**
     * @param scanSpan 定位间隔（毫秒），0 为单次定位
     */
    public static LocationClientOption getLocationOption(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        // "bd09ll" requests coordinates in the SDK's bd09 latitude/longitude system, which the
        // map's LatLng uses.
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        // The address must be requested explicitly, or location results come back without it.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    public static OverlayOptions getMarkerOption(int drawable, LatLng latLng) {
        return new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawable));
    }

    public static void reverseGeoCode(LatLng latLng, OnGetGeoCoderResultListener listener) {
        // Created on first use and reused until destoryCoder runs.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public static void reversePoi(LatLng latLng, OnGetPoiSearchResultListener listener) {
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        poiSearch.setOnGetPoiSearchResultListener(listener);
        poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(POI_KEYWORD).radius(POI_RADIUS).pageNum(0));
    }

    /**
     * Each object is destroyed and then nulled. A repeated call therefore does nothing, and a
     * later search builds fresh instances.
     */
    public static void destoryCoder() {
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
    }
}
