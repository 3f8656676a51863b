/*
 * Signs a user in and keeps the account in the "login.txt" SharedPreferences file. signIn posts
 * the credentials through Retrofit. On a success code, saveAccount writes the returned profile and
 * then calls loadLocalAccount, which copies every stored field into static fields of
 * SportsApplication. bootUp runs loadLocalAccount before opening MainActivity, and getUserInfo
 * branches on the userType it loaded.
 */
package app.part.register.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.register.modle.ApiSerivce.LoginBean;
import app.part.register.modle.ApiSerivce.RegisterSerivce;
import app.ui.activity.MainActivity;

import com.wy.sport.WelcomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.AccountUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 登录与本地账号（保存在 login.txt）
 */
public class LoginUtil {

    private static final String TAG = "ym";

    /**
     * Serializes the credentials to a JSON string with AppWorker and passes it as loginRequest's
     * only argument. enqueue runs the call asynchronously, so this method returns before any
     * reply. On Android, Retrofit delivers the callbacks on the main thread, which lets them show
     * toasts and finish the activity directly.
     */
    public static void signIn(String account, String password, final Activity activity) {
        String json = AppWorker.toJson(new LoginBean(account, password));
        Call<LoginBean.LoginResponse> call = RetrofitManager.getRetrofit().create(RegisterSerivce.class).loginRequest(json);
        call.enqueue(new Callback<LoginBean.LoginResponse>() {
            @Override
            public void onResponse(Call<LoginBean.LoginResponse> call, Response<LoginBean.LoginResponse> response) {
                LoginBean.LoginResponse body = response.body();
                // Retrofit leaves body() null for an error HTTP status as well as for an empty
                // reply, so both cases end up here.
                if (body == null) {
                    ToastUtil.showShort(activity, "返回数据为空，请重试");
                } else if (body.getCode() == 1) {
                    // Code 1 is the success value. The profile is saved and loaded into
                    // SportsApplication before finish(), so the statics already hold the new
                    // account when this activity closes.
                    saveAccount(activity, body.getData());
                    ToastUtil.showShort(activity, "登录成功");
                    activity.finish();
                } else {
                    // Any other code shows the reply's name field as the toast text.
                    ToastUtil.showShort(activity, body.getName());
                }
            }

            @Override
            public void onFailure(Call<LoginBean.LoginResponse> call, Throwable t) {
                // Reached when the call cannot complete, for example with no connection or a reply
                // that cannot be converted; the cause is only logged.
                Log.e(TAG, "signIn onFailure: " + t.getMessage());
                ToastUtil.showShort(activity, "网络异常");
            }
        });
    }

    /**
     * commit() returns only after the write, so loadLocalAccount reads back the new values; that
     * reload is what updates SportsApplication, so the two steps must stay in this order.
     */
    private static void saveAccount(Context context, LoginBean.LoginResponse.DataBean data) {
        context.getSharedPreferences("login.txt", Context.MODE_PRIVATE).edit()
                .putLong("userId", data.getUserId())
                .putInt("userType", data.getUserType())
                .putString("phoneNumber", data.getPhoneNumber())
                .putString("sessionId", data.getSessionId())
                .putString("nickName", data.getNickName())
                .putString("image", data.getPersonImage())
                .putInt("storeTegral", data.getStoreTegral())
                .putString("realName", data.getRealName())
                .putString("idNumber", data.getIdNumber())
                .putInt("certificateType", data.getCertificateType())
                .putInt("isIdentity", data.getIsIdentity())
                .putString("email", data.getEmail())
                .putString("corpName", data.getCorpName())
                .putString("corpPhone", data.getCorpPhone())
                .putString("corpAddress", data.getCorpAddress())
                .putString("corpNature", data.getCorpNature())
                .putInt("checkStus", data.getCheckStatus())
                .commit();
        loadLocalAccount(context);
    }

    /** 从 login.txt 恢复登录的账号；没有账号时为游客 */
    public static void loadLocalAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login.txt", Context.MODE_PRIVATE);
        // These defaults apply when the file has no entry. A userType of -1 matches neither branch
        // in getUserInfo, so a guest triggers no profile refresh.
        SportsApplication.userId = sp.getLong("userId", 0L);
        SportsApplication.userType = sp.getInt("userType", -1);
        SportsApplication.phoneNumber = sp.getString("phoneNumber", "");
        SportsApplication.sessionId = sp.getString("sessionId", "");
        SportsApplication.nickName = sp.getString("nickName", "");
        // The keys here, such as "image" and "checkStus", must match the keys saveAccount writes,
        // or a value silently falls back to its default.
        SportsApplication.personImage = sp.getString("image", "");
        SportsApplication.storeTegral = sp.getInt("storeTegral", 0);
        SportsApplication.realName = sp.getString("realName", "");
        SportsApplication.idNumber = sp.getString("idNumber", "");
        SportsApplication.certificateType = sp.getInt("certificateType", 0);
        SportsApplication.isIdentity = sp.getInt("isIdentity", 0);
        SportsApplication.email = sp.getString("email", "");
        SportsApplication.corpName = sp.getString("corpName", "");
        SportsApplication.corpPhone = sp.getString("corpPhone", "");
        SportsApplication.corpAddress = sp.getString("corpAddress", "");
        SportsApplication.corpNature = sp.getString("corpNature", "");
        SportsApplication.checkStus = sp.getInt("checkStus", 0);
    }

    /** 离开启动页，进入首页 */
    public static void bootUp(WelcomeActivity activity) {
        // The account is loaded before MainActivity starts, and finish() takes the welcome screen
        // off the back stack.
        loadLocalAccount(activity);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /** 向服务器刷新已登录用户的信息（积分、昵称、头像） */
    public static void getUserInfo(WelcomeActivity activity) {
        // Type 0 fetches personal info and type 1 company info; any other value, including the
        // guest default -1, sends no request.
        if (SportsApplication.userType == 0) {
            AccountUtil.getPersonalInfo(activity.getApplicationContext());
        } else if (SportsApplication.userType == 1) {
            AccountUtil.getCompanyInfo(activity.getApplicationContext());
        }
    }
}
