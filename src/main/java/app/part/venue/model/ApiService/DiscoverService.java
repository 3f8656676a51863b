/*
 * Retrofit service for the duel (pk), venue, ticket, equipment and information endpoints. Every
 * method is form-encoded and sends a single field named data, so callers pass the whole payload as
 * that one string. Retrofit converts each reply into the declared return type. That type is a
 * bean's nested response class, except for getNoticeList, which returns NoticeListBean itself.
 * Paths are relative and resolve against the base URL of the Retrofit instance that builds the
 * service.
 */
package app.part.venue.model.ApiService;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Get an implementation through Retrofit.create. Each returned Call runs once, by execute or
 * enqueue, and must be cloned to run again.
 */
public interface DiscoverService {

    //获取比赛信息列表
    @FormUrlEncoded
    @POST("pk/list")
    Call<DuelListBean.DuelListResponse> getDeulList(@Field("data") String data);
    //获取比赛信息详情
    @FormUrlEncoded
    @POST("pk/pkDetail")
    Call<DuelDetailBean.DuelDetailResponse> getDuelDetail(@Field("data") String data);
    //评价
    @FormUrlEncoded
    @POST("pk/savePkComment")
    Call<DuelEvaluateBean.DuelEvauateResponse> evaluateDuel(@Field("data") String data);
    //申诉
    @FormUrlEncoded
    @POST("pk/saveAppeal")
    Call<DuelAppealBean.DuelAppealResponse> appealDuel(@Field("data") String data);
    //举报列表 和接口请求一样，传递的的参数不一样
    @FormUrlEncoded
    @POST("pk/contactOthers")
    Call<DuelReportBean.DuelReportResponse> reportDuel(@Field("data") String data);
    //申诉列表和 接口请求一样，传递的的参数不一样
    @FormUrlEncoded
    @POST("pk/contactOthers")
    Call<ContactOthersBean.ContactOthersResponse> contactOthers(@Field("data") String data);
    //举报列表
    @FormUrlEncoded
    @POST("pk/saveReportList")
    Call<DuelReportListBean.DuelReportListResponse> reportDuelList(@Field("data") String data);
    //获取比赛信息的分类
    @FormUrlEncoded
    @POST("pk/pkTypeList")
    Call<DuelTypeBean.DuelTypeResponse> getDeulType(@Field("data") String data);
    //申请挑战
    @FormUrlEncoded
    @POST("pk/publishPk")
    Call<LaunchDuelBean.LaunchDuelResponse> launchDuel(@Field("data") String data);
    //接受挑战
    @FormUrlEncoded
    @POST("pk/joinPK")
    Call<DuelApplyBean.DuelApplyBeanResponse> applyDuel(@Field("data") String data);
    //取消挑战
    @FormUrlEncoded
    @POST("pk/abolish")
    Call<DuelAbolishBean.DuelAbolishResponse> abolishDuel(@Field("data") String data);
    /**
     * Posts to pk/pkAbolish rather than the pk/abolish path that abolishDuel uses, and parses into
     * a separate response type.
     */
    @FormUrlEncoded
    @POST("pk/pkAbolish")
    Call<DuelAbolishLoneyBean.DuelAbolishLoneyResponse> abolishDuelLonely(@Field("data") String data);
    //查找附近场馆
    @FormUrlEncoded
    @POST("venues/queryVenuesByLatAndLng")
    Call<VenueLocationBean.VenueLocationResponse> getVenueLocation(@Field("data") String data);
    //获取场馆详情
    @FormUrlEncoded
    @POST("venues/details")
    Call<VenueDetailBean.VenueDetailResponse> getVenueDetail(@Field("data") String data);
    //获取场馆信息列表
    @FormUrlEncoded
    @POST("venues/list")
    Call<VenueListBean.VenueListResponse> getVenueList(@Field("data") String data);
    /**
     * Shares the venues/ prefix with the three calls above; the reply is parsed as
     * CommentListBean.CommentListResponse.
     */
    @FormUrlEncoded
    @POST("venues/commentList")
    Call<CommentListBean.CommentListResponse> getCommentList(@Field("data") String data);
    //搜索相关场馆信息

    @FormUrlEncoded
    @POST("venues/queryVenuesList")
    Call<SearchVenueBean.SearchVenueResponse> searchVenue(@Field("data") String data);
    @FormUrlEncoded
    @POST("ticket/ticketList")
    Call<VenueTicketBean.VenueTicketResponse> getTicketList(@Field("data") String data);


    /**
     * Ticket detail replies are parsed into CommodityBean's response type, not a ticket-named
     * bean.
     */
    @FormUrlEncoded
    @POST("ticket/ticketDetail")
    Call<CommodityBean.CommodityResponse> getCommodityDetail(@Field("data") String data);

    /**
     * submitOrder, buyTicket and applyPay are separate endpoints with separate response types;
     * this interface imposes no call order among them.
     */
    @FormUrlEncoded
    @POST("ticket/submitOrder")
    Call<SubmitOrderBean.SubmitOrderResponse> submitOrder(@Field("data") String data);


    @FormUrlEncoded
    @POST("ticket/buyTicket")
    Call<BuyTicketBean.BuyTicketResponse> buyTicket(@Field("data") String data);


    @FormUrlEncoded
    @POST("ticket/applyPay")
    Call<ApplyPayBean.ApplyPayResponse> applyPay(@Field("data") String data);


    @FormUrlEncoded
    @POST("ticket/orderComment")
    Call<OrderCommentBean.OrderCommentResponse> orderComment(@Field("data") String data);




    //_______  维修模块 ____

    @FormUrlEncoded
    @POST("equipment/maintainDoneShuffling/v1")
    Call<FixNewsBean.FixNewsResponse> rollingFixNews(@Field("data") String data);

        //阅读动态 接口
    @FormUrlEncoded
    @POST("information/list")
    Call<NoticeListBean> getNoticeList(@Field("data") String data);

    //获取公告详情接口
    @FormUrlEncoded
    @POST("information/details")
    Call<NoticeDetailBean.NoticeDetailResponse> getNoticeDetails(@Field("data") String data);

}
