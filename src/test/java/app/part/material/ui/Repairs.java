/*
 * Shared setup and view helpers for the equipment-repair tests. Before each test it starts the
 * server, loads the locally stored account into the application, and grants camera and location
 * permissions. The tests then sign in as MANAGER or REPORTER. The waiting helpers poll through
 * StandIn.await until a list holds its rows, a RecyclerView has bound a position or a popup
 * exists. They then read each view's texts flattened into one space-separated string.
 */
package app.part.material.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.JsonObject;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.*;

import app.part.register.utils.LoginUtil;
import server.StandInServer;
import support.CoreUi;
import support.StandIn;

import static support.CoreUi.awaitStarted;
import static support.CoreUi.open;
import static org.robolectric.Shadows.shadowOf;

/** Base of the equipment-repair tests: the stand-in server, a seeded user signed in through it, and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class Repairs {

    /**
     * Phone number and password of the two seeded accounts; in these tests only MANAGER may report
     * a place.
     */
    static final String[] MANAGER = {"13800000004", "222222"}, REPORTER = {"13800000001", "123456"};
    /**
     * Set anew before each test; subclasses read its tables to check what the screens stored.
     */
    StandInServer server;

    @Before
    public void startAsGuest() throws Exception {
        server = StandIn.start();
        LoginUtil.loadLocalAccount(RuntimeEnvironment.getApplication());
        StandIn.grant(RuntimeEnvironment.getApplication(), Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static void signIn(String[] user) throws Exception {
        CoreUi.signIn(user[0], user[1]);
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The home as DiscoverFragment starts it. */
    static MaterialMainActivity home() {
        return open(MaterialMainActivity.class, intent(MaterialMainActivity.class));
    }

    /** Values of the fields of a row on the server, space-separated. */
    static String fields(JsonObject row, String... names) {
        // Each value is followed by one space, so the fields "a" and "b" give "a b ".
        String all = "";
        for (String name : names) all += row.get(name).getAsString() + " ";
        return all;
    }

    /** The content of the popup window shown last. */
    static View popup() throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The photo the camera screen hands back to a report screen. */
    static void takePhoto(Activity report) throws Exception {
        // Taps the first photo slot and the save button of the popup it opens, then answers the
        // camera intent with RESULT_OK and the path of a new, empty temp file.
        item((RecyclerView) report.findViewById(R.id.recycler_view), 0).performClick();
        popup().findViewById(R.id.btnSavePic).performClick();
        File photo = File.createTempFile("broken", ".jpg");
        // The result goes to the intent the report started, since Robolectric would not deliver
        // it.
        shadowOf(report).receiveResult(awaitStarted(report), Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
    }

    static View item(final RecyclerView list, final int position) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                // Null until the RecyclerView has laid out a holder for that position.
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of each row once the list holds n rows. */
    static List<String> rows(final ListView list, final int n) throws InterruptedException {
        ListAdapter adapter = list.getAdapter();
        // With header views the adapter is wrapped; reading the wrapped one keeps n and the row
        // indexes free of header rows.
        final ListAdapter rows = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                // Waits for exactly n rows; a list that grows past n keeps the condition false.
                return rows.getCount() == n;
            }
        });
        List<String> texts = new ArrayList<>();
        // getView with no view to recycle builds each row afresh, and its texts are then
        // flattened.
        for (int i = 0; i < n; i++) texts.add(texts(rows.getView(i, null, list)));
        return texts;
    }

    static String texts(View view) {
        // A TextView gives its text plus one space, a group concatenates its children depth-first,
        // and any other view gives "". For a row of TextViews "a" and "b" the result is "a b ".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
