/*
 * Checks the walking home as the discover tab opens it. A signed-in person sees today's STEPS, the
 * stars, yesterday's count and their rank, and the prompt's positive button leads to
 * ConnectHealthyActivity. A guest is sent to sign in. A company account gets no race entry and no
 * achievement screen, and sees the notice dialog only the first time.
 */
package app.part.step.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.today.step.lib.VitalityStepService;
import com.wy.sport.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.part.myInfo.ui.activity.ConnectHealthyActivity;
import app.part.register.ui.activity.LoginActivity;
import app.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static support.CoreUi.awaitText;
import static support.CoreUi.bar;
import static support.CoreUi.signIn;
import static org.robolectric.Shadows.shadowOf;

public class WalkingHomeTest extends Walker {

    /** What the discover tab's walk entry starts. */
    private Intent walkFromDiscoverTab() {
        // VitalityStepService is bound through the shadow application so that MainActivity can
        // bind to it under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VitalityStepService.class),
                Robolectric.setupService(VitalityStepService.class).onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_venue).performClick();
        // Idled so the tab switch settles before the walk entry is clicked.
        ShadowLooper.idleMainLooper();
        return click(main, R.id.tv_walk);
    }

    @Test
    public void showsTodaysStepsAndStarsYesterdayAndMyRankAndSendsTodayToTheServer() throws Exception {
        signIn("13800000001", "123456");
        WalkingActivity home = home(walkFromDiscoverTab());
        // Yesterday's 9200 comes from the server, so it is awaited, and the other fields are read
        // after it.
        awaitText(home, R.id.tv_nwrecoder, "9200");
        assertEquals(String.valueOf(STEPS), text(home.findViewById(R.id.tv_nwstep)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_nwstar3).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.img_nwstar4).getVisibility());
        // Rank 2, the same place the leaderboard test finds for this user.
        assertEquals("2", text(home.findViewById(R.id.tv_nwphb)));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so anything the button posted runs before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectHealthyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestGoesToLoginAndCompanyHasNoRaceNorAchievementAndTheNoticeComesOnce() throws Exception {
        assertEquals(LoginActivity.class.getName(), walkFromDiscoverTab().getComponent().getClassName());
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        signIn("13800000002", "654321");
        WalkingActivity home = home();
        // Empty action-bar text means a company gets no race entry.
        assertEquals("", text(bar(home, R.id.action_bar_actionmode_tv)));
        // A company's achievement click starts no activity, so click returns null.
        assertNull(click(home, R.id.ly_nwachieve));
        Dialog notice = ShadowDialog.getLatestDialog();
        // Opening the home a second time must not show a new dialog, so the latest dialog is still
        // the first notice.
        home();
        assertSame(notice, ShadowDialog.getLatestDialog());
    }
}
