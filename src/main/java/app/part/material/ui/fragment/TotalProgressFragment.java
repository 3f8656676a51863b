/*
 * Shows a paged repair-progress list from `MaterialServices.totalProgressList`, using a JSON body
 * of the current user id and page number. Refresh resets to page 1 and replaces the rows, and
 * load-more appends the next page. Both run through `loadData`, whose callback uses `isRefrish`
 * and `isLoadmore` to choose which list indicator to stop. A row tap opens
 * `FixProgressDetailActivity` and records the row, and a later `FixEvent` from EventBus rewrites
 * that row's status. `EmptyView` covers the empty and network-error states and can trigger a
 * reload.
 */
package app.part.material.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.Events.FixEvent;
import app.part.material.ApiServices.FixProgressListBean;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.adapter.FixProgressListAdapter;
import app.part.material.ui.FixProgressDetailActivity;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class TotalProgressFragment extends Fragment implements EmptyView.Callback, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = "TotalProgressFragment";
    private XListView xlv; //列表
    private EmptyView empty; //空视图
    private FixProgressListAdapter adapter;
    /**
     * Starts at 1. Refresh resets it, and a failed load-more decrements it back.
     */
    private int page = 1; //页码
    /**
     * Each flag marks an in-flight request of its kind. Both callbacks clear them.
     */
    private boolean isRefrish, isLoadmore; //状态位
    /**
     * Shared with the adapter, so changes are made in place and announced with
     * `notifyDataSetChanged`.
     */
    private List<FixProgressListBean.FixProgressListResponse.Databean> data = new ArrayList<>();
    /**
     * `data` index of the last clicked row, read by `onStatusChange`.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fix_progress, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Balanced by the `unregister` call in `onDestroy`.
        EventBus.getDefault().register(this);
        initView(view);
        xlv.startRefresh();
    }

    private void initView(View parent) {
        xlv = (XListView) parent.findViewById(R.id.xlv);
        empty = (EmptyView) parent.findViewById(R.id.layout_empty);
        xlv.setEmptyView(empty); //列表添加空视图
        empty.setCallback(this); //设置空视图回调
        xlv.setXListViewListener(this); //列表设置监听
        xlv.setOnItemClickListener(this);
        adapter = new FixProgressListAdapter(getContext(), data);
        xlv.setAdapter(adapter);
    }

    @Override
    public void onEmptyViewRefresh() {
        // Loads the current `page` with both flags false. A successful result is appended to
        // `data`, and no list indicator is stopped.
        loadData();
    }

    @Override
    public void onRefresh() {
        // Repeated pulls during a refresh are ignored. Page 1 is requested.
        if (isRefrish) return;
        page = 1;
        isRefrish = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (isLoadmore) return;
        isLoadmore = true;
        // Example: page 2 becomes 3 for this request and returns to 2 if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions are shifted by one from `data`. For example, position 1 maps to index 0.
        this.position = position - 1;
        Intent intent = new Intent(getContext(), FixProgressDetailActivity.class);
        intent.putExtra("maintainId",data.get(position-1).getId());
        // Forwards the host activity's "user" extra, defaulting to -1.
        intent.putExtra("user",getActivity().getIntent().getIntExtra("user",-1));
        startActivity(intent);
    }

    @Subscribe
    public void onStatusChange(FixEvent event){
        // Updates whichever record now sits at the saved index. This assumes `data` still has that
        // many rows.
        data.get(position).setResultStatus(event.getStatus());
        adapter.notifyDataSetChanged();
    }

    private void loadData(){
        String json = AppWorker.toJson(new FixProgressListBean(SportsApplication.userId,page));
        Log.i(TAG, "loadData: "+json);
        Call<FixProgressListBean.FixProgressListResponse> call = RetrofitManager.getRetrofit()
                .create(MaterialServices.class).totalProgressList(json);
        call.enqueue(new Callback<FixProgressListBean.FixProgressListResponse>() {
            @Override
            public void onResponse(Call<FixProgressListBean.FixProgressListResponse> call, Response<FixProgressListBean.FixProgressListResponse> response) {
                // `flag` turns false for a null body or a code other than 1. It is later passed to
                // `stopRefresh` and used to undo the page increment.
                boolean flag = true;
                FixProgressListBean.FixProgressListResponse body = response.body();
                if (body == null){
                    flag = false;
                    Log.i(TAG, "onResponse: "+"返回数据为空，请重试");
                }else {
                    if (body.getCode() == 1){
                        // Only a refresh clears the old rows, and only once the new page has
                        // arrived.
                        if (isRefrish) data.clear();
                        data.addAll(body.getData());
                        adapter.notifyDataSetChanged();
                    }else {
                        flag = false;
                        Log.i(TAG, "onResponse: " + body.getName());
                    }
                }
                if (isRefrish){
                    xlv.stopRefresh(flag);
                    isRefrish = false;
                }
                if (isLoadmore){
                    if (!flag){
                        // Rolls back the load-more increment so the same page is retried next
                        // time.
                        page--;
                    }
                    xlv.stopLoadMore();
                    isLoadmore = false;
                }
                // More than three rows enables load-more. For example, 2 rows keeps it off and 5
                // rows enables it.
                xlv.setPullLoadEnable(data.size() > 3);
                if (data.size() == 0){
                    empty.onGetEmptyData(R.mipmap.empty_data3, "暂无上报信息");
                }
                // Runs on every response so the empty view's loading state ends in every case.
                empty.setRefresh(false);
            }

            @Override
            public void onFailure(Call<FixProgressListBean.FixProgressListResponse> call, Throwable t) {
                // Same cleanup as `onResponse` treated as a failure. With no rows, the
                // network-error view is shown.
                if (isRefrish){
                    xlv.stopRefresh(false);
                    isRefrish = false;
                }
                if (isLoadmore){
                    xlv.stopLoadMore("网络异常");
                    page--;
                    isLoadmore = false;
                }
                Log.i(TAG, "onFailure: 网络异常");
                xlv.setPullLoadEnable(data.size() > 3);
                if (data.size() == 0){
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must match the name given to `onPageEnd` in `onPause`.
        MobclickAgent.onPageStart("全部维修进度");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全部维修进度");
    }
}
