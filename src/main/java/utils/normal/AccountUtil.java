/*
 * Keeps the signed-in account's state in static SportsApplication fields and a cached avatar file
 * named <userId>.jpg in the buffer directory. reset clears the login preferences, those fields and
 * that file. logout sends an asynchronous logout request, resets at once without waiting for it,
 * then either opens the login screen or ends the process. getPersonalInfo and getCompanyInfo fetch
 * profile data, download the avatar only when no cached file exists, and broadcast
 * "com.wy.sport.account.update" with extra "image" set to 1 for a fresh download or 2 for an
 * existing file.
 */
package utils.normal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import app.SportsApplication;
import app.model.ApiSerivce.ApiSerivce;
import app.model.ApiSerivce.LogoutBean;
import app.model.AppConfig;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.CompanyInfoBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.PersonalInfoBean;
import app.part.register.ui.activity.LoginActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;
import utils.storage.PhotoMannager;

public class AccountUtil {
    private static final String TAG = "AccountUtil";
    /**
     * commit writes the cleared preferences synchronously, so they are empty when this returns.
     */
    public static void reset(Context context) {
        context.getSharedPreferences("login.txt", Context.MODE_PRIVATE)
                .edit().
                clear()
                .commit();
        SportsApplication.sessionId = "";
        SportsApplication.phoneNumber = "";
        SportsApplication.userType = -1;
        SportsApplication.nickName = "";
        SportsApplication.idNumber = "";
        SportsApplication.storeTegral = 0;
        SportsApplication.personImage = "";
        // The avatar file name is built from userId, so this deletion has to run before userId is
        // zeroed below.
        File file2 = new File(
                AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, SportsApplication.userId+".jpg"
        );
        if (file2.exists()){
            file2.delete();
        }
        SportsApplication.userId = 0L;

    }

