/*
 * Declares the Retrofit endpoints for the personal-info area: profile and identity checks, company
 * verification, phone and password changes, venue reporting, notices, competition sign-ups,
 * points, orders and duels. Retrofit supplies the implementation, and every method returns a Call
 * that the caller must execute or enqueue. Each response is converted into the nested Response
 * class of the bean named in its type. Most calls are form-encoded and send a single field named
 * data holding a string payload. The multipart calls pair file parts with a data part, and one GET
 * fetches from a URL the caller supplies.
 */
package app.part.myInfo.model.ApiService;

import app.part.competition.model.ApiSerivce.ApplyListPersonalBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface MyInfoService {
    /**
     * A form-encoded call sends the body as data=<payload>, URL-encoded. So the caller passes the
     * raw string, usually already serialized, and does not encode it.
     */
    @FormUrlEncoded
    @POST("system/person_info")
    Call<PersonalInfoBean.PersonalInfoResponse>getPersonInfo(@Field("data")String data);
    /**
     * This call hits the same path as getCompanyState. Only the bean the response is parsed into
     * differs, so the server returns one shape for both.
     */
    @FormUrlEncoded
    @POST("system/judge_identity_status")
    Call<IdentityStateBean.IdentityStateResponse>getState(@Field("data")String jsonData);

    /**
     * A multipart request: the MultipartBody.Part carries its own form name and file, while the
     * data RequestBody is sent as a part named data.
     */
    @Multipart
    @POST("system/user_person_info")
    Call<PersonalInfoSetBean.PersonalInfoSetResponse> setPersonInfo(@Part MultipartBody.Part part, @Part("data") RequestBody data);
    @Multipart
    @POST("system/corp_verify")
    Call<CompanyIdentityBean.CompanyIdentifyResponse> companyApprove(@Part MultipartBody.Part part, @Part("data") RequestBody data);

    @FormUrlEncoded
    @POST("system/find_corp_info")
    Call<CompanyInfoBean.CompanyInfoResponse> getCompanyInfo(@Field("data") String data);
    @FormUrlEncoded
    @POST("system/replace_phone")
    Call<UpdatePhoneBean.UpdatePhoneResponse> updatePhone(@Field("data") String data);
    @FormUrlEncoded
    @POST("system/updataPassword")
    Call<UpdatePasswordBean.UpdateResponse> updatePassword(@Field("data") String data);
    @Multipart
    @POST("system/updata_corp")
    Call<CompanyInfoSetBean.CompanyInfoSetResponse> setCompanyInfo(@Part MultipartBody.Part part, @Part("data") RequestBody data);
    /**
     * Same path as getState. The response is read through the company-side state bean instead of
     * the personal one.
     */
    @FormUrlEncoded
    @POST("system/judge_identity_status")
    Call<CompanyIdentityStateBean.IdentityStateResponse>getCompanyState(@Field("data")String data);
    @FormUrlEncoded
    @POST("system/identity")
    Call<IdentityBean.IdentityResponse>approve(@Field("data")String data);
    @FormUrlEncoded
    @POST("system/updatUserIdentity")
    Call<UpdateUserIdentityBean.UpdateUserIdentityResponse>updateApprove(@Field("data") String data);
    @FormUrlEncoded
    @POST("cxSportInviteRecord/appAddUser")
    Call<VenueReportAccountBean.VenueReportAccountResponse>registVenueAccount(@Field("data")String data);

    /**
     * Takes a list of file parts, so several files go out in one request alongside the data part.
     * An empty list sends only the data part.
     */
    @Multipart
    @POST("cxSportInviteRecord/appAddVenues")
    Call<RegistVenueBean.RegistVenueResponse>registVenue(@Part List<MultipartBody.Part> part, @Part("data")RequestBody data);

    @FormUrlEncoded
    @POST("cxSportInviteRecord/myReported")
    Call<MyReportedBean.MyReportedResponse>getMyReport(@Field("data")String data);

    @FormUrlEncoded
    @POST("information/messagelist")
    Call<MyNoticeBean.MyNoticeRespone>getMessageList(@Field("data")String data);

    @FormUrlEncoded
    @POST("competition/getAnnouncementApp/v1")
    Call<AddedNoticeListBean.AddedNoticeListResponse>addedNoticeList(@Field("data")String data);

    @FormUrlEncoded
    @POST("competition/ApplyMemberList/v1")
    Call<ApplyMemberListBean.ApplyMemberListResponse>getApplyMemberList(@Field("data")String data);

    @FormUrlEncoded
    @POST("competition/getApplyDdetails/v1")
    Call<ApplyListBean.ApplyListResponse>getApplySignList(@Field("data")String data);

    @FormUrlEncoded
    @POST("competition/getCorpApplyDdetailsList")
    Call<ApplyListDetailCompanyBean.ApplyListDetailCompanyResponse>getApplySignListCompany(@Field("data")String data);
    @FormUrlEncoded
    @POST("competition/getPersonApplyDdetailsList/v1")
    Call<ApplyListPersonalBean.ApplyListPersonalResponse>getApplySignListPersonal(@Field("data")String data);

    @GET
    Call<ResponseBody> downloadApplyList(@Url String url);

    @FormUrlEncoded
    @POST("competition/my_apply_list/v1")
    Call<MyApplyBean.MyApplyResponse>getApplyList(@Field("data")String data);

    @FormUrlEncoded
    @POST("competition/gameDetail/v1")
    Call<GameDetailBean.GameDetailResponse>getGameDetail(@Field("data")String data);
    @FormUrlEncoded
    @POST("competition/queryGameInfo/v1")
    Call<UpdateMatchBean.UpdateMatchResponse>getUpdateMatch(@Field("data")String data);
    /**
     * This path is an absolute URL, so Retrofit ignores the configured base URL for this call.
     */
    @FormUrlEncoded
    @POST("http://www.sportsapp.example/sportswriter/competition/my_details/v1")
    Call<MyLaunchedDetailBean.MyLaunchedDetailResponse>myLaunchedDetail(@Field("data")String data);

    /**
     * Also an absolute URL, so it bypasses the base URL in the same way as myLaunchedDetail.
     */
    @FormUrlEncoded
    @POST("http://www.sportsapp.example/sportswriter/competition/apply_details/v1")
    Call<JoinedMatchDetailBean.JoinedMatchDetailResponse>getJoinedMatch(@Field("data")String data);

    @FormUrlEncoded
    @POST("competition/my_join_pay")
    Call<MyJoinPayBean.MyJoinPayReponse>getApplyPayInfo(@Field("data")String data);

    @FormUrlEncoded
    @POST("competition/get_bc_details_app/v1")
    Call<AnnouncementDetailsBean.AnnouncementDetailsResponse>getAnnouncementDetails(@Field("data")String data);

    //获取积分列表
    @FormUrlEncoded
    @POST("system/queryTgralDetails")
    Call<PointsListBean.PointsListResponse>getPointsList(@Field("data")String data);
    //获取我的积分
    @FormUrlEncoded
    @POST("system/queryUserCreditTgral")
    Call<CreditTgralBean.CreditTgralResponse>getMyCreditTgral(@Field("data")String data);

    //获取我发起的比赛 （集合）
    @FormUrlEncoded
    @POST("competition/my_competition_list/v1")
    Call<MyLaunchBean.MyLaunchResponse>getCompetitionList(@Field("data")String data);

    //获取我的订单
    @FormUrlEncoded
    @POST("ticket/myOrderList")
    Call<MyOrderBean.MyOrderResponse>getMyOrder(@Field("data")String data);

    //获取我的订单详情
    @FormUrlEncoded
    @POST("ticket/orderDetail")
    Call<OrderDetailBean.OrderDetailResponse>getOrderDetail(@Field("data")String data);

    //获取我发起的挖坑
    @FormUrlEncoded
    @POST("pk/myPublishPk")
    Call<MyDuelBean.MyDuelResponse>myPublishDuel(@Field("data")String data);

    //获取我参与的挖坑
    @FormUrlEncoded
    @POST("pk/myJoinPk")
    Call<MyDuelBean.MyDuelResponse>myJoinedDuel(@Field("data")String data);

}
