// Stand-in for the Baidu location SDK's LocationClient: reports the position of the system properties
// baidu.location.lat / baidu.location.lng (default: Jinhua sports centre) to its listeners on the main thread
// when started, then every scanSpan ms (if >= 1000) until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        double lat = Double.parseDouble(System.getProperty("baidu.location.lat", "29.078500"));
        double lng = Double.parseDouble(System.getProperty("baidu.location.lng", "119.653000"));
        Address address = new Address(null, null, null, null, null, null);
        if (option.needAddress) {
            String[] a = Places.nearestAddress(new LatLng(lat, lng));
            address = new Address("中国", a[0], a[1], a[2], a[3], a[4]);
        }
        return new BDLocation(lat, lng, 40f, 0f, address);
    }
}
