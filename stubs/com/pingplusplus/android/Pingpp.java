// Stand-in for the Ping++ payment SDK: answers the paying activity with the set result, unpaid ("cancel") by default.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;
    private static final String TAG = "ym";
    private static String payResult = "cancel";
    private static String errorMsg = "user_cancelled";
    private static String extraMsg = "";

    /** Sets the answer of the next payments: "success", "fail", "cancel" or "invalid". */
    public static void setAnswer(String result, String error, String extra) {
        payResult = result;
        errorMsg = error;
        extraMsg = extra;
    }

    public static void createPayment(final Activity activity, String charge) {
        Log.i(TAG, "createPayment: " + payResult);
        final Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", extraMsg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
