/*
 * Downloads an image URL with Glide as a Bitmap. When it is ready, saves it as a full-quality JPEG
 * under the given name in AppConfig.SAVEDFILE_LOCATION and toasts the path.
 */
package utils.storage;

import android.content.Context;
import android.graphics.Bitmap;

import app.model.AppConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import utils.normal.ToastUtil;

/**
 * 保存网络图片到本地
 */
public class SDFileHelper {

    private final Context context;

    public SDFileHelper(Context context) {
        this.context = context;
    }

    public void savePicture(final String fileName, String url) {
        // The load is asynchronous. If it fails, onResourceReady never runs, so nothing is saved
        // and no message appears.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                File file = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION, fileName, resource, 100);
                ToastUtil.showShort(context, "图片已保存到" + file.getPath());
            }
        });
    }
}
