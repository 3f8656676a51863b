/*
 * A two-button option sheet. The constructor inflates the layout, sizes the popup to full width
 * and content height, and then wires the buttons. Either button forwards its click to one optional
 * listener set through setOnClickListener, which tells the buttons apart by the view it receives,
 * and then closes the popup.
 */
package app.part.competition.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.wy.sport.R;

/**
 * 显示的popupwindow
 **/
public class PicturePopupWindow extends PopupWindow {

    private Button btnSavePic;
    private Button btnCancel;
    private View mMenuView;
    private Button btnLookPic, btnSharePic;
    /**
     * The listener shared by both buttons. It may stay null, in which case a tap only dismisses
     * the popup.
     */
    private View.OnClickListener mOnClickListener;

    public PicturePopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_item, null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popuupwindow_anim);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255), a darker tint than half transparency.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // The buttons are looked up and wired here, so setText and setOnClickListener work any
        // time after construction.
        initView();
    }

    private void initView() {
        btnSavePic = (Button) mMenuView.findViewById(R.id.btnSavePic);
        btnCancel = (Button) mMenuView.findViewById(R.id.btnCancel);

        btnSavePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                PicturePopupWindow.this.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                PicturePopupWindow.this.dismiss();
            }
        });

        // A tap on the root view outside the buttons dismisses the popup without notifying the
        // listener.
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicturePopupWindow.this.dismiss();
            }
        });

    }

    /**
     * Relabels the two buttons. The first string goes to the save button and the second to the
     * cancel button.
     */
    public void setText(String one, String two) {
        btnSavePic.setText(one);
        btnCancel.setText(two);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
