/*
 * Builds a full-width popup menu of phone-type options from a layout and sends every option's taps
 * to one listener supplied by the caller. The constructor inflates the layout, looks up each
 * option view by id and attaches the shared listener, then sets the size, focus, animation and
 * backdrop. The caller only has to show the window, and its handler tells the options apart by
 * view id.
 */
package app.part.myInfo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wy.sport.R;

public class PhoneWindow extends PopupWindow {

    /**
     * Root of the inflated layout. It becomes the popup's content and is the scope for every
     * findViewById lookup below.
     */
    private View mMenuView;

    /**
     * Eleven option views, each wired to the same listener passed to the constructor.
     */
    private TextView phoneHtc, phonexm, phonehw, phoneoppo, phonemz,phoneyj,phonesx,phonevivo,phoneqt,phonery,phonels;


    @SuppressLint("InflateParams")
    public PhoneWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the popup has no parent view yet, so layout params
        // on the XML root are not applied.
        mMenuView = inflater.inflate(R.layout.phone_window, null);
        phoneHtc = (TextView) mMenuView.findViewById(R.id.tv_phonehtc);
        phoneHtc.setOnClickListener(itemsOnClick);
        phonexm = (TextView) mMenuView.findViewById(R.id.tv_phonexm);
        phonexm.setOnClickListener(itemsOnClick);
        phonehw = (TextView) mMenuView.findViewById(R.id.tv_phonehw);
        phonehw.setOnClickListener(itemsOnClick);
        phoneoppo = (TextView) mMenuView.findViewById(R.id.tv_phoneoppo);
        phoneoppo.setOnClickListener(itemsOnClick);
        phonemz = (TextView) mMenuView.findViewById(R.id.tv_phonemz);
        phonemz.setOnClickListener(itemsOnClick);
        phoneyj = (TextView) mMenuView.findViewById(R.id.tv_phoneyj);
        phoneyj.setOnClickListener(itemsOnClick);
        phonesx = (TextView) mMenuView.findViewById(R.id.tv_phonesx);
        phonesx.setOnClickListener(itemsOnClick);

        phonevivo = (TextView) mMenuView.findViewById(R.id.tv_phonevivo);
        phonevivo.setOnClickListener(itemsOnClick);
        phoneqt = (TextView) mMenuView.findViewById(R.id.tv_phoneqt);
        phoneqt.setOnClickListener(itemsOnClick);
        phonery = (TextView) mMenuView.findViewById(R.id.tv_phonery);
        phonery.setOnClickListener(itemsOnClick);
        phonels = (TextView) mMenuView.findViewById(R.id.tv_phonels);
        phonels.setOnClickListener(itemsOnClick);

        // Size, focus and background are set after the content view, so the code above must finish
        // binding before the window is configured.
        setContentView(mMenuView);
        // 设置弹窗的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key and touch focus while it is showing.
        setFocusable(true);

        setAnimationStyle(R.style.PopupEnrollAnimation);
        // ARGB 0x80000000 is black with alpha 0x80, about half opacity, which dims everything
        // behind the menu.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);

    }
}
