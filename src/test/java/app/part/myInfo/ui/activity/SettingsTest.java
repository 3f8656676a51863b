/*
 * Robolectric tests of the personal settings menu and the help centre, run as a signed-in user.
 * setUp opens the settings screen and keeps its menu RecyclerView for both tests. Rows are clicked
 * by position, and each click is checked for the activity it starts or the toast it shows.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.activity.WebActivity;
import support.CoreUi;
import support.StandIn;

import static support.CoreUi.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private PersonalSettingActivity settings;
    private RecyclerView menu;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        CoreUi.guest();
        CoreUi.signIn("13800000001", "123456");
        settings = open(PersonalSettingActivity.class, null);
        menu = (RecyclerView) settings.findViewById(R.id.rv);
    }

    @Test
    public void settingsListTheMenuAndOpenItsPages() throws Exception {
        // The menu has eight entries. Rows 0, 2 and 7 each start their own page.
        assertEquals(8, menu.getAdapter().getItemCount());
        assertTrue(texts(row(menu, 0)).contains("修改个人资料"));
        CoreUi.click(row(menu, 0));
        CoreUi.started(PersonalInfoSetActivity.class);
        CoreUi.click(row(menu, 2));
        CoreUi.started(AccountMannagerActivity.class);
        CoreUi.click(row(menu, 7));
        CoreUi.started(AboutMyTeamActivity.class);
        // The screen is finished here because setUp opened it. The next test also finishes it
        // before opening the help screen.
        settings.finish();
    }

    @Test
    public void helpAndFeedbackIsStillBeingBuiltButItsCentreOpensTopicsAndFeedback() throws Exception {
        CoreUi.click(row(menu, 4));
        // Row 4, help and feedback, only shows a toast saying the feature is still being built.
        assertEquals("此功能正在开发，敬请期待", ShadowToast.getTextOfLatestToast());
        settings.finish();

        HelpAndCallbackActivity help = open(HelpAndCallbackActivity.class, null);
        ListView topics = (ListView) help.findViewById(R.id.help_lv);
        // Of the five topic rows, the third (index 2) is the walking topic. Clicking it starts
        // WebActivity with that title and the portal page passed as extras.
        assertEquals("健步走", rows(topics, 5).get(2).get(0));
        topics.performItemClick(null, 2, 0);
        Intent page = CoreUi.started(WebActivity.class);
        assertEquals("健步走", page.getStringExtra("title"));
        assertEquals("http://www.sports-portal.example/sportswriter/pro_walk", page.getStringExtra("url")); // the portal's page, not a LAN address
        // The two feedback entries start the user's own feedback list and the question picker, in
        // that order.
        CoreUi.click(help.findViewById(R.id.my_feedback));
        CoreUi.started(MyHelpActivity.class);
        CoreUi.click(help.findViewById(R.id.write_feedback));
        CoreUi.started(SelectHelpQuestionActivity.class);
    }
}
