// Stand-in for the Baidu Map SDK's MapPoi: a base-map point of interest that was tapped (the stand-in map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
