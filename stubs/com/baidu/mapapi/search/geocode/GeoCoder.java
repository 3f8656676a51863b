// Stand-in for the Baidu Map SDK's GeoCoder: reverse geocoding answered from the places table (within 1000 m), on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

public class GeoCoder {
    private static final int RADIUS = 1000;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        // Only the list of nearby places is filled in, so the result carries no address for the
        // point itself, unlike the SDK's reverse geocoding.
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(Places.near(option.location, RADIUS, null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
