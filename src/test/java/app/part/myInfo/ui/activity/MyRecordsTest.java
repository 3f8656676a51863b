/*
 * Robolectric tests that sign a fixed account in and then check the user's record screens:
 * notices, points, the credit gauge, ticket orders and launched or joined duels. Each screen is
 * read back through the CoreUi helpers. setUp keeps the StandInServer so that tests can change a
 * stored user, or wrap a route, before a screen loads. The ticket-order test also holds one server
 * reply back until an activity is destroyed, then releases it.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.part.myInfo.model.fragments.MyJoinedDuelFragment;
import app.part.myInfo.model.fragments.MyLaunchedDuelFragment;
import server.StandInServer;
import support.CoreUi;
import support.StandIn;

import static support.CoreUi.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    /**
     * Kept from setUp so that tests can edit stored rows with find, and read or replace routes,
     * before opening a screen.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the CoreUi calls below, so guest and signIn have it
        // running.
        server = StandIn.start();
        CoreUi.guest();
        CoreUi.signIn("13800000001", "123456");
    }

    @Test
    public void noticesListTheUsersMessagesNewestFirstAndAreMarkedRead() throws Exception {
        MyNoticeActivity notices = open(MyNoticeActivity.class, null);
        ListView list = (ListView) notices.findViewById(R.id.lv);
        // The first cell of the first of three rows is expected to be the newest notice's title,
        // which checks the order.
        assertEquals("报名成功", rows(list, 3).get(0).get(0));
        assertEquals(View.VISIBLE, list.getVisibility());
        // The read marker is the lastNotice time saved in the login.txt preferences (mode 0 is
        // private). The default of 0 would mean nothing was saved.
        assertEquals(1510617600000L, notices.getSharedPreferences("login.txt", 0).getLong("lastNotice", 0));
    }

    @Test
    public void pointsShowTheTotalsAndTheHistory() throws Exception {
        PointsActivity points = open(PointsActivity.class, null);
        List<List<String>> rows = rows((ListView) points.findViewById(R.id.xlist_view), 5);
        // The totals have to agree: 150 earned minus 30 used leaves the 120 remaining.
        assertEquals("150", text(points, R.id.tv_point_sum));
        assertEquals("30", text(points, R.id.tv_point_used));
        assertEquals("120", text(points, R.id.tv_point_remaining));
        // The first history row is the 30-point redemption, shown as -30.
        assertTrue(rows.get(0).containsAll(Arrays.asList("积分兑换", "-30")));
    }

    @Test
    public void creditScoreIsDrawnOnTheGauge() throws Exception {
        // The stored user with userId 1 gets a credit score of 85 before the screen opens, so the
        // gauge has a known value to draw.
        server.find("users", "userId", new JsonPrimitive(1)).addProperty("creditTgral", 85);
        View gauge = open(ReputationActivity.class, null).findViewById(R.id.arc_view);
        List<String> drawn = new ArrayList<>();
        // This canvas draws into a 100x100 bitmap but records each drawText string, so the gauge's
        // labels can be read back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // The list is cleared on each poll so that only the latest draw counts. The gauge
                // is redrawn each time because the score may arrive after the first layout.
                drawn.clear();
                gauge.draw(canvas);
                return drawn.contains("85");
            }
        });
    }

    @Test
    public void ticketOrdersOpenTheirDetailWithTheCodes() throws Exception {
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        ListView list = (ListView) orders.findViewById(R.id.lv);
        // The single order row must show both the item name and the price in yuan.
        assertTrue(rows(list, 1).get(0).containsAll(Arrays.asList("羽毛球场地（1小时）", "80.0元")));
        list.performItemClick(null, 1, 0);
        // The intent that the click started is reused twice: once to open the detail, and again
        // for the early instance below.
        Intent opened = CoreUi.started(OrderDetailsActivity.class);
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, opened);
        // The status is awaited rather than read at once, because the detail fills in after the
        // screen opens.
        awaitText(detail, R.id.tv_status, "已支付");
        assertEquals("80.0元", text(detail, R.id.tv_price));
        RecyclerView codes = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // The order carries two codes, and the first one shows as expired.
        assertEquals(2, codes.getAdapter().getItemCount());
        assertTrue(texts(row(codes, 0)).contains("已过期"));

        // tapped and left before the detail arrives: nothing to open, pay or load
        Field routes = StandInServer.class.getDeclaredField("routes");
        // The private routes map is read by reflection so that the wrapper below can pass each
        // request on to the original handler once the latch is released.
        routes.setAccessible(true);
        final StandInServer.Route detailRoute = ((Map<String, StandInServer.Route>) routes.get(server)).get("ticket/orderDetail");
        // The latch holds the detail reply back until the screen that asked for it has been
        // destroyed.
        final CountDownLatch left = new CountDownLatch(1);
        server.route("ticket/orderDetail", new StandInServer.Route() {
            public Object handle(JsonObject req) throws StandInServer.Refusal {
                try {
                    left.await();
                } catch (InterruptedException e) {
                    // handle may only throw Refusal, so an interruption is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
                return detailRoute.handle(req);
            }
        });
        // A second detail screen is built from the same intent while its request is still held, so
        // the clicks below run with no detail loaded.
        ActivityController<OrderDetailsActivity> early = Robolectric.buildActivity(OrderDetailsActivity.class, opened).setup();
        for (int id : new int[]{R.id.rl_venue, R.id.ll_seller, R.id.bt_submit}) {
            early.get().findViewById(id).performClick();
        }
        // The order matters: destroy the screen, release the reply, then settle so the late reply
        // is delivered to a screen that is already gone.
        early.pause().stop().destroy();
        left.countDown();
        CoreUi.settle();
    }

    @Test
    public void duelsListTheOnesILaunchedAndJoined() throws Exception {
        MyDuelsActivity duels = open(MyDuelsActivity.class, null);
        // The first row of each tab is checked: the duel this user launched and the duel this user
        // joined.
        assertEquals("周末三对三斗牛", rows(duelList(duels, MyLaunchedDuelFragment.class), 1).get(0).get(0));
        assertEquals("元旦足球友谊赛", rows(duelList(duels, MyJoinedDuelFragment.class), 1).get(0).get(0));
    }

    /**
     * Looks for an attached fragment of the given class and returns its list. The test fails if no
     * such fragment is attached.
     */
    private static ListView duelList(MyDuelsActivity duels, Class<?> tab) {
        for (Fragment page : duels.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                return (ListView) page.getView().findViewById(R.id.xlist_view);
            }
        }
        throw new AssertionError(tab + " not shown");
    }
}
