/*
 * Background service that downloads an update package over HTTP and saves it as a .tmp file,
 * renaming it to .apk when complete. Before offering installation, it checks that the package has
 * this app's package name and signatures. onCreate deletes old .apk files from the buffer
 * directory and prepares the notification builder. Each onStartCommand reads the version name and
 * starts a new download thread. Progress, completion and failure all reuse one notification id.
 * onDestroy sets a stop flag, which the download loop checks after each read before deleting the
 * partial file.
 */
package app.model.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.model.AppConfig;

import com.wy.sport.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class DownService extends Service {

    private static final String TAG = "ym";
    /**
     * Status passed to updateNotification while bytes are still arriving; DOWN_FINSH marks the
     * verified, finished package.
     */
    private static final int DOWN_ING = 0;
    private static final int DOWN_FINSH = 99;
    private int percent;
    private InputStream is;
    private OutputStream os;
    private File tmpFile;
    private String verName;
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private Bitmap icon;
    private String fileName;
    private String tmpName;
    /**
     * Running byte total across all chunks, divided by the content length to get the percentage.
     */
    private int nowLength = 0;
    /**
     * Written by onDestroy on the main thread and read by the download thread between chunks.
     */
    private boolean isStop;

    @Override
    public void onCreate() {
        super.onCreate();
        //清理下载APK的文件
        File file = new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File tmp : files) {
                if (tmp.isFile()) {
                    if (tmp.getName().endsWith(".apk")) {
                        tmp.delete();
                    }
                }
            }
        }
        // The manager and builder are created here because updateNotification and
        // stopedNotification both assume they exist.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves verName null, and the download thread then substitutes "0" in the
        // file names.
        verName = intent != null ? intent.getStringExtra("verName") : null;
        Log.e("ym", "onStartCommand: 执行了" + verName);
        download();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * For DOWN_ING it posts an ongoing progress notification. For DOWN_FINSH it clears
     * notifications, attaches an install intent, launches the installer and makes the notification
     * dismissible.
     */
    private void updateNotification(String content, int status) {
        //点击通知后安装更新
        if (status == DOWN_FINSH) {
            // Clears this app's notifications before the final one is posted again under the same
            // id.
            manager.cancelAll();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, 0);
            builder.setContentIntent(contentIntent);
        }
        //设置状态栏显示的大图标
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        }
        builder.setLargeIcon(icon);
        //设置顶部状态栏的小图标
        builder.setSmallIcon(R.mipmap.re);
        //下载完成时直接安装，否则设置标题
        if (status == DOWN_FINSH) {
            installApp();
        } else {
            builder.setContentTitle("正在更新，请勿关闭");
        }
        // Ongoing while downloading, so the user cannot swipe it away; the finished one can be
        // dismissed.
        builder.setOngoing(status != DOWN_FINSH);
        //设置文本内容
        builder.setContentText("已完成 " + content + " ");
        //构建一个通知对象
        Notification notification = builder.build();
        //利用系统管理器发送通知
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Using R.string.app_name as the id makes every call replace the same notification instead
        // of stacking new ones.
        manager.notify(R.string.app_name, notification);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context,
     * which has no task of its own.
     */
    public void installApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Network and file I/O run on a new thread so they stay off the main thread; every call starts
     * another thread.
     */
    public void download() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://api.server.example/sportswriter/admin/info/downLoadAndroid");
                    URLConnection conn = url.openConnection();
                    is = conn.getInputStream();
                    // URLConnection reports -1 when the server sends no length.
                    int fileSize = conn.getContentLength();
                    String dirName = AppConfig.SAVEDFILE_LOCATION + "/";
                    File dir = new File(dirName);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    if (verName == null) verName = "0";
                    // For example, verName "1.2" gives "1.2_sports.tmp" and "1.2_sports.apk" in
                    // the save directory.
                    tmpName = dirName + verName + "_sports" + ".tmp";
                    fileName = dirName + verName + "_sports" + ".apk";
                    tmpFile = new File(tmpName);
                    File file = new File(fileName);
                    //边下边存，下载时文件为.tmp,下载完成重命名为.apk
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    // 安装包不存在时才下载
                    if (!file.exists()) {
                        byte[] buffer = new byte[1024];
                        int len;
                        os = new FileOutputStream(tmpName);
                        while (true) {
                            len = is.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            //通过标识符进行停止下载并删除缓存文件
                            if (isStop) {
                                is.close();
                                os.close();
                                tmpFile.delete();
                                //下载中断的通知
                                stopedNotification();
                                Log.i("ym", "run: 下载停止");
                                return;
                            }
                            os.write(buffer, 0, len);
                            nowLength += len;
                            // Example: 512000 of 2048000 bytes gives (int) 25.0, which is 25.
                            percent = (int) (100.0 * nowLength / fileSize);
                            Log.e(TAG, " nowLength/contentLength " + percent);
                            // The notification is refreshed once per chunk of up to 1024 bytes.
                            updateNotification(percent + "%", DOWN_ING);
                        }
                        os.close();
                        is.close();
                        // The rename happens only after both streams are closed, so a .apk name
                        // means the data was fully written.
                        tmpFile.renameTo(file);
                        Log.e("ym", "download-finish");
                        finishDownload(file);
                    } else {
                        finishDownload(file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("ym", "download: " + e.getMessage());
                    stopedNotification();
                }
            }
        }).start();
    }

    /**
     * A package that passes the check gets the final notification and the install. Otherwise the
     * file is deleted, so the next run downloads it again.
     */
    private void finishDownload(File file) {
        if (isSignedLikeThisApp(file.getPath())) {
            updateNotification("100%", DOWN_FINSH);
        } else {
            file.delete();
            stopedNotification();
        }
    }

    /**
     * Returns false when the archive cannot be parsed, carries no signatures, or this package
     * cannot be found. Returns true only when the package names match and both signature arrays
     * are equal element by element, in order.
     */
    private boolean isSignedLikeThisApp(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Replaces the progress notification under the same id and makes it dismissible.
     */
    private void stopedNotification() {
        builder.setLargeIcon(icon);
        builder.setSmallIcon(R.mipmap.re);
        builder.setContentTitle("下载更新时请勿关闭app");
        builder.setOngoing(false);
        builder.setContentText("下载被中断，请重试");
        manager.notify(R.string.app_name, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only sets the flag; the download thread stops at its next chunk.
        isStop = true;
        Log.i(TAG, "onDestroy: 下载服务被销毁");
    }
}
