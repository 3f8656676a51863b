/*
 * Shows the current user's notices in a paged pull-to-refresh list fetched through a Retrofit
 * service. After the view is inflated, initView binds the list and the empty view, then init
 * attaches the adapter and listener and calls startRefresh. Each refresh or load-more gesture sets
 * its flag and page number, and getData posts the user id and page as JSON. The callback merges
 * results into the shared data list and clears whichever flag was set. It rolls the page back when
 * a load-more gets no body or fails, and toggles the empty view and load-more footer by whether
 * any items are held.
 */
package app.part.myInfo.model.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyNoticeBean;
import app.part.myInfo.model.adapter.MyNoticeAdapter;
import app.ui.activity.MainActivity;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

/**
 * 我的通知页面
 */
public class MyNoticeFragment extends Fragment implements EmptyView.Callback {

    private static final String TAG = "ym";
    /**
     * One-based page number sent with every request; refresh resets it to 1, load-more advances it
     * and a failed load-more restores it.
     */
    private int page = 1;//分页,默认为1
    private XListView lv;
    private EmptyView empty;
    private List<MyNoticeBean.MyNoticeRespone.DataBean> data;
    private MyNoticeAdapter adapter;
    /**
     * Together with isLoadMore this blocks a second request of the same kind while one is pending,
     * and tells the callback which list gesture to finish.
     */
    private boolean isRefresh = false;//是否刷新
    private boolean isLoadMore = false;//是否加载更多

    public static MyNoticeFragment getInstance(String url){
        MyNoticeFragment fragment = new MyNoticeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_notice, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because init uses lv.
        initView(view);

        init();
    }

    private void init() {
        data = new ArrayList<>();
        adapter = new MyNoticeAdapter(getContext(), data);
        lv.setAdapter(adapter);
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    lv.setFootState(0);
                    // Restarting at page 1 pairs with the data.clear() in the callback, so a
                    // refresh replaces the list instead of appending to it.
                    page = 1;
                    isRefresh = true;
                    getData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With items held the next page is requested, e.g. after pages 1 and 2 page
                    // becomes 3; with none, page 1 is fetched again.
                    if (data.size() > 0) {
                        page++;
                    } else {
                        page = 1;
                    }
                    isLoadMore = true;
                    getData();
                }
            }
        });
        // The load-more footer stays off until at least one item has arrived.
        lv.setPullLoadEnable(data.size() > 0);
        lv.startRefresh();
    }

    private void getData() {
        MyNoticeBean bean = new MyNoticeBean();
        bean.setUserId(SportsApplication.userId);
        bean.setPage(page);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "getData  MyNotice  json: " + json);
        MyInfoService service = RetrofitManager.getRetrofit().create(MyInfoService.class);
        Call<MyNoticeBean.MyNoticeRespone> request = service.getMessageList(json);
        request.enqueue(new Callback<MyNoticeBean.MyNoticeRespone>() {
            @Override
            public void onResponse(Call<MyNoticeBean.MyNoticeRespone> call, Response<MyNoticeBean.MyNoticeRespone> response) {
                // Passed to stopRefresh as the success result; only a null body sets it false, so
                // a non-1 code still counts as finished.
                boolean flag = true;
                MyNoticeBean.MyNoticeRespone result = response.body();
                if (result == null) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    if (isLoadMore) {
                        // Undoes the increment from onLoadMore so the same page is asked for next
                        // time.
                        page--;
                    }
                    flag = false;
                } else {
                    Log.e(TAG, "getData  MyNotice:" + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        if (result.getData() != null) {
                            // A refresh replaces the list, while a load-more appends the new page
                            // after the items already shown.
                            if (isRefresh) {
                                data.clear();
                            }
                            data.addAll(result.getData());
                            adapter.notifyDataSetChanged();

                            // remember the newest notice time
                            if (!data.isEmpty() && getContext() != null) {
                                // Stores the createTime of the first item under lastNotice in the
                                // login.txt preferences; commit writes synchronously on the main
                                // thread.
                                getContext().getSharedPreferences("login.txt", Context.MODE_PRIVATE)
                                        .edit()
                                        .putLong("lastNotice", data.get(0).getCreateTime())
                                        .commit();
                            }
                        }
                    } else {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "" + result.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Ends only the gesture that started this request and clears its flag so the
                // gesture can fire again.
                if (isRefresh) {
                    lv.stopRefresh(flag);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    lv.stopLoadMore();
                    isLoadMore = false;
                }
                empty.setRefresh(false);
                // The placeholder appears only when no items remain after merging, so a failed
                // later page keeps the current list visible.
                if (data.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data4, "还没有收到任何通知");
                }
                lv.setPullLoadEnable(data.size() > 0);
            }

            @Override
            public void onFailure(Call<MyNoticeBean.MyNoticeRespone> call, Throwable t) {
                Log.e(TAG, "getData  MyNotice: " + t.getMessage());
                Toast.makeText(MainActivity.instance, "网络异常", Toast.LENGTH_SHORT).show();

                if (isRefresh) {
                    lv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    lv.stopLoadMore();
                    isLoadMore = false;
                    // Restores the page so the next load-more retries the page that failed.
                    page--;
                }
                empty.setRefresh(false);
                if (data.size() == 0) {
                    empty.onNetworkError();
                }
                lv.setPullLoadEnable(data.size() > 0 ? true : false);
            }
        });
    }


    private void initView(View view) {
        lv = (XListView) view.findViewById(R.id.lv);
        empty = (EmptyView) view.findViewById(R.id.layout_empty);
        empty.setCallback(this);
        lv.setEmptyView(empty);
    }

    @Override
    public void onEmptyViewRefresh() {
        getData();
    }
}
