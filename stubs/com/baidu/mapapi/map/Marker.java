// Stand-in for the Baidu Map SDK's Marker: a point on the map shown as a clickable icon view inside the MapView.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final LatLng position;
    final ImageView view;
    private Bundle extraInfo;

    Marker(final BaiduMap map, LatLng position, BitmapDescriptor icon) {
        this.position = position;
        view = new ImageView(map.mapView.getContext());
        if (icon != null) {
            view.setImageResource(icon.resourceId);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.markerClicked(Marker.this);
            }
        });
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setAnchor(float anchorX, float anchorY) {
        // the stand-in map lays its markers out without geometry: nothing to anchor
    }
}
