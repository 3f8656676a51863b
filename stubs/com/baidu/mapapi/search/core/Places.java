// Stand-in data for the Baidu search and location services: a small table of places in Jinhua, found by distance.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {
    /** name, keywords, province, city, district, street, street number, latitude, longitude (BD09). */
    private static final String[][] TABLE = {
            {"金华市体育中心", "体育 运动 体育场 场馆", "浙江省", "金华市", "婺城区", "双龙南街", "1088号", "29.078500", "119.653000"},
            {"金华市体育中心体育馆", "体育 运动 体育馆 场馆 篮球", "浙江省", "金华市", "婺城区", "双龙南街", "1088号", "29.077600", "119.651800"},
            {"金华市游泳馆", "体育 运动 游泳 场馆", "浙江省", "金华市", "婺城区", "双龙南街", "1066号", "29.076900", "119.654500"},
            {"金华市民广场", "广场 公园", "浙江省", "金华市", "婺城区", "双溪西路", "150号", "29.083000", "119.650500"},
            {"浙江师范大学体育场", "体育 运动 体育场 学校", "浙江省", "金华市", "婺城区", "迎宾大道", "688号", "29.138600", "119.641600"},
            {"金华火车站", "交通 火车站", "浙江省", "金华市", "婺城区", "火车站路", "1号", "29.116330", "119.659417"},
            {"世贸大饭店", "酒店", "浙江省", "金华市", "婺城区", "八一北街", "23号", "29.117516", "119.660119"},
    };

    /** The places within radius metres of center whose name or keywords hold one of the $-separated keywords, nearest first. */
    public static List<PoiInfo> near(final LatLng center, int radius, String keyword) {
        List<PoiInfo> list = new ArrayList<>();
        for (int i = 0; i < TABLE.length; i++) {
            String[] row = TABLE[i];
            PoiInfo info = info(i);
            if (DistanceUtil.getDistance(center, info.location) <= radius && matches(row, keyword)) {
                list.add(info);
            }
        }
        Collections.sort(list, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(center, a.location),
                        DistanceUtil.getDistance(center, b.location));
            }
        });
        return list;
    }

    /** The address of the place nearest to center: province, city, district, street, street number. */
    public static String[] nearestAddress(LatLng center) {
        int best = 0;
        for (int i = 1; i < TABLE.length; i++) {
            if (DistanceUtil.getDistance(center, info(i).location) < DistanceUtil.getDistance(center, info(best).location)) {
                best = i;
            }
        }
        String[] row = TABLE[best];
        return new String[]{row[2], row[3], row[4], row[5], row[6]};
    }

    private static boolean matches(String[] row, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String k : keyword.split("\\$")) {
            if (!k.isEmpty() && (row[0].contains(k) || row[1].contains(k))) {
                return true;
            }
        }
        return false;
    }

    private static PoiInfo info(int i) {
        String[] row = TABLE[i];
        PoiInfo info = new PoiInfo();
        info.uid = "place" + i;
        info.name = row[0];
        info.city = row[3];
        info.address = row[4] + row[5] + row[6];
        info.location = new LatLng(Double.parseDouble(row[7]), Double.parseDouble(row[8]));
        return info;
    }
}
