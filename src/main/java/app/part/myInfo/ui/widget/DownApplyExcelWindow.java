/*
 * A full-screen popup asks whether to download an application form. The constructor shows the
 * given name as the title and wires the two buttons. Confirming passes the name and data back
 * through CallBack.download and closes the popup; cancelling only closes it.
 */
package app.part.myInfo.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wy.sport.R;

import utils.normal.ScreenUtil;

/**
 * 确认下载报名表的弹窗
 */
public class DownApplyExcelWindow extends PopupWindow implements View.OnClickListener {
    private final String name;
    private final String data;
    private final CallBack callBack;

    public DownApplyExcelWindow(Context context, String name, String data, CallBack callBack) {
        super(context);
        this.name = name;
        this.data = data;
        this.callBack = callBack;
        View view = LayoutInflater.from(context).inflate(R.layout.window_down_apply_excel, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(name);
        Button btOk = (Button) view.findViewById(R.id.bt_ok);
        Button btCancel = (Button) view.findViewById(R.id.bt_cancel);
        btOk.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        // The half-transparent background with screen-sized width and height makes the popup cover
        // the whole screen like a dimmed overlay.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_transparent)));
        setHeight(ScreenUtil.getScreenHeight(context));
        setWidth(ScreenUtil.getScreenWidth(context));
        // A focusable popup takes touch and key input away from the activity, so the back key
        // dismisses it.
        setFocusable(true);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                // The callback runs before dismiss and receives the name and data given at
                // construction.
                callBack.download(name, data);
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    public interface CallBack {
        void download(String name, String data);
    }
}
