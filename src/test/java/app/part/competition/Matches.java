package app.part.competition;

import android.app.*;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.pingplusplus.android.Pingpp;
import com.wy.sport.R;

import org.robolectric.*;
import org.robolectric.shadows.*;

import app.part.competition.ui.activity.*;
import server.StandInServer;
import support.*;

import static org.robolectric.Shadows.shadowOf;
import static support.StandIn.await;

/** Test helper for the match part: a fresh server and guest, screens opened as their callers open them, waits. */
public final class Matches {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh stand-in server and a guest; Ping++ answers unpaid; no sub-classes chosen yet. */
    public static StandInServer start() throws Exception {
        StandInServer server = StandIn.start();
        CoreUi.guest();
        // Payments are cancelled unless a test sets another answer, so no entry is paid by
        // accident.
        Pingpp.setAnswer("cancel", "user_cancelled", "");
        // items is static and would otherwise keep choices made in an earlier test.
        ChooseMatchTypeActivity.items = null;
        return server;
    }

    /** The screen a tap on view starts. */
    public static <T extends Activity> T tapOpen(View view, Class<T> screen) throws Exception {
        CoreUi.click(view);
        return CoreUi.open(screen, CoreUi.started(screen));
    }

    /** A match's detail opened as a row of the match list opens it, once its big button reads button. */
    public static MatchDetailActivity detail(StandInServer server, long id, String button) throws Exception {
        JsonObject m = server.find("matches", "id", new JsonPrimitive(id));
        // The extras copy what a list row passes: publishType is the match's first typeId, and
        // batchId is always 0.
        MatchDetailActivity detail = CoreUi.open(MatchDetailActivity.class, new Intent().putExtra("title", m.get("publishName").getAsString())
                .putExtra("publishId", id).putExtra("publishCost", m.get("publishCost").getAsDouble())
                .putExtra("publishType", m.getAsJsonArray("typeIds").get(0).getAsLong()).putExtra("numRestrict", m.get("numRestrict").getAsInt())
                .putExtra("batchId", 0L).putExtra("applyCostType", m.get("applyCostType").getAsInt()));
        CoreUi.awaitText((TextView) detail.findViewById(R.id.tv_big_button), button);
        return detail;
    }

    public static View big(Activity detail) {
        return detail.findViewById(R.id.tv_big_button);
    }

    public static String shown(Activity screen, int id) {
        return shownTexts(screen.findViewById(id));
    }

    /** Waits until the dialog showing last reads text (among others). */
    public static void awaitDialog(final String text) throws InterruptedException {
        await(new StandIn.Condition() {
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a dialog still showing counts, and the text may be anywhere in its window.
                return d != null && d.isShowing() && shownTexts(d.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** The content of the popup window showing last, once one is, laid out on a 1080x1920 screen. */
    public static View popup() throws InterruptedException {
        await(new StandIn.Condition() {
            public boolean met() {
                PopupWindow window = shadowOf(app()).getLatestPopupWindow();
                return window != null && window.isShowing();
            }
        });
        View content = shadowOf(app()).getLatestPopupWindow().getContentView();
        int exactly = View.MeasureSpec.EXACTLY;
        // Popup content is not laid out on its own; a fixed 1080x1920 size gives its views real
        // bounds before they are tapped.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        content.layout(0, 0, 1080, 1920);
        return content;
    }

    /** Taps field and picks choice in the list dialog it opens, once the dialog offers it. */
    public static void pick(View field, final String choice) throws InterruptedException {
        CoreUi.click(field);
        await(new StandIn.Condition() {
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                if (!(d instanceof AlertDialog) || !d.isShowing()) return false;
                ListAdapter items = ((AlertDialog) d).getListView().getAdapter();
                for (int i = 0; i < items.getCount(); i++) {
                    // Items are compared with equals, so the adapter must hold the choice text
                    // itself. The click happens inside the wait, once, when the choice first
                    // appears.
                    if (choice.equals(items.getItem(i))) {
                        shadowOf((AlertDialog) d).clickOnItem(i);
                        return true;
                    }
                }
                return false;
            }
        });
        // Runs the work the pick posted before the caller checks its effect.
        ShadowLooper.idleMainLooper();
    }

    /** Selects an entry of a spinner as a tap on it does. */
    public static void select(View spinner, int position) {
        ((Spinner) spinner).setSelection(position, false);
        ShadowLooper.idleMainLooper();
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Taps the TextView reading text inside root. */
    public static boolean tap(View root, String text) {
        // Depth-first; only the first matching TextView is tapped, and false means none was found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            CoreUi.click(root);
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The texts of a view's shown TextViews, each followed by a space. */
    public static String shownTexts(View view) {
        // A hidden or gone view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += shownTexts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    /** The texts of each row of a list (without its header and footer) once it holds n rows. */
    public static String rows(final ListView list, final int n) throws InterruptedException {
        await(new StandIn.Condition() {
            public boolean met() {
                // The count excludes header and footer rows because it is read from the wrapped
                // adapter.
                return wrapped(list).getCount() == n;
            }
        });
        String all = "";
        // Each row is prefixed with "|": two rows "a" and "b" give "|a |b ".
        for (int i = 0; i < n; i++) all += "|" + shownTexts(wrapped(list).getView(i, null, list));
        return all;
    }


    private static ListAdapter wrapped(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** The texts of a recycler list's row, once it is shown. */
    public static String shownRow(final RecyclerView list, final int position) throws InterruptedException {
        await(new StandIn.Condition() {
            public boolean met() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return shownTexts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The user's latest application row for a match. */
    public static JsonObject entry(StandInServer server, long publishId, long userId) {
        JsonObject found = null;
        for (JsonElement e : server.table("applications")) {
            JsonObject row = e.getAsJsonObject();
            // The last match is kept, so a later application wins; null when the user has none.
            if (row.get("publishId").getAsLong() == publishId && row.get("userId").getAsLong() == userId) found = row;
        }
        return found;
    }

    /** Some fields of a row of the server's state, space-separated. */
    public static String fields(JsonObject row, String... names) {
        String all = "";
        // Primitives print without quotes and other elements as JSON, e.g. a row with id 7 and
        // name x gives "7 x".
        for (String name : names) all += (all.isEmpty() ? "" : " ") + (row.get(name).isJsonPrimitive() ? row.get(name).getAsString() : row.get(name));
        return all;
    }
}
