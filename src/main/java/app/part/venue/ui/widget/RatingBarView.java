/*
 * A plain RatingBar subclass with only the layout-inflation constructor. It adds no behaviour.
 */
package app.part.venue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** 评分星级控件，getRating() 为选中的星数 */
public class RatingBarView extends RatingBar {

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
