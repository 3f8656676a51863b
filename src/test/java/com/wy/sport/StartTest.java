package com.wy.sport;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.today.step.lib.VitalityStepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.activity.MainActivity;
import app.ui.widget.XListView;
import server.StandInServer;
import support.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCountsDownAndOpensTheMatchTabWithTheServersMatches() throws Exception {
        StandInServer server = StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permissions before any screen starts, because Robolectric reports any
        // permission it was not given as denied.
        StandIn.grant(app, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BODY_SENSORS, Manifest.permission.CALL_PHONE);
        // Any bindService call for VitalityStepService gets this binder from a service Robolectric
        // has created, so a screen that binds the step service receives a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VitalityStepService.class),
                Robolectric.setupService(VitalityStepService.class).onBind(null));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Moves the main looper's clock forward by three seconds so delayed work the splash posted
        // there runs; the next screen must be started within that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // If nothing was started this gives null, and the next line fails with a
        // NullPointerException.
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Reuses the intent the splash sent, so MainActivity gets whatever extras it carried.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        final XListView list = (XListView) main.findViewById(R.id.lv);
        // The expected count is the size of the server's matches table; the check below rejects an
        // empty table, where waiting for zero rows would prove nothing.
        final int matches = server.table("matches").size();
        assertTrue(matches > 0);
        // Answers from the server are handled on the main looper, so this idles it until the count
        // matches exactly; it fails after about a thousand polls 20 ms apart.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return rows(list).getCount() == matches;
            }
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < matches; i++) {
            // Each row view is built fresh, with a null convertView, and flattened into its texts.
            collectText(rows(list).getView(i, null, list), shown);
        }
        System.out.println("match tab shows: " + shown);
        assertEquals("在线人数：0人", ((TextView) main.findViewById(R.id.tv_number_online)).getText().toString());
        for (JsonElement match : server.table("matches")) {
            // Only inclusion is checked, so row order and extra texts don't matter; a match
            // without publishName makes this line throw.
            assertTrue(shown.contains(match.getAsJsonObject().get("publishName").getAsString()));
        }
    }

    private static ListAdapter rows(XListView list) {
        // XListView's adapter is wrapped in a HeaderViewListAdapter for its header and footer;
        // unwrapping it gives counts and positions of data rows only. The cast fails if the
        // adapter is not wrapped.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Walks depth-first in child order, adding each TextView's text; views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private static void collectText(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
