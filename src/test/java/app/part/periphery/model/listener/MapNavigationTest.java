/*
 * One Robolectric scenario linking route planning to the map screen. MyRoutePlanListener, given a
 * plain activity and a route node, starts an activity that carries the node as a serializable
 * extra; that same intent then opens TopicActivity, whose Baidu map must centre on the current
 * location at zoom 17 with the location layer on. Tapping the first row of the bottom list tries
 * simulated navigation and ends with the route-failure toast.
 */
package app.part.periphery.model.listener;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.wy.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.part.venue.ui.activity.TopicActivity;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.text;
import static support.CoreUi.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapNavigationTest {

    @Test
    public void plannedRouteOpensTheMapOnTheUserAndSimulatedNavigationReportsAFailedPlan() throws Exception {
        guest();
        AppCompatActivity from = Robolectric.setupActivity(AppCompatActivity.class);
        // The node takes longitude before latitude in BD09LL, so the latitude read back below is
        // the second argument.
        BNRoutePlanNode station = new BNRoutePlanNode(119.659417, 29.116330, "金华火车站", null, BNRoutePlanNode.CoordinateType.BD09LL);
        new MyRoutePlanListener(from, station).onJumpToNavigator();
        // The started intent is kept and reused as TopicActivity's launch intent, so the map
        // screen gets the same node extra.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(29.116330, ((BNRoutePlanNode) open.getSerializableExtra(MyRoutePlanListener.ROUTE_PLAN_NODE)).getLatitude(), 0);

        TopicActivity map = open(TopicActivity.class, open);
        // Idling the main looper lets posted map updates run before the map status is read.
        ShadowLooper.idleMainLooper();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.map_view)).getMap();
        assertEquals(29.0785, baidu.getMapStatus().target.latitude, 1e-6); // the stand-in's location
        assertEquals(17f, baidu.getMapStatus().zoom, 0);
        assertTrue(baidu.isMyLocationEnabled());

        RecyclerView sheet = (RecyclerView) map.findViewById(R.id.recycler_view);
        assertEquals("模拟导航", text(sheet.getChildAt(0)).trim());
        sheet.getChildAt(0).performClick();
        assertEquals("规划路线失败", ShadowToast.getTextOfLatestToast()); // no navigation engine here
    }
}
