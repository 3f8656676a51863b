/*
 * Runs a walking-race screen. A start tap shows a 3-2-1-GO countdown, driven by a java.util.Timer
 * that posts to a main-thread Handler. After the countdown, a self-rescheduling runnable counts
 * elapsed time and StepGameService is started and bound. The service reports steps, distance and
 * calories through a callback that packs each value into an integer message argument for mHandler,
 * which updates the text views. Pause, or cancelling the end dialog, stops the clock and unbinds
 * and stops the service. Confirming the end resets the display, works out the run length in
 * seconds and posts the result as JSON.
 */
package app.part.step.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppConfig;
import app.part.step.model.bean.StepGameData;
import app.part.step.steputil.otherfiles.PedometerSettings;
import app.part.step.steputil.personinfo.StepPersonHelper;
import app.part.step.steputil.service.StepGameService;
import app.part.step.steputil.utils.ScreenShot;
import app.part.step.utils.TimeUtil;
import app.part.step.utils.http.ConnectUtils.PostResponseManager;
import app.ui.widget.CustomActionBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.tts.TTS;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import utils.normal.ShareUtil;
import utils.normal.ToastUtil;

/**
 * Desc : 步行比赛运动页面
 */
public class StepGameActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_sgstart;
    private ImageView img_sgpause;
    private ImageView img_sgcontinue;
    private ImageView img_sgend;
    private TextView tv_sggongli;
    private TextView tv_sgstep;
    private TextView tv_sgqianka;
    private LinearLayout ly_stepgame;
    private LinearLayout ly_sgwait;
    private TextView tv_sgdaojishi;
    private RelativeLayout ry_sgcontroll;

    private int count = 0;
    /**
     * Countdown value shown on the next COUNT message; reset to 3 on each start tap and driven
     * down to -1 by the countdown handler.
     */
    private int num = 3;
    private String timeStr;
    private TextView tv_sgyongshi;
    private String image;
    /**
     * Holds the result of bindService so unbindService is only called while a binding exists;
     * unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private boolean isBind = false;
    /**
     * A new Timer is created on every start tap, because a cancelled Timer cannot schedule tasks
     * again.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepgame);
        initView();

    }



    private void initView() {
        if (mIsRunning) {
            bindStepService();
        }
        CustomActionBar.setBackActionBar("步行比赛", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        }, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot result is passed straight on as the picture to share.
                image = ScreenShot.shoot(StepGameActivity.this);
                Log.i("tag","分享截屏。。。。"+image);
                ShareUtil.sharePicture(StepGameActivity.this, "", "", "", image);

            }
        },
                "#FFFFFF");
        img_sgstart = (ImageView) findViewById(R.id.img_sgstart);
        img_sgpause = (ImageView) findViewById(R.id.img_sgpause);
        img_sgcontinue = (ImageView) findViewById(R.id.img_sgcontinue);
        img_sgend = (ImageView) findViewById(R.id.img_sgend);
        tv_sggongli = (TextView) findViewById(R.id.tv_sggongli);
        tv_sgstep = (TextView) findViewById(R.id.tv_sgstep);
        tv_sgqianka = (TextView) findViewById(R.id.tv_sgqianka);
        ly_stepgame = (LinearLayout) findViewById(R.id.ly_stepgame);
        ly_sgwait = (LinearLayout) findViewById(R.id.ly_sgwait);
        tv_sgdaojishi = (TextView) findViewById(R.id.tv_sgdaojishi);
        ry_sgcontroll = (RelativeLayout) findViewById(R.id.ry_sgcontroll);
        tv_sgyongshi = (TextView) findViewById(R.id.tv_sgyongshi);
        img_sgstart.setOnClickListener(this);
        img_sgpause.setOnClickListener(this);
        img_sgcontinue.setOnClickListener(this);
        img_sgend.setOnClickListener(this);


    }


    /**
     * Elapsed race time in milliseconds, advanced only by TimerRunnable, so time spent paused is
     * not added; it is zeroed again when the end is confirmed.
     */
    private long time = 0;
    private Handler hand = new Handler();

    /**
     * Schedules a single tick; the runnable reschedules itself, so ticking continues until
     * stopcountTime removes the pending callback.
     */
    private void countTime() {
        hand.postDelayed(TimerRunnable, 1000);
    }

    public void stopcountTime() {
        hand.removeCallbacks(TimerRunnable);
    }

    Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // After 65 ticks, for example, time is 65000 ms before it is formatted for display.
            time = time + 1000;
            timeStr = TimeUtil.getFormatTime(time);
            tv_sgyongshi.setText(timeStr);
            countTime();
        }
    };







    /**
     * Shares the value 1 with STEPS_MSG, but the two go to different handlers, so they never
     * clash.
     */
    private final int COUNT = 1;
    /**
     * Timer tasks run on a background thread, so they only send COUNT here and all view changes
     * happen on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case COUNT:

                    // With ticks at 0, 1, 2 and 3 s, the label shows 3, 2 and 1, and at 0 it
                    // switches to GO while num drops to -1.
                    tv_sgdaojishi.setText(String.valueOf(num));
                    if (num > 0) {
                        num--;
                    } else if (num == 0) {
                        num--;// 只开始一次：倒计时的定时器可能在取消前多发一条
                        tv_sgdaojishi.setText("GO");

                        // The race starts one second after GO appears: the wait overlay is hidden,
                        // the clock starts, and the service is started and bound.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                ly_sgwait.setVisibility(View.GONE);
                                img_sgstart.setVisibility(View.GONE);
                                img_sgpause.setVisibility(View.VISIBLE);
                                countTime();
                                mStepValue = 0;
                                startStepService();
                                bindStepService();
                                // startTime comes from TimeUtil for the upload, while startchuo
                                // holds epoch seconds used to compute runInterval.
                                startTime = TimeUtil.getTime();
                                startchuo = System.currentTimeMillis() / 1000L;
                            }
                        }, 1000);
                    }

                    break;
            }
        }
    };

    private long startTime, finishTime;
    private long startchuo;
    private long stopchuo;
    private StepGameService mService;
    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;
    private boolean mIsRunning;
    private StepPersonHelper helper;
    private int mStepValue;
    private int mPaceValue;
    private float mDistanceValue;
    private float mSpeedValue;
    private double mCaloriesValue;
    private float mMaintainInc;
    private boolean mIsMetric;


    /**
     * what codes for mHandler; each one carries its value in arg1.
     */
    private static final int STEPS_MSG = 1;
    private static final int DISTANCE_MSG = 3;
    private static final int CALORIES_MSG = 5;

    //管理service的实例
    private ServiceConnection mConnection = new ServiceConnection() {
        // Registers the callback so service events reach mHandler, then asks the service to reload
        // its settings.
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = ((StepGameService.StepBinder) service).getService();

            mService.registerCallback(mCallback);
            mService.reloadSettings();

        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mService = null;
        }

    };


    /**
     * Forwards pedometer events to the UI.
     */
    private StepGameService.ICallback mCallback = new StepGameService.ICallback() {

        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }


        public void distanceChanged(float value) {
            // Message arguments are ints, so distance is scaled by 1000 and truncated: 1.2345
            // becomes 1234, which mHandler decodes as 1.234.
            mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG, (int) (value * 1000), 0));
        }


        public void caloriesChanged(float value) {
            // Calories are scaled by 100 and truncated, so 12.347 becomes 1234 and is shown as
            // 12.34.
            mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG, (int) (value * 100), 0));
        }
    };
    /**
     * Latest run values; they are kept apart from the views so the upload can read them after the
     * display is reset.
     */
    private int runInterval;
    private int runSteps;
    private float runDistance;




    /**
     * Unbinds activity from {@link StepGameService}. Unbinding will remove listener.
     */
    private void unbindStepService() {
        if (isBind) {
            unbindService(mConnection);
            isBind = false;
        }
    }

    /**
     * Start {@link StepGameService}.
     */
    private void startStepService() {
        mIsRunning = true;
        startService(new Intent(this, StepGameService.class));
    }

    /**
     * Binds activity to  {@link StepGameService} to listen events.
     */
    private void bindStepService() {
        // BIND_AUTO_CREATE creates the service if it is not already running; isBind stays false if
        // binding fails.
        isBind = bindService(new Intent(this, StepGameService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * While the service is bound and running, clearing is left to the service. Otherwise the views
     * are zeroed here, and the stored "state" values are zeroed only when updateDisplay is true.
     */
    private void resetValues(boolean updateDisplay) {
        if (mService != null && mIsRunning) {
            mService.resetValues();
        } else {
            tv_sgstep.setText("0");
            tv_sggongli.setText("0");
            tv_sgqianka.setText("0");
            SharedPreferences state = getSharedPreferences("state", 0);
            SharedPreferences.Editor stateEditor = state.edit();
            if (updateDisplay) {
                stateEditor.putInt("steps", 0);
                stateEditor.putFloat("distance", 0);
                stateEditor.putFloat("calories", 0);
                stateEditor.commit();
            }
        }
    }

    /**
     * Stops {@link StepGameService}.
     */
    private void stopStepService() {
        // mIsRunning is cleared first, so a later resetValues takes the local branch that clears
        // the views directly.
        mIsRunning = false;
        if (mService != null) {
            stopService(new Intent(this, StepGameService.class));
        }

    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEPS_MSG:
                    runSteps = msg.arg1;
                    tv_sgstep.setText("" + runSteps);
                    break;
                case DISTANCE_MSG:
                    // Reverses the ×1000 scaling done in distanceChanged.
                    runDistance = msg.arg1 / 1000f;
                    //显示小数点后3位
                    NumberFormat df1 = new DecimalFormat("0.000");
                    String distance = df1.format(runDistance);
                    if (runDistance <= 0) {
                        tv_sggongli.setText("0");
                    } else {

                        // Adding 1e-6f to a String concatenates text, so "1.234" becomes
                        // "1.2341.0E-6" and substring(0,5) keeps "1.234"; for 12.345 the formatted
                        // "12.345" is cut to "12.34".
                        tv_sggongli.setText((distance+1e-6f).substring(0,5));
                    }
                    break;
                case CALORIES_MSG:
                    mCaloriesValue = msg.arg1 / 100.0;
                    //显示小数点后2位
                    NumberFormat df = new DecimalFormat("0.00");
                    // DecimalFormat rounds half-even by default, then pads to two decimals, so 3.5
                    // shows as "3.50".
                    String kaluli = df.format(mCaloriesValue);
                    if (mCaloriesValue <= 0) {
                        tv_sgqianka.setText("0");
                    } else {
                        tv_sgqianka.setText("" + kaluli);
                    }
                    break;

                default:
                    super.handleMessage(msg);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击开始
            case R.id.img_sgstart:
                num = 3;
                ly_sgwait.setVisibility(View.VISIBLE);
                tv_sgdaojishi.getPaint().setFakeBoldText(true);
                timer = new Timer();
                // A deadline 4 s ahead lets the repeating task fire at 0, 1, 2 and 3 s, delivering
                // 3, 2, 1 and GO before the cancel task runs.
                long end = System.currentTimeMillis() + 4000;// 4秒后结束倒计时
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(COUNT);
                    }
                }, 0, 1000);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling the timer stops both scheduled tasks; COUNT messages already
                        // queued are still handled.
                        timer.cancel();
                    }
                }, new Date(end));
                break;
            // Pausing keeps time and the last run values, so continue resumes the clock from where
            // it stopped.
            case R.id.img_sgpause:
                img_sgpause.setVisibility(View.GONE);
                img_sgcontinue.setVisibility(View.VISIBLE);
                img_sgend.setVisibility(View.VISIBLE);
                stopcountTime();

                unbindStepService();
                stopStepService();
                break;
            case R.id.img_sgcontinue:
                img_sgpause.setVisibility(View.VISIBLE);
                img_sgcontinue.setVisibility(View.GONE);
                img_sgend.setVisibility(View.GONE);
                // Continue restarts the clock and starts and binds the service again; startchuo
                // keeps its first value.
                countTime();
                startStepService();
                bindStepService();

                break;
            case R.id.img_sgend:
                // The end is confirmed through a dialog; cancelling leaves the screen in the
                // paused state.
                new AlertDialog.Builder(this).setMessage("确定要结束本次计步吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                img_sgpause.setVisibility(View.GONE);
                                img_sgcontinue.setVisibility(View.GONE);
                                img_sgend.setVisibility(View.GONE);
                                img_sgstart.setVisibility(View.VISIBLE);
                                stopcountTime();
                                time = 0;
                                tv_sgyongshi.setText(TimeUtil.getFormatTime(time));
                                // The run fields are not cleared here. Service updates only arrive
                                // as queued messages, so sendDataFromNet below still uploads the
                                // last received steps and distance.
                                resetValues(true);
                                finishTime = TimeUtil.getTime();
                                stopchuo = System.currentTimeMillis() / 1000L;
                                // Run length in whole seconds; for example, startchuo 1000 and
                                // stopchuo 1600 give 600.
                                runInterval = new Long(stopchuo - startchuo).intValue();

                                sendDataFromNet();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel applies the same state as pause: continue and end are shown, the
                    // clock stops, and the service is unbound and stopped.
                    public void onClick(DialogInterface dialog, int which) {
                        img_sgpause.setVisibility(View.GONE);
                        img_sgcontinue.setVisibility(View.VISIBLE);
                        img_sgend.setVisibility(View.VISIBLE);
                        stopcountTime();
                        unbindStepService();
                        stopStepService();

                    }
                }).show();

                break;
        }
    }

    private String TAG = "StepGameActivity";

    /**
     * 向服务器发送 比赛数据*
     */


    private void sendDataFromNet() {

        Gson gson = new Gson();
        // Payload: user phone number, start and finish times, steps, distance and interval in
        // seconds.
        String json = gson.toJson(new StepGameData(SportsApplication.phoneNumber, startTime, finishTime, runSteps, runDistance,runInterval));
        Log.i(TAG, "向服务器发送步数和运动距离" + json);
        new PostResponseManager<>(AppConfig.STEP_GRAM, StepGameActivity.this,
                new PostResponseManager.GetResponse<StepGameData.StepGameDataResponse>() {
                    @Override
                    public void getResult(StepGameData.StepGameDataResponse result) {
                        // Only code 1 counts as success; a null result or any other code is just
                        // logged.
                        if (result == null || result.getCode() != 1) {
                            Log.i(TAG, "数据上传失败。。。。。。");
                        }
                    }
                }, json, StepGameData.StepGameDataResponse.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only show a toast; the data is not kept for a retry.
                ToastUtil.showShort(StepGameActivity.this, "网络连接失败。。。。。。。。。");

            }
        }, null).getResponse();

    }


    @Override
    public Resources getResources() {
        // Every call overwrites the resources' configuration with defaults (font scale 1 among
        // them), so the user's font-size setting does not resize this screen's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onPause() {
        // Only the binding is released; the started service keeps counting in the background.
        if (mIsRunning) {
            unbindStepService();
        }

        // Ends the analytics page opened with the same name in onResume.
        MobclickAgent.onPageEnd("健步走比赛Activity");
        MobclickAgent.onPause(this);
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown timer, drops queued COUNT messages and a pending GO runnable,
        // stops the clock, then unbinds and stops the service.
        if (timer != null) timer.cancel();
        handler.removeCallbacksAndMessages(null);
        stopcountTime();
        unbindStepService();
        stopStepService();

        super.onDestroy();

        // mIsRunning is already false here, so the reset takes the local branch and zeroes the
        // stored step, distance and calorie values.
        resetValues(true);
    }



    // TTS
    private void ensureTtsInstalled() {
        TTS t = new TTS(this, null, true);
        t.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page tracking under the name ended in onPause.
        MobclickAgent.onPageStart("健步走比赛Activity");
        MobclickAgent.onResume(this);
    }


}
