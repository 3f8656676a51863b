/*
 * Declares the Retrofit calls of the equipment repair feature. Each relative path is resolved
 * against the base URL of the Retrofit instance that creates this interface, while
 * getEquipmentDetail takes a whole URL through @Url instead. Every form call sends its request as
 * one String field named data, and addReapir sends photo parts plus a data part in a multipart
 * body.
 */
package app.part.material.ApiServices;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Each method returns an unsent Call; a Call runs once through execute or enqueue and must be
 * cloned to run again.
 */
public interface MaterialServices {

    //上报器材损坏（照片 imgFiles + data）
    @Multipart
    @POST("material/addReapir")
    Call<RepairBean.RepairResponse> addReapir(@Part List<MultipartBody.Part> imgFiles, @Part("data") RequestBody data);

    //用户身份（ROLE_GL：器材管理人员）
    @FormUrlEncoded
    @POST("material/getIdentity")
    Call<FixIdentityBean.FixIdentityResponse> getIdentity(@Field("data") String data);

    //器材名称列表
    @FormUrlEncoded
    @POST("material/getEquipment")
    Call<GetEquipmentBean.GetEquipmentResponse> getEquipment(@Field("data") String data);

    //扫码得到的器材地址
    @GET
    Call<EquipmentDetailBean> getEquipmentDetail(@Url String url);

    //周边/搜索维修场地
    @FormUrlEncoded
    @POST("material/getRegion")
    Call<GetRegionBean.GetRegionResponse> getRegion(@Field("data") String data);

    //我的维修进度
    @FormUrlEncoded
    @POST("material/fixProgressList")
    Call<FixProgressListBean.FixProgressListResponse> fixProgressList(@Field("data") String data);

    //全部维修进度
    @FormUrlEncoded
    @POST("material/totalProgressList")
    Call<FixProgressListBean.FixProgressListResponse> totalProgressList(@Field("data") String data);

    /**
     * Detail of one maintenance record; FixProgressBean's constructor takes the maintenance id and
     * the user id.
     */
    @FormUrlEncoded
    @POST("material/fixProgressDetail")
    Call<FixProgressBean.FixProgressResponse> fixProgressDetail(@Field("data") String data);

    //管理人员确认维修完成
    @FormUrlEncoded
    @POST("material/fixConfirm")
    Call<FixConfirmBean.FixConfirmResponse> fixConfirm(@Field("data") String data);

    //未结算订单
    @FormUrlEncoded
    @POST("material/unfinishOrderList")
    Call<OrderListBean.OrderListResponse> unfinishOrderList(@Field("data") String data);

    //已完结订单
    @FormUrlEncoded
    @POST("material/finishedOrderList")
    Call<OrderListBean.OrderListResponse> finishedOrderList(@Field("data") String data);

    /**
     * Order detail with materials, scrapped parts and labor; OrderDetailFixBean takes the
     * maintenance id and the user id.
     */
    @FormUrlEncoded
    @POST("material/orderDetail")
    Call<OrderDetailFixBean.OrderDetailFixResponse> orderDetail(@Field("data") String data);

    //待核对订单
    @FormUrlEncoded
    @POST("material/uncheckedOrderList")
    Call<UncheckedOrderListBean.UncheckedOrderListResponse> uncheckedOrderList(@Field("data") String data);

    /**
     * Detail of one unchecked order; UncheckedOrderDetailBean takes the voucher id.
     */
    @FormUrlEncoded
    @POST("material/uncheckedOrderDetail")
    Call<UncheckedOrderDetailBean.UncheckedOrderDetailResponse> uncheckedOrderDetail(@Field("data") String data);
}
