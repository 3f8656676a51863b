package app.model.ApiSerivce;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 首页
 */
public interface ApiSerivce {

    /**
     * 首页banner轮播图
     */
    @FormUrlEncoded
    @POST("http://api.server.example/sportswriter/poster")
    Call<BannerBean.BannerResponse> getBannerImgs(@Field("data")String data);

    /**
     * 首页在线人数
     */
    @FormUrlEncoded
    @POST("system/onlineNum")
    Call<OnlineNumberBean.OnlineNumberResponse> getOnlineNumbers(@Field("data")String data);

    /**
     * 登录验证账号
     */
    @FormUrlEncoded
    @POST("system/isUser")
    Call<CheckAccountBean.CheckAccountResponse> checkAccount(@Field("data")String string);

    /**
     * 用户退出登录
     */
    @FormUrlEncoded
    @POST("system/user_logout")
    Call<LogoutBean.LogOutResponse> userLogout(@Field("data")String data);

}
