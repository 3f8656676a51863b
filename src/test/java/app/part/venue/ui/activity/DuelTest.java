/*
 * Robolectric tests of duels: publishing at a venue, browsing and filtering, joining, cancelling,
 * calling a joiner, reporting, appealing and evaluating. Each is checked both on screen and in the
 * rows that the StandInServer stores. setUp keeps the server returned by guest() and turns on real
 * spinner selection, which tearDown clears again. The helpers cover the repeated steps: duel opens
 * loaded details, launch opens the publish screen while holding its type list back, types waits
 * for that list, and publish fills in and submits the form. Several tests change server tables
 * (credit, pkTime, reports) before opening a screen so that the screen shows those states.
 */
package app.part.venue.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.wy.sport.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

import server.StandInServer;
import support.StandIn;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.text;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.awaitToast;
import static support.CoreUi.click;
import static support.CoreUi.open;
import static support.CoreUi.settle;
import static support.CoreUi.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuelTest {

    private static final String SPINNERS = "robolectric.useRealSpinnerSelection"; // pass the selected row's view
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = guest();
        // Set for each test and cleared in tearDown so the flag does not carry over to other test
        // classes.
        System.setProperty(SPINNERS, "true");
    }

    @After
    public void tearDown() {
        System.clearProperty(SPINNERS);
    }

    /** A duel's details as a venue's duel list opens them. */
    private static DuelDetailsActivity duel(long pkId) throws Exception {
        // pkId is passed as a long along with hideApply, the way the venue list sends them.
        // Showing the duel-name label means the details have loaded.
        DuelDetailsActivity details = open(DuelDetailsActivity.class, new Intent().putExtra("pkId", pkId).putExtra("hideApply", true));
        awaitText(details.findViewById(R.id.lv), "约战名称");
        return details;
    }

    /** A button the duel shows, null if hidden. */
    private static TextView button(DuelDetailsActivity details, int id) {
        TextView view = (TextView) details.findViewById(id);
        // isShown also checks the parent views, so a button inside a hidden container counts as
        // hidden.
        return view.isShown() ? view : null;
    }

    private JsonObject stored(String table, int index) {
        // Rows are read by insertion index. Each table starts with its seeded rows (three duels,
        // two joins), so the first row a test adds to duels is index 3.
        return server.table(table).get(index).getAsJsonObject();
    }

    /** The publish screen, once drawn: its duel types arrive after that, as over a real network. */
    private LanuchDuelActivity launch(Intent intent) {
        // The type-list route waits on this latch, which the finally block releases only after
        // open returns. The types therefore always arrive after the first draw, and a failed open
        // still frees the handler.
        final CountDownLatch drawn = new CountDownLatch(1);
        server.route("pk/pkTypeList", new StandInServer.Route() {
            public Object handle(JsonObject req) {
                try {
                    drawn.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return server.table("duelTypes");
            }
        });
        StandIn.grant(app(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            return open(LanuchDuelActivity.class, intent);
        } finally {
            drawn.countDown();
        }
    }

    /** The duel-type spinner once the server's five types (and its prompt) have arrived, apart from the screen's list. */
    private static Spinner types(final Spinner type) throws Exception {
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                // Six entries means the five server types plus the prompt row have arrived.
                return type.getCount() == 6;
            }
        });
        return type;
    }

    /** Publishes a badminton duel for two, next year, confirming the rules. */
    private static void publish(final LanuchDuelActivity launch) throws Exception {
        ((EditText) launch.findViewById(R.id.et_duel_name)).setText("周五羽毛球");
        Spinner type = types((Spinner) launch.findViewById(R.id.et_duel_class));
        // Idling lets the spinner take in its new entries before a row is selected.
        ShadowLooper.idleMainLooper();
        // Counting the prompt at index 0, index 3 is badminton; the stored pkType confirms it.
        type.setSelection(3);
        ((Spinner) launch.findViewById(R.id.et_duel_num)).setSelection(1);
        click(launch, R.id.et_duel_time);
        NumberPicker year = (NumberPicker) find(dialog(), NumberPicker.class, null);
        // The dialog's first NumberPicker is taken as the year. Adding one keeps pkTime in the
        // future, which the venue test checks.
        year.setValue(year.getValue() + 1);
        find(dialog(), null, "完成").performClick();
        StandIn.await(new StandIn.Condition() { // the screen's double-click guard lets a click through a second later
            public boolean met() {
                launch.findViewById(R.id.bt_submit).performClick();
                // Submit is clicked on every poll until the rules popup appears.
                return shadowOf(app()).getLatestPopupWindow() != null;
            }
        });
        // Confirming the rules in the popup is what actually publishes the duel.
        popup().getContentView().findViewById(R.id.btn_pw_confirm).performClick();
    }

    @Test
    public void publishingAtAVenueStoresTheDuelAndTheVenueListsIt() throws Exception {
        signIn("13800000001", "123456");
        // Venue 1's submit starts the publish screen, and launch opens it with that intent, so the
        // venue address is carried over.
        VenueDetailsActivity venue = VenueDetailsTest.venue(1, "金华市体育中心体育馆");
        click(venue, R.id.bt_submit);
        LanuchDuelActivity launch = launch(awaitStarted(venue));
        publish(launch);
        awaitToast("成功");
        assertTrue(launch.isFinishing());
        // The new duel is the fourth row. Each field is matched as a fragment of its JSON text, so
        // field order does not matter, and userId 1 is the signed-in publisher.
        JsonObject duel = stored("duels", 3);
        for (String kept : new String[]{"\"pkName\":\"周五羽毛球\"", "\"pkType\":\"羽毛球\"", "\"address\":\"金华市体育中心体育馆\"",
                "\"inviteNumber\":2", "\"userId\":1"}) {
            assertTrue(kept, duel.toString().contains(kept));
        }
        assertTrue(duel.get("pkTime").getAsLong() > System.currentTimeMillis());
        // The venue's duel list has to grow to three rows, including the new one.
        awaitRows((ListView) venue.findViewById(R.id.lv_venue_fight), 3);
    }

    @Test
    public void publishingNeedsAnAddressAndAPersonalAccount() throws Exception {
        signIn("13800000002", "654321"); // a company, which the map lets through
        LanuchDuelActivity launch = launch(new Intent());
        click(launch, R.id.bt_submit);
        // With no address extra, submitting stops at once with a toast.
        assertEquals("请选择约战地址", toast());
        launch = launch(new Intent().putExtra("address", "金华市体育中心体育馆"));
        publish(launch);
        // The account type is refused with a toast: the screen stays open and no fourth duel is
        // stored.
        awaitToast("单位账户不能发起约战");
        assertFalse(launch.isFinishing());
        assertEquals(3, server.table("duels").size());
    }

    @Test
    public void aSearchedVenueStaysFirstOnceTheMapHasMovedToIt() throws Exception {
        LanuchDuelActivity launch = launch(new Intent());
        click(launch, R.id.et_duel_location);
        PickLocationActivity pick = open(PickLocationActivity.class, awaitStarted(launch));
        settle(); // located, with the venues and places around
        click(pick, R.id.et_plsearch);
        LanuchDuelGroundActivity search = open(LanuchDuelGroundActivity.class, awaitStarted(pick));
        ((EditText) search.findViewById(R.id.et_search)).setText("奕健身"); // 6 km off, no marker there yet
        click(search, R.id.tv_search);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        // The result list fills in after the search, so the venue name is awaited.
        awaitText(found, "奕健身");
        found.getChildAt(0).performClick();
        settle(); // the map moves to it and lists the places around
        ListView lv = (ListView) pick.findViewById(R.id.lv);
        // The searched venue's row is its name, its address and a trailing newline, placed ahead
        // of the nearby places.
        assertEquals("奕健身\n浙江省金华市婺城区迎宾大道688号\n", row(lv, 0));
        assertTrue(row(lv, 1).startsWith("浙江师范大学体育场\n"));
    }

    @Test
    public void venueDuelsOpenADuelWithItsDetails() throws Exception {
        DuelFromVenueActivity list = open(DuelFromVenueActivity.class, new Intent().putExtra("address", "金华市体育中心体育馆"));
        ListView lv = (ListView) list.findViewById(R.id.xlist_view);
        // This address has two duels. Row 1 is the one opened next.
        awaitRows(lv, 2);
        assertTrue(row(lv, 0).contains("周末三对三斗牛\n篮球"));
        assertTrue(row(lv, 1).contains("1/1"));
        lv.performItemClick(null, 1, 0);
        DuelDetailsActivity details = open(DuelDetailsActivity.class, awaitStarted(list));
        awaitText(details.findViewById(R.id.tv_state), "待应战");
        // All text under the content view is searched, so the fields can sit in any child view.
        String page = text(details.findViewById(android.R.id.content));
        for (String s : new String[]{"跑者一号", "周末三对三斗牛", "3V3", "3人", "2小时", "AA制"}) {
            assertTrue(s, page.contains(s));
        }
        // For a guest, the open duel's submit button offers to accept it.
        assertEquals("我要应战", button(details, R.id.bt_submit).getText().toString());
    }

    @Test
    public void openDuelsFilterByType() throws Exception {
        ApplyDuelActivity browse = open(ApplyDuelActivity.class, new Intent());
        ListView lv = (ListView) browse.findViewById(R.id.xlv);
        Spinner type = types((Spinner) browse.findViewById(R.id.spinner_type));
        awaitRows(lv, 2);
        type.setSelection(3); // 羽毛球
        awaitRows(lv, 1);
        assertTrue(row(lv, 0).contains("羽毛球双打约战"));
        type.setSelection(5); // 网球
        // No tennis duel exists, so the empty layout shows its message.
        awaitText(browse.findViewById(R.id.layout_empty), "没有找到符合条件的约战");
    }

    @Test
    public void joiningADuelStoresTheJoin() throws Exception {
        signIn("13800000003", "111111");
        DuelDetailsActivity details = duel(1);
        click(details, R.id.bt_submit);
        awaitToast("加入成功");
        awaitText(details.findViewById(R.id.tv_state), "已应战");
        assertEquals("晨跑小鹿\n", text(details.findViewById(R.id.tv_apply_one)));
        assertNotNull(button(details, R.id.bt_call_long));
        // The first 20 characters cover exactly pkId 1 and userId 3, cutting off the fields that
        // follow. Index 2 comes after the two seeded joins.
        assertEquals("{\"pkId\":1,\"userId\":3", stored("duelJoins", 2).toString().substring(0, 20));
    }

    @Test
    public void lowCreditOrAFullDuelKeepsAUserOut() throws Exception {
        // A credit of 80 is below the 90 named in the toast, so user 3 is refused.
        server.find("users", "userId", new JsonPrimitive(3)).addProperty("creditTgral", 80);
        signIn("13800000003", "111111");
        click(duel(1), R.id.bt_submit);
        awaitToast("信誉分低于90，不能应战");
        signIn("13800000005", "333333");
        TextView full = button(duel(2), R.id.bt_submit);
        // Duel 2 is full, so its button becomes a label that cannot be clicked.
        assertEquals("约战人数已满", full.getText().toString());
        assertFalse(full.isClickable());
        // The join count staying at the seeded 2 shows that neither attempt stored anything.
        assertEquals(2, server.table("duelJoins").size());
    }

    @Test
    public void publisherCancelsADuelNobodyJoined() throws Exception {
        signIn("13800000001", "123456");
        DuelDetailsActivity details = duel(1);
        assertEquals("取消约战", button(details, R.id.bt_submit).getText().toString());
        click(details, R.id.bt_submit);
        // button1 is the dialog's positive button.
        dialog().findViewById(android.R.id.button1).performClick();
        awaitToast("取消成功");
        assertTrue(details.isFinishing());
        // Status 3 is stored by both cancellation paths in these tests.
        assertEquals(3, stored("duels", 0).get("status").getAsInt());
    }

    @Test
    public void publisherCallsTheJoinerAndCallsOffTheDuelWithThem() throws Exception {
        signIn("13800000003", "111111");
        DuelDetailsActivity details = duel(2);
        click(details, R.id.bt_call);
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                // The contact dialog and its list may not exist yet when the click returns, so
                // both are polled for.
                return ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.recyclerview) != null;
            }
        });
        View other = ((RecyclerView) dialog().findViewById(R.id.recyclerview)).getChildAt(0);
        assertTrue(text(other).contains("快乐健步"));
        other.findViewById(R.id.bt_contact).performClick();
        // The contact button starts a dial intent with the joiner's number as a tel: URI.
        assertEquals("tel:13800000004", awaitStarted(details).getDataString());

        assertEquals("协商取消", button(details, R.id.bt_cancel_duel).getText().toString());
        click(details, R.id.bt_cancel_duel);
        dialog().findViewById(R.id.bt_yes).performClick();
        awaitToast("成功");
        assertTrue(details.isFinishing());
        assertEquals(3, stored("duels", 1).get("status").getAsInt());
        // abolishUserIds records user 4, the person who was called above.
        assertEquals("[4]", stored("duels", 1).get("abolishUserIds").toString());
    }

    @Test
    public void publisherReportsAJoinerOfAnEndedDuel() throws Exception {
        signIn("13800000004", "222222");
        DuelDetailsActivity details = duel(3);
        click(details, R.id.bt_cancel_duel); // 举报违约
        dialog().findViewById(R.id.bt_yes).performClick();
        ReportActivity report = open(ReportActivity.class, awaitStarted(details));
        RecyclerView persons = (RecyclerView) report.findViewById(R.id.lv_person);
        assertTrue(text(persons).contains("跑者一号"));
        click(report, R.id.bt_submit);
        // Submit checks a person, a reason, a message and then banned words, in that order, and
        // each check stops with its own toast.
        assertEquals("请选择举报违约的对象", toast());
        persons.getChildAt(0).findViewById(R.id.checkbox).performClick();
        click(report, R.id.bt_submit);
        assertEquals("请选择违约原因", toast());
        ((RecyclerView) report.findViewById(R.id.lv_reason)).getChildAt(0).findViewById(R.id.checkbox).performClick();
        click(report, R.id.bt_submit);
        assertEquals("请您先填写一下违约情况", toast());
        EditText msg = (EditText) report.findViewById(R.id.et_msg);
        msg.setText("说好的来却没来，还在群里赌博");
        click(report, R.id.bt_submit);
        assertEquals("填写内容包含敏感词汇，请检查！", toast());
        // None of the refused submits stored a report.
        assertEquals(0, server.table("duelReports").size());

        msg.setText("说好的来却没来");
        click(report, R.id.bt_submit);
        awaitToast("操作成功");
        assertEquals(1, stored("duelReports", 0).get("reportedUserId").getAsInt());
        // remarks holds the chosen reason first, then the typed message.
        assertEquals("[\"放我鸽子\",\"说好的来却没来\"]", stored("duelReports", 0).get("remarks").toString());
    }

    @Test
    public void reportedJoinerAppeals() throws Exception {
        // A report by user 4 against user 1 on duel 3 is stored first, so that user 1 is offered
        // the appeal.
        server.table("duelReports").add(new JsonParser().parse("{pkId:3,userId:4,reportedUserId:1,remarks:[]}"));
        JsonObject duel = stored("duels", 2);
        long played = duel.get("pkTime").getAsLong();
        // pkTime is set one hour (3600000 ms) ahead so the duel first shows as accepted. Restoring
        // it and calling onRefresh moves it to ended.
        duel.addProperty("pkTime", System.currentTimeMillis() + 3600000); // the joiner opens it while still to come
        signIn("13800000001", "123456");
        DuelDetailsActivity details = duel(3);
        awaitText(details.findViewById(R.id.tv_state), "已应战");
        duel.addProperty("pkTime", played);
        details.onRefresh();
        awaitText(details.findViewById(R.id.tv_state), "已结束");
        assertEquals("我要申诉", button(details, R.id.bt_cancel_duel).getText().toString());
        click(details, R.id.bt_cancel_duel);
        DuelAppealActivity appeal = open(DuelAppealActivity.class, awaitStarted(details));
        click(appeal, R.id.bt_submit);
        assertEquals("亲，请先填写你的申诉内容", toast());
        ((EditText) appeal.findViewById(R.id.et_msg)).setText("我按时到场了");
        click(appeal, R.id.bt_submit);
        awaitToast("请求成功");
        assertEquals("我按时到场了", stored("duelAppeals", 0).get("content").getAsString());
    }

    @Test
    public void joinerEvaluatesAnEndedDuel() throws Exception {
        signIn("13800000001", "123456");
        DuelEvaluateActivity evaluate = open(DuelEvaluateActivity.class, new Intent().putExtra("pkId", 3L));
        click(evaluate, R.id.but_launch);
        // Submitting with nothing filled in is refused with a toast.
        assertEquals("亲，填写一下这次约战的感受吧", toast());
        ((RatingBar) evaluate.findViewById(R.id.rb_skill)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.rb_condition)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("对手很强");
        click(evaluate, R.id.but_launch);
        awaitToast("提交成功");
        // createTime and everything after it is cut off because it changes on every run, which
        // leaves only the fixed fields to compare.
        assertEquals("{\"pkId\":3,\"userId\":1,\"skill\":4,\"condition\":5,\"content\":\"对手很强\"", stored("duelComments", 0).toString().replaceAll(",\"createTime.*", ""));
    }
}
