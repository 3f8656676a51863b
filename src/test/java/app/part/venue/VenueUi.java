package app.part.venue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.pingplusplus.android.Pingpp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import app.part.register.utils.LoginUtil;
import server.StandInServer;
import support.CoreUi;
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
        // Clearing login.txt before reloading the account leaves SportsApplication holding a
        // guest.
        app().getSharedPreferences("login.txt", 0).edit().clear().commit();
        LoginUtil.loadLocalAccount(app());
        Pingpp.setAnswer("cancel", "user_cancelled", "");
        return StandIn.start();
    }

    /**
     * Matches a part of the text, since the view may hold more than one line.
     */
    public static void awaitText(final View view, final String part) throws Exception {
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return CoreUi.text(view).contains(part);
            }
        });
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        // Idling first lets a dialog posted by the preceding click be shown.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The popup window shown last, once it shows. */
    public static PopupWindow popup() throws Exception {
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                PopupWindow window = shadowOf(app()).getLatestPopupWindow();
                // A window that has been built but is not showing does not count.
                return window != null && window.isShowing();
            }
        });
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The rows of a list, without an XListView's header and footer. */
    public static ListAdapter rows(ListView list) {
        ListAdapter all = list.getAdapter();
        // XListView wraps its adapter with a header and a footer. Unwrapping makes index 0 the
        // first data row and the count the data rows only.
        return all instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) all).getWrappedAdapter() : all;
    }

    public static void awaitRows(final ListView list, final int count) throws Exception {
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                // The adapter stays unset until the first answer arrives.
                return list.getAdapter() != null && rows(list).getCount() == count;
            }
        });
    }

    public static String row(ListView list, int index) {
        return CoreUi.text(rows(list).getView(index, null, list));
    }

    /** The first view of a kind inside a view, or the first showing the label (kind null). */
    public static View find(View view, Class<?> kind, String label) {
        // The search is depth-first and checks a view before its children. With kind null, label
        // must not be null and must equal the whole text.
        if (kind != null ? kind.isInstance(view) : view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Only a ViewGroup is searched into. For any other view the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), kind, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
