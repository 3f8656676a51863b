/*
 * Shows a full-screen confirmation popup over a dimmed backdrop, with a confirm button, a cancel
 * button and a close icon. The caller's CallBack learns the choice: confirm reports true, while
 * cancel and the close icon both report false. Every path then dismisses the window. The isUpdate
 * flag only changes the confirm button's label.
 */
package app.part.competition.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wy.sport.R;

public class AlertWindow extends PopupWindow{
    private View mMenuView;
    private ImageView ivClose;
    private Button bt_sure,bt_cancel;
    private CallBack callBack;


    @SuppressLint("InflateParams")
    public AlertWindow(final Context context,final CallBack callBack,boolean isUpdate) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_alert, null);

        ivClose = (ImageView) mMenuView.findViewById(R.id.iv_pw_close);


        bt_sure = (Button) mMenuView.findViewById(R.id.bt_update);
        bt_cancel = (Button) mMenuView.findViewById(R.id.bt_cancel);
        // Stored in the field that the click listeners read when tapped, so a null callback would
        // throw on the first tap.
        this.callBack = callBack;

        // True gives the confirm button the update wording; false gives it the publish wording.
        if (isUpdate){
            bt_sure.setText("立即修改");
        }else {
            bt_sure.setText("立即发布");
        }
        // Wires the three buttons, so it must stay after the findViewById calls that fill those
        // fields.
        click();

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.VenueInfoAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);




    }

    private void click() {
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so the caller handles the result while the
                // window is still showing.
                callBack.closeWindow(true);
                dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.closeWindow(false);
                dismiss();
            }
        });
        // The close icon behaves exactly like cancel and reports false.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.closeWindow(false);
                dismiss();
            }
        });
    }


    public interface CallBack{
        void closeWindow(boolean if_quit);
    }

}
