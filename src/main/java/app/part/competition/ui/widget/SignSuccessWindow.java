/*
 * A full-screen success popup, sized to the screen through ScreenUtil. Its single button closes it
 * and then notifies an optional OnDismissClick listener.
 */
package app.part.competition.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.wy.sport.R;

import utils.normal.ScreenUtil;

public class SignSuccessWindow extends PopupWindow implements View.OnClickListener {

    private Context context;

    private OnDismissClick onDismissClick;
    private final View view;
    private final Button btCountue;

    /**
     * Optional. If it is never set, the button only dismisses the popup.
     */
    public void setOnDismissClick(OnDismissClick onDismissClick) {
        this.onDismissClick = onDismissClick;
    }

    public SignSuccessWindow(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.window_sign_success, null);
        btCountue = (Button) view.findViewById(R.id.bt_countue);
        btCountue.setOnClickListener(this);

        setContentView(view);
        setWidth(ScreenUtil.getScreenWidth(context));
        setHeight(ScreenUtil.getScreenHeight(context));
        // The backdrop colour comes from the half_transparent colour resource.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_transparent)));
    }

    @Override
    public void onClick(View view) {
        // Dismisses before notifying, so the listener runs with the popup already closed.
        dismiss();
        if (onDismissClick != null)
            onDismissClick.onDissmissClick();
    }

    public interface OnDismissClick {
        void onDissmissClick();
    }
}
