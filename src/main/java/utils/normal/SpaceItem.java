/*
 * Gives each RecyclerView item a bottom gap of the given dp, converted to pixels once in the
 * constructor.
 */
package utils.normal;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距（dp）
 */
public class SpaceItem extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItem(Context context, int dp) {
        this.space = DensityUtil.dp2px(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last item also gets the gap below it.
        outRect.bottom = space;
    }
}
