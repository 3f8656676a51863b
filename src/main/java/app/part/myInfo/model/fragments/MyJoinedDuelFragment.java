/*
 * Shows a paged list of the duels the current user has joined, fetched through
 * MyInfoService.myJoinedDuel with the user id and a page number. onViewCreated wires the list and
 * its empty view, then initXListView registers the pull handlers and starts the first refresh. A
 * refresh resets page to 1 and later replaces the data; a load-more moves page forward and
 * appends. The isRefresh and isLoadMore flags block overlapping requests and tell the single
 * response callback which mode it is finishing. On a failed load-more, page is stepped back so the
 * same page is asked for again next time.
 */
package app.part.myInfo.model.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyDuelBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.adapter.MyDuelAdapter;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 我加入的约战
 */
public class MyJoinedDuelFragment extends Fragment implements EmptyView.Callback {

    private final String TAG = "MyJoinedDuelFragment";

    private XListView xListView;
    private MyDuelAdapter myDuelAdapter;
    /**
     * The page number sent to the server. It starts at 1, is set before each request, and is
     * decremented when a load-more fails.
     */
    private int page = 1;
    /**
     * True while a refresh request is in flight. It is cleared in both callbacks.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * The same list instance is handed to the adapter, so adding to or clearing it and then
     * calling notifyDataSetChanged updates the view.
     */
    private List<MyDuelBean.MyDuelResponse.DataBean> datas = new ArrayList<>();
    /**
     * Item count threshold. Load-more is only enabled once the list holds more than this many
     * items.
     */
    private int DEFAULT_SIZE = 2;
    private EmptyView empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_duel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        xListView = (XListView) view.findViewById(R.id.xlist_view);
        empty = (EmptyView) view.findViewById(R.id.layout_empty);
        // The empty view calls back into onEmptyViewRefresh when the user asks it to retry.
        empty.setCallback(this);
        xListView.setEmptyView(empty);
        initXListView();
    }

    private void initXListView() {
        myDuelAdapter = new MyDuelAdapter(getContext(), datas);
        xListView.setAdapter(myDuelAdapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "onRefresh: " + isRefresh );
                // A repeated pull is ignored while a refresh is still pending. Any load-more
                // footer is stopped before restarting at page 1.
                if (!isRefresh) {
                    xListView.stopLoadMore();
                    page = 1;
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: " + isLoadMore);
                if (!isLoadMore) {
                    // Example: with 10 items, page goes from 1 to 2. With 2 or fewer items, page
                    // is reset to 1 instead.
                    if (datas.size() > DEFAULT_SIZE) {
                        page++;
                    } else {
                        page = 1;
                    }
                    isLoadMore = true;
                    loadData();
                }
            }
        });
        // The listener is registered above so that it is already in place when this initial
        // refresh begins.
        xListView.startRefresh();
        xListView.setDivider(null);
    }

    private void loadData() {
        // The user id and page are serialized into the JSON string that the service method takes.
        MyDuelBean myLaunchedDuelBean = new MyDuelBean(SportsApplication.userId, page);
        String json = AppWorker.toJson(myLaunchedDuelBean);
        Log.i(TAG, "onResponse: " + json);

        Call<MyDuelBean.MyDuelResponse> call = RetrofitManager.getRetrofit()
                .create(MyInfoService.class)
                .myJoinedDuel(json);

        call.enqueue(new Callback<MyDuelBean.MyDuelResponse>() {
            @Override
            public void onResponse(Call<MyDuelBean.MyDuelResponse> call,
                                   Response<MyDuelBean.MyDuelResponse> response) {

                boolean isNormalData = true;

                MyDuelBean.MyDuelResponse myDuelResponse = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, and that case is
                // treated like a server error.
                if (myDuelResponse == null) {
                    isNormalData = false;
                    if (isLoadMore) {
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again.
                        page--;
                    }
                    ToastUtil.showShort(getContext(), "获取数据失败");
                    Log.i(TAG, "onResponse: 获取数据失败 body == null");
                } else {
                    int code = myDuelResponse.getCode();
                    // Code 1 means success. A refresh clears the old items first, so its page
                    // replaces the list, while a load-more only appends.
                    if (code == 1) {
                        if (isRefresh) {
                            datas.clear();
                        }
                        datas.addAll(myDuelResponse.getData());
                        myDuelAdapter.notifyDataSetChanged();
                    } else {
                        isNormalData = false;
                        if (isLoadMore) {
                            page--;
                        }
                        ToastUtil.showShort(getContext(), "获取数据失败");
                        Log.i(TAG, "onResponse: 获取数据失败 code != 1，" + myDuelResponse.getName());
                    }
                }

                // Both flags are cleared only here and in onFailure, which re-enables the matching
                // gesture. stopRefresh is told whether the data was good.
                if (isRefresh) {
                    xListView.stopRefresh(isNormalData);
                    isRefresh = false;
                }

                if (isLoadMore) {
                    xListView.stopLoadMore();
                    isLoadMore = false;
                }

                if (datas.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data4, "您尚未加入任何约战");
                }
                empty.setRefresh(false);
                // Example: 3 items turn load-more on, and 2 items turn it off.
                xListView.setPullLoadEnable(datas.size() > DEFAULT_SIZE);
            }

            @Override
            public void onFailure(Call<MyDuelBean.MyDuelResponse> call, Throwable t) {
                ToastUtil.showShort(getContext(), "获取数据失败");
                Log.i(TAG, "onFailure: " + t.getMessage());

                if (isRefresh) {
                    xListView.stopRefresh(false);
                    isRefresh = false;
                }

                if (isLoadMore) {
                    xListView.stopLoadMore();
                    isLoadMore = false;
                    // A failed load-more gives back its page increment, the same as a failed
                    // response body.
                    page--;
                }

                if (datas.size() == 0) {
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
                xListView.setPullLoadEnable(datas.size() > DEFAULT_SIZE);
            }
        });
    }

    @Override
    public void onEmptyViewRefresh() {
        // Retries with the current page and without setting either flag. The result is therefore
        // appended, and no pull indicator is stopped.
        loadData();
    }
}
