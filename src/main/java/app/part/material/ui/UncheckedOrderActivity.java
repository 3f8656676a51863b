/*
 * Shows a paged list of orders awaiting checking for the current user and opens the detail screen
 * for a tapped row. Pull-to-refresh resets to page 1 and replaces the list; load-more advances the
 * page and appends. Both paths go through loadData. The isRefrish and isLoadmore flags block
 * duplicate requests and tell the shared callback which list gesture to stop. A failed load-more
 * steps the page back, so the same page is requested again next time. The first refresh starts
 * from onCreate once the views are wired.
 */
package app.part.material.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.ApiServices.UncheckedOrderListBean;
import app.part.material.adapter.UncheckedOrderAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class UncheckedOrderActivity extends AppCompatActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, EmptyView.Callback {
    private final String TAG = "UncheckedOrderActivity";
    private final String TITLE = "待核对订单";
    private XListView xlv;
    private EmptyView empty;
    /**
     * One-based page number for the next request. It is incremented before a load-more and
     * decremented again when that load fails.
     */
    private int page = 1;
    /**
     * Set while a refresh request is in flight; it also tells the response handler to clear the
     * list before adding the page.
     */
    private boolean isRefrish;
    /**
     * Set while a load-more request is in flight; it tells the handlers to roll back page when
     * nothing was added.
     */
    private boolean isLoadmore;
    private UncheckedOrderAdapter adapter;
    private List<UncheckedOrderListBean.UncheckedOrderListResponse.Databean> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unchecked_order);

        findView();
        xlv.startRefresh();
    }

    private void findView() {
        CustomActionBar.setBackActionBar(TITLE, UncheckedOrderActivity.this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        xlv = (XListView) findViewById(R.id.xlv);
        xlv.setXListViewListener(this);

        empty = (EmptyView) findViewById(R.id.layout_empty);
        xlv.setEmptyView(empty);
        empty.setCallback(this);

        xlv.setOnItemClickListener(this);

        adapter = new UncheckedOrderAdapter(this, data);
        xlv.setAdapter(adapter);
    }

    private void loadData() {
        // The request carries the user id and the current page, so page must be updated before
        // this call.
        UncheckedOrderListBean bean = new UncheckedOrderListBean(SportsApplication.userId, page);
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "loadData: " + json);

        MaterialServices api = RetrofitManager.getRetrofit().create(MaterialServices.class);
        Call<UncheckedOrderListBean.UncheckedOrderListResponse> call = api.uncheckedOrderList(json);
        call.enqueue(new Callback<UncheckedOrderListBean.UncheckedOrderListResponse>() {
            @Override
            public void onResponse(Call<UncheckedOrderListBean.UncheckedOrderListResponse> call, Response<UncheckedOrderListBean.UncheckedOrderListResponse> response) {
                // Stays true only when the server answers with code 1. It decides whether
                // stopRefresh reports success and whether a load-more keeps the new page number.
                boolean loadmoreFlag = true;
                UncheckedOrderListBean.UncheckedOrderListResponse resp = response.body();
                if(resp == null) {
                    loadmoreFlag = false;
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                } else if (resp.getCode() == 1) {
                    if(isRefrish) {
                        data.clear();
                    }
                    data.addAll(resp.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    loadmoreFlag = false;
                    Log.i(TAG, "onResponse: " + resp.getName());
                }

                // Example: a load-more for page 3 returns a code other than 1, so loadmoreFlag is
                // false. Page drops back to 2, and the next pull asks for page 3 again.
                if(isRefrish) {
                    xlv.stopRefresh(loadmoreFlag);
                    isRefrish = false;
                }
                if(isLoadmore) {
                    // Roll back the page number when loading the next page failed
                    if(!loadmoreFlag) {
                        page--;
                    }
                    xlv.stopLoadMore();
                    isLoadmore = false;
                }
                // Load-more is offered only when more than three orders are shown; a first page of
                // 3 orders leaves it off.
                xlv.setPullLoadEnable(data.size() > 3 ? true : false);
                // The empty view is only told about missing data when the list is empty; with
                // items present, its state is left as it was.
                if(data.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data3, "没有订单需要审核");
                }
                empty.setRefresh(false);
            }

            // A network failure mirrors onResponse: the active flag is cleared, page steps back
            // for a load-more, and the network-error state shows when the list has no orders.
            @Override
            public void onFailure(Call<UncheckedOrderListBean.UncheckedOrderListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if(isRefrish) {
                    isRefrish = false;
                    xlv.stopRefresh(false);
                }

                if(isLoadmore) {
                    isLoadmore = false;
                    page--;
                    xlv.stopLoadMore("网络异常");
                }
                xlv.setPullLoadEnable(data.size() > 3 ? true : false);
                if(data.size() == 0) {
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if(!isRefrish) {
            page = 1;
            isRefrish = true;
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if(!isLoadmore) {
            isLoadmore = true;
            page++;
            loadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, UnverifyOrderDetailActivity.class);
        // The list's header view takes position 0
        intent.putExtra("voucherId", data.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TITLE);
    }

    /**
     * A retry from the empty view reloads the current page without setting either flag. The
     * response therefore neither clears the list nor stops a refresh or load-more.
     */
    @Override
    public void onEmptyViewRefresh() {
        loadData();
    }
}
