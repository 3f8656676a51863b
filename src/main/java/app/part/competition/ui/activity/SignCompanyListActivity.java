/*
 * Shows the companies that have not yet signed in for one publish id, which arrives as an Intent
 * extra. findView binds the views and wires the adapter to the `data` list, then loadData posts
 * the id as JSON through Retrofit. On success the callback refills that same list. Either callback
 * then switches between the list and an EmptyView, based on whether `data` is empty. A swipe on
 * the list and the empty view's retry both call loadData again, so all three entry points share
 * one request path and one list.
 */
package app.part.competition.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.SignListCompanyBean;
import app.part.competition.model.adpter.SignListCompanyAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.SpaceItem;
import utils.okhttp.RetrofitManager;

public class SignCompanyListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, EmptyView.Callback {
    private final String TAG = "单位未签到";
    private String title = "单位未签到";
    private long publishId;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private EmptyView empty;
    /**
     * The adapter is built over this list, and it is never reassigned. Results are applied with
     * clear/addAll followed by notifyDataSetChanged.
     */
    private List<SignListCompanyBean.SignListCompanyRespsonse.Databean> data = new ArrayList<>();
    private SignListCompanyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list_company);
        // findView must run first: loadData reads publishId and uses refreshLayout, and both are
        // set in findView.
        findView();
        loadData();
    }

    private void loadData() {
        // The spinner is switched on here, so the first load from onCreate also shows it, not only
        // a swipe.
        refreshLayout.setRefreshing(true);
        // publishId is 0 if the launching Intent did not carry the extra, and 0 is then sent as
        // is.
        String json = AppWorker.toJson(new SignListCompanyBean(publishId));
        Log.i(TAG, "loadData: " + json);
        Call<SignListCompanyBean.SignListCompanyRespsonse> call = RetrofitManager.getRetrofit().create(
                CompetitionSerivce.class).getCompanySignList(json);
        call.enqueue(new retrofit2.Callback<SignListCompanyBean.SignListCompanyRespsonse>() {
            @Override
            public void onResponse(Call<SignListCompanyBean.SignListCompanyRespsonse> call, Response<SignListCompanyBean.SignListCompanyRespsonse> response) {
                SignListCompanyBean.SignListCompanyRespsonse body = response.body();
                // Retrofit gives a null body for non-2xx or unreadable responses. Only a log is
                // written, and any rows already shown stay.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                } else if (body.getCode() == 1) {
                    data.clear();
                    data.addAll(body.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other code logs the server's name field and leaves the previous rows
                    // untouched.
                    Log.i(TAG, "onResponse: " + body.getName());
                }

                //关闭刷新动画
                refreshLayout.setRefreshing(false);
                // Both spinners are stopped on every response branch, whichever way the swipe or
                // retry started.
                empty.setRefresh(false);

                //没有数据
                if (data.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    empty.onGetEmptyData(R.mipmap.empty_data4, "所有单位都已签到完毕");
                } else {
                    empty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SignListCompanyBean.SignListCompanyRespsonse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                //关闭刷新动画
                refreshLayout.setRefreshing(false);
                empty.setRefresh(false);

                //失败,没有数据
                if (data.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    empty.onNetworkError();
                } else {
                    empty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void findView() {
        Intent intent = getIntent();
        publishId = intent.getLongExtra("publishId", 0);
        CustomActionBar.setBackActionBar(title, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        empty = (EmptyView) findViewById(R.id.layout_empty);
        empty.setCallback(this);
        recyclerView.addItemDecoration(new SpaceItem(this, 1));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
        // The adapter receives the same list object that loadData later clears and refills.
        adapter = new SignListCompanyAdapter(this, data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // A swipe-to-refresh repeats the full request with the same publishId.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing for analytics is ended here and restarted in onResume, so each visible
        // period counts once.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("单位签到列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("单位签到列表");
    }

    @Override
    public void onEmptyViewRefresh() {
        // The empty view's retry reuses loadData, which also hides this view again once rows
        // arrive.
        loadData();
    }
}
