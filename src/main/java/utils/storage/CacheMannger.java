/*
 * Reports and clears two cache locations: the picture folder named in AppConfig and the app's own
 * cache directory. getCacheSize sums file lengths recursively and formats the total in 1024-based
 * units. clearCache deletes the contents of both locations.
 */
package utils.storage;

import android.content.Context;

import app.SportsApplication;
import app.model.AppConfig;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存管理：图片缓存目录与应用缓存目录
 */
public class CacheMannger {

    public static String getCacheSize(Context context) {
        long size = getSize(new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT)) + getSize(context.getCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // The size is divided by 1024 until it drops below 1024 or reaches GB. For example,
        // 1,572,864 bytes becomes "1.50 MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(value) + " " + units[unit];
    }

    public static void clearCache() {
        delete(new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT));
        // This uses the application context, so the method needs no Context argument.
        delete(SportsApplication.applicationContext.getCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getSize(child);
        }
        return size;
    }

    private static void delete(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                delete(child);
            }
            // Subfolders are emptied first so that their own delete can succeed. The two top
            // folders are kept.
            child.delete();
        }
    }
}
