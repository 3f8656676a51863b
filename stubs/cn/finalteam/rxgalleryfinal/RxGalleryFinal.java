// Stand-in for RxGalleryFinal: a multiple-choice dialog over the device's pictures (MediaStore) that sends the picked ones to the subscriber.
package cn.finalteam.rxgalleryfinal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RxGalleryFinal {
    private final Context context;
    private int maxSize = 1;
    private RxBusResultDisposable<ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    // pictures only, several at once, no camera tile, no cropping and no thumbnails: the dialog lists file names
    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal hideCamera() {
        return this;
    }

    /**
     * The quality is ignored here. In RxGalleryFinal it sets the compression quality of cropped
     * images.
     */
    public RxGalleryFinal cropropCompressionQuality(int quality) {
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        final List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
            cursor.close();
        }
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) names[i] = new File(paths.get(i)).getName();
        final boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(context)
                .setTitle("图片")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        int count = 0;
                        for (boolean c : checked) if (c) count++;
                        IMultiImageCheckedListener listener = RxGalleryListener.getInstance().getMultiImageCheckedListener();
                        if (isChecked && count > maxSize) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            if (listener != null) listener.selectedImgMax(paths.get(which), true, maxSize);
                        } else if (listener != null) {
                            listener.selectedImg(paths.get(which), isChecked);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<MediaBean> result = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                MediaBean bean = new MediaBean();
                                // Only the original path is set here. The library's MediaBean also
                                // carries the picture's size, dimensions and thumbnail paths.
                                bean.setOriginalPath(paths.get(i));
                                result.add(bean);
                            }
                        }
                        subscriber.onNext(new ImageMultipleResultEvent(result));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
