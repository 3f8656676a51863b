/*
 * Loads a paged list of organizations from a Retrofit service into a pull-to-refresh list and
 * opens a web detail screen when a row is tapped. Pull-to-refresh resets the page to 1 and sets
 * isRefresh, while load-more moves the page forward and sets isLoadMore; both then call initData.
 * initData posts TYPE and currentPage, and its callback merges results into the list that the
 * adapter also holds. The callback then stops whichever indicator is active, clears its flag and
 * shows an empty or network-error state when no rows are held. initView must run before init, and
 * the first refresh starts only after both.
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
import app.part.information.model.adpter.MyGovAdapter;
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

public class GovernmentFragment extends Fragment implements EmptyView.Callback {
    /**
     * Sent as the first argument of every request bean, together with the page number.
     */
    public static final int TYPE=0;
    private EmptyView empty;
    private XListView lv;
    private MyGovAdapter adapter;
    /**
     * The same instance is handed to the adapter in init and is only changed in place through
     * clear and addAll, so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean> list = new ArrayList<>();
    /**
     * A 1-based page number. Example: load-more moves it from 1 to 2, a failed request puts it
     * back to 1, and the next load-more asks for page 2 again.
     */
    private int currentPage = 1;
    private AdvisoryOrganizationBean bean;
    private AdvisoryOrganizationBean.AdvisoryOrganizationResponse result;
    private String TAG="jxy";
    /**
     * Each flag blocks a second request of its kind until the callback clears it, and it tells the
     * callback which indicator to stop.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_government, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
        // Placed after init so the adapter and the refresh listener already exist when the list
        // starts refreshing.
        this.lv.startRefresh();
    }

    private void initData() {
        // The request is a single JSON string serialized from TYPE and the current page.
        bean = new AdvisoryOrganizationBean(TYPE, currentPage);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "initData: "+json );

        Call<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> request = RetrofitManager.getRetrofit().create(InformationService.class).getAdvisoryOrgList(json);
        // Runs asynchronously, and Retrofit on Android delivers these callbacks on the main
        // thread, where touching views is allowed.
        request.enqueue(new Callback<AdvisoryOrganizationBean.AdvisoryOrganizationResponse>() {
            @Override
            public void onResponse(Call<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> call, Response<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> response) {
                result = response.body();
                // Passed to stopRefresh. Only a missing body makes it false; a non-1 code still
                // counts as a completed refresh.
                boolean flag = true;
                if (result == null) {
                    ToastUtil.showShort(MainActivity.instance,"返回数据为空，请重试政府");
                    Log.e(TAG, "onComplete: 返回数据为空");
                    if (isLoadMore) {
                        // Undoing the increment from onLoadMore lets the next load-more retry the
                        // same page.
                        currentPage--;
                    }
                    flag = false;
                } else {
                    Log.e(TAG, "政府组织列表RetrofitNetManager onComplete:执行了 " +result.getCode()+result.getName());
                    // Only code 1 is treated as success; any other code shows the server's name
                    // text as a toast.
                    if (result.getCode() == 1) {
                        // Old rows are dropped only once a successful reply arrives, so a failed
                        // refresh keeps the current list on screen.
                        if (isRefresh) list.clear();
                        // A null data field adds nothing but is still handled as a success.
                        if (result.getData() != null) list.addAll(result.getData());

                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "onResponse: "+ result.getName()+"code"+ result.getCode()+"da"+ result.getData());
                        ToastUtil.showShort(MainActivity.instance,result.getName());
                        if (isLoadMore) {
                            currentPage--;
                        }
                    }
                }
                //停止刷新请求
                if (isRefresh) {
                    lv.stopRefresh(flag);
                    isRefresh = false;

                }
                //停止加载更多请求
                if (isLoadMore) {
                    lv.stopLoadMore();
                    isLoadMore = false;

                }

                // Load-more stays disabled until at least one row is held.
                lv.setPullLoadEnable(list.size() > 0);
                empty.setRefresh(false);
                // Checked after merging, so the placeholder appears only when refresh and
                // load-more together left no rows.
                if (list.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data1, "暂无市体育局信息");
                }

            }

            @Override
            public void onFailure(Call<AdvisoryOrganizationBean.AdvisoryOrganizationResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
               ToastUtil.showShort(MainActivity.instance,"网络异常");

                if (isRefresh) {
                    lv.stopRefresh(false);
                    isRefresh = false;

                }
                //停止加载更多请求
                if (isLoadMore) {
                    lv.stopLoadMore();
                    isLoadMore = false;

                    // Rolls back the page that onLoadMore advanced, so the failed page is
                    // requested again next time.
                    currentPage--;
                }

                lv.setPullLoadEnable(list.size() > 0);
                //设置等待框不可见
                empty.setRefresh(false);
                if (list.size() == 0) {
                    // The network-error view is used only when there are no rows; otherwise the
                    // toast is the only sign of failure.
                    empty.onNetworkError();
                }
            }
        });




    }

    private void initView(View v) {
        this.lv = (XListView) v.findViewById(R.id.lv);
        this.empty = (EmptyView) v.findViewById(R.id.layout_empty);
        this.lv.setEmptyView(empty);
        empty.setCallback(this);
    }

    private void init() {
        adapter = new MyGovAdapter(list, getContext());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one before indexing, so the first data row is
                // expected at position 1.
                AdvisoryOrganizationBean.AdvisoryOrganizationResponse.DataBean dataBean = list.get(position - 1);
                // The detail address carries the item id as a JSON object in a query parameter,
                // while the share address appends the id to the path.
                String url = "http://www.sports-portal.example/sportswriter/advisory/to_organization_details?data={\"id\":" + dataBean.getId() + "}";
                Intent it = new Intent(MainActivity.instance, NewsWebActivity.class);
                it.putExtra("type", 2);//组织类型
                it.putExtra("synopsis", dataBean.getSynopsis());
                it.putExtra("url", url);
                it.putExtra("title", dataBean.getTitle());
                it.putExtra("id", dataBean.getId());
                it.putExtra("shareUrl", "http://www.sports-portal.example/sportswriter/advisory/fx_to_organization_details/" + dataBean.getId());
                startActivity(it);
            }
        });
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Ignored while a refresh is still waiting for its callback.
                if (!isRefresh) {

                    lv.setFootState(0);
                    currentPage = 1;
                    isRefresh=true;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With no rows yet, load-more starts over at page 1 instead of skipping ahead.
                    if (list.size() > 0) {
                        currentPage++;
                    } else {
                        currentPage = 1;
                    }
                    isLoadMore=true;
                    initData();
                }
            }
        });
        // The list is still empty here, so load-more starts disabled until the first reply fills
        // it.
        lv.setFootState(0);
        lv.setPullLoadEnable(list.size() > 0);
    }

    @Override
    public void onEmptyViewRefresh() {
        // Reissues the request with the current page and flags unchanged.
        initData();
    }
}
