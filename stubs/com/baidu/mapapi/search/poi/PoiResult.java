// Stand-in for the Baidu Map SDK's PoiResult: one page of places found, nearest first (null when none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        if (pois.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
            this.pois = null;
        } else {
            this.pois = pois;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
