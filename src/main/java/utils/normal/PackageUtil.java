/*
 * Tells whether an app is installed by looking up its package info and treating
 * NameNotFoundException as absent.
 */
package utils.normal;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * 是否安装了某个应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
