package support;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.today.step.lib.VitalityStepService;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.SportsApplication;
import app.part.register.utils.LoginUtil;
import app.ui.activity.MainActivity;
import okhttp3.OkHttpClient;
import server.StandInServer;
import utils.okhttp.RetrofitManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helper: a guest or a seeded user signed in, screens, typing, clicks, shown texts, rows, toasts, started screens. */
public final class CoreUi {

    private CoreUi() {
    }

    /** A guest as loadLocalAccount restores it from an empty login.txt, with the home's flags at their start values. */
    public static void guest() {
        Application app = RuntimeEnvironment.getApplication();
        // Static fields outlive a test in Robolectric's shared sandbox, so each flag the home
        // screen reads is reset here.
        LoginUtil.loadLocalAccount(app);
        SportsApplication.sharedId = null;
        SportsApplication.hasNews = false;
        SportsApplication.notifyCount = 0;
        SportsApplication.isFirst = true;
        SportsApplication.isShowWindow = true;
        MainActivity.lastTag = 0;
        // Lets MainActivity's bind to the step service connect, as in StartTest.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VitalityStepService.class),
                Robolectric.setupService(VitalityStepService.class).onBind(null));
    }

    /** Signs a seeded user in through the server, as the login screen does. */
    public static void signIn(final String phone, String password) throws InterruptedException {
        // A bare activity serves as the context the login call needs.
        LoginUtil.signIn(phone, password, Robolectric.setupActivity(AppCompatActivity.class));
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Sign-in counts as done only once the app's stored phone number equals the one
                // given.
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
        // A one-element array, because the anonymous Condition can only capture final locals.
        final Intent[] next = new Intent[1];
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // getNextStartedActivity removes the intent it returns, so each successful call
                // yields the next start.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // A start of the wrong class fails at once instead of waiting for a later start.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** A guest (statics restored from an empty login.txt) and a fresh stand-in server. */
    public static StandInServer guestAndServer() throws IOException {
        LoginUtil.loadLocalAccount(RuntimeEnvironment.getApplication());
        return StandIn.start();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent caller) {
        // Copies the caller's extras. setClass then replaces whatever component the caller named.
        Intent it = caller == null ? new Intent() : new Intent(caller);
        return Robolectric.buildActivity(screen, it.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        // Searches from the decor view, so views outside the content area, such as the action bar,
        // are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** All texts shown in a view and its children, one a line. */
    public static String text(View view) {
        // A TextView ends the walk. For example, a group holding TextViews "a" and "b" gives
        // "a\nb\n".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup contributes "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    public static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void awaitText(final Activity activity, final int id, final String text) throws InterruptedException {
        awaitText(activity.getWindow().getDecorView(), id, text);
    }

    /** Waits until the view with that id (looked up afresh each time) shows the text. */
    public static void awaitText(final View root, final int id, final String text) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Looks the view up on every poll, because a rebind can replace it.
                return text.equals(text(root, id));
            }
        });
    }

    /** All texts shown in the view and its children. */
    public static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            into.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return into;
    }

    /** The texts of each row of a list (without XListView's header and footer), once it has count rows. */
    public static List<List<String>> rows(final AdapterView<?> list, final int count) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Needs an exact count. A list that settles at more rows never matches and times
                // out.
                return data(list).getCount() == count;
            }
        });
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(texts(data(list).getView(i, null, list)));
        }
        return rows;
    }

    private static Adapter data(AdapterView<?> list) {
        Adapter all = list.getAdapter();
        // A plain adapter with no header or footer is returned unchanged.
        return all instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) all).getWrappedAdapter() : all;
    }

    /** Row i of a RecyclerView, bound as the list binds it. */
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound outside layout and is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Waits until no request is in flight and its answer has been handled. */
    public static void settle() throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Assumes Retrofit was built on an OkHttpClient. Calls still waiting in the
                // dispatcher's queue are not counted, and neither are requests not yet started. If
                // no request has started yet, this returns at once.
                return ((OkHttpClient) RetrofitManager.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0;
            }
        });
        // A callback posted after the last poll's idle is run here.
        ShadowLooper.idleMainLooper();
    }

    public static void awaitDone(final Activity screen) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                return screen.isFinishing();
            }
        });
    }

    public static void awaitToast(final String text) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Only the most recent toast is checked. If a later toast covers a matching one,
                // the wait times out.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the code the server "sent" to phone by SMS. */
    public static String awaitSms(final StandInServer server, final String phone) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            @Override
            public boolean met() {
                // Returns null until the server has recorded a code for that phone.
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
                // Only sees starts made through this activity, unlike started(), which sees the
                // whole app.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Feeds the scanner a camera preview frame (luminance) showing the QR code of text. */
    public static void frame(CaptureFragment capture, String text) throws Exception {
        // The QR code is 240 by 240 modules. The luminance array is row-major with one byte per
        // module.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] luminance = new byte[240 * 240];
        // Index i is x = i % 240 and y = i / 240, so i = 241 is (1, 1). Dark is 0 and light is
        // 255, which is stored as byte -1.
        for (int i = 0; i < luminance.length; i++) luminance[i] = qr.get(i % 240, i / 240) ? 0 : (byte) 255;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to the array's dimensions, so the camera the fragment is handed
        // reports the frame's real size.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        capture.onPreviewFrame(luminance, camera);
    }
}
