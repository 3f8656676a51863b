/*
 * Shows a paged list of advisory organizations. Pull-to-refresh and load-more gestures set a mode
 * flag and a page number, then initData posts that page as JSON. Its callback merges the results
 * into the shared list, stops the matching indicator and updates the empty view. onViewCreated
 * must run initView, then init, before refreshing, because the adapter and listeners are attached
 * in those steps. Tapping a row opens a web page for that organization.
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
import app.part.information.model.ApiSerivce.AdvisoryOrganizationBean;
import app.part.information.model.ApiSerivce.InformationService;
import app.part.information.model.adpter.MyAssoAdapter;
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

public class AssociationFragment extends Fragment implements EmptyView.Callback {

    private XListView lv;
    private EmptyView empty;
    /**
     * Given to MyAssoAdapter by reference and only ever cleared or appended to, never replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean> list = new ArrayList<>();
    private AdvisoryOrganizationBean bean;
    /**
     * One-based page sent with each request; load-more raises it first and rolls it back when that
     * request fails, so the next load-more retries the same page.
     */
    private int currentPage = 1;
    private AdvisoryOrganizationBean.AdvisoryOrganizationResponse result;
    private String TAG = "jxy";
    private MyAssoAdapter adapter;
    /**
     * Set by the list listener before a request and cleared in its callback; while a flag is set,
     * a repeated gesture of the same kind is ignored.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    public static final int TYPE = 1;

    public AssociationFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_association, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
        // Runs after init so the adapter and the refresh listener are already attached when the
        // list starts refreshing.
        lv.startRefresh();
    }

    private void initData() {
        // The first constructor argument is fixed at 1; only the page changes between requests.
        bean = new AdvisoryOrganizationBean(1, currentPage);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "initData: " + json);
        Call<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> request = RetrofitManager.getRetrofit().create(InformationService.class).getAdvisoryOrgList(json);

        request.enqueue(new Callback<AdvisoryOrganizationBean.AdvisoryOrganizationResponse>() {
            @Override
            public void onResponse(Call<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> call, Response<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> response) {
                result = response.body();
                // Passed to stopRefresh: it is false only for an empty body, and a non-success
                // code still counts as a finished refresh.
                boolean flag = true;
                if (null == result) {
                    ToastUtil.showShort(getActivity(), "返回数据为空，请重试协会");
                    Log.e(TAG, "onComplete: 返回数据为空");
                    // Undoes the increment made by onLoadMore: page 2 goes back to 1, so the next
                    // load-more asks for page 2 again.
                    if (isLoadMore) {
                        //没有返回数据，不显示数据
                        currentPage--;
                    }
                    flag=false;
                } else {
                    Log.e(TAG, "协会列表RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        // A refresh replaces the rows, while load-more or an empty-view retry
                        // appends to them.
                        if (isRefresh) {
                            list.clear();
                        }
                        if (result.getData() != null) {
                            list.addAll(result.getData());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "da" + result.getData());
                        ToastUtil.showShort(getActivity(), result.getName());
                        if (isLoadMore) {
                            currentPage--;
                        }
                    }
                }

                if (isRefresh) {
                    lv.stopRefresh(flag);
                    isRefresh = false;
                }

                if (isLoadMore) {
                    lv.stopLoadMore();
                    isLoadMore = false;
                }
                // Load-more is offered only when at least one row exists, so an empty list cannot
                // page forward.
                lv.setPullLoadEnable(list.size() > 0);
                empty.setRefresh(false);
                if (list.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data1, "暂无协会机构信息");
                }

            }

            @Override
            public void onFailure(Call<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(MainActivity.instance, "网络异常");
                if (isRefresh) {
                    lv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    lv.stopLoadMore();
                    isLoadMore = false;
                    // A network failure rolls the page back the same way an empty body does.
                    currentPage--;
                }
                lv.setPullLoadEnable(list.size() > 0);
                if (list.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data5, "没有网络，请重试");
                }
                empty.setRefresh(false);
            }
        });
    }


    private void initView(View v) {
        lv = (XListView) v.findViewById(R.id.lv);
        empty = (EmptyView) v.findViewById(R.id.layout_empty);
        lv.setEmptyView(empty);
        empty.setCallback(this);
    }

    private void init() {
        // adapter
        adapter = new MyAssoAdapter(list, getContext());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one from list indices: position 1 reads list index
                // 0.
                AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean data = list.get(position - 1);
                // The organization id goes into the query string as a small JSON object; the share
                // link below uses the id as a path segment instead.
                String url = "http://www.sportapp.example/sportswriter/advisory/to_organization_details?data={\"id\":" + data.getId() + "}";
                Intent it = new Intent(getActivity(), NewsWebActivity.class);
                it.putExtra("synopsis", data.getSynopsis());
                it.putExtra("type", 3);
                it.putExtra("url", url);
                it.putExtra("title", data.getTitle());
                it.putExtra("id", data.getId());
                it.putExtra("shareUrl", "http://www.sportapp.example/sportswriter/advisory/fx_to_organization_details/" + data.getId());
                startActivity(it);
            }
        });


        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    lv.setFootState(0);
                    currentPage = 1;
                    isRefresh = true;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                // An empty list requests page 1 instead of incrementing, for example after a
                // failed first refresh.
                if (!isLoadMore) {
                    if (list.size() > 0) {
                        currentPage++;
                    } else {
                        currentPage = 1;
                    }

                    isLoadMore = true;
                    initData();
                }
            }
        });
        lv.setFootState(0);
        // Uses the same rule as the callbacks, so an empty list starts with load-more disabled.
        lv.setPullLoadEnable(list.size() > 0);
    }

    @Override
    public void onEmptyViewRefresh() {
        initData();
    }
}
