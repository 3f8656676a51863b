/*
 * Checks the discover tab of MainActivity as a guest. Setup starts a guest server, binds
 * VitalityStepService, grants both location permissions and switches to the tab. The tests read
 * the repair ticker, use the venue map's markers, info windows and cards, and try to report a
 * repair. Each guest action that needs an account must toast or prompt and then lead to
 * LoginActivity.
 */
package app.part.venue.model.fragments;

import android.Manifest;
import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.today.step.lib.VitalityStepService;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.part.register.ui.activity.LoginActivity;
import app.part.venue.ui.activity.ReserveVenueActivity;
import app.ui.activity.MainActivity;
import support.StandIn;

import static app.part.venue.VenueUi.*;
import static support.CoreUi.text;
import static support.CoreUi.awaitStarted;
import static support.CoreUi.click;
import static support.CoreUi.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    private MainActivity main;

    @Before
    public void openDiscoverTab() throws Exception {
        guest();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), VitalityStepService.class),
                Robolectric.setupService(VitalityStepService.class).onBind(null));
        // Both location permissions are granted before any screen starts, since the venue map
        // places its markers by distance.
        StandIn.grant(app(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.rb_venue);
    }

    @Test
    public void tickerShowsTheFinishedRepairs() throws Exception {
        View ticker = main.findViewById(R.id.tv_push_message);
        // The ticker fills from the server, so one finished repair is awaited before the rest of
        // the text is checked.
        awaitText(ticker, "金华市体育中心 双人漫步机  已修复");
        assertTrue(text(ticker).contains("湖海塘公园健身路径 太空漫步机  已修复"));
        assertFalse(text(ticker).contains("腰背按摩器")); // still under repair
    }

    @Test
    public void venueMapMarksNearbyVenuesWhoseWindowsAndCardsOpenThem() throws Exception {
        // Opens the venue map from the tab; awaitStarted hands back the intent that click started.
        click(main, R.id.ll_venue);
        ReserveVenueActivity map = open(ReserveVenueActivity.class, awaitStarted(main));
        final ViewGroup mapView = (ViewGroup) map.findViewById(R.id.bmapView);
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return mapView.getChildCount() == 4; // the markers; venue 5 is 7 km away
            }
        });
        // Clicking a marker shows its info window, and the window's detail and launch buttons are
        // then found inside the map view.
        mapView.getChildAt(0).performClick(); // the nearest, the stadium
        mapView.findViewById(R.id.bt_detail).performClick();
        // The stadium's detail button opens venue 2 by its id.
        assertEquals(2L, awaitStarted(map).getLongExtra("venuesId", -1));
        mapView.findViewById(R.id.bt_launch).performClick();
        // Launching a duel as a guest gives a toast and sends the guest to sign in.
        assertEquals("当前为游客登陆,不能发布约战", toast());
        assertEquals(LoginActivity.class.getName(), screen(awaitStarted(map)));
        mapView.getChildAt(3).performClick(); // the fitness trail: equipment upkeep instead of a duel
        mapView.findViewById(R.id.bt_launch).performClick();
        // The started intent carries the trail's name under the key name.
        assertEquals("金华市民广场健身路径", awaitStarted(map).getStringExtra("name"));

        // The ViewPager is the first child of the pager container.
        ViewPager cards = (ViewPager) ((ViewGroup) map.findViewById(R.id.pager)).getChildAt(0);
        // Four cards, one for each marker.
        assertEquals(4, cards.getAdapter().getCount());
        assertTrue(text(cards.getChildAt(0)).contains("金华市体育中心体育场"));
        // A card opens the same venue 2 as the stadium marker's detail button.
        cards.getChildAt(0).performClick();
        assertEquals(2L, awaitStarted(map).getLongExtra("venuesId", -1));
    }

    @Test
    public void guestIsAskedToSignInBeforeReportingARepair() throws Exception {
        click(main, R.id.iv_fix);
        // A guest gets a sign-in prompt dialog instead of the report screen.
        assertTrue(text(dialog()).contains("请先登录账号再继续"));
        // button1 is the dialog's positive button, and it leads to LoginActivity.
        dialog().findViewById(android.R.id.button1).performClick();
        assertEquals(LoginActivity.class.getName(), screen(awaitStarted(main)));
    }
}
