/*
 * Sends the two match-detail requests: one for a publication's details for a user, and one for the
 * project groups open for sign-up. Each method turns a request bean into JSON with
 * AppWorker.toJson and logs it. It then creates the CompetitionSerivce proxy from
 * RetrofitManager's Retrofit and enqueues the call, so the caller's Callback gets the result
 * asynchronously. The class holds no request state, so the two calls can be made in any order.
 */
package app.part.competition.p.impl;

import android.util.Log;

import app.model.AppWorker;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.FindItemBean;
import app.part.competition.model.ApiSerivce.MatchDetailBean;
import app.part.competition.ui.activity.MatchDetailActivity;

import retrofit2.Callback;

import utils.okhttp.RetrofitManager;

/**
 * 赛事详情的请求：详情、可报名的项目组别
 */
public class MatchDetailImpl {
    private static final String TAG = "ym";

    /**
     * The activity argument is not stored; every input a request needs arrives as a method
     * parameter.
     */
    public MatchDetailImpl(MatchDetailActivity activity) {
    }

    /**
     * publishId and userId go into one MatchDetailBean, so both travel in the same JSON body.
     */
    public void getDetail(long publishId, long userId, Callback<MatchDetailBean.MatchDetailResponse> callback) {
        String json = AppWorker.toJson(new MatchDetailBean(publishId, userId));
        Log.i(TAG, "getDetail: " + json);
        RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getMatchDetail(json).enqueue(callback);
    }

    /**
     * Only publishId is sent; the response type is FindItemResponse.
     */
    public void getItem(long publishId, Callback<FindItemBean.FindItemResponse> callback) {
        String json = AppWorker.toJson(new FindItemBean(publishId));
        Log.i(TAG, "getItem: " + json);
        RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getApplySportType(json).enqueue(callback);
    }
}
