/*
 * Starts driving directions to a bd09ll destination in an installed Baidu Maps or Amap app, using
 * a view intent with each app's URI scheme. The Amap path first converts the point to GCJ-02 and
 * passes that.
 */
package utils.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起百度/高德地图导航（坐标为百度bd09ll）
 */
public class MapGuideUtil {

    public static void guideBaidu(Context context, double lat, double lng) {
        // coord_type=bd09ll tells Baidu Maps the point is already in its own system, so this path
        // needs no conversion.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + lat + "," + lng + "|name:目的地&coord_type=bd09ll&mode=driving"));
        context.startActivity(intent);
    }

    public static void guideGaode(Context context, double lat, double lng) {
        // 百度坐标转高德（GCJ-02）
        double x = lng - 0.0065, y = lat - 0.006;
        // This reverses the BD-09 offset: it removes the 0.0065/0.006 shift, then the small radius
        // and angle corrections, and the result is read back as GCJ-02 latitude and longitude.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=com.wy.sport&dlat="
                + z * Math.sin(theta) + "&dlon=" + z * Math.cos(theta) + "&dname=目的地&dev=0&t=0"));
        // The intent is pinned to the Amap package, so startActivity throws
        // ActivityNotFoundException when that app is missing.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
