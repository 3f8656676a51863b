/*
 * Robolectric tests of WelcomeActivity, the splash screen. They cover the toast and close when the
 * four PERMISSIONS are refused. A shared wysport link must be held in SportsApplication.sharedId
 * and opened as a match once MainActivity is built. A tap on the splash banner must open its match
 * and home and stop the timed move to home. The tests that get past the permission step grant
 * PERMISSIONS first and advance the main looper by 3 seconds to run the splash's delayed work.
 */
package com.wy.sport;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.SportsApplication;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.ui.activity.MainActivity;
import support.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.*;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The permissions WelcomeActivity requests; the denied test answers all four in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BODY_SENSORS, Manifest.permission.CALL_PHONE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        guest();
    }

    @Test
    public void deniedPermissionsToastAndCloseTheSplash() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        for (String permission : PERMISSIONS) {
            // The rationale is marked as showable for every permission, which is the case the
            // toast-and-close branch is checked under.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // -1 is PackageManager.PERMISSION_DENIED for each of the four permissions, passed back
        // with the request code the activity used.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, -1});
        assertEquals("没有获取到权限\n需要读写、人体传感器、电话权限", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void sharedLinkOpensItsMatchFromTheMatchTab() throws Exception {
        StandIn.grant(app, PERMISSIONS);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wysport://com.wy.sport/share?type=game_detail&id=3"));
        Robolectric.buildActivity(WelcomeActivity.class, link).setup();
        // The splash keeps the link's id, still a string, for MainActivity to act on.
        assertEquals("3", SportsApplication.sharedId);
        // Idling 3 s lets the splash's timed work start MainActivity, which Robolectric only
        // records. It is then built from that intent so it can read sharedId and open match 3.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        assertEquals(3L, started(MatchDetailActivity.class).getLongExtra("publishId", 0));
    }

    @Test
    public void tappingTheSplashBannerOpensHomeAndTheBannersMatch() throws Exception {
        StandIn.grant(app, PERMISSIONS);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        final View splash = welcome.findViewById(R.id.iv_splash);
        // The banner gets its listener after the splash content loads, so the test waits for it.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return splash.hasOnClickListeners();
            }
        });
        click(splash);
        // The tap starts the banner's match (publishId 1) and MainActivity, and the splash
        // finishes.
        assertEquals(1L, started(MatchDetailActivity.class).getLongExtra("publishId", 0));
        started(MainActivity.class);
        assertTrue(welcome.isFinishing());
        // After 3 s of idle time no further activity starts, so the tap cancelled the countdown
        // that would otherwise open home again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("the countdown stopped", shadowOf(welcome).getNextStartedActivity());
    }
}
