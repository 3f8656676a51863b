// Stand-in for the Baidu Map SDK's OverlayOptions: what BaiduMap.addOverlay draws.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Marker newOverlay(BaiduMap map);
}
