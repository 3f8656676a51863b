/*
 * A full-screen, focusable popup that shows a title and a message with a confirm button and a
 * close icon. The constructor inflates the layout, fills the texts, hides the time and name
 * fields, wires both buttons and configures the window; the caller still has to show it. Confirm
 * calls the optional CallBack and then dismisses, while close only dismisses.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wy.sport.R;

public class NoticeWindow extends PopupWindow {
    private String TAG = "ym";
    private View mView;
    private LayoutInflater inflater;
    private TextView tvContent, tvTitle, tvTime;
    private Button mBtn;
    private final TextView tvCorp;
    private ImageView mIv;

    public NoticeWindow(Context context, String mess, String title, String sureMess, final CallBack callBack) {
        super(context);


        inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.pw_notices, null);
        tvTitle = (TextView) mView.findViewById(R.id.tv_pw_title);
        tvTitle.setText(title);
        tvContent = (TextView) mView.findViewById(R.id.tv_pw_content);
        tvContent.setText(mess);
        tvTime = (TextView) mView.findViewById(R.id.tv_pw_time);
        tvTime.setVisibility(View.GONE);

        tvCorp = (TextView) mView.findViewById(R.id.tv_pw_name);
        tvCorp.setVisibility(View.GONE);

        mBtn = (Button) mView.findViewById(R.id.btn_pw_confirm);
        mIv = (ImageView) mView.findViewById(R.id.iv_pw_close);
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null or empty sureMess keeps the button text from the layout.
        if (!TextUtils.isEmpty(sureMess)) {
            mBtn.setText(sureMess);
        }
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. With a null callBack, this button acts like
                // the close icon.
                if (callBack != null) {
                    callBack.call();
                }
                dismiss();
            }
        });
        // 设置视图
        setContentView(mView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.PopupEnrollAnimation);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // The window background is a ColorDrawable built from a fixed ARGB value, placed behind
        // the full-screen content.
        setBackgroundDrawable(dw);
    }

    public interface CallBack {

        void call();
    }


}
