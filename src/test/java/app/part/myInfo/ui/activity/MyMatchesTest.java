/*
 * Tests the match screens of the personal area: matches the user applied to, and the detail of a
 * joined match with its sign-in and member list. It also covers matches the user launched with
 * their dashboard and tools, and publishing and reading a match notice. Unpaid, not-applied,
 * off-time and empty cases must each be told. Screens are opened either directly with the extras
 * built by match, or by tapping a row and reading the started intent through CoreUi.started. Lists
 * load from the server, so the tests wait through rows, awaitText or StandIn.await before reading
 * them.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.part.competition.ui.activity.*;
import server.StandInServer;
import support.CoreUi;
import support.StandIn;

import static support.CoreUi.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyMatchesTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        CoreUi.guest();
    }

    /** The extras the match lists put for a match's screens. */
    private static Intent match(long publishId, int publishStatus) {
        // publishId goes in as a long, the title is fixed, and publishStatus is passed through as
        // given.
        return new Intent().putExtra("publishId", publishId).putExtra("title", "赛事").putExtra("publishStatus", publishStatus);
    }

    /**
     * Taps a cell of the dashboard's tool grid; the started screens show that cell 0 is sign-in
     * scanning, 2 the apply list and 3 notice publishing.
     */
    private static void tool(MyLaunchedDetailActivity dashboard, int position) {
        ((GridView) dashboard.findViewById(R.id.grid_view)).performItemClick(null, position, 0);
    }

    @Test
    public void appliedMatchesOpenTheDetailOfAPaidOne() throws Exception {
        CoreUi.signIn("13800000001", "123456");
        ListView list = (ListView) open(MyJoinActivity.class, null).findViewById(R.id.lv);
        // Here rows gives each row's texts as a list, and containsAll leaves their order free.
        assertTrue(rows(list, 2).get(0).containsAll(Arrays.asList("全民健身羽毛球公开赛", "正在进行中")));
        list.performItemClick(null, 1, 0);
        Intent detail = CoreUi.started(JoinedMatchDetailActivity.class);
        // The started intent names match 4 by a long publishId.
        assertEquals(4L, detail.getLongExtra("publishId", 0));
        assertEquals("全民健身羽毛球公开赛", detail.getStringExtra("title"));
    }

    @Test
    public void joinedMatchDetailShowsMyApplyItsMembersAndMySignIn() throws Exception {
        CoreUi.signIn("13800000001", "123456");
        JoinedMatchDetailActivity detail = open(JoinedMatchDetailActivity.class, match(4, 1));
        awaitText(detail, R.id.tv_username, "张三");
        // Date and price are joined with one space so one assertion checks both.
        assertEquals("2017-12-02 09:00 ￥80.0", text(detail, R.id.tv_date) + " " + text(detail, R.id.tv_price));
        CoreUi.click(detail.findViewById(R.id.ll_sign));
        CoreUi.started(QRCodeActivity.class);
        CoreUi.click(detail.findViewById(R.id.ll_company));
        JoinListDetailActivity members = open(JoinListDetailActivity.class, CoreUi.started(JoinListDetailActivity.class));
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recycler_view);
        // The adapter is set only once the members have loaded, so its count is read after it
        // exists.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("张三", "530102198905052213")));
    }

    @Test
    public void launchedMatchesShowTheirStateAndOpenTheirDashboard() throws Exception {
        CoreUi.signIn("13800000002", "654321");
        ListView list = (ListView) open(MyLaunchActivity.class, null).findViewById(R.id.lv);
        List<List<String>> rows = rows(list, 5);
        assertTrue(rows.get(0).containsAll(Arrays.asList("2018金华国际马拉松", "目前已报名 1 人")));
        assertTrue(rows.get(3).containsAll(Arrays.asList("全民健身羽毛球公开赛", "正在进行")));
        list.performItemClick(null, 4, 0);
        Intent dashboard = CoreUi.started(MyLaunchedDetailActivity.class);
        assertEquals(4L, dashboard.getLongExtra("publishId", 0));
        // publishStatus 1 reaches the dashboard from the list's data for match 4.
        assertEquals(1, dashboard.getIntExtra("publishStatus", -1));
    }

    @Test
    public void launchedDashboardCountsTheAppliesAndOpensItsTools() throws Exception {
        CoreUi.signIn("13800000002", "654321");
        MyLaunchedDetailActivity dashboard = open(MyLaunchedDetailActivity.class, match(4, 1));
        // The apply count comes from the server, so the test waits for it before reading sign-ins
        // and the sum.
        awaitText(dashboard, R.id.tv_sum_apply, "2人");
        assertEquals("1人 160.0元", text(dashboard, R.id.tv_sum_sign) + " " + text(dashboard, R.id.tv_price));
        tool(dashboard, 0);
        CoreUi.started(ScanQRActivity.class);
        tool(dashboard, 2);
        // The apply list gets publishId as a long, while the notice screen below gets it as a
        // string.
        assertEquals(4L, CoreUi.started(ApplyMainListActivity.class).getLongExtra("publishId", 0));
        tool(dashboard, 3);
        assertEquals("4", CoreUi.started(ApplyNotificationActivity.class).getStringExtra("publishId"));
    }

    @Test
    public void aPublishedNoticeIsListedAndRead() throws Exception {
        CoreUi.signIn("13800000002", "654321");
        ApplyNotificationActivity publish = open(ApplyNotificationActivity.class, new Intent().putExtra("publishId", "2"));
        type(publish, R.id.et_title, "场地变更");
        type(publish, R.id.et_content, "比赛改在二号馆举行。");
        CoreUi.click(publish.findViewById(R.id.but_launch));
        awaitDone(publish);
        // Row 1 of matchNotices follows an existing row 0 and is the notice just published.
        JsonObject notice = server.table("matchNotices").get(1).getAsJsonObject();
        // get("publishId") keeps its JSON form, so a number prints as 2 with no quotes, while
        // content is read as a plain string.
        assertEquals("2 比赛改在二号馆举行。", notice.get("publishId") + " " + notice.get("content").getAsString());

        AddedNoticeListActivity notices = open(AddedNoticeListActivity.class, match(2, 0));
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recycler_view);
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
        // Tapping the first notice opens its web screen, whose title must match the one typed.
        CoreUi.click(row(list, 0));
        ApplyNotificationWebActivity read = open(ApplyNotificationWebActivity.class,
                CoreUi.started(ApplyNotificationWebActivity.class));
        awaitText(read, R.id.tv_title, "场地变更");
    }

    @Test
    public void unpaidNotAppliedOffTimeAndEmptyCasesAreTold() throws Exception {
        CoreUi.signIn("13800000004", "222222");
        ListView list = (ListView) open(MyJoinActivity.class, null).findViewById(R.id.lv);
        assertTrue(rows(list, 1).get(0).contains("(未付款)"));
        list.performItemClick(null, 1, 0);
        // An unpaid match only shows a toast and then opens the match's own detail.
        assertEquals("请先支付报名费，然后才能进行后续操作", ShadowToast.getTextOfLatestToast());
        CoreUi.started(MatchDetailActivity.class);
        JoinedMatchDetailActivity notMine = open(JoinedMatchDetailActivity.class, match(1, 0));
        // A match the user has not applied to is refused with a toast, and the screen finishes.
        awaitToast("您还未报名该赛事");
        assertTrue(notMine.isFinishing());

        CoreUi.signIn("13800000001", "123456");
        JoinedMatchDetailActivity ended = open(JoinedMatchDetailActivity.class, match(5, 2));
        awaitText(ended, R.id.tv_username, "张三");
        CoreUi.click(ended.findViewById(R.id.ll_sign));
        assertEquals("签到功能只能在比赛开始时使用", ShadowToast.getTextOfLatestToast());
        // The dashboard of match 1 with publishStatus 0 refuses the sign-in tool.
        tool(open(MyLaunchedDetailActivity.class, match(1, 0)), 0);
        assertEquals("现在不是签到的时间", ShadowToast.getTextOfLatestToast());
        // Launching with an empty title is refused with a toast.
        CoreUi.click(open(ApplyNotificationActivity.class, null).findViewById(R.id.but_launch));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        AddedNoticeListActivity none = open(AddedNoticeListActivity.class, match(3, 0));
        // A match without notices ends with the empty view's message.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return texts(none.findViewById(R.id.layout_empty)).contains("暂时没有任何公告");
            }
        });
    }
}
