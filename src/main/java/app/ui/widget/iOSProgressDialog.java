/*
 * A modal loading dialog with a single message line. Instances come only from getInstanse, and
 * each call creates a new dialog. showstr sets the text and shows the dialog, and cancle dismisses
 * it.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.wy.sport.R;

/**
 * 居中的加载提示框
 */
public class iOSProgressDialog extends Dialog {

    private final TextView tvMsg;

    private iOSProgressDialog(Context context) {
        super(context, R.style.iOSProgressDialog);
        setContentView(R.layout.dialog_ios_progress);
        tvMsg = (TextView) findViewById(R.id.tv_progress_msg);
        // Touches outside the dialog do not close it. Cancelable is left at its default, so the
        // back key still can.
        setCanceledOnTouchOutside(false);
    }

    public static iOSProgressDialog getInstanse(Context context) {
        return new iOSProgressDialog(context);
    }

    public void showstr(String msg) {
        tvMsg.setText(msg);
        show();
    }

    public void cancle() {
        dismiss();
    }
}
