/*
 * Downloads a spreadsheet of application records from a server inside a started service and
 * reports progress through a single notification. onStartCommand reads the name and ids from the
 * intent, setUrl builds the request URL, and download streams the response on a background thread
 * into a temporary file, renaming it to .xlsx when done. Every status change goes through
 * updateNotification, which keeps the service in the foreground under one notification id. The
 * fields name, downUrl and fileName are written on the calling thread or the worker and read by
 * the other.
 */
package app.part.competition.model.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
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

public class DownApplyListService extends Service {
    /**
     * name prefixes the saved file name, data becomes the ids query value, and downUrl holds the
     * request built by setUrl.
     */
    private String data,name,downUrl;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private int percent;
    /**
     * Running byte count of the current download, used only to compute percent.
     */
    private int nowLength = 0;
    private String tmpName,fileName;
    /**
     * Tags passed to updateNotification to choose between the in-progress and the finished
     * notification.
     */
    private static final int DOWN_ING=0x0000;
    private static final int DOWN_FINSH=0x0063;

    @Override
    public void onCreate() {
        super.onCreate();
        manager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder=new NotificationCompat.Builder(this );
        builder.setPriority(Notification.PRIORITY_MIN);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras, so no download is started.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
       name=intent.getStringExtra("name");
        data=intent.getStringExtra("data");
        setUrl();
        download();
        return super.onStartCommand(intent, flags, startId);
    }
//设置获取报名表网址
    private void setUrl() {
        // data is concatenated as given, so several ids must already be in the form the server
        // expects for the ids parameter.
        downUrl= "http://www.sports-portal.example/sportswriter/admin/game/expApplyData?"+"ids="+data;
        Log.e(TAG, "setUrl: "+downUrl);

    }

    //通知
    private void updateNotification(String what,int tag) {
        // Only the finished notification gets a tap action, which opens the saved file with a
        // spreadsheet MIME type.
        if (tag==DOWN_FINSH){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.ms-excel");
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentIntent(contentIntent);
        }
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setTicker("畅享体育");
        if (tag==DOWN_FINSH)builder.setContentTitle("报名列表下载完成，点击查看");
        else  builder.setContentTitle("正在下载，请勿关闭");
        // The in-progress notification is ongoing and cannot be dismissed; the finished one can.
        builder.setOngoing(tag==DOWN_FINSH?false:true);
        builder.setContentText("已完成 " + what + " ");
        Notification notification = builder.build();
        // startForeground and notify use the same id, so each call replaces the previous
        // notification instead of adding one.
        startForeground(R.string.app_name, notification);
        manager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(R.string.app_name, notification);
    }

    public void download() {
        if (downUrl==null) return;
        Log.e(TAG, "download: "+downUrl );
        // The network and file work run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downUrl);
                    URLConnection conn = url.openConnection();
                    InputStream is = conn.getInputStream();
                    int contentLength = conn.getContentLength();
                    String dir= AppConfig.SAVEDFILE_LOCATION_APPLY_LIST+"/";
                    File file=new File (dir);
                    if (!file.exists()) file.mkdirs();
                    // fileName and tmpName each call currentTimeMillis separately, so their
                    // timestamps can differ by a millisecond.
                    fileName=dir+name+System.currentTimeMillis()+".xlsx";
                    tmpName=dir+name+System.currentTimeMillis()+".tmp";
                    File f = new File(tmpName);
                    File ff=new File(fileName);
                    if (f.exists())f.delete();
                    if (ff.exists()) updateNotification("100%", DOWN_FINSH);
                    else {
                        // The response is copied in 2048-byte chunks, and the notification is
                        // updated after each chunk.
                        byte[] bs = new byte[2048];
                        int len;
                        OutputStream os = new FileOutputStream(tmpName);
                        while ((len = is.read(bs)) != -1) {
                            os.write(bs, 0, len);
                            nowLength += len;
                            // Computed in floating point before truncating, e.g. 1024 of 4096
                            // bytes gives 25.
                            percent = (int) (nowLength * 100.0 / contentLength);
                            Log.e(TAG, " nowLength/contentLength " + percent);
                            updateNotification(percent+"%", DOWN_ING);
                        }
                        Log.e(TAG, "download-finish");
                        //下载完成，改名
                        f.renameTo(ff);
                        updateNotification("100%", DOWN_FINSH);
                        os.close();
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "IOException: " + e.getMessage());
                    // On failure the same notification id is reused, showing a dismissible message
                    // that asks the user to retry.
                    builder.setSmallIcon(R.drawable.app_logo);
                    builder.setOngoing(false);
                    builder.setContentText("下载被中断，请重试");
                    manager.notify(R.string.app_name, builder.build());

                }
            }
        }).start();
    }
    /**
     * Log tag used by every Log.e call in this service.
     */
    private static final String TAG = "ym";
}
