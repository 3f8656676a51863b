// Stand-in for the Ping++ payment SDK: answers the paying activity with the set result, unpaid ("cancel") by default.
// On "success" it first sends the app's server Ping++'s notice (webhook) that the charge is paid, through the proxy setting.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;
    private static final String TAG = "ym";
    /** Where Ping++ sends its notices: the app's server. */
    private static final String WEBHOOK = "http://api.server.example/sportswriter/pingpp/webhooks";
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
        if ("success".equals(payResult)) {
            notifyPaid(charge);
        }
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

    /** Posts the charge's order_no to the server's webhook, only through the proxy setting (sends nothing without it). */
    private static void notifyPaid(String charge) {
        String host = System.getProperty("http.proxyHost");
        if (host == null) {
            return;
        }
        try {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Integer.getInteger("http.proxyPort", 80)));
            HttpURLConnection conn = (HttpURLConnection) new URL(WEBHOOK).openConnection(proxy);
            conn.setDoOutput(true);
            String notice = new JSONObject().put("order_no", new JSONObject(charge).getString("order_no")).toString();
            OutputStream out = conn.getOutputStream();
            out.write(("data=" + URLEncoder.encode(notice, "UTF-8")).getBytes("UTF-8"));
            out.close();
            Log.i(TAG, "webhook: " + conn.getResponseCode());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "webhook: " + e.getMessage());
        }
    }
}
