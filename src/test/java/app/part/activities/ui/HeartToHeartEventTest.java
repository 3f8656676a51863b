/*
 * Exercises the event's screens under Robolectric: the home screen, sign-up form, walk timer, pair
 * list and pair detail. Each test puts an account in shared preferences with signIn, opens a
 * screen, taps views, and then checks a toast, a dialog, the activity started next, or the rows
 * the server's tables now hold. The helpers start, submit and next turn a tap into the class of
 * the activity it started. shown and text flatten view texts into one string for a single
 * assertion, and rule and rules compare a pkRules row with the rules dialog.
 */
package app.part.activities.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.part.activities.custom.RuleWindow;
import app.part.register.ui.activity.LoginActivity;
import app.part.register.utils.LoginUtil;
import app.part.step.steputil.service.StepGameService;
import cn.sharesdk.onekeyshare.OnekeyShare;
import server.StandInServer;
import support.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.awaitText;
import static support.CoreUi.awaitToast;

/** The "11·11" event, entered at HeartToHeartMainActivity (an exported VIEW activity). */
@RunWith(RobolectricTestRunner.class)
public class HeartToHeartEventTest {

    /**
     * Set before each test from its own StandIn.start call; last, rule and the assertions read
     * this server's tables.
     */
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @Test
    public void homeShowsTheRulesSharesAndSendsANewcomerToSignUp() throws Exception {
        signIn(1, 0);
        HeartToHeartMainActivity home = home();
        home.findViewById(R.id.tv_rules).performClick();
        assertEquals(rule(0), rules());
        // SHARED is cleared first, so index 0 below is the share recorded by this click.
        OnekeyShare.SHARED.clear();
        home.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_actionmode_tv).performClick();
        assertEquals("http://share.example/sportswriter/pk/pkShare", OnekeyShare.SHARED.get(0).get("url"));
        assertEquals(JoinInfoEditActivity.class, start(home));
    }

    @Test
    public void startFollowsTheAccountAndSignUpState() throws Exception {
        // User 0 with type -1 has no account here: the start button must send it to LoginActivity
        // with a toast and finish the home screen.
        signIn(0, -1);
        HeartToHeartMainActivity guest = home();
        assertEquals(LoginActivity.class, start(guest));
        assertEquals("请先登陆或注册个人账号再继续", ShadowToast.getTextOfLatestToast());
        assertTrue(guest.isFinishing());
        signIn(2, 1); // a company
        // For a company account the start button opens a dialog instead of starting an activity,
        // so the dialog message is checked instead of next.
        home().findViewById(R.id.bt_start).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("请切换到个人账号"));
        signIn(3, 0); // walked and paired
        assertEquals(MatchListActivity.class, start(home()));
        // The row is edited before signIn(4) and home(), so the home screen reads the row without
        // runTime.
        server.table("pkUsers").get(0).getAsJsonObject().remove("runTime"); // user 4: signed up, not walked
        signIn(4, 0);
        assertEquals(JoinSuccessActivity.class, start(home()));
    }

    @Test
    public void signUpAddsTheWalkerOnTheServerAndLeadsToTheWalk() throws Exception {
        signIn(1, 0);
        JoinInfoEditActivity form = form("跑者一号", "175", "68", R.id.rb_man, 1);
        assertEquals(JoinSuccessActivity.class, submit(form));
        JsonObject walker = server.find("pkUsers", "userId", new JsonPrimitive(1));
        // sex is printed as its JSON value, so rb_man must be stored as 1; location must be the
        // venue name of row 1 in the venue dialog.
        assertEquals("跑者一号 1 175 age18健身中心", walker.get("name").getAsString() + " " + walker.get("sex")
                + " " + walker.get("height") + " " + walker.get("location").getAsString());
        // A fresh JoinSuccessActivity is built rather than reusing the started intent; only its
        // start button is under test.
        JoinSuccessActivity joined = Robolectric.buildActivity(JoinSuccessActivity.class).setup().get();
        assertEquals(RunningGameActivity.class, start(joined));
    }

    @Test
    public void signUpChecksItsFieldsAndTheServerRefusesASecondSignUp() throws Exception {
        signIn(3, 0); // already signed up
        // In each case exactly one field is bad: an empty name, a height of 120, a weight of 200,
        // or venue -1, which leaves the venue dialog untouched. c[4] is the toast that must
        // follow.
        String[][] cases = {{"", "163", "50", "3", "请填写您的昵称"}, {"李娜", "120", "50", "3", "请填写正常范围的身高"},
                {"李娜", "163", "200", "3", "请填写正常范围的体重"}, {"李娜", "163", "50", "-1", "请选择进行活动的场馆"}};
        for (String[] c : cases) {
            // A new form for each case, so text from the previous case does not carry over.
            form(c[0], c[1], c[2], R.id.rb_woman, Integer.parseInt(c[3])).findViewById(R.id.bt_submit).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Every field is valid here, so the refusal toast can only come from the server, because
        // user 3 already has a row.
        JoinInfoEditActivity form = form("李娜", "163", "50", R.id.rb_woman, 3);
        form.findViewById(R.id.bt_submit).performClick();
        awaitToast("您已经报名了");
        assertFalse(form.isFinishing());
    }

    @Test
    public void walkIsRefusedBeforeEightMinutesThenUploadsItsResultAndPairsTheWalker() throws Exception {
        signIn(1, 0);
        // The end of the test reads runTime, stepNumber and runLength from this very object.
        JsonObject walker = new JsonParser().parse("{userId:1,sex:1}").getAsJsonObject(); // signed up, not walked
        server.table("pkUsers").add(walker);
        // A step detector sensor is registered, and binding StepGameService yields the binder of a
        // service Robolectric created. The game's step counting then runs inside the test.
        Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        SensorManager sensors = (SensorManager) app.getSystemService(Activity.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(stepSensor);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepGameService.class),
                Robolectric.setupService(StepGameService.class).onBind(null));

        final RunningGameActivity game = Robolectric.buildActivity(RunningGameActivity.class).setup().get();
        game.findViewById(R.id.img_sgstart).performClick();
        StandIn.await(new StandIn.Condition() { // the 3-2-1 countdown runs on a real timer
            public boolean met() {
                return "GO".equals(shown(game, R.id.tv_sgdaojishi));
            }
        });
        // walkUntil advances the main looper in one-second steps until the elapsed-time view reads
        // the given time.
        walkUntil(game, "00:01:00");
        // A single step-detector event with value 100; idling the looper delivers it to the UI
        // before the step count is read.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepSensor, new float[]{100}).build());
        ShadowLooper.idleMainLooper();
        assertEquals("100", shown(game, R.id.tv_sgstep));
        game.findViewById(R.id.img_sgpause).performClick();
        game.findViewById(R.id.img_sgend).performClick();
        // Ending after one minute must be refused with a dialog, as the walk is below eight
        // minutes.
        assertEquals("请至少步行8分钟", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));

        game.findViewById(R.id.img_sgcontinue).performClick();
        walkUntil(game, "00:08:00");
        game.findViewById(R.id.img_sgpause).performClick();
        // tv_sggongli shows kilometres; for example "0.35" becomes 350 metres, the value the
        // upload must carry as runLength.
        int metres = (int) (Double.valueOf(shown(game, R.id.tv_sggongli)) * 1000);
        game.findViewById(R.id.img_sgend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MatchListActivity.class, next(game));
        // 480 is the eight-minute walk in seconds, and 100 is the single step event sent earlier.
        assertEquals("480 100 " + metres, walker.get("runTime") + " " + walker.get("stepNumber") + " " + walker.get("runLength"));
        // The pairing must match user 1 with user 5, the girlUserId in the pkPairs row whose
        // manUserId is 1.
        assertEquals(new JsonPrimitive(5), server.find("pkPairs", "manUserId", new JsonPrimitive(1)).get("girlUserId"));
    }

    @Test
    public void pairListShowsPairsWaitingWalkersAndRulesAndOpensAPair() throws Exception {
        signIn(1, 0);
        MatchListActivity list = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Waits until position 3 has a view holder, meaning rows 0 to 3 are bound before their
        // text is read.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return rows.findViewHolderForAdapterPosition(3) != null;
            }
        });
        // The expected rows are a header, a pair with both walkers and distances, a second header,
        // then a pair whose second slot shows placeholders for a walker still waiting.
        assertEquals("心动名单|王强 3.6km 李娜 3.1km|待匹配|赵敏 2.6km ??? ??km", text(row(rows, 0)) + "|"
                + walkers(row(rows, 1)) + "|" + text(row(rows, 2)) + "|" + walkers(row(rows, 3)));
        // Position 4 is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rows.scrollToPosition(4);
        ShadowLooper.idleMainLooper();
        row(rows, 4).findViewById(R.id.tv_rules).performClick();
        assertEquals(rule(1), rules());
        row(rows, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 must pass its pair's ids as the long extras girlId 3 and ManId 4, the same extras
        // that pair() uses.
        assertEquals("3 4", detail.getLongExtra("girlId", 0) + " " + detail.getLongExtra("ManId", 0));
    }

    @Test
    public void pairDetailTakesAVoteAndAComment() throws Exception {
        ActivitiesDetailActivity detail = pair();
        // The four texts are joined with spaces: her name, his height, then both vote counts.
        assertEquals("李娜 178cm 0票 1票", shown(detail, R.id.tv_p2_name, R.id.tv_p1_height, R.id.tv_ticket_p1, R.id.tv_ticket_p2));
        assertNotNull("his head shows his colour", detail.findViewById(R.id.rocket_p1).findViewById(R.id.tv_touxiang).getBackground());
        assertNotNull("her head shows her colour", detail.findViewById(R.id.rocket_p2).findViewById(R.id.tv_touxiang).getBackground());
        detail.findViewById(R.id.bt_vote_p1).performClick();
        awaitToast("投票成功");
        assertEquals("1票", shown(detail, R.id.tv_ticket_p1));
        // The vote row records the signed-in user 1 and the man's id 4 from the intent extras.
        assertEquals("{\"userId\":1,\"votedUserId\":4}", last("pkVotes").toString());

        send(detail, "祝你们幸福");
        awaitToast("发送成功");
        assertEquals("祝你们幸福", last("pkComments").get("remark").getAsString());
        ListView comments = (ListView) detail.findViewById(R.id.list_view);
        // The new comment must appear in the list's first row, built here straight from the
        // adapter.
        assertTrue(text(comments.getAdapter().getView(0, null, comments)).contains("祝你们幸福"));
    }

    @Test
    public void secondVoteAndBlankCommentAreRefusedAndRulesShow() throws Exception {
        ActivitiesDetailActivity detail = pair();
        detail.findViewById(R.id.bt_vote_p2).performClick();
        awaitToast("投票成功");
        detail.findViewById(R.id.bt_vote_p1).performClick();
        awaitToast("您已经投过票了");
        // After the second vote is refused, pkVotes must still hold two rows, so the refusal added
        // none.
        assertEquals(2, server.table("pkVotes").size());
        // A comment of only spaces is refused by the app itself with a toast, and pkComments keeps
        // one row.
        send(detail, "  ");
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("pkComments").size());
        detail.findViewById(R.id.tv_tip).performClick();
        assertEquals(rule(2), rules());
    }

    /**
     * Launched with ACTION_VIEW, as an outside link would open it, rather than with a plain
     * explicit intent.
     */
    private HeartToHeartMainActivity home() {
        return Robolectric.buildActivity(HeartToHeartMainActivity.class,
                new Intent(Intent.ACTION_VIEW).setClass(app, HeartToHeartMainActivity.class)).setup().get();
    }

    /** An account restored as LoginUtil.loadLocalAccount does after a sign-in. */
    private void signIn(long userId, int userType) {
        // The phone number is derived from the id; for example, userId 3 gives "13800000003".
        // commit() writes it at once, before loadLocalAccount reads the preferences back.
        app.getSharedPreferences("login.txt", 0).edit().putLong("userId", userId).putInt("userType", userType)
                .putString("phoneNumber", "1380000000" + userId).commit();
        LoginUtil.loadLocalAccount(app);
    }

    /** A fresh form filled in; venue is the row picked in the venue dialog, -1 for none. */
    private static JoinInfoEditActivity form(String name, String height, String weight, int sex, int venue) {
        // sex is the id of a radio button to tap. venue is both the position and the id passed to
        // performItemClick in the venue dialog's list.
        JoinInfoEditActivity form = Robolectric.buildActivity(JoinInfoEditActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_height)).setText(height);
        ((EditText) form.findViewById(R.id.et_weight)).setText(weight);
        form.findViewById(sex).performClick();
        if (venue >= 0) {
            form.findViewById(R.id.tv_location).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, venue, venue);
        }
        return form;
    }

    private static Class<?> submit(JoinInfoEditActivity form) throws Exception {
        form.findViewById(R.id.bt_submit).performClick();
        return next(form);
    }

    private static Class<?> start(Activity screen) throws Exception {
        screen.findViewById(R.id.bt_start).performClick();
        return next(screen);
    }

    /**
     * awaitStarted waits for the intent the screen started. Class.forName turns its class name
     * into a Class so tests can compare it with assertEquals.
     */
    private static Class<?> next(Activity screen) throws Exception {
        return Class.forName(awaitStarted(screen).getComponent().getClassName());
    }

    private static void walkUntil(RunningGameActivity game, String time) {
        // At most 1000 simulated seconds. If the time is never reached, the loop just stops and
        // the assertions that follow fail instead.
        for (int i = 0; i < 1000 && !time.equals(shown(game, R.id.tv_sgyongshi)); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /**
     * Opens the detail for girl 3 and man 4 as user 1 and returns once his name has loaded from
     * the server.
     */
    private ActivitiesDetailActivity pair() throws Exception {
        signIn(1, 0);
        final ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class,
                new Intent(app, ActivitiesDetailActivity.class).putExtra("girlId", 3L).putExtra("ManId", 4L)).setup().get();
        awaitText(detail, R.id.tv_p1_name, "王强");
        return detail;
    }

    private void send(Activity detail, String comment) {
        detail.findViewById(R.id.tv_talk).performClick();
        // The comment box lives in the latest popup window, opened by tapping tv_talk.
        View window = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) window.findViewById(R.id.et_content)).setText(comment);
        window.findViewById(R.id.tv_send).performClick();
    }

    private JsonObject last(String table) {
        // Takes the last row of the table; an empty table makes get(-1) throw.
        JsonArray rows = server.table(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private String rule(int row) {
        // row is a position in pkRules: 0 for the home screen, 1 for the pair list, 2 for the pair
        // detail.
        return server.table("pkRules").get(row).getAsJsonObject().get("content").getAsString();
    }

    private static String rules() throws Exception {
        // Waits until the latest dialog is a RuleWindow, then reads its content view.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof RuleWindow;
            }
        });
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content));
    }

    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String walkers(View row) {
        return shown(row, R.id.tv_p1_name, R.id.tv_p1_distance, R.id.tv_p2_name, R.id.tv_p2_distance);
    }

    /** The texts of the views with these ids in a screen (an activity or a view), space-separated. */
    private static String shown(Object screen, int... ids) {
        // An activity is searched from its decor view. ids must hold at least one id, as ids[0] is
        // read unconditionally.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        String shown = text(root.findViewById(ids[0]));
        for (int i = 1; i < ids.length; i++) {
            shown += " " + text(root.findViewById(ids[i]));
        }
        return shown;
    }

    /** The texts a view shows, joined. */
    private static String text(View view) {
        // A TextView gives its own text; a ViewGroup joins its children's texts with no separator;
        // any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
