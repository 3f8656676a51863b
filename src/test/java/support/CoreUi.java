package support;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.today.step.lib.VitalityStepService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.SportsApplication;
import app.part.register.utils.LoginUtil;
import app.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the app core: a guest or a seeded user signed in, clicks, texts and the next started screen. */
public final class CoreUi {

    private CoreUi() {
    }

    /** A guest as loadLocalAccount restores it from an empty login.txt, with the home's flags at their start values. */
    public static void guest() {
        Application app = RuntimeEnvironment.getApplication();
        LoginUtil.loadLocalAccount(app);
        SportsApplication.sharedId = null;
        SportsApplication.hasNews = false;
        SportsApplication.notifyCount = 0;
        SportsApplication.isFirst = true;
        SportsApplication.isShowWindow = true;
        MainActivity.lastTag = 0;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VitalityStepService.class),
                Robolectric.setupService(VitalityStepService.class).onBind(null));
    }

    /** Signs a seeded user in through the server, as the login screen does. */
    public static void signIn(final String phone, String password) throws InterruptedException {
        LoginUtil.signIn(phone, password, Robolectric.setupActivity(AppCompatActivity.class));
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return phone.equals(SportsApplication.phoneNumber);
            }
        });
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View bar(AppCompatActivity activity, int id) {
        return activity.getSupportActionBar().getCustomView().findViewById(id);
    }

    public static void awaitText(final TextView view, final String text) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** The next screen started (from anywhere in the app), once one is; it must be of the expected class. */
    public static Intent started(Class<?> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
