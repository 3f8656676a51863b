/*
 * A bound service that counts steps from the device's step sensor and turns each step into
 * distance and calorie updates. onCreate restores steps, distance and calories from the "state"
 * preferences. It then wires a DistanceNotifier and a CaloriesNotifier, whose listeners cache the
 * latest value and forward it to the registered ICallback, and registers for sensor events.
 * onSensorChanged converts each event into a step count and feeds every step to both notifiers. A
 * client binds, gets the service through StepBinder.getService and calls registerCallback.
 * onDestroy unregisters the sensor and saves the three totals back to "state".
 */
package app.part.step.steputil.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import app.part.step.steputil.otherfiles.CaloriesNotifier;
import app.part.step.steputil.otherfiles.DistanceNotifier;
import app.part.step.steputil.otherfiles.PedometerSettings;

/**
 * 步行比赛计步服务：从步数传感器计步，向 ICallback 报告步数、距离和卡路里
 */
public class StepGameService extends Service implements SensorEventListener {

    private static final String TAG = "ym";
    private final IBinder mBinder = new StepBinder();
    private SensorManager mSensorManager;
    private SharedPreferences mState;
    private PedometerSettings mPedometerSettings;
    private DistanceNotifier mDistanceNotifier;
    private CaloriesNotifier mCaloriesNotifier;
    private ICallback mCallback;
    private int mSteps;
    /**
     * mDistance and mCalories are assigned only inside the notifier listeners, so they hold
     * whatever the notifiers last reported.
     */
    private float mDistance;
    private float mCalories;
    /** 计步传感器的上一次累计值，-1 表示还没有 */
    private float mLastCounter = -1;

    public class StepBinder extends Binder {
        public StepGameService getService() {
            return StepGameService.this;
        }
    }

    public interface ICallback {
        void stepsChanged(int value);

        void distanceChanged(float value);

        void caloriesChanged(float value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Restoring from "state" lets a restarted service continue the previous totals;
        // resetValues is the only method here that zeroes them.
        mState = getSharedPreferences("state", 0);
        mPedometerSettings = new PedometerSettings(PreferenceManager.getDefaultSharedPreferences(this));
        mSteps = mState.getInt("steps", 0);
        // Each listener caches the value so onDestroy can save it. The null check matters because
        // no client has registered yet while onCreate runs.
        mDistanceNotifier = new DistanceNotifier(new DistanceNotifier.Listener() {
            public void valueChanged(float value) {
                mDistance = value;
                if (mCallback != null) {
                    mCallback.distanceChanged(value);
                }
            }

            public void passValue() {
            }
        }, mPedometerSettings, null, this);
        // Seeds the notifier with the saved total; mDistance itself changes only when the notifier
        // reports back.
        mDistanceNotifier.setDistance(mState.getFloat("distance", 0));
        mCaloriesNotifier = new CaloriesNotifier(new CaloriesNotifier.Listener() {
            public void valueChanged(float value) {
                mCalories = value;
                if (mCallback != null) {
                    mCallback.caloriesChanged(value);
                }
            }

            public void passValue() {
            }
        }, mPedometerSettings, null, this);
        mCaloriesNotifier.setCalories(mState.getFloat("calories", 0));

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The step detector is preferred and the cumulative step counter is the fallback. With
        // neither sensor, the service still runs but never counts a step.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (sensor == null) {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            Log.i(TAG, "StepGameService: 没有计步传感器");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int count;
        // A step-detector event reports one step as the value 1.0, so the value is used as the
        // count directly.
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            count = (int) event.values[0];
        } else {
            // The step counter reports a running total since boot, so only the difference from the
            // previous reading counts, and the first reading just sets the baseline. Example:
            // readings of 1000 then 1007 give 0 and then 7 steps.
            count = mLastCounter < 0 ? 0 : (int) (event.values[0] - mLastCounter);
            mLastCounter = event.values[0];
        }
        // Steps go to the notifiers one at a time, so a jump of 7 means seven onStep calls and
        // seven increments, followed by one callback with the new total. A count of 0 or less
        // skips both the loop and the callback.
        for (int i = 0; i < count; i++) {
            mSteps++;
            mDistanceNotifier.onStep();
            mCaloriesNotifier.onStep();
        }
        if (count > 0 && mCallback != null) {
            mCallback.stepsChanged(mSteps);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further events from changing the totals while they are being
        // saved; commit writes synchronously before the service goes away.
        mSensorManager.unregisterListener(this);
        mState.edit().putInt("steps", mSteps).putFloat("distance", mDistance)
                .putFloat("calories", mCalories).commit();
        super.onDestroy();
    }

    /**
     * Only one callback is held. A new registration replaces the old one, and passing null
     * detaches it, since every use checks for null.
     */
    public void registerCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * Passes the service to each notifier's reloadSettings, then reports the current step count to
     * the client.
     */
    public void reloadSettings() {
        mDistanceNotifier.reloadSettings(this);
        mCaloriesNotifier.reloadSettings(this);
        if (mCallback != null) {
            mCallback.stepsChanged(mSteps);
        }
    }

    /**
     * Zeroes steps and seeds both notifiers with 0. mDistance and mCalories change only if the
     * notifiers report back, and the stored "state" values are replaced only in onDestroy.
     */
    public void resetValues() {
        mSteps = 0;
        mDistanceNotifier.setDistance(0);
        mCaloriesNotifier.setCalories(0);
        if (mCallback != null) {
            mCallback.stepsChanged(0);
        }
    }
}
