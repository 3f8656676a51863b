package app.part.myInfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import support.StandIn;
import utils.okhttp.RetrofitManager;

/** Test helper for the personal centre: screens opened with their caller's extras, typing, shown texts, rows. */
public final class MyInfoUi {

    private MyInfoUi() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent caller) {
        Intent it = caller == null ? new Intent() : new Intent(caller);
        return Robolectric.buildActivity(screen, it.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
    public static List<List<String>> rows(AdapterView<?> list, int count) throws InterruptedException {
        StandIn.await(() -> data(list).getCount() == count);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(texts(data(list).getView(i, null, list)));
        }
        return rows;
    }

    private static Adapter data(AdapterView<?> list) {
        Adapter all = list.getAdapter();
        return all instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) all).getWrappedAdapter() : all;
    }

    /** Row i of a RecyclerView, bound as the list binds it. */
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Waits until no request is in flight and its answer has been handled. */
    public static void settle() throws InterruptedException {
        StandIn.await(() -> ((OkHttpClient) RetrofitManager.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    public static void awaitToast(String text) throws InterruptedException {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
