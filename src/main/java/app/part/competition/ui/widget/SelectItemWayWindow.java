/*
 * A full-screen chooser with three tappable labels. Two of them report a choice through
 * CallBack.chooseWay and close the popup; the third only closes it.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.wy.sport.R;

public class SelectItemWayWindow extends PopupWindow {


    /**
     * Receives 2 from a tap on tvCustom and 1 from a tap on tvAlredy. Callers branch on these
     * codes.
     */
    public interface CallBack {
        void chooseWay(int type);
    }

    private CallBack callBack;

    private Spinner sp;
    private TextView tvCustom;
    private TextView tvAlredy;
    private TextView tvShow;

    private View mMenuView;

    @SuppressLint("InflateParams")
    public SelectItemWayWindow(Context context, final CallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_itemselect, null);

        tvCustom = (TextView) mMenuView.findViewById(R.id.tv_custom);
        tvAlredy = (TextView) mMenuView.findViewById(R.id.tv_alredy);
        tvShow = (TextView) mMenuView.findViewById(R.id.tv_show);
        this.callBack = callBack;

        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 is sent before dismiss, so the callback runs while the popup is still
                // showing.
                callBack.chooseWay(2);
                dismiss();
            }
        });

        tvAlredy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.chooseWay(1);
                dismiss();
            }
        });

        // This label closes the popup without a callback, so the caller is told of no choice.
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(mMenuView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.VenueInfoAnimation);
        // Integer.MIN_VALUE is 0x80000000, which is black at half alpha. It dims the screen behind
        // the chooser.
        ColorDrawable dw = new ColorDrawable(Integer.MIN_VALUE);
        // 菜单背景色
        setBackgroundDrawable(dw);
    }
}
