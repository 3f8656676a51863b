/*
 * A Scroller that makes every scroll it runs last scrollDuration milliseconds (1000 by default).
 * initViewPagerScroll installs this object as a ViewPager's private mScroller by reflection. From
 * then on, page changes animate with this fixed duration, which setScrollDuration can change at
 * any time.
 */
package app.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制ViewPager切换页面的时长
 */
public class ViewPagerScroller extends Scroller {

    private static final String TAG = "ym";
    private int scrollDuration = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored. Both overloads use scrollDuration.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        // If the field cannot be found or set, the error is logged and the pager keeps its own
        // scroller.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            Log.e(TAG, "initViewPagerScroll: ", e);
        }
    }
}
