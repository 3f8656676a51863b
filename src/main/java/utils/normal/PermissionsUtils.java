/*
 * Runtime-permission helpers. checkPermissions collects the permissions in R.array.permissions
 * that are not yet granted and requests them in one batch with request code 0. showNotice tells
 * the user that permissions are disabled and offers the app's system settings page. showPoint
 * explains why a permission is needed and then proceeds with or cancels a PermissionsDispatcher
 * request. Each dialog button except "允许" also finishes the activity.
 */
package utils.normal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.wy.sport.R;
import com.wy.sport.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class PermissionsUtils {
    /**
     * context must be a WelcomeActivity, since it is cast to one for the request; the result
     * arrives in that activity's onRequestPermissionsResult with code 0.
     */
    public static void checkPermissions(Context context) {
        String[] permisssions = context.getResources().getStringArray(R.array.permissions);
        List<String> denied = new ArrayList<String>();
        for (String permission : permisssions) {
            int i = ContextCompat.checkSelfPermission(context, permission);
            if (i != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }

        }
        // When every permission is already granted, no request is made.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(((WelcomeActivity) context), denied.toArray(new String[denied.size()]), 0);
        }
    }

    public static void showNotice(final AppCompatActivity context, String string) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您禁用了该App的特殊权限，这将导致App无法正常运行。\n需要权限：" + string)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's name opens this app's details page in
                        // system settings.
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                        // The activity closes as soon as settings opens, so the app starts again
                        // after the user returns.
                        context.finish();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        context.finish();
                    }
                })
                .show();
    }

    public static void showPoint(final AppCompatActivity context, String string, final PermissionRequest request) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("为了让App能够正常运行，请允许通过权限。\n需要权限：" + string)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // proceed lets PermissionsDispatcher show the system permission prompt.
                        request.proceed();
                    }
                }).setNegativeButton("不允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining cancels the request and closes the activity.
                request.cancel();
                context.finish();
            }
        })
                .show();
    }

}
