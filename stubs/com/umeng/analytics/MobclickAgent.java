// Stand-in for the Umeng analytics SDK's MobclickAgent: records nothing, only counts the calls.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static int calls;

    public static void onResume(Context context) {
        calls++;
    }

    public static void onPause(Context context) {
        calls++;
    }

    public static void onPageStart(String page) {
        calls++;
    }

    public static void onPageEnd(String page) {
        calls++;
    }

    public static void onEvent(Context context, String eventId) {
        calls++;
    }

    public static void onProfileSignOff() {
        calls++;
    }
}
