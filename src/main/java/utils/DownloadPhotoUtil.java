/*
 * Copies a local file into the buffer directory set by AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT,
 * naming the copy after the last path segment of a URL, and returns the copy's absolute path, or
 * null when opening, reading or writing throws.
 */
package utils;

import app.model.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadPhotoUtil {
    public static String copyFile(File srcFile, String url) {
        // 新路径
        String file = url.substring(url.lastIndexOf("/"));
        File fileroot2 = new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT);
        if (!fileroot2.exists()) {
            // mkdir creates only the last directory level; if a parent is missing, the
            // FileOutputStream below fails and the method returns null.
            fileroot2.mkdir();
        }
        File desFile = new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, file);
        // An earlier copy with the same name is removed before the new one is written.
        if (desFile.exists()) {
            desFile.delete();
            desFile = new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, file);
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // 定义缓存内存的空间大小为4K
        final int SIZE = 1024 * 4;
        // 定义数据缓冲区
        byte buf[] = new byte[SIZE];
        try {
            // 实例化输入流
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            // 实例化输出流
            outputStream = new BufferedOutputStream(new FileOutputStream(
                    desFile));
            int len = 0; // 接收读取的内容
            // read returns -1 at end of file, and only the first len bytes of buf are valid on
            // each pass.
            while ((len = inputStream.read(buf)) != -1) {
                // 将读取到的内容通过输出流写入到目标文件
                outputStream.write(buf, 0, len);
            }
            // The path is returned before the finally block closes the streams, and that close is
            // what flushes the buffered output; a failure there is only printed, so the path is
            // still returned.
            return desFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
