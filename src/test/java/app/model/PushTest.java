/*
 * Robolectric tests of push handling, driven by broadcasting JPush intents. push() sends the
 * action with the given extra JSON under the com.wy.sport category, then drains the main looper so
 * the receiver's work finishes before the assertions run. setUp starts the StandIn server and
 * calls guest(). online() asks the server's getOnlineNumbers endpoint for the current count and
 * waits for the answer. The tests cover a forced logout, which screen opening a notification
 * starts, and how the push switch controls the unread marker for announcements.
 */
package app.model;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.SportsApplication;
import app.model.ApiSerivce.ApiSerivce;
import app.model.ApiSerivce.OnlineNumberBean;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.myInfo.ui.activity.MyNoticeActivity;
import app.part.myInfo.ui.activity.PersonalSettingActivity;
import app.part.register.ui.activity.LoginActivity;
import app.part.step.ui.activity.WalkingActivity;
import app.ui.activity.MainActivity;
import cn.jpush.android.api.JPushInterface;
import server.StandInServer;
import support.StandIn;
import utils.okhttp.RetrofitManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        guest();
    }

    @Test
    public void forcedLogoutClearsTheAccountAndTellsTheServer() throws Exception {
        signIn("13800000001", "123456");
        // Signing in counts as one online user on the server; the forced logout must bring this
        // back to 0.
        assertEquals(1, online());
        assertTrue("in the background the app would exit", SportsApplication.isForground);
        // An {"out":"1"} extra on a received notification triggers the forced logout.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"out\":\"1\"}");
        assertEquals(0L, SportsApplication.userId);
        assertEquals(-1, SportsApplication.userType);
        // The saved login in the login.txt preferences must be completely emptied.
        assertTrue(app.getSharedPreferences("login.txt", 0).getAll().isEmpty());
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started(LoginActivity.class).getFlags());
        assertEquals("您的账号在其它终端登录，若不是本人操作，请及时更改密码。", ShadowToast.getTextOfLatestToast());
        // The server is told asynchronously, so the test polls until the online count reaches 0
        // instead of checking just once.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return online() == 0;
            }
        });
    }

    @Test
    public void openingANotificationOpensItsScreen() throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"game\":\"3\"}");
        // The game value becomes a long publishId extra, so "3" gives 3.
        assertEquals(3L, started(MatchDetailActivity.class).getLongExtra("publishId", 0));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"wolk\":\"1\"}");
        started(WalkingActivity.class);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"title\":\"公告\"}");
        // A title-only extra opens MyNoticeActivity, which receives the raw JSON unchanged.
        assertEquals("{\"title\":\"公告\"}", started(MyNoticeActivity.class).getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    @Test
    public void aReceivedAnnouncementMarksTheBellUnread() throws Exception {
        JsonArray notices = server.table("notices");
        // The server's notices table is emptied so that the bell's state depends only on the
        // pushes in this test.
        while (notices.size() > 0) {
            notices.remove(0);
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Row 1 of the personal settings list holds the push toggle.
        ToggleButton pushSwitch = (ToggleButton) row((RecyclerView) open(PersonalSettingActivity.class, null).findViewById(R.id.rv), 1)
                .findViewById(R.id.toggleButton);
        click(pushSwitch); // off: a notice goes by unseen, and stays off at the next start
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"announcement\":\"1\"}");
        assertEquals(0, SportsApplication.notifyCount);
        SportsApplication.isNotifycation = true;
        // Runs Application.onCreate again after forcing isNotifycation to true; reading it back as
        // false shows that the off setting was saved.
        app.onCreate();
        assertFalse(SportsApplication.isNotifycation);
        // With the switch back on, the same announcement sets the bell's unread drawable and the
        // count to 1.
        click(pushSwitch);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"announcement\":\"1\"}");
        ImageView bell = (ImageView) bar(main, R.id.action_bar_back);
        assertEquals(R.drawable.venue_news_unread, shadowOf(bell.getDrawable()).getCreatedFromResId());
        assertEquals(1, SportsApplication.notifyCount);
    }

    private void push(String action, String extra) {
        app.sendBroadcast(new Intent(action).addCategory("com.wy.sport").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Runs queued main-thread work so that the receiver's effects are visible to the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    private static int online() {
        try {
            return RetrofitManager.getRetrofit().create(ApiSerivce.class)
                    .getOnlineNumbers(AppWorker.toJson(new OnlineNumberBean())).execute().body().getData();
        } catch (IOException e) {
            // An I/O error becomes a test failure, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }
}
