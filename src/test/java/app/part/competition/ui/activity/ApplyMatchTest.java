/*
 * Drives the apply screens from a match's detail against the server returned by start(), checking
 * both what the screens show and the records written to its tables. Each test signs in an account
 * and opens the detail through detail(server, id, label), which waits for the big button's label.
 * Tapping that button reaches ApplyMatchActivity, CustomApplyMatchActivity or
 * CompanyApplyMatchActivity. Payments go through Pingpp, whose answer a test may set; the @After
 * method puts it back to a cancel so a success cannot leak into the next test.
 */
package app.part.competition.ui.activity;

import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.pingplusplus.android.Pingpp;
import com.wy.sport.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.part.register.ui.activity.LoginActivity;
import server.StandInServer;

import static app.part.competition.Matches.*;
import static org.junit.Assert.*;
import static support.CoreUi.*;

/** Applying from a match's detail: as a person for items or to a custom match, as a company; paying the fee. */
@RunWith(RobolectricTestRunner.class)
public class ApplyMatchTest {

    @After
    public void unpaidAgain() {
        // Status cancel with error user_cancelled is the answer every test starts from.
        Pingpp.setAnswer("cancel", "user_cancelled", "");
    }

    @Test
    public void aPersonAppliesForAnItemAndLeavesItUnpaidWhenPayingIsCancelled() throws Exception {
        StandInServer server = start();
        signIn("13800000001", "123456");
        MatchDetailActivity detail = detail(server, 1, "立即报名");
        ApplyMatchActivity apply = tapOpen(big(detail), ApplyMatchActivity.class);
        // Submitting a paid item opens the pay window that popup returns.
        submit(apply);
        View pay = popup();
        assertEquals("1 人 150.0 元 ", shownTexts(pay.findViewById(R.id.et_person_number)) + shownTexts(pay.findViewById(R.id.et_cost)));
        click(pay.findViewById(R.id.rb_wx));
        click(pay.findViewById(R.id.bt_update));
        // A cancelled payment still leaves the application stored. The button reads as applied,
        // the detail offers to pay, the record has isPay 0 and the charge is not paid.
        awaitDialog("支付取消");
        assertEquals("您已报名 ", shown(apply, R.id.bt_submit));
        awaitText((TextView) big(detail), "立即支付");
        // fields joins the named values with spaces, and itemIds is stored as a JSON array of item
        // id strings.
        assertEquals("张三 1 [\"1\"] 150.0 0", fields(entry(server, 1, 1), "applyName", "memberSex", "itemIds", "applyCost", "isPay"));
        assertFalse(server.table("payCharges").get(0).getAsJsonObject().get("paid").getAsBoolean());
    }

    @Test
    public void theGroupListShowingWhenTheScreenIsRecreatedGoesAwayAndTheApplyGoesOn() throws Exception {
        StandInServer server = start();
        signIn("13800000001", "123456");
        click(big(detail(server, 1, "立即报名")));
        ActivityController<ApplyMatchActivity> apply = Robolectric.buildActivity(ApplyMatchActivity.class, started(ApplyMatchActivity.class)).setup();
        // Opening the group list on the first item row leaves a dialog showing when the activity
        // is rebuilt.
        click(((ListView) apply.get().findViewById(R.id.sport_lv)).getChildAt(0).findViewById(R.id.sp_type));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        apply.recreate(); // e.g. the device rotates
        // After recreation no fragment tagged name may remain, and the rebuilt screen must still
        // submit and store the application.
        assertNull(apply.get().getFragmentManager().findFragmentByTag("name"));
        submit(apply.get());
        popup();
        assertNotNull(entry(server, 1, 1));
    }

