/*
 * Two Retrofit calls to one user_register path: a multipart upload with a file part and a name
 * part, and a form call sending a data field. Both read the reply as a String.
 */
package app.part.myInfo.model.ApiService;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TestPost {
    @Multipart
    @POST("user_register")
    Call<String> uploadImage(@Part MultipartBody.Part file, @Part("name") RequestBody body);
    @FormUrlEncoded
    @POST("user_register")
    Call<String>postImg (@Field("data")String str);

}
