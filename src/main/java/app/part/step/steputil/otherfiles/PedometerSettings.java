/*
 * Reads pedometer options from the SharedPreferences passed in. Each getter reads at call time, so
 * later preference edits take effect on the next call.
 */
package app.part.step.steputil.otherfiles;

import android.content.SharedPreferences;

/**
 * 计步器设置
 */
public class PedometerSettings {

    private SharedPreferences mSettings;

    public PedometerSettings(SharedPreferences settings) {
        mSettings = settings;
    }

    public boolean isMetric() {
        return mSettings.getString("units", "metric").equals("metric");
    }

    public boolean isRunning() {
        return mSettings.getString("exercise_type", "walking").equals("running");
    }

    /**
     * step_length is stored as a string with default "60" and parsed here; a non-numeric value
     * makes Float.valueOf throw NumberFormatException.
     */
    public float getStepLength() {
        return Float.valueOf(mSettings.getString("step_length", "60").trim());
    }

    public boolean shouldTellDistance() {
        return mSettings.getBoolean("tell_distance", false);
    }

    public boolean shouldTellCalories() {
        return mSettings.getBoolean("tell_calories", false);
    }
}
