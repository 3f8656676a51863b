/*
 * Shows a paged list of tender notices fetched from a remote service, and opens a web detail
 * screen when a row is tapped. onViewCreated finds the views, sets up the adapter and listeners,
 * then starts a pull-to-refresh that loads page 1. Refresh, load-more and the empty view's retry
 * all call initData, which sends the page number as JSON and merges the reply into the shared
 * list. The isRefresh and isLoadMore flags keep each gesture to one request and tell the reply
 * handler which indicator to close and whether to step the page back on failure.
 */
package app.part.information.model.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.model.AppWorker;
import app.part.information.model.ApiSerivce.AdvisoryTenderBean;
import app.part.information.model.ApiSerivce.InformationService;
import app.part.information.model.adpter.MyTenderAdapter;
import app.part.information.ui.activity.NewsWebActivity;
import app.ui.activity.MainActivity;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 招标列表
 */
public class TenderFragment extends Fragment implements EmptyView.Callback {

    private XListView lv;
    private EmptyView empty;
    //数据源
    private ArrayList<AdvisoryTenderBean.AdvisoryTenderResponse.DataBean> list = new ArrayList<>();
    private AdvisoryTenderBean.AdvisoryTenderResponse result; //返回数据json
    private AdvisoryTenderBean bean; //封装页码的bean
    /**
     * One-based page number; refresh sets it to 1, load-more advances it, and a failed load-more
     * steps it back.
     */
    private int currentPage = 1;
    private String TAG = "jxy";
    private MyTenderAdapter adapter;
    /**
     * Set when a gesture starts and cleared in the reply or failure callback, so repeated gestures
     * are ignored while a request is in flight.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A new view is inflated each time, so the list is refreshed unconditionally once the view
        // exists.
        return inflater.inflate(R.layout.fragment_tender, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
        // Starting the refresh through the list view triggers its onRefresh listener, which
        // performs the first page load.
        lv.startRefresh();
    }

    private void initData() {
        // Only the page number is sent, serialised into a single JSON string parameter.
        bean = new AdvisoryTenderBean(currentPage); //都要传json
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "initData: " +json );
        Call<AdvisoryTenderBean.AdvisoryTenderResponse> request = RetrofitManager.getRetrofit().
                create(InformationService.class).getAdvisoryTenderList(json);
        request.enqueue(new Callback<AdvisoryTenderBean.AdvisoryTenderResponse>() {
            @Override
            public void onResponse(Call<AdvisoryTenderBean.AdvisoryTenderResponse> call, Response<AdvisoryTenderBean.AdvisoryTenderResponse> response) {
                result = response.body();
                boolean flag = true;
                if (result == null) {
                    ToastUtil.showShort(MainActivity.instance, "返回数据为空，请重试招标");
                    Log.e(TAG, "onComplete: 返回数据为空");
                    // Stepping back on a null body makes the next load-more request the same page
                    // again, for example page 4 failing returns currentPage to 3.
                    if (isLoadMore) {  //数据为空时,current--
                        currentPage--;
                    }
                    flag = false;
                } else {
                    Log.e(TAG, "招标信息列表RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) { //看是刷新还是上拉加载
                        if (isRefresh) { //如果是刷新
                            list.clear();//刷新先清空
                        }
                        if (result.getData() != null) {  //上拉全部加载完毕数据为空不去增加
                            list.addAll(result.getData());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "da" + result.getData());
                        ToastUtil.showShort(MainActivity.instance, result.getName());
                        // A non-success code during load-more also steps the page back, so a
                        // rejected page is requested again on the next attempt.
                        if (isLoadMore) {
                            currentPage--;
                        }
                    }

                }
                // flag is false only for an unreadable body, letting the refresh header show a
                // failed state.
                if (isRefresh) { //刷新完成
                    lv.stopRefresh(flag);
                    isRefresh = false;
                }
                if (isLoadMore) { //加载更多完成
                    lv.stopLoadMore();
                    isLoadMore = false;
                }
                // Load-more stays disabled while the list is empty; the no-data message appears
                // only when no rows remain after the reply.
                lv.setPullLoadEnable(list.size() > 0); //底部状态
                empty.setRefresh(false);
                if (list.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data1, "暂无招标信息");
                }
            }

            @Override
            public void onFailure(Call<AdvisoryTenderBean.AdvisoryTenderResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(MainActivity.instance, "网络异常");
                if (isRefresh) { //刷新完成
                    lv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) { //加载更多完成
                    lv.stopLoadMore();
                    isLoadMore = false;
                    // On network failure only a load-more moves the page back; a refresh keeps
                    // page 1.
                    currentPage--;
                }
                lv.setPullLoadEnable(list.size() > 0); //底部状态
                empty.setRefresh(false);
                if (list.size() == 0) {
                    empty.onNetworkError();
                }
            }
        });
    }

    private void init() {


        // The adapter wraps the same list the callbacks modify, so notifyDataSetChanged is enough
        // to show new rows.
        adapter = new MyTenderAdapter(getContext(), list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { //点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将数据给新闻详情页面
                AdvisoryTenderBean.AdvisoryTenderResponse.DataBean DataBean = list.get(position - 1);

                // The detail address embeds the row id as a small JSON object in the query string;
                // the share address below puts the id in the path instead.
                String url = "http://www.sportsapp.example/sportswriter/advisory/to_bid_details?data={\"id\":" + DataBean.getId() + "}";
                Intent it = new Intent(getActivity(), NewsWebActivity.class);
                it.putExtra("source", DataBean.getSource());
                it.putExtra("type", 1);//招标详情页面
                it.putExtra("url", url);
                it.putExtra("title", DataBean.getTitle());
                // The id and share link are passed along so the detail screen can offer sharing.
                it.putExtra("id", DataBean.getId()); //分享
                it.putExtra("shareUrl", "http://www.sportsapp.example/sportswriter/advisory/fx_to_bid_details/" + DataBean.getId()); //分享链接

                startActivity(it);
            }
        });

        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() { //下拉刷新
                // A refresh resets the footer and restarts at page 1; the old rows are cleared
                // only when the reply arrives.
                if (!isRefresh) {
                    lv.setFootState(0); //底部状态
                    currentPage = 1;
                    isRefresh = true;
                    //获取当前数据
                    initData();
                }
            }

            @Override
            public void onLoadMore() { //加载更多
                if (!isLoadMore) { //在没有加载的情况下进行数据加载
                    // With an empty list load-more requests page 1 instead of advancing, so the
                    // first page is never skipped.
                    if (list.size() > 0) {
                        currentPage++;
                    } else {
                        currentPage = 1;
                    }
                    isLoadMore = true;

                    //获取当前数据
                    initData();
                }
            }
        });
        lv.setFootState(0); //底部状态
        // Load-more is disabled until a reply has put rows into the list.
        lv.setPullLoadEnable(list.size() > 0 ? true : false); //底部状态
    }

    private void initView(View view) {

        lv = (XListView) view.findViewById(R.id.lv);
        empty = (EmptyView) view.findViewById(R.id.layout_empty);
        // The empty view replaces the list while it has no rows, and its retry calls back into
        // onEmptyViewRefresh.
        lv.setEmptyView(empty);
        empty.setCallback(this);
    }


    @Override
    public void onEmptyViewRefresh() {
        // Retries the current page without setting a gesture flag, so only the empty view and
        // footer are updated by the reply.
        initData();
    }
}
