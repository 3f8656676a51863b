/*
 * Shows a full-screen, half-transparent confirmation popup with a close icon and an OK button. OK
 * notifies an optional Callback first, and both controls then dismiss the window.
 */
package app.part.myInfo.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wy.sport.R;

import utils.normal.ScreenUtil;

public class ShareSignWindow extends PopupWindow implements View.OnClickListener {
    private final View view;
    private final ImageView ivClose;
    private final Button btOk;
    /**
     * Optional and may stay null, in which case OK only dismisses. It can be set at any time
     * before the user taps OK.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ShareSignWindow(Context context) {
        super(context);

        view = LayoutInflater.from(context).inflate(R.layout.window_share_sigin, null);

        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        btOk = (Button) view.findViewById(R.id.bt_ok);

        btOk.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_transparent)));
        // Sized to the full screen in both directions, so the translucent backdrop covers the
        // whole display.
        setHeight(ScreenUtil.getScreenHeight(context));
        setWidth(ScreenUtil.getScreenWidth(context));
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_ok:
                // The callback runs before dismiss(), so it executes while the popup is still
                // showing.
                if (callback != null) {
                    callback.onSubmitClickListener();
                }
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the host to react when the user confirms with OK. It is never called when the
     * window is closed with the icon.
     */
    public interface Callback {
        //点击事件
        void onSubmitClickListener();
    }
}
