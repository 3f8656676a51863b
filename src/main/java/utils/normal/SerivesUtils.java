/*
 * Reports whether a service whose class name exactly equals the given string appears in the
 * system's running-services list.
 */
package utils.normal;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SerivesUtils {
    private static final String TAG = "SerivesUtils";
    public static boolean isServiceRunning(Context context, String string) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE places no limit on how many services are returned.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : serviceInfos) {
            // The match is exact and case-sensitive, so the full class name, including its
            // package, must be passed.
            if (string.equals(info.service.getClassName())){
                return true;
            }
        }
        return false;
    }
}
