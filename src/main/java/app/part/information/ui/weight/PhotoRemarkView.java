/*
 * A FrameLayout for one album page; its only constructor is the two-argument one used when
 * inflating from XML.
 */
package app.part.information.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 图集单页：图片上叠放页码、标题和说明
 */
public class PhotoRemarkView extends FrameLayout {

    public PhotoRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
