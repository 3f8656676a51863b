/*
 * Shows a paged, pull-to-refresh list of the user's repair orders and opens OrderDetailActivity
 * for a tapped order. The list holds unfinished orders when the "from" extra is 1 and finished
 * orders for any other value. onRefresh and onLoadMore set a flag and the page number, then
 * getData sends one request. Its callback merges the results into data, clears the flags, stops
 * the list's loading indicator and updates the empty view. The empty view shows a no-data or
 * network-error state and can start a refresh itself.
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
import app.part.material.ApiServices.OrderListBean;
import app.part.material.adapter.OrderAdapter;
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

public class FixOrderActivity extends AppCompatActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, EmptyView.Callback {
    private final String TAG = "FixOrderActivity";
    private XListView xlv;
    /**
     * isRefrish and isLoadmore mark a request in flight. Each handler ignores a new trigger of the
     * same kind until the callback clears its flag.
     */
    private boolean isRefrish;
    private boolean isLoadmore;
    /**
     * One-based page sent to the server. Refresh resets it to 1, while load-more increments it
     * before requesting and rolls it back if that page fails or comes back empty.
     */
    private int page = 1;
    private List<OrderListBean.OrderListResponse.Databean> data = new ArrayList<>();
    private OrderAdapter adapter;
    private int from;
    private String title;
    private EmptyView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_order);

        // title has to be set before findView, which passes it to the action bar; it also names
        // the page for analytics.
        from = getIntent().getIntExtra("from", 0);
        if (from == 1) {
            title = "未结算订单";
        } else {
            title = "已完结订单";
        }

        findView();
        xlv.startRefresh();
    }

    private void findView() {

        CustomActionBar.setBackActionBar(title, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });

        xlv = (XListView) findViewById(R.id.xlv);
        empty = (EmptyView) findViewById(R.id.layout_empty);
        xlv.setDivider(this.getResources().getDrawable(R.drawable.divider_high));
        xlv.setEmptyView(empty);
        empty.setCallback(this);
        xlv.setXListViewListener(this);
        adapter = new OrderAdapter(this, data, from);
        xlv.setOnItemClickListener(this);
        xlv.setAdapter(adapter);

    }

    private void getData() {

        // The request body is JSON built from the user id and the current page.
        String s = AppWorker.toJson(new OrderListBean(SportsApplication.userId, page));
        Log.i(TAG, "getData: " + s);
        Call<OrderListBean.OrderListResponse> call;
        if (from == 1) {
            call = RetrofitManager.getRetrofit().create(MaterialServices.class).unfinishOrderList(s);
        } else {
            call = RetrofitManager.getRetrofit().create(MaterialServices.class).finishedOrderList(s);
        }
        call.enqueue(new Callback<OrderListBean.OrderListResponse>() {
            @Override
            public void onResponse(Call<OrderListBean.OrderListResponse> call, Response<OrderListBean.OrderListResponse> response) {
                boolean isSuccess = true;
                OrderListBean.OrderListResponse body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    isSuccess = false;
                } else {
                    if (body.getCode() == 1) {
                        // A refresh replaces the whole list; if the data field is null, the list
                        // is left empty.
                        if (isRefrish) {
                            data.clear();
                            if (body.getData() != null) {
                                data.addAll(body.getData());
                            }
                        }
                        if (isLoadmore) {
                            // Example: after page 2 has loaded, load-more asks for page 3. An
                            // empty answer sets page back to 2, so the next pull asks for page 3
                            // again. This success path does not decrement a second time below,
                            // because isSuccess stays true.
                            if (body.getData() == null || body.getData().size() == 0) {
                                page--;
                            } else {
                                data.addAll(body.getData());
                            }

                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.i(TAG, "onResponse: " + body.getName());
                        isSuccess = false;
                    }
                }
                // The indicator for whichever request was running is stopped and its flag cleared.
                // A failed load-more also rolls the page back.
                if (isRefrish) {
                    xlv.stopRefresh(isSuccess);
                    isRefrish = false;
                }
                if (isLoadmore) {
                    if (!isSuccess) {
                        page--;
                    }
                    xlv.stopLoadMore();
                    isLoadmore = false;
                }
                // Load-more is enabled only when more than three orders are listed.
                xlv.setPullLoadEnable(data.size() > 3);
                if (data.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data3, "没有相关订单");
                }
                empty.setRefresh(false);
            }

            @Override
            public void onFailure(Call<OrderListBean.OrderListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);

                if (isRefrish) {
                    xlv.stopRefresh(false);
                }
                if (isLoadmore) {
                    xlv.stopLoadMore();
                    // The page is rolled back so the next load-more requests the same page again.
                    page--;
                }
                isRefrish = false;
                isLoadmore = false;
                xlv.setPullLoadEnable(data.size() > 3);
                if (data.size() == 0) {
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
            }
        });

    }

    @Override
    public void onRefresh() {
        if (!isRefrish) {
            page = 1;
            isRefrish = true;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoadmore) {
            isLoadmore = true;
            page++;
            getData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // Positions reported by the list are one higher than indexes in data, so position 1 opens
        // data.get(0).
        intent.putExtra("maintainId", data.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(title);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(title);

    }

    @Override
    public void onEmptyViewRefresh() {
        // The empty view's retry goes through the normal refresh path, so it is ignored while a
        // refresh is already running.
        onRefresh();
    }
}