    @Test
    public void applyingNeedsASignedInVerifiedPerson() throws Exception {
        StandInServer server = start();
        MatchDetailActivity guest = detail(server, 1, "立即报名");
        click(big(guest));
        // A guest is sent to LoginActivity, and the detail screen finishes.
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
        assertTrue(guest.isFinishing());
        // This account is signed in but not verified, so the apply screen stays closed.
        signIn("13800000004", "222222");
        click(big(detail(server, 1, "立即报名")));
        assertEquals("请先完成实名认证并通过审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApplyToAFullMatchAndASecondApplyOfAnItemAreRefused() throws Exception {
        StandInServer server = start();
        signIn("13800000001", "123456");
        JsonObject match = server.find("matches", "id", new JsonPrimitive(1));
        // Lowering publishScale to 1 makes the next apply be refused as full. It is raised again
        // before the third screen submits.
        match.addProperty("publishScale", "1");
        View button = big(detail(server, 1, "立即报名"));
        for (int tap = 0; tap < 3; tap++) click(button); // each tap opens an apply screen
        ApplyMatchActivity[] screens = new ApplyMatchActivity[3];
        // All three screens open before any submit, so later checks on screens[0] run on a screen
        // built before the application existed.
        for (int i = 0; i < 3; i++) screens[i] = open(ApplyMatchActivity.class, started(ApplyMatchActivity.class));
        // Submitting without choosing an item is refused on the screen itself.
        click(screens[0].findViewById(R.id.bt_submit));
        assertEquals("请选择至少一项项目", ShadowToast.getTextOfLatestToast());
        submit(screens[1]);
        awaitToast("报名人数已满");
        // A refused apply writes no record.
        assertNull(entry(server, 1, 1));
        match.addProperty("publishScale", "20000");
        submit(screens[2]);
        popup();
        assertNotNull(entry(server, 1, 1));
        // Choosing the same item again after the application from screens[2] is rejected with a
        // toast and resets the item spinner to its placeholder.
        View row = item((ListView) screens[0].findViewById(R.id.sport_lv), "成人组", "全程马拉松");
        awaitToast("您已报名该项目");
        assertEquals("请选择 ", shownTexts(row.findViewById(R.id.sp_name)));
    }

    @Test
    public void aPersonAppliesToACustomMatchAndPaysItsFee() throws Exception {
        StandInServer server = start();
        signIn("13800000001", "123456");
        MatchDetailActivity detail = detail(server, 3, "立即报名");
        CustomApplyMatchActivity apply = tapOpen(big(detail), CustomApplyMatchActivity.class);
        assertEquals("张三 530102198905052213 13800000001 1 30.0 ", shown(apply, R.id.et_match_name) + shown(apply, R.id.et_match_card)
                + shown(apply, R.id.et_match_number) + shown(apply, R.id.tv_num_count) + shown(apply, R.id.tv_show_cost_));
        // Success is set before submitting, so the payment completes.
        Pingpp.setAnswer("success", "", "");
        click(apply.findViewById(R.id.bt_submit));
        View pay = popup();
        assertEquals("30.0 元 ", shownTexts(pay.findViewById(R.id.et_cost)));
        click(pay.findViewById(R.id.rb_aili));
        click(pay.findViewById(R.id.bt_update));
        awaitDialog("支付成功");
        // settle lets the pending replies finish before the record is read.
        settle();
        assertEquals("张三 1 30.0 1", fields(entry(server, 3, 1), "applyName", "memberSex", "applyCost", "isPay"));
        awaitText((TextView) big(detail), "您已报过名");
    }

    @Test
    public void aPassportHolderOpensACustomMatchsApply() throws Exception {
        StandInServer server = start();
        // A passport-style number must appear unchanged in the card field.
        server.find("users", "userId", new JsonPrimitive(1)).addProperty("idNumber", "E12345678");
        signIn("13800000001", "123456");
        CustomApplyMatchActivity apply = tapOpen(big(detail(server, 3, "立即报名")), CustomApplyMatchActivity.class);
        assertEquals("E12345678 ", shown(apply, R.id.et_match_card));
    }

    @Test
    public void aCompanyAppliesWithAnAthleteForAnItemAndACoach() throws Exception {
        StandInServer server = start();
        // Adds a company account, userType 1 with a corpName, which signs in below.
        server.table("users").add(new JsonParser().parse("{\"userId\":6,\"phoneNumber\":\"13800000006\",\"password\":\"666666\","
                + "\"userType\":1,\"corpName\":\"星光篮球俱乐部\",\"checkStus\":3}"));
        server.find("matchItems", "id", new JsonPrimitive(4)).addProperty("charge", 135.0); // paid, so the pay window opens
        signIn("13800000006", "666666");
        CompanyApplyMatchActivity apply = tapOpen(big(detail(server, 2, "立即报名")), CompanyApplyMatchActivity.class);
        assertEquals("星光篮球俱乐部 ", shown(apply, R.id.et_company_name));
        View athlete = member(apply, R.id.lv_athlete);
        type(athlete.findViewById(R.id.et_athletete_name), "王小明");
        select(athlete.findViewById(R.id.et_card_class), 1);
        type(athlete.findViewById(R.id.et_card_number), "530102198905052218");
        item((ListView) athlete.findViewById(R.id.sport_lv), "男子组", "三人篮球");
        settle();
        // Closing the athlete window leaves the coach row unfilled, so the submit below is
        // refused.
        click(athlete.findViewById(R.id.close));
        click(apply.findViewById(R.id.bt_submit));
        assertEquals("请完成人员信息的填写", ShadowToast.getTextOfLatestToast());
        View coach = member(apply, R.id.lv_jiaolian);
        select(coach.findViewById(R.id.et_person_class), 1);
        type(coach.findViewById(R.id.et_match_jiaolian), "刘教练");
        // Ten digits are rejected when the coach window is closed.
        type(coach.findViewById(R.id.et_match_jiaolian_number), "1390000000");
        click(coach.findViewById(R.id.iv_close));
        assertEquals("请填写完整的手机号码", ShadowToast.getTextOfLatestToast());
        type(coach.findViewById(R.id.et_match_jiaolian_number), "13900000001");
        select(coach.findViewById(R.id.et_card_class), 2);
        type(coach.findViewById(R.id.et_card_number), "E12345678");
        click(coach.findViewById(R.id.iv_close));
        assertEquals("|王小明 |教练员  刘教练 ", rows((ListView) apply.findViewById(R.id.lv_athlete), 1)
                + rows((ListView) apply.findViewById(R.id.lv_jiaolian), 1));
        // Only the athlete counts: one person at 135.0.
        assertEquals("1 135.0 ", shown(apply, R.id.tv_num_count) + shown(apply, R.id.tv_show_cost_));
        click(apply.findViewById(R.id.bt_submit));
        View pay = popup(); // for the athlete, not the coach
        assertEquals("1 人 135.0 元 ", shownTexts(pay.findViewById(R.id.et_person_number)) + shownTexts(pay.findViewById(R.id.et_cost)));
        JsonArray batch = server.table("applications");
        // The batch adds the sixth and seventh records. The athlete has memberType 3 and item 4,
        // the coach has memberType 0 and certificateType 1, and both are unpaid.
        assertEquals("王小明 3 [\"4\"] 0|刘教练 0 1 0", fields(batch.get(5).getAsJsonObject(), "applyName", "memberType", "itemIds", "isPay")
                + "|" + fields(batch.get(6).getAsJsonObject(), "applyName", "memberType", "certificateType", "isPay"));
    }

    /** Picks group and item in the first row of an item list. */
    private static View item(ListView items, String group, String name) throws Exception {
        // Only the first child is used, so the list must already be laid out with at least one
        // row.
        View row = items.getChildAt(0);
        pick(row.findViewById(R.id.sp_type), group);
        pick(row.findViewById(R.id.sp_name), name);
        return row;
    }

    /** Applies for 全程马拉松 on the screen. */
    private static void submit(ApplyMatchActivity apply) throws Exception {
        item((ListView) apply.findViewById(R.id.sport_lv), "成人组", "全程马拉松");
        // Waiting for the price means the item choice has been applied before the submit.
        awaitText((TextView) apply.findViewById(R.id.tv_show_cost_), "150.0");
        click(apply.findViewById(R.id.bt_submit));
    }

    /** Taps the first row of a member list and answers the window it opens. */
    private static View member(CompanyApplyMatchActivity apply, int list) throws Exception {
        // Tapping the name field of the first row opens the member window, and popup returns its
        // view.
        click(((ListView) apply.findViewById(list)).getChildAt(0).findViewById(R.id.tv_name));
        return popup();
    }
}
