/*
 * Draws the activity's decor view into an ARGB_8888 bitmap, writes it as a PNG named with the
 * current millisecond time under AppConfig.SAVEDFILE_LOCATION, and returns the file path.
 */
package app.part.step.steputil.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.model.AppConfig;

/**
 * 截取当前页面，保存为 PNG
 */
public class ScreenShot {

    /** @return 截图文件路径 */
    public static String shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(AppConfig.SAVEDFILE_LOCATION);
        dir.mkdirs();
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        // An IOException is only printed and the path is still returned, so the caller may receive
        // a path whose file was not written.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }
}
