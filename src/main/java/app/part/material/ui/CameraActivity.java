/*
 * Opens a full-screen camera view that captures a still photo, saves it as a JPEG and hands the
 * file path back to the caller as the "path" extra of an OK result. onCreate sets up the window
 * and the camera view, then registers the error and capture listeners. onResume and onPause pass
 * the lifecycle on to the camera view and report page start and end to the analytics agent. The
 * quit button finishes without setting a result, so the caller then receives no intent data.
 */
package app.part.material.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import app.model.AppConfig;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.File;

import utils.normal.ToastUtil;
import utils.storage.PhotoMannager;

public class CameraActivity extends AppCompatActivity {
    private JCameraView camera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and up, immersive sticky mode hides both the status and navigation bars and
        // keeps them hidden after an edge swipe; older versions only get the fullscreen flag.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_camera);
        // The camera field is assigned here and used again in onResume and onPause, so
        // setContentView has to run first.
        camera = (JCameraView) findViewById(R.id.camera);
        //设置视频保存路径
        camera.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        camera.setFeatures(257);
        camera.setMediaQuality(1600000);
        camera.setErrorLisenter(new ErrorLisenter() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "open camera error");
                ToastUtil.showShort(CameraActivity.this, "打开相机失败");
            }

            @Override
            public void AudioPermissionError() {
                Log.i("CJT", "AudioPermissionError");
                ToastUtil.showShort(CameraActivity.this, "没有获取相机权限");
            }
        });

        camera.setJCameraLisenter(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                // The bitmap is written into the buffer location under the current time in
                // milliseconds plus ".jpg", with 50 passed as the quality argument; the saved
                // file's path becomes the result.
                File file = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, System.currentTimeMillis() + ".jpg", bitmap, 50);
                Intent intent = new Intent();
                intent.putExtra("path", file.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径

            }

            @Override
            public void quit() {
                //退出按钮
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused in step with the activity.
        camera.onResume();
        MobclickAgent.onPageStart("相机");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.onPause();
        MobclickAgent.onPageEnd("相机");
        MobclickAgent.onPause(this);
    }


}
