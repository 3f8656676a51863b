/*
 * Declares the Retrofit endpoints for registration, login, password change and code checks. Every
 * method is a form-encoded POST that sends its whole payload as one JSON string in the field
 * "data". Each returns a Call, which the screens enqueue asynchronously.
 */
package app.part.register.modle.ApiSerivce;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterSerivce {

    @FormUrlEncoded
    @POST("system/user_register")
    Call<RegisterBean.RegisterResponse> registerRequest(@Field("data") String data);

    /**
     * Company version of registerRequest. It posts to corp_register and expects the same response
     * type.
     */
    @FormUrlEncoded
    @POST("system/corp_register")
    Call<RegisterBean.RegisterResponse> cropRegisterRequest(@Field("data") String data);


    /**
     * Asks the server to send a verification code for a phone number. Both company screens call it
     * before submitting.
     */
    @FormUrlEncoded
    @POST("system/verification")
    Call<VerificationBean.VerificationResponse> verificationRequest(@Field("data") String data);

    /**
     * 登录请求
     * @param data 登录请求内的数据
     * @return 请求到的登录响应
     */
    @FormUrlEncoded
    @POST("system/user_login")
    Call<LoginBean.LoginResponse> loginRequest(@Field("data") String data);

    /**
     * 修改密码，提交新的密码
     * @param data 请求内的数据
     */
    @FormUrlEncoded
    @POST("system/user_update_password")
    Call<ForgetPasswordBean.ForgetPasswordResponse> updatePasswordRequest(@Field("data") String data);
    /**
     * 校验验证码
     * @param data 请求内的数据
     */
    @FormUrlEncoded
    @POST("system/verify_code")
    Call<UpdatePhoneNumberBean.UpdatePhoneNumberResponse> verifyCodeRequest(@Field("data")String data);
    /**
     * 企业用户忘记密码中的校验验证码
     * @param data 请求内的数据
     */
    @FormUrlEncoded
    @POST("system/verify_code_userName")
    Call<CompanyForgetBean.ForgetPasswordResponse> corpverifyCodeRequest(@Field("data")String data);

}
