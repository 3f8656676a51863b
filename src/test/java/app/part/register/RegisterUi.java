package app.part.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.part.register.utils.LoginUtil;
import server.StandInServer;
import support.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the register part: typing, clicking and waiting for toasts, SMS codes and started screens. */
public final class RegisterUi {

    private RegisterUi() {
    }

    /** A guest (statics restored from an empty login.txt) and a fresh stand-in server. */
    public static StandInServer guestAndServer() throws IOException {
        LoginUtil.loadLocalAccount(RuntimeEnvironment.getApplication());
        return StandIn.start();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void awaitToast(final String text) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the code the server "sent" to phone by SMS. */
    public static String awaitSms(final StandInServer server, final String phone) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return server.smsCode(phone) != null;
            }
        });
        return server.smsCode(phone);
    }

    public static Intent awaitStarted(final Activity from) throws InterruptedException {
        final Intent[] started = new Intent[1];
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
