/*
 * Declares the Retrofit endpoints of the information section, each returning a Call whose body is
 * deserialized into one of the response beans. Every POST method is form-encoded and sends its
 * whole request as a single string in the form field "data". The caller must build that string,
 * because the interface does not fix its format. The GET methods take no parameters.
 */
package app.part.information.model.ApiSerivce;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Unlike the other endpoints, getGradeType returns GradeBean itself rather than a nested Response
 * class.
 */
public interface InformationService {
		
		/**
		 * 获取资讯首页轮播banner
		 */
		@FormUrlEncoded
		@POST("advisory/newsList")
		Call<AdvisoryNewsBean.AdvisoryNewsResponse> getAdvisoryNewsList(@Field("data") String data);   

		/**
		 * 获取资讯首页标的
		 */
		@FormUrlEncoded
		@POST("advisory/news_bid")
		Call<AdvisoryTenderBean.AdvisoryTenderResponse> getAdvisoryTenderList(@Field("data") String data);
		
		
		/**
		 * 资讯首页获取人才库数据
		 */
		@FormUrlEncoded
		@POST("advisory/talent_pool")
		Call<AdvisoryTalentBean.AdvisoryTalentResponse> getAdvisoryTalentList(@Field("data") String data);
		
		/**
		 * 获取人才库类型
		 */
		@GET("advisory/talent_project_type")
		Call<AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse> getAdvisoryTalentType();
		
		/**
		 * 获取资讯够页组织机构列表
		 */
		@FormUrlEncoded
		@POST("advisory/organization")
		Call<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> getAdvisoryOrgList(@Field("data") String data);
		
		/**
		 * 获取资讯图集
		 */
		@FormUrlEncoded
		@POST("advisory/newsDetails")
		Call<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse> getAdvisoryNewsPhoto(@Field("data") String data);
		
		
		/**
		 * App获取资讯数量
		 */
		@GET("information/count")
		Call<InfoCountBean.InfoCountResponse> getInfoCount();
		

		/**
		 * 获取证书类别
		 */
		@GET("advisory/certificateType")
		Call<GradeBean> getGradeType();
	
}
