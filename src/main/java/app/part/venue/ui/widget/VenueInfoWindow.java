/*
 * Popup that shows the venue info layout at a fixed width of 744 pixels and at its content's
 * height. It is focusable, uses the same animation style as the custom type window, has a fully
 * transparent background and sets no listeners on its views.
 */
package app.part.venue.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wy.sport.R;

/**
 * 场馆信息弹出窗口
 */

public class VenueInfoWindow extends PopupWindow {
    private final View mMenuView;


    @SuppressLint("InflateParams")
    public VenueInfoWindow(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_venue, null);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(744);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.VenueInfoAnimation);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

    }

    }
