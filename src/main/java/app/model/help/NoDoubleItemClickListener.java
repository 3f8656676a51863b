/*
 * Filters list item clicks so that a subclass hears at most one per second.
 */
package app.model.help;

import android.view.View;
import android.widget.AdapterView;

/**
 * 防止列表项重复点击
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater, so a click exactly 1000 ms after the last accepted one is
        // dropped. Dropped clicks do not move lastClickTime, so for clicks at t, t+500 and t+1200
        // ms, the first and third get through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(parent, view, position, id);
        }
    }

    protected abstract void onNoDoubleClick(AdapterView<?> adapterView, View view, int position, long id);
}
