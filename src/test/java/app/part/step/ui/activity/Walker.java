/*
 * Each step test starts with a fresh server from StandIn.start and the local account reloaded from
 * preferences, with STEPS on the step counter. After the test the login preferences are cleared
 * and reloaded, so the next test begins as a guest with the counter at 0. home returns the built
 * WalkingActivity only once the server holds today's walk for the signed-in user. The list helpers
 * wait for an adapter before they read rows.
 */
package app.part.step.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.today.step.lib.StepDbUtils;
import com.today.step.lib.StepDcretor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.SportsApplication;
import app.part.register.utils.LoginUtil;
import server.StandInServer;
import support.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Base of the step tests: the stand-in server, a guest or a signed-in seeded user, STEPS on the step counter. */
@RunWith(RobolectricTestRunner.class)
public abstract class Walker {

    /**
     * 7300 steps today; the step tests compare the screens' counts, stars and ranks against this
     * value.
     */
    static final int STEPS = 7300;
    final Application app = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void startAsGuest() throws Exception {
        server = StandIn.start();
        // Reloading reads login.txt, so this picks up whatever account is stored there, which
        // signOut leaves empty.
        LoginUtil.loadLocalAccount(app);
        StepDcretor.CURRENT_SETP = STEPS;
        // liteOrm is reset so that no database handle from a previous test carries over.
        StepDbUtils.liteOrm = null;
    }

    @After
    public void signOut() {
        // commit, unlike apply, writes synchronously, so the reload on the next line sees the
        // cleared file.
        app.getSharedPreferences("login.txt", 0).edit().clear().commit();
        LoginUtil.loadLocalAccount(app);
        StepDcretor.CURRENT_SETP = 0;
        StepDbUtils.liteOrm = null;
    }

    WalkingActivity home() throws Exception {
        return home(new Intent(app, WalkingActivity.class));
    }

    /** The walking home, once the server holds today's steps (STEPS) and their distance for the signed-in user. */
    WalkingActivity home(Intent intent) throws Exception {
        WalkingActivity home = Robolectric.buildActivity(WalkingActivity.class, intent).setup().get();
        // The screen counts as ready only when a walk row matches the current userId with
        // overCount equal to STEPS and sportDist above 0. That means both the count and its
        // distance have been sent, not just the row created.
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                for (JsonElement e : server.table("walks")) {
                    JsonObject walk = e.getAsJsonObject();
                    if (walk.get("userId").getAsLong() == SportsApplication.userId && walk.get("overCount").getAsInt() == STEPS
                            && walk.get("sportDist").getAsInt() > 0) {
                        return true;
                    }
                }
                return false;
            }
        });
        return home;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** How many rows (a header included) the list shows once the server's answer has filled it. */
    static int rows(final ListView list) throws Exception {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // A null adapter means the server's answer has not yet filled the list.
                return list.getAdapter() != null;
            }
        });
        return list.getAdapter().getCount();
    }

    static View row(ListView list, int position) {
        // No view is passed for reuse, so each call inflates a fresh row, and reading it does not
        // depend on the list having been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static Intent click(Activity activity, int id) {
        // Returns the next intent the activity started, or null when the click started nothing;
        // the company test relies on that null.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
