// Stand-in for the Baidu navigation SDK's BNRouteGuideManager: no guidance is available, so it gives no guidance view.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

public class BNRouteGuideManager {
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * The press and its confirm flag are ignored here. In the SDK this leaves guidance, asking the
     * user first when the flag is true.
     */
    public void onBackPressed(boolean isNeedConfirm) {
    }

    public void showCustomizedLayer(boolean show) {
    }

    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
    }

    public void resetEndNodeInNavi(BNRoutePlanNode node) {
    }

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    public static class CustomizedLayerItem {
        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coType,
                                   Drawable icon, int alignType) {
        }
    }
}
