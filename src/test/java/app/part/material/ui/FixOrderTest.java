/*
 * Drives the repair-order screens reached from the equipment home as the manager account: the
 * unfinished and finished order lists, the bill of a finished order with its dial-out, the list of
 * vouchers awaiting check, and an order list that fails offline and then loads on retry. Each test
 * signs in, opens a list through orders and waits for its rows through rows. It then taps an item
 * and builds the activity the tap started with open(awaitStarted(...)). The order and voucher
 * lists share the xlv view id, so one lookup serves both.
 */
package app.part.material.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.ui.widget.EmptyView;
import okhttp3.OkHttpClient;
import utils.okhttp.RetrofitManager;

import static org.junit.Assert.*;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.awaitText;
import static support.CoreUi.open;
import static support.CoreUi.text;

public class FixOrderTest extends Repairs {

    @Test
    public void unfinishedAndFinishedOrdersOpenTheirBill() throws Exception {
        signIn(MANAGER);
        MaterialMainActivity home = home();
        // rows waits until the list's adapter holds exactly one row, so this also checks that only
        // one unfinished order is listed.
        assertTrue(rows(xlv(orders(home, R.id.tv_unfinished_order, FixOrderActivity.class)), 1).get(0).startsWith("湖海塘公园健身路径 未结算 "));
        Activity finished = orders(home, R.id.tv_finished_order, FixOrderActivity.class);
        assertTrue(rows(xlv(finished), 1).get(0).startsWith("金华市体育中心 已完结 "));

        xlv(finished).performItemClick(null, 1, 0);
        OrderDetailActivity bill = open(OrderDetailActivity.class, awaitStarted(finished));
        awaitText(bill, R.id.tv_price_sum, "合计：￥160.00"); // 2 x 45 + 2 x 5 + 60
        assertEquals("WX201711120001", text(bill, R.id.tv_order_id));
        bill.findViewById(R.id.tv_phone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("tel:0579-82000001", awaitStarted(bill).getDataString());
    }

    @Test
    public void aVoucherAwaitingCheckShowsItsPhotosAndLines() throws Exception {
        signIn(MANAGER);
        Activity vouchers = orders(home(), R.id.tv_unchecked_order, UncheckedOrderActivity.class);
        assertTrue(rows(xlv(vouchers), 1).get(0).startsWith("金华康健器材维修有限公司 "));
        xlv(vouchers).performItemClick(null, 1, 0);
        UnverifyOrderDetailActivity voucher = open(UnverifyOrderDetailActivity.class, awaitStarted(vouchers));
        RecyclerView lines = (RecyclerView) voucher.findViewById(R.id.recycler_view);
        assertEquals("轴承 x2 ￥30.00 ", texts(item(lines, 0)));
        assertEquals("更换轴承人工费 x1 ￥50.00 ", texts(item(lines, 1)));
        assertEquals(2, ((RecyclerView) voucher.findViewById(R.id.recycler_view_photo)).getAdapter().getItemCount());
    }

    @Test
    public void anOfflineListIsRetried() throws Exception {
        signIn(MANAGER);
        System.setProperty("http.proxyPort", "1"); // no network
        ((OkHttpClient) RetrofitManager.getRetrofit().callFactory()).connectionPool().evictAll();
        FixOrderActivity offline = open(FixOrderActivity.class, intent(FixOrderActivity.class).putExtra("from", 1));
        awaitText(offline, R.id.tv_msg, "网络连接失败");
        // Points the proxy setting back at the server's port before the retry.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ((EmptyView) offline.findViewById(R.id.layout_empty)).onRefresh(); // pulled to retry
        // Passes only if the retried request fills the list with its one row.
        rows(xlv(offline), 1);
    }

    /** The order list that a button of the home opens. */
    private static Activity orders(MaterialMainActivity home, int button, Class<? extends Activity> list) throws Exception {
        // The click starts the list activity; awaitStarted returns its intent, and open builds the
        // activity from that intent.
        home.findViewById(button).performClick();
        return open(list, awaitStarted(home));
    }

    /**
     * The order and voucher screens both keep their list under the xlv id.
     */
    private static ListView xlv(Activity list) {
        return (ListView) list.findViewById(R.id.xlv);
    }
}