    public static void logout(Context context) {
        // The request body is built from the current userId now, before reset below clears it.
        String string = AppWorker.toJson(new LogoutBean(SportsApplication.userId));
        Call<LogoutBean.LogOutResponse> call = RetrofitManager.getRetrofit().create(ApiSerivce.class)
                .userLogout(string);
        // The call runs asynchronously, so its callbacks fire after reset has already run; a
        // network failure is ignored.
        call.enqueue(new Callback<LogoutBean.LogOutResponse>() {
            @Override
            public void onResponse(Call<LogoutBean.LogOutResponse> call, Response<LogoutBean.LogOutResponse> response) {
                LogoutBean.LogOutResponse body = response.body();
                if (body != null) {
                    // A code of 1 means the server accepted the logout, and only then is the
                    // analytics profile signed off.
                    if (body.getCode() == 1) {
                        Log.i(TAG, "退出成功。。。。。。。。。。");
                        MobclickAgent.onProfileSignOff();
                    } else {
                        Log.i(TAG, "退出失败。。。。。。。。");
                    }
                }
            }

            @Override
            public void onFailure(Call<LogoutBean.LogOutResponse> call, Throwable t) {

            }
        });
        // Local state is cleared right after enqueuing, whatever the server later answers.
        AccountUtil.reset(context);
        // In the foreground the login screen is started; otherwise the process exits.
        if (SportsApplication.isForground) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets the activity start even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            System.exit(0);
        }
        // System.exit does not return, so this toast appears only on the foreground branch; it
        // says the account was logged in on another device and the password should be changed if
        // that was not the user.
        ToastUtil.showShort(context, "您的账号在其它终端登录，若不是本人操作，请及时更改密码。");
    }

    /**
     * 获取个人信息
     */
    public static void getPersonalInfo(final Context context) {
        // Same flow as getCompanyInfo, but for a personal account: it stores nickName and fetches
        // personImage.
        String string = AppWorker.toJson(new PersonalInfoBean(SportsApplication.userId));
        Log.i(TAG, "setActionBar: " + string);
        Call<PersonalInfoBean.PersonalInfoResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .getPersonInfo(string);
        call.enqueue(new Callback<PersonalInfoBean.PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoBean.PersonalInfoResponse> call, Response<PersonalInfoBean.PersonalInfoResponse> response) {
                PersonalInfoBean.PersonalInfoResponse body = response.body();
                // Retrofit gives a null body for non-2xx responses and for empty replies; nothing
                // is updated then.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                } else {
                    // Fields are updated only when code is 1 and data is present; any other reply
                    // just logs the name field.
                    if (body.getCode() == 1 && body.getData() != null) {
                        PersonalInfoBean.PersonalInfoResponse.DataBean data = body.getData();
                        SportsApplication.storeTegral = data.getStoreTegral();
                        SportsApplication.nickName = data.getNickName();
                        File file2 = new File(
                                AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, SportsApplication.userId + ".jpg"
                        );
                        // The server image is fetched only when no cached file exists, so an
                        // existing file is used as is.
                        if (!file2.exists()) {
                            // Glide decodes the image off the calling thread and calls
                            // onResourceReady with the bitmap when it is ready.
                            Glide.with(context)
                                    .load(data.getPersonImage())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // The bitmap is saved at quality 100 under the same
                                            // <userId>.jpg name that the existence check used, and
                                            // personImage then points to it.
                                            File file1 = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, SportsApplication.userId + ".jpg", resource, 100);
                                            SportsApplication.personImage = file1.getPath();
                                            Intent intent = new Intent("com.wy.sport.account.update");
                                            intent.putExtra("image", 1);
                                            context.sendBroadcast(intent);
                                        }

                                    });
                        } else {
                            // Extra 2 tells receivers the cached file already existed; personImage
                            // is not changed on this branch.
                            Intent intent = new Intent("com.wy.sport.account.update");
                            intent.putExtra("image", 2);
                            context.sendBroadcast(intent);
                        }
                    } else {
                        Log.i(TAG, "onResponse: " + body.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoBean.PersonalInfoResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());

            }
        });
    }

    /**
     * Mirrors getPersonalInfo for a company account: it stores corpName, loads corpImage, and
     * writes it to the same <userId>.jpg file and the personImage field.
     */
    public static void getCompanyInfo(final Context context) {
        String string = AppWorker.toJson(new CompanyInfoBean(SportsApplication.userId));
        Log.i(TAG, "setActionBar: " + string);
        Call<CompanyInfoBean.CompanyInfoResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .getCompanyInfo(string);
        call.enqueue(new Callback<CompanyInfoBean.CompanyInfoResponse>() {
            @Override
            public void onResponse(Call<CompanyInfoBean.CompanyInfoResponse> call, Response<CompanyInfoBean.CompanyInfoResponse> response) {
                final CompanyInfoBean.CompanyInfoResponse body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                } else {
                    if (body.getCode() == 1 && body.getData() != null) {
                        CompanyInfoBean.CompanyInfoResponse.DataBean data = body.getData();
                        SportsApplication.storeTegral = data.getStoreTegral();
                        SportsApplication.corpName = data.getCorpName();
                        File file2 = new File(
                                AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, SportsApplication.userId + ".jpg"
                        );
                        if (!file2.exists()) {
                            Glide.with(context)
                                    .load(data.getCorpImage())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            File file1 = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, SportsApplication.userId + ".jpg", resource, 100);
                                            SportsApplication.personImage = file1.getPath();
                                            Intent intent = new Intent("com.wy.sport.account.update");
                                            intent.putExtra("image", 1);
                                            context.sendBroadcast(intent);
                                        }

                                    });
                        } else {
                            Intent intent = new Intent("com.wy.sport.account.update");
                            intent.putExtra("image", 2);
                            context.sendBroadcast(intent);
                        }
                    } else {
                        Log.i(TAG, "onResponse: " + body.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyInfoBean.CompanyInfoResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());

            }
        });
    }
}
