/*
 * Robolectric tests of the home screen: tab switching and its effect on the action bar and
 * fragments, and exit on a second back press. They also check how a company account's publish tap
 * depends on SportsApplication.checkStus, and the unread announcement bell. Each test starts
 * StandIn and a guest session. MainActivity is built only after any sign-in and checkStus value
 * are set.
 */
package app.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.SportsApplication;
import app.part.competition.ui.activity.ChooseMatchTypeActivity;
import app.part.myInfo.ui.activity.CompanyApproveActivity;
import app.part.venue.ui.activity.NoticesActivity;
import support.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        guest();
    }

    @Test
    public void tabsSwitchTheBarAndBackNeedsASecondPress() {
        main = Robolectric.setupActivity(MainActivity.class);
        // The venue tab sets the bar title and hides the match fragment, which is index 0 in the
        // fragment manager.
        click(main.findViewById(R.id.rb_venue));
        assertEquals("发现", ((TextView) bar(main, R.id.action_bar_title)).getText().toString());
        assertTrue("the match tab is hidden", main.getSupportFragmentManager().getFragments().get(0).isHidden());
        // The my tab hides the action bar, and the match tab brings it back with its fragment
        // visible again.
        click(main.findViewById(R.id.rb_my));
        assertFalse(main.getSupportActionBar().isShowing());
        click(main.findViewById(R.id.rb_match));
        assertTrue(main.getSupportActionBar().isShowing());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());

        // The first back press only toasts; the activity finishes only on the second.
        main.onBackPressed();
        assertEquals("再点一次，确定退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void companyPublishIsGatedByItsReviewState() throws Exception {
        signIn("13800000002", "654321");
        // checkStus is static on SportsApplication, so it is set before the activity is built and
        // changed between taps in this test.
        SportsApplication.checkStus = 0;
        main = Robolectric.setupActivity(MainActivity.class);
        click(bar(main, R.id.action_bar_actionmode_tv));
        assertEquals("该账号未通过审核，请重新提交资料", ShadowToast.getTextOfLatestToast());
        // Status 0 toasts and sends the company to CompanyApproveActivity.
        started(CompanyApproveActivity.class);

        SportsApplication.checkStus = 1;
        // Status 1 toasts and must start nothing.
        publishAgain();
        assertEquals("该账号审核当中，请耐心等候", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        SportsApplication.checkStus = 3;
        publishAgain();
        // Status 3 lets the company publish, and the tap opens ChooseMatchTypeActivity.
        started(ChooseMatchTypeActivity.class);
    }

    @Test
    public void bellShowsUnreadAnnouncementsAndOpensThem() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        // hasNews becomes true only after startup work completes, so the test waits for it before
        // checking the bell.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return SportsApplication.hasNews;
            }
        });
        ImageView bell = (ImageView) bar(main, R.id.action_bar_back);
        // getCreatedFromResId reports which resource made the bell's drawable, which must be the
        // unread icon.
        assertEquals(R.drawable.venue_news_unread, shadowOf(bell.getDrawable()).getCreatedFromResId());
        click(bell);
        started(NoticesActivity.class);
        // Opening the notices clears the static flag.
        assertFalse(SportsApplication.hasNews);
    }

    /** The bar's listeners ignore a second tap within 1 s: a new bar (tab switch) takes the next tap. */
    private void publishAgain() {
        click(main.findViewById(R.id.rb_venue));
        click(main.findViewById(R.id.rb_match));
        click(bar(main, R.id.action_bar_actionmode_tv));
    }
}
