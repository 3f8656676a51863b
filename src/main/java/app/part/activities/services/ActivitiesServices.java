package app.part.activities.services;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 活动模块接口
 */

public interface ActivitiesServices {
    /**
     * 参加活动
     */
    @FormUrlEncoded
    @POST("pk/addPkUser")
    Call<JoinPkBean.JoinPkResponse> joinPk(@Field("data") String date);

    /**
     * 活动列表（约会详情）
     */
    @GET("pk/activityPersonList")
    Call<MatchListBean.MatchListResponse> getMatchList();

    /**
     * 是否参加过这次活动
     */
    @GET("pk/isApply/{userId}")
    Call<IsApplyBean> isApply(@Path("userId") String userId);

    /**
     * 约会战况
     */
    @FormUrlEncoded
    @POST("pk/pkActivityDetails")
    Call<PkDetailBean.PkDetailResponse> getMatchDetail(@Field("data") String date);

    /**
     * 约会战况投票
     */
    @FormUrlEncoded
    @POST("pk/addVoteRecord")
    Call<VoteBean.VoteResponse> gameVote(@Field("data") String date);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("pk/addPkActivityComment")
    Call<MatchCommentBean.MatchCommentResponse> sendComment(@Field("data") String date);

    /**
     * 更新运动数据
     */
    @FormUrlEncoded
    @POST("pk/addExerciseData")
    Call<UpdateGameBean.UpdateGameResponse> updaeGame(@Field("data") String date);

    /**
     * 获取规则
     */
    @GET("pk/getRule")
    Call<RuleBean.RuleResponse> getRuels(@Query("type") int type);
}
