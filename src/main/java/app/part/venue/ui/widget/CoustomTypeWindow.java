/*
 * Full-screen popup in which the user types a custom type name and then confirms or cancels it.
 * The constructor inflates the layout, sizes the window to the screen, makes it focusable and
 * wires both buttons to onClick. onClick checks the input and reports the outcome through the
 * listener set by setOnPressButtonListener before it dismisses the window.
 */
package app.part.venue.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.wy.sport.R;

import utils.normal.ScreenUtil;
import utils.normal.ToastUtil;

public class CoustomTypeWindow extends PopupWindow implements View.OnClickListener{

    private final EditText etType;
    private final Button btOk;
    private final Button btCancel;
    private Context context;
    private final View mMenuView;
    /**
     * Must be set before either button is pressed, because onClick calls it without a null check.
     */
    private onPressButtonListener onPressButtonListener;

    @SuppressLint("InflateParams")
    public CoustomTypeWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.edittext, null);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ScreenUtil.getScreenWidth(context));
        // 设置弹出窗体的高
        this.setHeight(ScreenUtil.getScreenHeight(context));
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.VenueInfoAnimation);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // The background is fully transparent, so only the inflated layout shows over the screen
        // below.
        this.setBackgroundDrawable(dw);

        etType = (EditText) mMenuView.findViewById(R.id.et_type);
        btOk = (Button) mMenuView.findViewById(R.id.bt_ok);
        btCancel = (Button) mMenuView.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(this);
        btOk.setOnClickListener(this);

    }

    public void setOnPressButtonListener(CoustomTypeWindow.onPressButtonListener onPressButtonListener) {
        this.onPressButtonListener = onPressButtonListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // Cancel notifies the listener before dismissing, so the listener runs while the
                // window is still showing.
                onPressButtonListener.onCancelPressed();
                this.dismiss();
                break;
            case R.id.bt_ok:
                // The text is trimmed before it is checked: "  ab " becomes "ab" and is accepted,
                // "abcde" has 5 characters and is rejected, and blank input counts as empty; on
                // rejection the window stays open and the listener is not called.
                String type = etType.getText().toString().trim();
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.showShort(context,"约战类型不能为空");
                } else if (type.length() > 4) {
                    ToastUtil.showShort(context,"约战类型限制在4个字符之内");
                } else {
                    onPressButtonListener.onOkPressed(type);
                    this.dismiss();
                }
                break;
            default:
                break;
        }

    }
/**
 * 回调接口，ok和cancel点击的时候回调回去
 */
    public interface onPressButtonListener{
        void onOkPressed(String type);
        void onCancelPressed();
    }
}
