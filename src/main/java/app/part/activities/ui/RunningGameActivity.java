/*
 * Runs a timed walking challenge screen. A start tap plays a 3-2-1-GO countdown, then starts and
 * binds a step-counting service and a one-second elapsed-time counter. The service reports steps,
 * distance and calories through a callback that posts messages to a main-thread handler, which
 * writes them to the labels. Pause stops the counter and the service, continue restarts both, and
 * ending or reaching the time limit offers an upload. The upload reads the values back from the
 * labels and the elapsed time, sends them with Retrofit, then finishes the activity whatever the
 * outcome. Every start of the service is followed by a bind, and every stop goes through an unbind
 * first.
 */
package app.part.activities.ui;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.part.activities.custom.ShareObject;
import app.part.activities.services.ActivitiesServices;
import app.part.activities.services.UpdateGameBean;
import app.part.step.model.bean.StepGameData;
import app.part.step.steputil.service.StepGameService;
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

import retrofit2.Call;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 步数赛活动
 */
@SuppressWarnings("unused")
public class RunningGameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message codes shared by two handlers: the countdown handler uses only STEPS_MSG as its tick,
     * while mHandler reads all three as service updates.
     */
    private static final int STEPS_MSG = 1;
    private static final int DISTANCE_MSG = 3;
    private static final int CALORIES_MSG = 5;
    private final int COUNT = 1;
    /**
     * Countdown value shown on each tick; onClick sets it to 3 and the countdown handler lowers it
     * by COUNT until it passes 0.
     */
    private int num = 3;
    private StepGameService mService;
    /**
     * True between startStepService and stopStepService; resetValues, initView and onPause use it
     * to decide whether the service is live.
     */
    private boolean mIsRunning;
    /**
     * Holds bindService's result so unbindStepService only unbinds a connection that was actually
     * made, since unbinding an unbound connection throws IllegalArgumentException.
     */
    private boolean isBind=false;
    private LinearLayout ly_stepgame;
    private ImageView img_sgstart;//开始硬币
    private ImageView img_sgcontinue;//继续
    private ImageView img_sgpause;//暂停
    private ImageView img_sgend;//完成
    private TextView tv_sggongli;//公里
    private TextView tv_sgstep;//步数
    private TextView tv_sgqianka;//千卡
    private TextView tv_sgdaojishi;//倒计时
    private RelativeLayout ry_sgcontroll;//操作按钮
    private LinearLayout ly_sgwait;//等待动画
    private TextView tv_sgyongshi;
    /**
     * Start and finish times from TimeUtil.getTime, used only in the sendDataFromNet payload.
     */
    private long startTime;
    private long finishTime;
    /**
     * Latest service readings set by mHandler: steps and distance in km; runInterval is whole
     * seconds between startchuo and stopchuo.
     */
    private float runDistance;
    private int runInterval;
    private int runSteps;
    /**
     * Elapsed walking time in milliseconds, advanced by 1000 per TimerRunnable tick and frozen
     * while paused.
     */
    private long time=0;
    private String timeStr;
    private int mStepValue;
    private double mCaloriesValue;
    /**
     * hand drives the elapsed-time counter and handler drives the start countdown; both are
     * created on the main thread, so their callbacks may touch views.
     */
    private Handler hand = new Handler();
    private Handler handler;
    private Timer timer;
    private String TAG = "StepGameActivity";
    private String image;
    /**
     * Epoch seconds at GO and at a confirmed end; their difference becomes runInterval.
     */
    private long startchuo;
    private long stopchuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepgame);
        initView();
    }

    /**
     * Resets the configuration to defaults on every lookup, so fontScale goes back to 1 and text
     * sizes ignore the system font-size setting. Every resource access through the activity
     * repeats this update.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * The bind at the top only happens if mIsRunning is already true. On a fresh activity it is
     * false, so binding waits for the countdown. The action bar gets a back action that finishes
     * and a share action.
     */
    private void initView() {
        if(mIsRunning){
            bindStepService();//绑服务
        }
        CustomActionBar.setBackActionBar("“11·11”心动盲约", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },"分享",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareObject.share(RunningGameActivity.this);
            }
        },"#FFFFFF");
        img_sgstart= (ImageView) findViewById(R.id.img_sgstart);
        img_sgpause= (ImageView) findViewById(R.id.img_sgpause);
        img_sgcontinue= (ImageView) findViewById(R.id.img_sgcontinue);
        img_sgend= (ImageView) findViewById(R.id.img_sgend);
        tv_sggongli= (TextView) findViewById(R.id.tv_sggongli);
        tv_sgstep= (TextView) findViewById(R.id.tv_sgstep);
        tv_sgqianka= (TextView) findViewById(R.id.tv_sgqianka);
        ly_stepgame= (LinearLayout) findViewById(R.id.ly_stepgame);
        ly_sgwait= (LinearLayout) findViewById(R.id.ly_sgwait);
        tv_sgdaojishi= (TextView) findViewById(R.id.tv_sgdaojishi);
        ry_sgcontroll= (RelativeLayout) findViewById(R.id.ry_sgcontroll);
        tv_sgyongshi= (TextView) findViewById(R.id.tv_sgyongshi);
        img_sgstart.setOnClickListener(this);
        img_sgpause.setOnClickListener(this);
        img_sgcontinue.setOnClickListener(this);
        img_sgend.setOnClickListener(this);
    }
    /**
     * 开启计时器
     */
    Runnable TimerRunnable = new Runnable() {

        @Override
        public void run() {
            // Stops the session once 671000 ms (11 min 11 s) have been counted. The controls
            // return to the start state, the counter and service stop, and a non-cancelable dialog
            // asks whether to upload: yes calls updateGame, no just finishes.
            if (time>=671000){
                img_sgpause.setVisibility(View.GONE);
                img_sgcontinue.setVisibility(View.GONE);
                img_sgend.setVisibility(View.GONE);
                img_sgstart.setVisibility(View.VISIBLE);
                stopcountTime();
                unbindStepService();//解绑服务
                stopStepService();//关闭g服务
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog=new AlertDialog.Builder(RunningGameActivity.this).setTitle("提示")
                                .setMessage("是否上传本次数据？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        updateGame();
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                }).setCancelable(false)
                                .create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        // Skipping show while finishing avoids attaching a dialog to a window that
                        // is going away.
                        if (!isFinishing())alertDialog.show();
                    }
                });
            }else {
                // Each tick adds a fixed 1000 ms rather than measuring wall time, then reposts
                // itself, so the chain keeps going until stopcountTime removes it.
                time = time + 1000;
                timeStr = TimeUtil.getFormatTime(time);//获取的程序运行时间
                tv_sgyongshi.setText(timeStr);
                countTime();
            }
        }
    };
    /**
     * Each call starts one more repost chain, so it should only run when no tick is pending, as
     * before the first tick or after a pause.
     */
    private void countTime() {
        hand.postDelayed(TimerRunnable, 1000);
    }
    /**
     * Removes any pending tick, which ends the chain because each tick schedules the next.
     */
    public void stopcountTime() {
        hand.removeCallbacks(TimerRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_sgstart:
                // Schedules ticks at 0, 1, 2 and 3 seconds and a cancel at 4 seconds. The ticks
                // show 3, 2, 1, then 0 followed by GO, and the service starts one second after GO.
                num = 3;//间隔3/2/1秒
                ly_sgwait.setVisibility(View.VISIBLE);
                tv_sgdaojishi.getPaint().setFakeBoldText(true);
                timer = new Timer();
                // The cancel uses an absolute Date, so it fires 4000 ms after the tap.
                long end = System.currentTimeMillis() + 4000;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on a background thread, so it only sends a message; the
                        // handler updates the views on the main thread.
                        handler.sendEmptyMessage(STEPS_MSG);
                    }
                }, 0, 1000);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();// 定时器结束
                    }
                }, new Date(end));
                break;
            case R.id.img_sgpause:
                img_sgpause.setVisibility(View.GONE);//暂停变为不可见
                img_sgcontinue.setVisibility(View.VISIBLE);//继续
                img_sgend.setVisibility(View.VISIBLE);//结束
                // Pausing stops both the counter and the service, so time and steps stay still
                // until continue is tapped.
                stopcountTime();
                unbindStepService();//解绑服务
                stopStepService();//关闭计步服务
                break;
            case R.id.img_sgcontinue:
                img_sgpause.setVisibility(View.VISIBLE);
                img_sgcontinue.setVisibility(View.GONE);
                img_sgend.setVisibility(View.GONE);
                // Continue restarts the counter, then starts and binds the service; once
                // connected, the binding registers mCallback again.
                countTime();
                startStepService();//开始计步服务
                bindStepService();//绑服务
                break;

            case R.id.img_sgend:
                //两个提示
                if (time<480000) {
                    AlertDialog alertDialog=new AlertDialog.Builder(RunningGameActivity.this).setMessage("请至少步行8分钟").setTitle("提示")
                            .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }else {
                    new AlertDialog.Builder(RunningGameActivity.this)
                            .setMessage("您确定要上传您的步行数据吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    img_sgpause.setVisibility(View.GONE);//暂停
                                    img_sgcontinue.setVisibility(View.GONE);//继续
                                    img_sgend.setVisibility(View.GONE);//结束
                                    img_sgstart.setVisibility(View.VISIBLE);//开始
                                    stopcountTime();//计时器停止
                                    // updateGame reads the labels and time at once, so it must run
                                    // before time and the labels are reset just below.
                                    updateGame();//发送数据
                                    time = 0;
                                    tv_sgyongshi.setText(TimeUtil.getFormatTime(time));//计步器重置为0
                                    //计步值归零
                                    resetValues(true);
                                    // finishTime, stopchuo and runInterval feed sendDataFromNet's
                                    // payload; updateGame has already built its own request from
                                    // the labels.
                                    finishTime = TimeUtil.getTime();//获取结束时间戳
                                    stopchuo = System.currentTimeMillis() / 1000;//结束的时间戳
                                    // Example: startchuo 1000 and stopchuo 1600 give a runInterval
                                    // of 600 seconds.
                                    runInterval = new Long(stopchuo - startchuo).intValue();//跑用的时间/秒
                                    unbindStepService();//解绑服务
                                    stopStepService();//关闭服务
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //暂停
                            img_sgpause.setVisibility(View.GONE);
                            img_sgcontinue.setVisibility(View.VISIBLE);
                            img_sgend.setVisibility(View.VISIBLE);
                            // Cancel leaves the session paused, the same as tapping pause.
                            stopcountTime();
                            unbindStepService();//解绑服务
                            stopStepService();//关闭计步服务
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * 向服务器发送数据
     */
    private void sendDataFromNet(){
        // Builds the payload from the phone number, the two TimeUtil times, runSteps, runDistance
        // and runInterval, and posts it as JSON to AppConfig.STEP_GRAM. A result that is null or
        // whose code is not 1 is only logged, and a Volley error shows a toast.
        StepGameData stepGameData = new StepGameData(SportsApplication.phoneNumber, startTime, finishTime, runSteps, runDistance,runInterval);
        String json = new Gson().toJson(stepGameData);
        Log.i(TAG, "向服务器发送步数和运动距离" + json);
        new PostResponseManager<StepGameData.StepGameDataResponse>(AppConfig.STEP_GRAM, this, new PostResponseManager.GetResponse<StepGameData.StepGameDataResponse>() {
            @Override
            public void getResult(StepGameData.StepGameDataResponse result) {
                if (result == null || result.getCode() != 1) {
                    Log.i(TAG, "数据上传失败。。。。。。");
                }
            }
        }, json, StepGameData.StepGameDataResponse.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(RunningGameActivity.this, "网络连接失败。。。。。。。。。");
            }
        }, null).getResponse();
    }

    /**
     * 绑定 解绑 开启 关闭 重置 服务
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // Once bound, registering mCallback routes the service's step, distance and calorie
        // changes to mHandler; reloadSettings is called on the service right after.
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = ((StepGameService.StepBinder) service).getService();

            mService.registerCallback(mCallback);
            mService.reloadSettings();

        }

        public void onServiceDisconnected(ComponentName className) {
            // Cleared so that resetValues does not delegate to a service that is gone.
            mService = null;
        }
    };

    private void unbindStepService() {
        if (isBind) {
            unbindService(mConnection);
            isBind = false;
        }
    }
    private void startStepService() {
        mIsRunning = true;
        startService(new Intent(this, StepGameService.class));
    }
    /**
     * Unbinding first matters: a service bound with BIND_AUTO_CREATE keeps running while bound, so
     * stopService alone would not end it.
     */
    private void stopStepService() {
        unbindStepService();
        mIsRunning = false;
        stopService(new Intent(this, StepGameService.class));
    }

    private void bindStepService() {
        isBind = bindService(new Intent(this, StepGameService.class),
                mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * While the service is bound and running, it resets its own values. Otherwise the labels go to
     * 0, and with updateDisplay true the steps, distance and calories under the private "state"
     * preferences are zeroed and committed synchronously.
     */
    private void resetValues(boolean updateDisplay) {
        //如果绑定则在这里重置
        if (mService != null && mIsRunning) {
            mService.resetValues();
        }

        //否则在这里重置
        else {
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
     *向服务器发送步数，公里数与用时
     */
    private void updateGame(){
        // A non-cancelable loading dialog blocks input until the request returns; both callbacks
        // dismiss it and finish the activity.
        final AlertDialog loadWindow = new AlertDialog.Builder(this).setView(R.layout.window_loading).setCancelable(false).create();
        loadWindow.setCanceledOnTouchOutside(false);//防止点别处消失
        loadWindow.show();
        // The distance label holds kilometres and becomes whole metres, so "2.500" gives 2500. The
        // step label parses to an int, and time becomes whole seconds, so 481000 ms gives 481.
        int runLength= (int) (Double.valueOf(tv_sggongli.getText().toString())*1000);
        int stepNumber= Integer.valueOf(tv_sgstep.getText().toString());
        int runTime= (int) ( time/1000);
        String json= AppWorker.toJson(new UpdateGameBean(SportsApplication.userId, stepNumber, runLength, runTime));
        Log.i(TAG, "updateGame: "+json);
        Call<UpdateGameBean.UpdateGameResponse> call = RetrofitManager.getRetrofit().create(ActivitiesServices.class)
                .updaeGame(json);
        // Retrofit delivers onResponse and onFailure on the Android main thread, so they can show
        // toasts and dismiss the dialog.
        call.enqueue(new retrofit2.Callback<UpdateGameBean.UpdateGameResponse>() {
            @Override
            public void onResponse(Call<UpdateGameBean.UpdateGameResponse> call, retrofit2.Response<UpdateGameBean.UpdateGameResponse> response) {
                UpdateGameBean.UpdateGameResponse body=response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(RunningGameActivity.this, "返回数据为空，请重试");
                }else if (body.getCode() == 1){
                    // Code 1 counts as success, and the match list opens before this activity
                    // finishes. Any other code shows the response's name as the message.
                    startActivity(new Intent(RunningGameActivity.this, MatchListActivity.class));
                }else{
                    Log.i(TAG, "onResponse: "+body.getName());
                    ToastUtil.showShort(RunningGameActivity.this,body.getName());
                }
                loadWindow.dismiss();
                finish();
            }

            @Override
            public void onFailure(Call<UpdateGameBean.UpdateGameResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ",t);
                ToastUtil.showShort(RunningGameActivity.this, "网络异常");
                loadWindow.dismiss();
                finish();
            }
        });
    }

    /**
     * 启动定时器  handler消息处理
     */
    {
        // Set up in an instance initializer, which runs during construction on the main thread, so
        // the handler is tied to the main looper before onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case STEPS_MSG:
                        // The current value is shown before it is lowered, so successive ticks
                        // read 3, 2, 1, 0.
                        tv_sgdaojishi.setText(String.valueOf(num));
                        if (num > 0) {
                            num -= COUNT;
                        } else if (num == 0) {
                            num -= COUNT;// 只开始一次：倒计时的定时器可能在取消前多发一条
                            tv_sgdaojishi.setText("GO");
                            // GO stays on screen for one second. Then the countdown view hides,
                            // the pause control appears, the counter starts, the service is
                            // started and bound, and both start stamps are recorded.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ly_sgwait.setVisibility(View.GONE);//等待动画消失
                                    img_sgstart.setVisibility(View.GONE);//开始退去
                                    img_sgpause.setVisibility(View.VISIBLE);
                                    //显示暂停
                                    countTime();
                                    //启动计时器
                                    mStepValue = 0;//步数置为0
                                    startStepService();//开启计步服务
                                    bindStepService();//绑服务
                                    startTime= TimeUtil.getTime();//获取开始时间戳
                                    startchuo=System.currentTimeMillis()/1000;//开始的时间戳
                                }
                            }, 1000);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 解绑计步器服务
     */
    @Override
    protected void onPause() {
        // Only unbinds here; the service itself is not stopped, and onResume does not bind again.
        if (mIsRunning) {
            unbindStepService();
        }
        // Analytics page and session tracking, paired with the calls in onResume.
        MobclickAgent.onPageEnd("双11比赛Activity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 退出当前activity时重置步数
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown cancels the countdown timer, drops any pending countdown or GO runnable, stops
        // the time counter, zeroes the stored values and stops the service.
        if (timer != null) timer.cancel();
        handler.removeCallbacksAndMessages(null);
        stopcountTime();
        // resetValues runs before stopStepService, so a service that is still bound and running
        // resets itself rather than the preferences.
        resetValues(true);
        stopStepService();
    }

    /**
     * 创建并立即关闭一个TTS对象
     */

    private void ensureTtsInstalled() {
        // Constructs a TTS with a null listener and shuts it down straight away.
        TTS tts = new TTS(RunningGameActivity.this, null, true);
        tts.shutdown();
    }

    /**
     * 接收计步器服务发送来的消息
     */
    private StepGameService.ICallback mCallback = new StepGameService.ICallback() {
        public void stepsChanged(int value) {
            // Values travel as Message arguments to mHandler, so the labels are only written on
            // the main thread.
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }

        public void distanceChanged(float value) {
            // arg1 only holds an int, so kilometres are scaled by 1000: 1.2345 becomes 1234, and
            // mHandler divides it back to 1.234.
            mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG, (int) (value * 1000), 0));
        }

        public void caloriesChanged(float value) {
            // Calories are truncated to a whole number here, so 12.8 arrives as 12.
            mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG, (int) value, 0));
        }
    };


    /**
     * 处理跨越线程之间的消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEPS_MSG:
                    // runSteps and runDistance are kept for sendDataFromNet, while the labels are
                    // what updateGame uploads.
                    runSteps = msg.arg1;
                    tv_sgstep.setText("" + runSteps);
                    break;
                case DISTANCE_MSG:
                    runDistance = msg.arg1 / 1000f;
                    NumberFormat df1 = new DecimalFormat("0.000");
                    String distance = df1.format(runDistance);
                    if (runDistance <= 0) {
                        tv_sggongli.setText("0");
                    } else {
                        // The string sum appends the float's text, and substring keeps the first
                        // five characters. For example, 2.5 formats as "2.500", becomes
                        // "2.5001.0E-6", and shows "2.500"; from 10 km up, "12.345" shows as
                        // "12.34".
                        tv_sggongli.setText((distance + 0.000001f).substring(0, 5));
                    }
                    break;

                case CALORIES_MSG:
                    // Since arg1 was truncated, the 0.00 format always ends in .00, so 12 shows as
                    // "12.00".
                    mCaloriesValue = msg.arg1;
                    NumberFormat df = new DecimalFormat("0.00");
                    String kaluli = df.format(mCaloriesValue);
                    if (mCaloriesValue <= 0) {
                        tv_sgqianka.setText("0");
                    } else {
                        tv_sgqianka.setText(kaluli+"");
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    @Override
    protected void onResume() {
        // Starts analytics page and session tracking for this screen, ended again in onPause.
        super.onResume();
        MobclickAgent.onPageStart("双11比赛Activity");
        MobclickAgent.onResume(this);
    }
}
