/*
 * Asks the user to confirm calling the support number in AppConfig.serivceNumber, and places the
 * call on confirm.
 */
package utils.normal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import app.model.AppConfig;

public class ServiceCall {
    public static void serviceCall(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定拨打客服电话？\n"+AppConfig.serivceNumber)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        call(context, AppConfig.serivceNumber);
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    /** Calls the number, or opens the dialer with it where calling is not allowed. */
    public static void call(Context context, String number) {
        try {
            // ACTION_CALL needs the CALL_PHONE permission and throws SecurityException without it;
            // ACTION_DIAL needs none and only fills the number into the dialer.
            context.startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number)));
        } catch (SecurityException e) {
            context.startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number)));
        }
    }
}
