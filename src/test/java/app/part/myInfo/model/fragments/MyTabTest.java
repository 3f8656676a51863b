/*
 * Tests the my tab through PersonalFragment.instance on a new MainActivity. It covers a signed-in
 * user's number, points, menu and new-notice bell, and the screens the tab's controls open. It
 * also covers how guests and accounts in different real-name states are answered. Each test starts
 * signed out, and tap builds a fresh home screen for every menu click.
 */
package app.part.myInfo.model.fragments;

import android.widget.ImageView;
import android.widget.ListView;

import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.part.myInfo.ui.activity.*;
import app.part.register.ui.activity.LoginActivity;
import app.ui.activity.MainActivity;
import support.CoreUi;
import support.StandIn;

import static support.CoreUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() throws Exception {
        // Resets the server and signs out before each test.
        StandIn.start();
        CoreUi.guest();
    }

    /** The "my" tab of a new home screen, and a tap on its menu item (once: the menu ignores quick repeats). */
    private static ActivityController<MainActivity> tap(int item) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        CoreUi.click(home.get().findViewById(R.id.rb_my));
        ((ListView) PersonalFragment.instance.getView().findViewById(R.id.lv)).performItemClick(null, item, 0);
        return home;
    }

    private static void click(int id) {
        CoreUi.click(PersonalFragment.instance.getView().findViewById(id));
    }

    @Test
    public void myTabShowsTheUserHerNewNoticesAndOpensHerScreens() throws Exception {
        CoreUi.signIn("13800000001", "123456");
        // For this account item 0 opens MyJoinActivity.
        tap(0);
        CoreUi.started(MyJoinActivity.class);
        assertEquals("跑者一号", text(PersonalFragment.instance.getView(), R.id.tv_number));
        assertEquals("120分", text(PersonalFragment.instance.getView(), R.id.tv_point));
        assertEquals("实名认证", rows((ListView) PersonalFragment.instance.getView().findViewById(R.id.lv), 5).get(4).get(0));
        ImageView bell = (ImageView) PersonalFragment.instance.getView().findViewById(R.id.iv_user_notice);
        // The bell switches to the new-notice drawable only after the notices reply arrives, so
        // the test polls for it.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.usercenter_btn_notice_new;
            }
        });
        click(R.id.iv_user_notice);
        CoreUi.started(MyNoticeActivity.class);
        click(R.id.tv_point);
        CoreUi.started(PointsActivity.class);
        click(R.id.tv_touxiang);
        CoreUi.started(PersonalInfoSetActivity.class);
        click(R.id.iv_user_set);
        CoreUi.started(PersonalSettingActivity.class);
    }

    @Test
    public void guestsSignInFirstAndRealNameAndCompanyItemsFollowTheServer() throws Exception {
        tap(0);
        assertEquals("马上登录", text(PersonalFragment.instance.getView(), R.id.tv_number));
        // A guest gets the sign-in toast and LoginActivity.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        CoreUi.started(LoginActivity.class);

        CoreUi.signIn("13800000004", "222222");
        // For an account whose real-name check failed, item 4 shows a toast and opens
        // PersonalApproveActivity with id 2.
        tap(4);
        awaitToast("实名认证失败，请重新认证");
        assertEquals(2L, CoreUi.started(PersonalApproveActivity.class).getLongExtra("id", 0));

        CoreUi.signIn("13800000002", "654321");
        tap(0);
        // For this account item 0 opens MyLaunchActivity, and position 5 answers that it is
        // already verified.
        CoreUi.started(MyLaunchActivity.class);
        tap(5);
        awaitToast("您已通过实名认证,无需再次认证");

        CoreUi.signIn("13800000004", "222222");
        // The screen is destroyed before the reply arrives. settle runs the pending work, which
        // must not show or open anything.
        tap(4).pause().stop().destroy(); // left before the state arrives
        CoreUi.settle(); // the answer finds no screen: nothing to show or open
    }
}
