/*
 * Walks a verified company account through publishing a match from the main screen. It chooses a
 * sport class, then fills the launch form step by step while each missing part is refused with a
 * toast. It adds an item group, dates, places, rules and a title image before confirming. At the
 * end it checks the server's new match row and item row. Spinner selection is switched to real
 * behaviour by a system property for this test, and fakeSpinnersAgain clears it.
 */
package app.part.competition.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.wy.sport.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Calendar;

import app.SportsApplication;
import app.ui.activity.*;
import server.StandInServer;
import support.StandIn;

import static app.part.competition.Matches.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class LaunchMatchTest {

    @After
    public void fakeSpinnersAgain() {
        // Cleared after each test so that the real spinner selection does not carry into other
        // tests run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aVerifiedCompanyPublishesAMatchWithAnItemGroup() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // spinners tell their listeners the selected view
        StandInServer server = start();
        signIn("13800000002", "654321");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The launch flow reads the sport classes loaded into SportsApplication.sportClaz, so the
        // test waits until all six have arrived.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return SportsApplication.sportClaz.size() == 6;
            }
        });
        click(bar(main, R.id.action_bar_actionmode_tv));
        ChooseMatchTypeActivity choose = open(ChooseMatchTypeActivity.class, started(ChooseMatchTypeActivity.class));
        GridView classes = (GridView) choose.findViewById(R.id.grid);
        // Grid position 2 is the class whose launch form preselects 马拉松, as the next assert
        // checks.
        classes.performItemClick(classes.getChildAt(2), 2, 2);
        LaunchMatchActivity launch = open(LaunchMatchActivity.class, started(LaunchMatchActivity.class));
        assertEquals("马拉松", ((Spinner) launch.findViewById(R.id.tv_match_sort)).getSelectedItem());

        View submit = launch.findViewById(R.id.bt_submit);
        click(submit);
        assertEquals("请填写赛事名称", ShadowToast.getTextOfLatestToast());
        type(launch.findViewById(R.id.et_match_name), "金华半程马拉松");
        select(launch.findViewById(R.id.et_match_pay_type), 1);
        click(submit);
        assertEquals("至少需要一个组别", ShadowToast.getTextOfLatestToast());
        ListView groups = (ListView) launch.findViewById(R.id.lv_sport_class);
        click(groups.getChildAt(0).findViewById(R.id.tv_name));
        // tv_alredy in the first popup opens a second popup for the group itself.
        click(popup().findViewById(R.id.tv_alredy));
        View group = popup();
        settle();
        // Type index 1 and name index 2 produce 成人组 and 半程马拉松 in the row checked below.
        select(group.findViewById(R.id.et_class_type), 1);
        settle();
        select(group.findViewById(R.id.et_class_name), 2);
        type(group.findViewById(R.id.et_cost), "80");
        type(group.findViewById(R.id.et_discount), "80");
        click(group.findViewById(R.id.iv_close));
        // The cost typed as 80 is shown as 80.0元.
        assertEquals("|成人组  半程马拉松  80.0元 ", rows(groups, 1));

        click(launch.findViewById(R.id.ll_match_time));
        View calendar = popup();
        Calendar day = Calendar.getInstance();
        // Taps today as the first day and tomorrow as the last day of the match.
        tapDay(calendar, day);
        day.add(Calendar.DAY_OF_MONTH, 1);
        // When tomorrow is the 1st of the next month, the calendar must move one month right
        // before that day is on its grid.
        if (day.get(Calendar.DAY_OF_MONTH) == 1) click(calendar.findViewById(R.id.calendarRight));
        tapDay(calendar, day);
        click(calendar.findViewById(R.id.complete));
        click(launch.findViewById(R.id.et_match_startime));
        // The start time opens a dialog rather than a popup, so its 完成 button is found by its text
        // in the dialog's decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        click(launch.findViewById(R.id.et_apply_endtime));
        click(popup().findViewById(R.id.complete));
        click(launch.findViewById(R.id.et_match_poistion));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        type(launch.findViewById(R.id.et_match_location), "金华市民广场");
        type(launch.findViewById(R.id.et_match_size), "5000");
        // The rules are typed in a separate rich editor screen; the HTML written there ends up as
        // rulesInfo, as checked at the end.
        RichEditorActivity rules = tapOpen(launch.findViewById(R.id.et), RichEditorActivity.class);
        type(rules.findViewById(R.id.et_rich_editor), "<p>半程21.0975公里</p>");
        click(bar(rules, R.id.action_bar_actionmode_tv));
        type(launch.findViewById(R.id.et_launch_company), "体育场馆公司");
        type(launch.findViewById(R.id.et_connect), "周经理");
        type(launch.findViewById(R.id.et_connect_number), "0871-6000000");
        click(submit);
        // Everything except the title image is filled, so this is the last refusal.
        assertEquals("请选择标题图片", ShadowToast.getTextOfLatestToast());

        click(launch.findViewById(R.id.iv_problem1));
        File photo = File.createTempFile("title", ".png");
        // Writes a small real PNG and answers the activity started by iv_problem1 with its file
        // URI.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(submit);
        click(popup().findViewById(R.id.bt_update));
        awaitToast("成功");
        assertTrue(launch.isFinishing() && choose.isFinishing());
        JsonObject match = server.find("matches", "id", new JsonPrimitive(6));
        assertEquals("金华半程马拉松 [121] 上海市 上海市 黄浦区 体育场馆公司 <p>半程21.0975公里</p>",
                fields(match, "publishName", "typeIds", "corpCity", "publishChief", "rulesInfo"));
        // The stored title image name ends in _file0.jpg even though a PNG was picked.
        assertTrue(match.get("publishTitleImage").getAsString().endsWith("_file0.jpg"));
        // The discount keeps the integer 80 as typed, while the charge becomes 80.0.
        assertEquals("成人组 半程马拉松 80.0 80", fields(server.find("matchItems", "publishId", new JsonPrimitive(6)), "itemType", "itemName", "charge", "discount"));
    }

    /** Taps a day in the calendar window's month. */
    private static void tapDay(View calendar, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Worked numbers, with Sunday as column 0: if the 1st is a Sunday (DAY_OF_WEEK 1), the 1st
        // lands at 7. If the 1st is a Tuesday (3) and the day is the 10th, at is 6 + 3 + 10 − 1 =
        // 18.
        int at = 6 + first.get(Calendar.DAY_OF_WEEK) + day.get(Calendar.DAY_OF_MONTH) - 1; // after the week-day header
        ((GridView) calendar.findViewById(R.id.calendar)).performItemClick(null, at, at);
    }
}
