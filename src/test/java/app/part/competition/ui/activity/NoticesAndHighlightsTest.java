/*
 * Checks the organiser's notice form, the notice list and highlight gallery opened from ll_button2
 * on a match detail, and the highlight upload. Each test runs against a fresh StandInServer. The
 * notice test publishes first and then finds its notice at the top of the list, above a seeded
 * one. The two highlight tests differ only in whether a user is signed in, which decides between
 * the upload popup and a prompt to log in.
 */
package app.part.competition.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wy.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;

import app.part.material.ui.CameraActivity;
import app.part.myInfo.ui.activity.*;
import app.part.register.ui.activity.LoginActivity;
import server.StandInServer;

import static app.part.competition.Matches.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.*;

/** A match's supplementary notices and its highlights, reached from the buttons at the foot of its detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticesAndHighlightsTest {

    @Test
    public void theOrganiserAnnouncesANoticeAndTheMatchDetailListsIt() throws Exception {
        StandInServer server = start();
        signIn("13800000002", "654321");
        // The notice screen is opened directly, with publishId passed as a string rather than
        // through a detail.
        ApplyNotificationActivity publish = open(ApplyNotificationActivity.class, new Intent().putExtra("publishId", "1"));
        click(publish.findViewById(R.id.but_launch));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(publish.findViewById(R.id.et_title), "比赛当天交通管制");
        type(publish.findViewById(R.id.et_content), "3月18日6:00起市民广场周边道路禁行。");
        click(publish.findViewById(R.id.but_launch));
        awaitToast("成功");
        assertTrue(publish.isFinishing());

        // The new notice is listed first, ahead of the seeded notice.
        AddedNoticeListActivity notices = tapOpen(detail(server, 1, "报名中").findViewById(R.id.ll_button2), AddedNoticeListActivity.class);
        RecyclerView rows = (RecyclerView) notices.findViewById(R.id.recycler_view);
        assertTrue(shownRow(rows, 0).startsWith("比赛当天交通管制 ") && shownRow(rows, 1).startsWith("关于领取参赛物品的通知 "));
    }

    @Test
    public void aSignedInUserSeesAMatchsHighlightsAndUploadsAPhoto() throws Exception {
        StandInServer server = start();
        signIn("13800000001", "123456");
        MatchHighlightActivity screen = tapOpen(detail(server, 5, "赛事结束").findViewById(R.id.ll_button2), MatchHighlightActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.xlv);
        // The regex removes each row's 10-character date and 5-character time, so only the titles
        // are compared, in order.
        assertEquals("|颁奖仪式 |男子组50米自由泳决赛出发 ", rows(list, 2).replaceAll("[-\\d]{10} [:\\d]{5} ", ""));
        click(screen.findViewById(R.id.bt_upload));
        click(popup().findViewById(R.id.btnSavePic));
        Intent camera = started(CameraActivity.class);
        File photo = File.createTempFile("finish", ".jpg");
        // The camera screen answers with the file path in a path extra, and the highlight screen
        // uploads that file.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        awaitToast("上传成功");
        rows(list, 3);
        // Index 2 is the row appended after the two seeded highlights.
        JsonObject added = server.table("highlights").get(2).getAsJsonObject();
        assertTrue(added.get("userId").getAsLong() == 1 && added.get("collectImg").getAsString().endsWith(".jpg"));
    }

    @Test
    public void guestsAreAskedToSignInBeforeUploadingHighlights() throws Exception {
        MatchHighlightActivity screen = tapOpen(detail(start(), 5, "赛事结束").findViewById(R.id.ll_button2), MatchHighlightActivity.class);
        click(screen.findViewById(R.id.bt_upload));
        // A guest gets a dialog instead of the upload popup; its positive button leads to login
        // and the highlight screen finishes.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        started(LoginActivity.class);
        assertTrue(screen.isFinishing());
    }
}
