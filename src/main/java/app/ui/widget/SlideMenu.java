/*
 * A LinearLayout subclass that only forwards the three standard view constructors and adds no
 * behavior of its own.
 */
package app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlideMenu extends LinearLayout {
    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
