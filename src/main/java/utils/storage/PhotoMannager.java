/*
 * Image helpers. One decodes a picture chosen in the gallery through the content resolver. One
 * shrinks a bitmap so its longer side is at most 1080 px. One writes a bitmap as JPEG into a
 * folder, creating the folder if needed. I/O errors are logged instead of thrown.
 */
package utils.storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取、缩放与保存
 */
public class PhotoMannager {

    private static final String TAG = "ym";
    private static final int MAX_SIDE = 1080;

    public static File saveBitmap(String dir, String name, Bitmap bitmap, int quality) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // This also creates missing parent folders. Its result is not checked, so a failure
            // shows up as the stream error below.
            folder.mkdirs();
        }
        File file = new File(folder, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: ", e);
        }
        // The File is returned even when writing failed, so it may be missing or incomplete.
        return file;
    }

    /**
     * 从相册返回的Intent中读取图片
     */
    public static Bitmap getFromPhotoAlbum(Intent data, Context context) {
        try {
            InputStream in = context.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "getFromPhotoAlbum: ", e);
        } catch (IOException e) {
            Log.e(TAG, "getFromPhotoAlbum: ", e);
        }
        // null means the stream could not be opened or read. decodeStream can also return null for
        // data that is not an image.
        return null;
    }

    /**
     * 等比缩放，长边不超过1080
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= MAX_SIDE) {
            // Images already small enough come back as the same object, not a copy.
            return bitmap;
        }
        // Example: 4000x3000 gives a scale of 0.27, so the result is 1080x810.
        float scale = (float) MAX_SIDE / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
