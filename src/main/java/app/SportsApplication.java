/*
 * Keeps the signed-in account and app-wide flags in static fields that any screen can read or
 * overwrite, and sets up shared services when the process starts. onCreate stores the application
 * context and restores the notification switch from private preferences. It then initialises the
 * QR library and the local database, and registers activity lifecycle callbacks. Those callbacks
 * count started activities so that isForground shows whether any screen is visible. Static values
 * last only as long as the process, and nothing here writes them back to storage.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.part.competition.model.ApiSerivce.SportClassBean;
import app.part.step.model.bean.WalkingUserInfoDataBean;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import app.part.step.steputil.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局账号状态
 */
public class SportsApplication extends Application {

    /**
     * Set at the start of onCreate; any code that runs before that sees null.
     */
    public static Context applicationContext;
    /**
     * These defaults describe a signed-out user, and because the fields are static, getting back
     * to this state means resetting each field.
     */
    public static long userId = 0;
    public static int userType = -1;// -1 未登录, 0 个人, 1 企业
    public static String sessionId = "";
    public static String phoneNumber = "";
    public static String nickName = "";
    public static String realName = "";
    public static String idNumber = "";
    public static String personImage = "";
    public static String email = "";
    public static String corpName = "";
    public static String corpPhone = "";
    public static String corpAddress = "";
    public static String corpNature = "";
    public static int isIdentity = 0;// 0 未提交, 1 审核中, 2 未通过, 3 通过
    public static int checkStus = 0;
    public static int certificateType = 0;
    public static int storeTegral = 0;
    public static int notifyCount = 0;
    public static int weight = 0;
    public static int height = 0;
    public static boolean hasNews = false;
    public static boolean isFirst = true;
    public static boolean isShowWindow = true;
    public static boolean isForground = false;
    public static boolean isNotifycation = true;
    /**
     * Unlike the string fields above, this starts as null rather than empty.
     */
    public static String sharedId;
    /**
     * Starts as an empty list rather than null, so code can iterate it before any sport classes
     * are loaded.
     */
    public static List<SportClassBean.SportClassResponse.DataBean> sportClaz = new ArrayList<>();
    public static WalkingUserInfoDataBean.SearchInfoResponse.WalkEntryBean personData;

    private int startedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        // The default of true matches the field's initial value, so a missing key leaves
        // notifications on.
        isNotifycation = getSharedPreferences("sports.txt", MODE_PRIVATE).getBoolean("isNotifycation", true);
        ZXingLibrary.initDisplayOpinion(this);
        DbUtils.createDb(this, "sports");
        // A counter is used rather than a flag because when one activity opens another, the new
        // one's onStart runs before the old one's onStop. With screens A and B the count goes 1,
        // 2, then back to 1 when A stops, so the app never reads as backgrounded during the
        // switch.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                isForground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Recomputed from the count rather than set to false, so going from 2 started
                // activities to 1 keeps isForground true; it turns false only at 0.
                isForground = startedCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
