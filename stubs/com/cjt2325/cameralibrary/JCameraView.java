// Stand-in for cjt2325 JCameraView: a camera preview with capture and quit buttons; the captured JPEG goes to the JCameraLisenter.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cjt2325.cameralibrary.lisenter.ErrorLisenter;
import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

import java.io.IOException;

public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "ym";
    private ErrorLisenter errorLisenter;
    private JCameraLisenter jCameraLisenter;
    private Camera camera;
    private SurfaceHolder holder;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview);
        LinearLayout buttons = new LinearLayout(context);
        Button quit = new Button(context);
        quit.setText("返回");
        Button capture = new Button(context);
        capture.setText("拍照");
        buttons.addView(quit);
        buttons.addView(capture);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        quit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jCameraLisenter.quit();
            }
        });
        capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    errorLisenter.onError();
                    return;
                }
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera cam) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap == null) {
                            errorLisenter.onError();
                        } else {
                            jCameraLisenter.captureSuccess(bitmap);
                        }
                    }
                });
            }
        });
    }

    // only still pictures are taken (features 257 = capture only): no video path or quality is needed
    public void setSaveVideoPath(String path) {
    }

    public void setFeatures(int state) {
    }

    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorLisenter errorLisenter) {
        this.errorLisenter = errorLisenter;
    }

    public void setJCameraLisenter(JCameraLisenter jCameraLisenter) {
        this.jCameraLisenter = jCameraLisenter;
    }

    /**
     * Only a still camera is opened, so ErrorLisenter.AudioPermissionError is never called in this
     * stub, whereas the library reports a missing record-audio permission through it.
     */
    public void onResume() {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "JCameraView open camera: ", e);
        }
        if (camera == null) {
            errorLisenter.onError();
        } else if (holder != null) {
            startPreview();
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "JCameraView preview: ", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }
}
