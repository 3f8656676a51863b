/*
 * Shows a paged list of sports news in an XRecyclerView. The view's refresh and load-more
 * callbacks set a mode flag and a page number, and initData posts that page as JSON. Its callback
 * replaces or appends rows in the shared data list, then ends both loading indicators. The list is
 * given to ChildInfoAdapter by reference and is only changed in place. Tapping a row opens a text
 * or a picture detail screen, depending on the item's display value.
 */
package app.part.information.model.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.AppWorker;
import app.part.information.model.ApiSerivce.AdvisoryNewsBean;
import app.part.information.model.ApiSerivce.InformationService;
import app.part.information.model.adpter.ChildInfoAdapter;
import app.part.information.ui.activity.ChildInfoDetailActivity;
import app.part.information.ui.activity.ChildInfoPhotoActivity;
import app.ui.widget.EmptyView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class ChildInformationFragment extends Fragment implements XRecyclerView.LoadingListener, ChildInfoAdapter.OnClickListener, EmptyView.Callback {
    private String TAG = "jxy";
    private XRecyclerView mLv;
    private ChildInfoAdapter adpter;
    private int currentPage = 1;
    private AdvisoryNewsBean bean;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private EmptyView empty;
    private ChildInfoAdapter adapter;
    /**
     * Shared with the adapter and only ever cleared and refilled, so the adapter's change
     * notifications match it.
     */
    private List<AdvisoryNewsBean.AdvisoryNewsResponse.DataBean> data = new ArrayList<>();
    private AdvisoryNewsBean.AdvisoryNewsResponse result;

    public ChildInformationFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_information, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first, because it attaches the loading listener, the adapter and the
        // empty view that the first refresh relies on.
        mLv.refresh();
    }

    private void initData() {
        // Only the page is sent, and each request overwrites the bean and result fields.
        bean = new AdvisoryNewsBean(currentPage);

        String json = AppWorker.toJson(bean);
        Log.e(TAG, "initData: " + json);
        Call<AdvisoryNewsBean.AdvisoryNewsResponse> request = RetrofitManager.getRetrofit().create(InformationService.class).getAdvisoryNewsList(json);
        request.enqueue(new Callback<AdvisoryNewsBean.AdvisoryNewsResponse>() {
            @Override
            public void onResponse(Call<AdvisoryNewsBean.AdvisoryNewsResponse> call, Response<AdvisoryNewsBean.AdvisoryNewsResponse> response) {
                result = response.body();
                if (null == result) {
                    ToastUtil.showShort(getContext(), "返回数据为空，请重试新闻");
                    Log.e(TAG, "onComplete: 返回数据为空");
                    if (isLoadMore) {
                        currentPage--;
                    }
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        // A refresh replaces the rows and load-more appends to them; if neither
                        // flag is set, a successful response leaves the list unchanged.
                        if (isRefresh) {
                            data.clear();
                            if (result.getData() != null) {
                                data.addAll(result.getData());
                            }
                            adapter.notifyDataSetChanged();
                        } else if (isLoadMore) {
                            if (result.getData() != null) {
                                data.addAll(result.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "da" + result.getData());
                        ToastUtil.showShort(getContext(), result.getName());
                        if (isLoadMore) {
                            currentPage--;
                        }
                    }
                }
                // Both indicators are ended and both flags cleared whatever the mode, so any
                // finished request frees either gesture.
                mLv.refreshComplete();
                mLv.loadMoreComplete();
                isRefresh = false;
                isLoadMore = false;
                empty.setRefresh(false);
                if (data.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data1, "暂无体育新闻");
                }
            }

            @Override
            public void onFailure(Call<AdvisoryNewsBean.AdvisoryNewsResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(getContext(), "网络异常");
                // Rolls back the page that onLoadMore advanced: a failed request for page 3 leaves
                // currentPage at 2, so the next load-more asks for page 3 again.
                if (isLoadMore) {
                    currentPage--;
                }
                mLv.refreshComplete();
                mLv.loadMoreComplete();
                isRefresh = false;
                isLoadMore = false;
                empty.setRefresh(false);
                if (data.size() == 0) {
                    // The network-error state appears only when no rows are held; otherwise the
                    // existing rows stay and only the toast reports the failure.
                    empty.onNetworkError();
                }
            }
        });

    }


    private void initView(View view) {
        mLv = (XRecyclerView) view.findViewById(R.id.lv);
        mLv.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置上拉刷新，下拉加载
        mLv.setLoadingListener(this);

        //设置默认视图
        empty = (EmptyView) view.findViewById(R.id.layout_empty);
        empty.setCallback(this);
        mLv.setEmptyView(empty);

        //adapter
        adapter = new ChildInfoAdapter(data, getContext());
        mLv.setAdapter(adapter);
        adapter.setOnClickListener(this);

    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is running; otherwise it restarts from page 1, and the response
        // then clears the list.
        if (!isRefresh) {
            currentPage = 1;
            isRefresh = true;
            initData();
        }

    }

    @Override
    public void onLoadMore() {
        if (!isLoadMore) {
            // Unlike the other fragment's load-more, this increments even when the list is empty.
            currentPage++;
            isLoadMore = true;
            initData();
        }
    }

    @Override
    public void setOnItemClickener(View view, int position) {
        // Clicks on an empty list are dropped before any indexing.
        if (data == null || data.size() == 0) {
            return;
        } else {
            // Positions are offset by one from list indices: position 1 reads data index 0.
            AdvisoryNewsBean.AdvisoryNewsResponse.DataBean dataBean = data.get(position - 1);
            // Display 0 opens the text detail screen, and any other value opens the picture
            // screen; both are given the item id.
            if (dataBean.getDisplay() == 0) {//文本文章
                Intent intent = new Intent(getContext(), ChildInfoDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            } else {//图文
                Intent intent = new Intent(getContext(), ChildInfoPhotoActivity.class);
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            }

        }

    }

    @Override
    public void onEmptyViewRefresh() {
        // Goes through onRefresh, so a retry resets to page 1 and sets the refresh flag, unless a
        // refresh is already running.
        onRefresh();
    }
}
