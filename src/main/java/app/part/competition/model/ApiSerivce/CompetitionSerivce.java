/*
 * Retrofit interface describing the competition endpoints. Each method names a path relative to
 * the Retrofit base URL and returns a Call, which sends nothing until it is executed or enqueued.
 * Form-encoded methods send one field named data that holds the request as a string. Multipart
 * methods send a list of file parts plus a part named data. Replies are parsed into the type given
 * in each Call.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CompetitionSerivce {
    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL, which must end in a
     * slash.
     */
    @FormUrlEncoded
    @POST("competition/getCompetitionList")
    Call<ListBean.ListResponse> getCompetitionList(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getSportClass")
    Call<SportClassBean.SportClassResponse> getSportClass(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getMatchDetail")
    Call<MatchDetailBean.MatchDetailResponse> getMatchDetail(@Field("data") String data);

    /**
     * The three apply lookups narrow step by step. First come the item types for a competition,
     * then the names for a type, then the id and charge for a chosen type and name.
     */
    @FormUrlEncoded
    @POST("competition/getApplySportType")
    Call<FindItemBean.FindItemResponse> getApplySportType(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getApplySportName")
    Call<FindItemNameBean.FindItemNameResponse> getApplySportName(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getApplySportId")
    Call<FindItemIdBean.FindItemIdResponse> getApplySportId(@Field("data") String data);

    /**
     * Personal and company applications post to different paths; the company reply carries an
     * ApplyDataBean.
     */
    @FormUrlEncoded
    @POST("competition/personalApply")
    Call<PersonalApplyBean.PersonalApplyResponse> personalApply(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/competitionApply")
    Call<CompanyApplyBean.CompanyApplyResponse> competitionApply(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getPayCharge")
    Call<PayBean.PayResponse> getPayCharge(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/notifyResultService")
    Call<PayResultNotifyBean.PayResultNotifyResponse> notifyResultService(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getSportType")
    Call<SportTypeBean.SportTypeResponse> getSportType(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getSportName")
    Call<SportNameBean.SportNameResponse> getSportName(@Field("data") String data);

    @Multipart
    @POST("competition/uploadImage")
    Call<LaunchMatchBean.LaunchResponse> uploadImage(@Part List<MultipartBody.Part> files, @Part("data") RequestBody data);

    @Multipart
    @POST("competition/updateCompettion")
    Call<LaunchMatchBean.LaunchResponse> updateCompettion(@Part List<MultipartBody.Part> files, @Part("data") RequestBody data);

    @FormUrlEncoded
    @POST("competition/getSignDetails")
    Call<SignListBean.SignListResponse> getSignDetails(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getCompanySignList")
    Call<SignListCompanyBean.SignListCompanyRespsonse> getCompanySignList(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getPersonalSignList")
    Call<SignListPersonalBean.SignListPersonalResponse> getPersonalSignList(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/sign")
    Call<SignBean.SignResponse> sign(@Field("data") String data);

    @Multipart
    @POST("competition/signOutside")
    Call<SignBean.SignResponse> signOutside(@Part List<MultipartBody.Part> files, @Part("data") RequestBody data);

    @FormUrlEncoded
    @POST("competition/scan")
    Call<ScanBean.ScanResponse> scan(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/getRQcode")
    Call<GetRQcodeBean.GetRQcodeResponse> getRQcode(@Field("data") String data);

    @FormUrlEncoded
    @POST("competition/highLight")
    Call<HighLightBean.HighLightResponse> highLight(@Field("data") String data);

    @Multipart
    @POST("competition/uploadHighLight")
    Call<UploadHightlightBean.UploadHightlightResponse> uploadHighLight(@Part List<MultipartBody.Part> files, @Part("data") RequestBody data);

    @FormUrlEncoded
    @POST("competition/addAnnounce")
    Call<AnnouncementBean.AnnouncementResponse> addAnnounce(@Field("data") String data);

    /**
     * Unlike the other methods, the reply type here is the bean itself rather than a nested
     * response class.
     */
    @FormUrlEncoded
    @POST("competition/updateVersion")
    Call<UpdateVersionBean> updateVersion(@Field("data") String data);
}
