/*
 * Accumulates walked distance in kilometres from a step length derived from the user's height,
 * pushing each new total to one Listener and optionally speaking it through TTS. reloadSettings,
 * run from the constructor, takes the height from the local person table, then from
 * SportsApplication, then a default, and turns it into a step length. onStep adds one step length
 * per call; setDistance overrides the total.
 */
package app.part.step.steputil.otherfiles;

import android.content.Context;
import android.util.Log;

import app.SportsApplication;
import app.part.step.steputil.personinfo.StepPerson;
import app.part.step.steputil.personinfo.StepPersonHelper;

import com.google.tts.TTS;

import java.util.List;

public class DistanceNotifier implements StepListener,  SpeakingTimer.Listener
{
    private String TAG = "步行比赛";
    float mDistance = 0;
    private Listener mListener;
    TTS mTts;
    PedometerSettings mSettings;
    boolean mIsMetric;
    double mStepLength;
    private int height;
    private StepPersonHelper helper;

    public interface Listener {
        public void valueChanged(float value);
        public void passValue();
    }
    public DistanceNotifier(Listener listener, PedometerSettings settings, TTS tts, Context context) {
        mListener = listener;
        mTts = tts;
        mSettings = settings;
        reloadSettings(context);
    }

    /**
     * 记录运动距离
     */
    public void setDistance(float distance) {
        mDistance = distance;
        notifyListener();
    }

    /**记录语音提示*/
    public void setTts(TTS tts) {
        mTts = tts;
    }

    /**加载距离设置*/
    public void reloadSettings(Context context) {
        helper = new StepPersonHelper(context);
        List<StepPerson> stepPersons =helper.queryAll();
        // Keeps the height of the last row; an empty table leaves the previous value, which is 0
        // on first load.
        for (int i = 0; i < stepPersons.size(); i++) {
            height = stepPersons.get(i).getHeight();
        }
        mIsMetric = mSettings.isMetric();
        if (height==0){
            if (SportsApplication.height==0){
                height = 165;
            }else {
                height = SportsApplication.height;
            }

        }
        // Height times 0.0037 gives metres per step: 165 becomes about 0.61, so onStep adds about
        // 0.00061 km.
        mStepLength = height * 0.0037 ;
        notifyListener();
    }

    public void onStep() {
            mDistance += (mStepLength / 1000);
        Log.i(TAG, "步行距离：" + mDistance);
            notifyListener();
    }

    public void passValue() {
    }

    private void notifyListener() {
        mListener.valueChanged(mDistance);
    }

    public  void speak() {
        if (mSettings.shouldTellDistance()) {
            if (mTts != null) {
                if (mDistance >= .001f) {
                    // Appends a tiny offset and keeps the first four characters, so 1.2345 is
                    // spoken as 1.23 and 12.5 as 12.5.
                    mTts.speak(
                            ("" + (mDistance + 0.000001f)).substring(0, 4) + (mIsMetric? " kilometers" : " miles")
                            , 1,null);
                }
            }
        }
    }
}
