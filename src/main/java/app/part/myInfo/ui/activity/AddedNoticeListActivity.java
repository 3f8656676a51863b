/*
 * Lists the supplementary notices for one publication, identified by the "publishId" long extra.
 * findView reads that id and wires up the views before getData runs, because the request body is
 * built from publishId. Each load (first open, pull-to-refresh or the empty view's retry) posts
 * the id as JSON. On code 1 it replaces the list and builds a new adapter. When there are no rows,
 * EmptyView is shown instead of the list. Tapping a row opens ApplyNotificationWebActivity with
 * that notice's id.
 */
package app.part.myInfo.ui.activity;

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
import app.part.myInfo.model.ApiService.AddedNoticeListBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.adapter.AddedNoticeListAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 描述：
 * 补充通知列表
 */

public class AddedNoticeListActivity extends AppCompatActivity implements AddedNoticeListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.Callback {
    private static final String TITLE = "补充通知";
    private static final String TAG = "补充通知列表";
    private RecyclerView recyclerView;
    private EmptyView empty;
    private SwipeRefreshLayout refreshLayout;
    /**
     * This holds the rows from the last successful load. Item clicks index into it, and the
     * failure path checks its size to decide whether the previous list stays on screen.
     */
    private List<AddedNoticeListBean.AddedNoticeListResponse.Databean> data = new ArrayList<AddedNoticeListBean.AddedNoticeListResponse.Databean>();
    /**
     * This is 0 when the starting intent has no "publishId" extra.
     */
    private long publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_notice);
        findView();
        getData();
    }

    private void getData() {
        String json = AppWorker.toJson(new AddedNoticeListBean(publishId));
        Log.i("补充通知列表", "getData: " + json);
        Call<AddedNoticeListBean.AddedNoticeListResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class).addedNoticeList(json);
        call.enqueue(new Callback<AddedNoticeListBean.AddedNoticeListResponse>() {
            @Override
            public void onResponse(Call<AddedNoticeListBean.AddedNoticeListResponse> call, Response<AddedNoticeListBean.AddedNoticeListResponse> response) {
                AddedNoticeListBean.AddedNoticeListResponse result = response.body();
                if (result == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(AddedNoticeListActivity.this, "返回数据为空，请重试");
                } else if (result.getCode() == 1) {
                    // The list is replaced wholesale rather than appended to, so repeated
                    // refreshes never duplicate rows.
                    data = result.getData();
                    //显示无数据
                    if (data.size() == 0) {
                        refreshLayout.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // A new adapter is built for each non-empty load and wraps the new list.
                        // The click listener is attached to it each time so taps keep reaching
                        // this activity.
                        AddedNoticeListAdapter adapter = new AddedNoticeListAdapter(AddedNoticeListActivity.this, data);
                        adapter.setOnItemClickListener(AddedNoticeListActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    Log.i(TAG, "onResponse: " + result.getName());
                    ToastUtil.showShort(AddedNoticeListActivity.this, result.getName());
                }
                // This runs after every response, including a null body and server error codes. If
                // an earlier load succeeded, data still holds those rows and the empty message is
                // not set.
                if (data.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data2, "暂时没有任何公告");
                }
                // Both spinners are stopped on every response, so a later swipe or retry can show
                // them again.
                empty.setRefresh(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<AddedNoticeListBean.AddedNoticeListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(AddedNoticeListActivity.this, "网络异常");
                refreshLayout.setRefreshing(false);
                // Rows from an earlier load stay visible on failure. Only when nothing has loaded
                // yet does the network-error state replace the list.
                if (data.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    empty.onNetworkError();
                } else {
                    empty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                empty.setRefresh(false);
            }
        });
    }

    private void findView() {
        // This is read here because onCreate calls findView before getData, which serializes
        // publishId into the request.
        publishId = getIntent().getLongExtra("publishId",0);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        empty = (EmptyView) findViewById(R.id.layout_empty);
        empty.setCallback(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        //  下拉刷新部分颜色
        refreshLayout.setColorSchemeResources(R.color.sport_red, R.color.blue_button, R.color.green_normal, R.color.purple_11);
        // The spinner starts at once because onCreate starts the first load right after this. Both
        // callbacks turn it off.
        refreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setOnItemClickListener(View view, int position) {
        // position indexes data, the same list handed to the current adapter, so a row position
        // maps to the notice shown in that row.
        AddedNoticeListBean.AddedNoticeListResponse.Databean databean = data.get(position);
        Intent intent = new Intent(this,ApplyNotificationWebActivity.class);
        intent.putExtra("notifyId",databean.getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onEmptyViewRefresh() {
        getData();
    }
}
