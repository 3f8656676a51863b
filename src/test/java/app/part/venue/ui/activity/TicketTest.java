/*
 * Robolectric tests of venue tickets, from a venue's ticket list through the ticket page,
 * ordering, payment, My Orders and rating. Results are checked both on screen and in the
 * StandInServer tables. setUp opens a guest session, keeps the server handle and empties
 * OnekeyShare.SHARED, and tests that buy sign in first. The helpers run in a fixed order: ticket
 * opens a ticket page, buy goes from that page to the order screen and submits a count, and pay
 * then works the payment popup that submitting leaves open and returns the result dialog's text.
 * Only the test that expects a paid order sets the Ping++ answer to success.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.part.myInfo.ui.activity.MyOrderActivity;
import app.part.myInfo.ui.activity.OrderDetailsActivity;
import app.part.myInfo.ui.activity.PersonalApproveActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;
import server.StandInServer;
import support.StandIn;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.text;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.awaitToast;
import static support.CoreUi.click;
import static support.CoreUi.open;
import static support.CoreUi.signIn;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = guest();
        // Clearing SHARED makes index 0 in the share test the entry added by that test's own tap.
        OnekeyShare.SHARED.clear();
    }

    /** The page of a ticket of venue 1, as the venue's ticket list opens it. */
    private static CommodityActivity ticket(long id) throws Exception {
        CommodityActivity page = open(CommodityActivity.class, new Intent().putExtra("venueId", 1L).putExtra("ticketId", id));
        // Waiting for a price ending in ".0" keeps callers from tapping buy before the page holds
        // the ticket.
        awaitText(page.findViewById(R.id.tv_venue_price), ".0");
        return page;
    }

    /** Orders count badminton tickets from the ticket's page. */
    private BuyCommodityActivity buy(String count) throws Exception {
        CommodityActivity page = ticket(1);
        // The buy button only starts an intent, and Robolectric does not launch it. So the order
        // screen is built from the intent that awaitStarted returns.
        click(page, R.id.but_buy);
        BuyCommodityActivity buy = open(BuyCommodityActivity.class, awaitStarted(page));
        // 40.0 is ticket 1's unit price, and waiting for it means the order screen has loaded
        // before the count is typed.
        awaitText(buy.findViewById(R.id.tv_money), "40.0");
        ((EditText) buy.findViewById(R.id.tv_num)).setText(count);
        // Submitting the order opens the payment popup that pay() works on, so pay must follow
        // buy.
        click(buy, R.id.but_approve);
        return buy;
    }

    /** Pays the order by WeChat in the payment window; Ping++ answers in a dialog. */
    private static String pay() throws Exception {
        final PopupWindow window = popup();
        window.getContentView().findViewById(R.id.rb_wx).performClick();
        window.getContentView().findViewById(R.id.bt_update).performClick();
        // Waits for the payment window to close before reading the dialog that carries the payment
        // result.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return !window.isShowing();
            }
        });
        return text(dialog());
    }

    @Test
    public void venueTicketsOpenATicketPageThatShares() throws Exception {
        AllTicketsActivity all = open(AllTicketsActivity.class, new Intent().putExtra("venuesId", 1L));
        ListView lv = (ListView) all.findViewById(R.id.lv);
        awaitRows(lv, 2);
        // Position 2 maps to ticket 2, whose share url below carries ticketId=2.
        lv.performItemClick(null, 2, 0);
        CommodityActivity page = open(CommodityActivity.class, awaitStarted(all));
        awaitText(page.findViewById(R.id.tv_ticket_name), "篮球半场（2小时）");
        String shown = text(page.findViewById(android.R.id.content));
        // Each string is its own assert message, so a failure names the missing text: the two
        // prices, a note, the phone and the address.
        for (String s : new String[]{"80.0", "100.0", "凭订单号到前台换场地", "0579-82100001", "双龙南街1088号"}) {
            assertTrue(s, shown.contains(s));
        }
        // The share action sits in the action bar's custom view, and tapping it records the share
        // parameters in OnekeyShare.SHARED.
        page.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_actionmode_tv).performClick();
        assertEquals("http://www.sportshare.example/sportswriter/public/tobuy?ticketId=2", OnekeyShare.SHARED.get(0).get("url"));
    }

    @Test
    public void buyingStoresTheOrderAndPayingIsCancelledByDefault() throws Exception {
        signIn("13800000001", "123456");
        BuyCommodityActivity buy = buy("2");
        // Two tickets at 40.0 give 80.0, ending with the newline that text() renders.
        assertEquals("80.0\n", text(buy.findViewById(R.id.tv_totalmoney)));
        assertTrue(pay().contains("支付被取消"));
        // Index 1 is the new order, because index 0 of the table holds an order present before the
        // test.
        JsonObject order = server.table("ticketOrders").get(1).getAsJsonObject();
        assertEquals(1, order.get("userId").getAsInt());
        assertEquals(2, order.get("count").getAsInt());
        assertEquals(80.0, order.get("amount").getAsDouble(), 0);
        // The charge amount is in hundredths, so 80.0 becomes 8000. The charge exists even though
        // payment was cancelled, so it is made before Ping++ answers.
        assertEquals(8000, server.table("payCharges").get(0).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void paidTicketShowsSuccessAndIsPaidAndRatedInMyOrders() throws Exception {
        signIn("13800000001", "123456");
        // The previous test relies on Ping++ cancelling when no answer is set; this answer makes
        // the payment succeed instead.
        Pingpp.setAnswer("success", "", "");
        buy("1");
        assertTrue(pay().contains("支付成功"));
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        ListView list = (ListView) orders.findViewById(R.id.lv);
        awaitRows(list, 2);
        assertTrue(row(list, 0).contains("已支付")); // the new order, newest first
        // Position 1 opens the new order, so its details must show paid and the comment entry must
        // be visible.
        list.performItemClick(null, 1, 0);
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, awaitStarted(orders));
        awaitText(detail.findViewById(R.id.tv_status), "已支付");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment).getVisibility());
        click(detail, R.id.ll_comment);
        EvaluateActivity rate = open(EvaluateActivity.class, awaitStarted(detail));
        ((EditText) rate.findViewById(R.id.et_content)).setText("场地不错");
        click(rate, R.id.but_launch);
        awaitToast("成功");
        // Rating marks the same order row (index 1) that the purchase added.
        assertEquals(1, server.table("ticketOrders").get(1).getAsJsonObject().get("isComment").getAsInt());
    }

    @Test
    public void onlyVerifiedBuyersOrderAndCountsStayInRange() throws Exception {
        signIn("13800000004", "222222"); // verification failed
        CommodityActivity page = ticket(1);
        click(page, R.id.but_buy);
        // Account 4 failed verification, so tapping buy toasts and sends the user to
        // PersonalApproveActivity instead of the order screen.
        assertEquals("实名认证失败，请重试", toast());
        assertEquals(PersonalApproveActivity.class.getName(), screen(awaitStarted(page)));
        signIn("13800000003", "111111"); // never verified
        // The same page is reused after switching account, so the check reads the signed-in user
        // at tap time.
        click(page, R.id.but_buy);
        assertEquals("购买门票须实名认证", toast());

        signIn("13800000001", "123456");
        BuyCommodityActivity buy = buy("0");
        EditText num = (EditText) buy.findViewById(R.id.tv_num);
        assertEquals("购买数量至少为1", toast());
        num.setText("");
        click(buy, R.id.but_approve);
        assertEquals("购买数量至少为1", toast());
        // Typing 101 is capped while typing: the field resets to 100 and a toast names the
        // maximum, with no click needed.
        num.setText("101");
        assertEquals("购买数量最多为100", toast());
        assertEquals("100", num.getText().toString());
        click(buy, R.id.but_approve); // only 50 left
        // The server rejects the 100-ticket order, so the table size below stays at 2.
        awaitToast("提交订单失败");
        assertEquals(2, server.table("ticketOrders").size()); // the first click ordered 1
        // The payment popup from the earlier accepted order is still open, and confirming with no
        // channel picked only toasts.
        popup().getContentView().findViewById(R.id.bt_update).performClick();
        assertEquals("请选择支付方式", toast());
    }
}
