// Stand-in for previewlibrary's ThumbViewInfo: a picture URL and the on-screen bounds of its thumbnail.
package com.previewlibrary.enitity;

import android.graphics.Rect;

public class ThumbViewInfo implements IThumbViewInfo {
    private final String url;
    private Rect bounds;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
