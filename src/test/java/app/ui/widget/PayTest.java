/*
 * Robolectric tests of the PayWindow payment popup from two callers: a match entry in
 * MatchDetailActivity and a ticket in BuyCommodityActivity. Each test signs in, builds the
 * activity, opens the window with openPayWindow, then picks a channel and confirms with pay. The
 * window field holds the popup that openPayWindow found and pay works on it, so the two must be
 * called in that order. Outcomes are read from the StandInServer tables, the button text and the
 * dialogs. The Ping++ answer a test sets is put back after each test.
 */
package app.ui.widget;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pingplusplus.android.Pingpp;
import com.wy.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.venue.ui.activity.BuyCommodityActivity;
import server.StandInServer;
import support.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private PopupWindow window;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        guest();
    }

    @After
    public void unpaidAgain() {
        // Puts back the cancel answer that tests which never call setAnswer rely on, such as
        // TicketTest's cancelled purchase.
        Pingpp.setAnswer("cancel", "user_cancelled", "");
    }

    @Test
    public void aMatchEntryStaysUnpaidWhenPayingIsCancelledAndIsPaidAfterwards() throws Exception {
        signIn("13800000004", "222222");
        // The match is edited before the activity is built, so the screen loads the edited data.
        server.find("matches", "id", new JsonPrimitive(4)).addProperty("publishStatus", 0);
        JsonObject entry = server.find("applications", "id", new JsonPrimitive(4));
        TextView button = (TextView) Robolectric.buildActivity(MatchDetailActivity.class,
                new Intent(app, MatchDetailActivity.class).putExtra("publishId", 4L)).setup().get().findViewById(R.id.tv_big_button);
        awaitText(button, "立即支付");
        openPayWindow(button);
        // The window shows the entry fee as text with its unit.
        assertEquals("80.0 元", ((TextView) window.getContentView().findViewById(R.id.et_cost)).getText().toString());
        pay(R.id.rb_wx);
        // A cancelled payment closes the window, while the button keeps its pay text and the entry
        // stays unpaid.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return !window.isShowing();
            }
        });
        awaitText(button, "立即支付");
        assertEquals(0, entry.get("isPay").getAsInt());

        Pingpp.setAnswer("success", "", "");
        openPayWindow(button);
        pay(R.id.rb_wx);
        // After success the button switches to the already-entered text.
        awaitText(button, "您已报过名");
        final JsonArray charges = server.table("payCharges");
        // Each attempt made its own charge: index 0 (cancelled) stays unpaid, and index 1 is
        // awaited until marked paid.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return charges.get(1).getAsJsonObject().get("paid").getAsBoolean();
            }
        });
        assertFalse(charges.get(0).getAsJsonObject().get("paid").getAsBoolean());
        assertEquals(1, entry.get("isPay").getAsInt());
    }

    @Test
    public void aTicketIsPaidThroughTheChosenChannel() throws Exception {
        signIn("13800000001", "123456");
        final View buy = Robolectric.buildActivity(BuyCommodityActivity.class, new Intent(app, BuyCommodityActivity.class)
                .putExtra("ticketId", 1L).putExtra("venuesId", 1L)).setup().get().findViewById(R.id.but_approve);
        // The buy button gets its listener only after the activity has loaded, so the test waits
        // before tapping.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return buy.hasOnClickListeners();
            }
        });
        openPayWindow(buy);
        // Confirming without picking a channel only toasts.
        click(window.getContentView().findViewById(R.id.bt_update));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        Pingpp.setAnswer("success", "", "");
        // A fresh window is needed, and openPayWindow waits for one that differs from the last.
        openPayWindow(buy);
        pay(R.id.rb_aili);
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Waits until the latest dialog is the AlertDialog that holds the payment result.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        JsonObject charge = server.table("payCharges").get(0).getAsJsonObject();
        assertEquals("alipay", charge.get("channel").getAsString());
        // 4000 is the 40.0 price of one ticket in hundredths.
        assertEquals(4000, charge.get("amount").getAsInt());
    }

    private void openPayWindow(View button) throws InterruptedException {
        // Remembering the previous window makes the wait end only on a newly shown PayWindow. On a
        // second call the old one could otherwise still satisfy the check.
        final PopupWindow before = window;
        click(button);
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Each check re-reads the latest popup and stores it in the field that pay uses.
                window = shadowOf(app).getLatestPopupWindow();
                return window != before && window instanceof PayWindow && window.isShowing();
            }
        });
    }

    private void pay(int channel) {
        // The channel must be picked before the confirm tap, which otherwise toasts for a missing
        // channel.
        click(window.getContentView().findViewById(channel));
        click(window.getContentView().findViewById(R.id.bt_update));
    }
}
