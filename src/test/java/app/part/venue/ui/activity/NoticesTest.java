/*
 * Robolectric test of the announcements screen for a guest. It waits for the two notices to load
 * and checks that the newer one is listed first. It checks that loading stored a lastAnnouncement
 * value in the login.txt preferences. It then taps a notice, checks that the popup window shows
 * its title and body, and closes the popup with the confirm button.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wy.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.text;
import static support.CoreUi.open;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void announcementsListNewestFirstAndOpenInAWindow() throws Exception {
        guest();
        NoticesActivity notices = open(NoticesActivity.class, new Intent());
        ListView lv = (ListView) notices.findViewById(R.id.lv);
        awaitRows(lv, 2);
        assertTrue(row(lv, 0).contains("关于春节期间场馆开放时间的公告"));
        assertTrue(row(lv, 1).contains("运动圈2.2版本上线"));
        // Loading the list must already have written this key. The default of 0 makes the assert
        // fail if nothing was written.
        assertEquals(1516550400000L, notices.getSharedPreferences("login.txt", 0).getLong("lastAnnouncement", 0));

        // Position 2 opens the notice that row 1 shows, as the popup's title below confirms.
        lv.performItemClick(null, 2, 0);
        PopupWindow window = popup();
        View shown = window.getContentView();
        // The body is awaited because the popup's text can arrive after the click, so an immediate
        // check could see it empty.
        awaitText(shown, "新增赛事签到、赛事集锦等功能，欢迎体验。");
        assertTrue(text(shown).contains("运动圈2.2版本上线\n"));
        assertTrue(text(shown).contains("运动圈\n"));
        // Confirm must dismiss the window itself, since isShowing is read on the same object
        // popup() returned.
        shown.findViewById(R.id.btn_pw_confirm).performClick();
        assertFalse(window.isShowing());
    }
}
