package app.part.venue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.pingplusplus.android.Pingpp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import app.SportsApplication;
import app.part.register.utils.LoginUtil;
import server.StandInServer;
import support.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test helper of the venue part: a guest or a seeded user, screens, lists, windows and toasts. */
public final class VenueUi {

    private VenueUi() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh stand-in server and a guest; Ping++ answers unpaid. */
    public static StandInServer guest() throws Exception {
        app().getSharedPreferences("login.txt", 0).edit().clear().commit();
        LoginUtil.loadLocalAccount(app());
        Pingpp.setAnswer("cancel", "user_cancelled", "");
        return StandIn.start();
    }

    /** Signs a seeded user in through the server, as the login screen does. */
    public static void signIn(final String phone, String password) throws Exception {
        LoginUtil.signIn(phone, password, Robolectric.setupActivity(AppCompatActivity.class));
        await(new StandIn.Condition() {
            public boolean met() {
                return phone.equals(SportsApplication.phoneNumber);
            }
        });
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    public static void await(StandIn.Condition condition) throws Exception {
        StandIn.await(condition);
    }

    public static void awaitText(final View view, final String part) throws Exception {
        await(new StandIn.Condition() {
            public boolean met() {
                return text(view).contains(part);
            }
        });
    }

    public static void awaitToast(final String toast) throws Exception {
        await(new StandIn.Condition() {
            public boolean met() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity starts, once the server's answer leads there. */
    public static Intent started(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        await(new StandIn.Condition() {
            public boolean met() {
                return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
            }
        });
        return next[0];
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The popup window shown last, once it shows. */
    public static PopupWindow popup() throws Exception {
        await(new StandIn.Condition() {
            public boolean met() {
                PopupWindow window = shadowOf(app()).getLatestPopupWindow();
                return window != null && window.isShowing();
            }
        });
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The rows of a list, without an XListView's header and footer. */
    public static ListAdapter rows(ListView list) {
        ListAdapter all = list.getAdapter();
        return all instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) all).getWrappedAdapter() : all;
    }

    public static void awaitRows(final ListView list, final int count) throws Exception {
        await(new StandIn.Condition() {
            public boolean met() {
                return list.getAdapter() != null && rows(list).getCount() == count;
            }
        });
    }

    public static String row(ListView list, int index) {
        return text(rows(list).getView(index, null, list));
    }

    /** All texts shown in a view and its children, one a line. */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The first view of a kind inside a view, or the first showing the label (kind null). */
    public static View find(View view, Class<?> kind, String label) {
        if (kind != null ? kind.isInstance(view) : view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), kind, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
