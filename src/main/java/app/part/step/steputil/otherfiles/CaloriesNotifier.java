/*
 * Keeps a running calorie estimate that grows by a fixed amount per step and pushes every new
 * total to one Listener, optionally announcing it through TTS. The constructor stores its
 * collaborators and then calls reloadSettings, which copies flags from PedometerSettings and picks
 * the body weight. onStep and setCalories both change the total and notify; resetValues clears it
 * without notifying. speak reads the total aloud only when the settings allow it, a TTS engine is
 * set and the total is positive.
 */
package app.part.step.steputil.otherfiles;

import android.content.Context;
import android.util.Log;

import app.SportsApplication;
import app.part.step.steputil.personinfo.StepPersonHelper;

import com.google.tts.TTS;

/**
 * 卡路里*/
public class CaloriesNotifier implements StepListener, SpeakingTimer.Listener {
    private double mCalories = 0;
    private Listener mListener;
    TTS mTts;
    PedometerSettings mSettings;
    boolean mIsMetric;
    boolean mIsRunning;

    float mStepLength;
    private StepPersonHelper helper;
    float   mBodyWeight;

    private static double METRIC_RUNNING_FACTOR = 1.02784823;
    private static double IMPERIAL_RUNNING_FACTOR = 0.75031498;
    private static double METRIC_WALKING_FACTOR = 0.708;
    private static double IMPERIAL_WALKING_FACTOR = 0.517;
    private Context context;
    public interface Listener {
        public void valueChanged(float value);
        public void passValue();
    }

    public CaloriesNotifier(Listener listener, PedometerSettings settings, TTS tts, Context context) {
        mListener = listener;
        mTts = tts;
        mSettings = settings;
        // The fields above must be set first, because reloadSettings reads mSettings and notifies
        // mListener; a null listener fails here.
        reloadSettings(context);
    }

    public void setCalories(float _calories) {
        mCalories = _calories;
        notifyListener();
    }

    /**加载卡路里设置*/
    public void reloadSettings(Context context) {
        mIsMetric = mSettings.isMetric();
        mIsRunning = mSettings.isRunning();
        mStepLength = mSettings.getStepLength();
        helper = new StepPersonHelper(context);
        // A weight of 0 counts as unknown and is replaced by 60.
        if (SportsApplication.weight==0){
            mBodyWeight = 60;
        }else {
            mBodyWeight = SportsApplication.weight;
        }
        notifyListener();
    }

    /**重置卡路里*/
    public void resetValues() {
            mCalories = 0;
    }

    /**
     * 记录Tts
     */
    public void setTts(TTS tts) {
        mTts = tts;
    }

    /**
     * 是否为公制测量*/
    public void isMetric(boolean metric) {
        mIsMetric = metric;
    }

    /**测量步长*/
    public void setStepLength(float steplength) {
        mStepLength = steplength;
    }


    @Override
    public  void onStep() {
        // Each step adds weight*3.4/1.5/3600; at 60 that is about 0.0378, so 1000 steps give
        // roughly 37.8.
        mCalories +=mBodyWeight*3.4 / 1.5 / 3600;//时速
        Log.i("步行比赛","卡路里"+mCalories);
            notifyListener();
    }

    public  void passValue() {
    }


    private void notifyListener() {
        mListener.valueChanged((float)mCalories);
    }

    public  void speak() {
        if (mSettings.shouldTellCalories()) {
            if (mTts != null) {
                if (mCalories > 0) {
                    // The cast truncates, so a total of 37.8 is spoken as 37.
                    mTts.speak((int)mCalories +" calories burned",
                            1,null);
                }
            }
        }
    }
}
