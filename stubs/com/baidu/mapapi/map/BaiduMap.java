// Stand-in for the Baidu Map SDK's BaiduMap: keeps the markers, info window, my-location data and map status of a MapView.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus status;
    private float maxZoom = 21, minZoom = 4;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener clickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
        // the SDK's default view: Beijing at level 12
        status = newStatus(new LatLng(39.914935, 116.403119), 12);
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // This passes the map centre rather than the tapped point that the SDK
                    // reports.
                    clickListener.onMapClick(status.target);
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.newOverlay(this);
        markers.add(marker);
        // Markers are plain child views at the top left of the FrameLayout, not placed at their
        // map position as the SDK draws them.
        mapView.addView(marker.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        for (Marker marker : markers) {
            mapView.removeView(marker.view);
        }
        markers.clear();
        hideInfoWindow();
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> list = new ArrayList<>();
        for (Marker marker : markers) {
            if (bounds != null && bounds.contains(marker.getPosition())) {
                list.add(marker);
            }
        }
        return list;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() != null) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        mapView.addView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = newStatus(status.target, status.zoom);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        // The data is only stored for getLocationData and nothing is drawn, while the SDK shows
        // the user's position when my-location is enabled.
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public MapStatus getMapStatus() {
        return newStatus(status.target, status.zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        LatLng target = update.status.target != null ? update.status.target : status.target;
        float zoom = Float.isNaN(update.status.zoom) ? status.zoom : update.status.zoom;
        final MapStatus next = newStatus(target, zoom);
        if (next.target.equals(status.target) && next.zoom == status.zoom) {
            return;
        }
        status = next;
        // A change gives exactly one start, change and finish call, posted at once, while the SDK
        // moves the map over several frames and reports the movement as it goes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(next);
                    statusListener.onMapStatusChange(next);
                    statusListener.onMapStatusChangeFinish(next);
                }
            }
        });
    }

    /**
     * The duration is ignored and the change lands at once, unlike the SDK, which animates over
     * durationMs.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        animateMapStatus(update);
    }

    void markerClicked(Marker marker) {
        if (markerListener != null) {
            markerListener.onMarkerClick(marker);
        }
    }

    /** The status at a centre and zoom (clamped), with the bounds the view's size shows at 2^(18-zoom) metres a pixel. */
    private MapStatus newStatus(LatLng target, float zoom) {
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        int w = mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
        int h = mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
        double metresPerPixel = Math.pow(2, 18 - zoom);
        double dLat = h / 2.0 * metresPerPixel / 111320;
        double dLng = w / 2.0 * metresPerPixel / (111320 * Math.cos(Math.toRadians(target.latitude)));
        return new MapStatus(target, zoom, new LatLngBounds(
                new LatLng(target.latitude + dLat, target.longitude + dLng),
                new LatLng(target.latitude - dLat, target.longitude - dLng)));
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }
}
