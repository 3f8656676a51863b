/*
 * Lays out its children left to right and starts a new row when the next child would pass the
 * available width. onMeasure and onLayout run the same wrap rule: onMeasure uses the width from
 * the spec, and onLayout uses the width it was given. As long as those two widths match, the
 * positions follow the measured size. A row's height is that of its tallest child, and rows stack
 * with no gap between them.
 */
package app.part.competition.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full spec size becomes this view's measured width whatever the spec mode, and it is
        // also the limit for wrapping.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a child that is wider than the row on a row by itself instead
            // of leaving an empty row before it. For example, with a maxWidth of 100 and widths 60
            // and 50, the second child wraps because 60 + 50 > 100.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The total height is the sum of the finished rows plus the last row's height; with rows
        // 40 and 30 high, that gives 70, which resolveSize then fits to the height spec.
        setMeasuredDimension(maxWidth, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width comes from the layout bounds, so the wrap points match onMeasure only when
        // this equals the measured width.
        int maxWidth = r - l;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // Children are placed from the top-left corner using their measured sizes, so
            // onMeasure must have run first.
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
