package app.part.step.ApiService;

import app.part.step.model.bean.BillBoardBean;
import app.part.step.model.bean.WalkMainData;
import app.part.step.model.bean.WalkSendFromSerData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述：
 * 步行祖运动服接口
 */
public interface StepServices {

    /**
     * 运动祖步数上传
     *
     */
    @FormUrlEncoded
    @POST("walk/tbActiveSportRunDate/RunDate")
    Call<WalkSendFromSerData.WalkSendFromSerResponse> uploadStepData(@Field("data") String data);


    /**
     * 获取总步数
     *
     */
    @FormUrlEncoded
    @POST("walk/tbActiveSportRunDate/userInfo")
    Call<WalkMainData.WalkMainDataResponse> getOverCout(@Field("data") String data);

    /**
     * 获取运动祖排行榜
     *
     */
    @FormUrlEncoded
    @POST("http://www.sport-server.example/sportswriter/walk/tbActiveSportRunDate/TopDate")
    Call<BillBoardBean.BillBoardResponse> getBillBoard(@Field("data") String data);

}
