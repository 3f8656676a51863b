/*
 * Shows a paged, pull-to-refresh list of orders and opens an order's detail screen when a row is
 * tapped. The refresh and load-more listeners set page and the isRefresh or isLoadMore flag, then
 * call loadData. loadData posts the page and SportsApplication.userId as JSON through Retrofit;
 * its callbacks replace or extend datas, stop the list's refresh or load animation, clear the
 * flags and update the empty view. onResume reloads page 1 each time the screen returns, but not
 * on its first showing.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyOrderBean;
import app.part.venue.model.adapter.MyOrderAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 我的订单
 */

public class MyOrderActivity extends AppCompatActivity implements EmptyView.Callback{
    @BindView(R.id.lv)
    XListView xLv;
    @BindView(R.id.layout_empty)
    EmptyView empty;

    private String title = "我的订单";//头部标题文字
    private final String TAG = "MyOrderActivity";
    private MyOrderAdapter adapter;
    private ArrayList<MyOrderBean.MyOrderResponse.DataBean> datas = new ArrayList<>();
    /**
     * Starts at 1 and is stepped back after a failed load-more, so the next attempt asks for the
     * same page again.
     */
    private int page = 1; //页数

    /**
     * Load-more is enabled only while datas holds more than 2 items; with 2 or fewer, onLoadMore
     * sets page to 1 instead of advancing it.
     */
    private int DEFAULT_SIZE = 2;//datas大小的阈值
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Skips the reload on the first onResume, because initListView already starts a refresh.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);

        xLv.setEmptyView(empty);
        empty.setCallback(this);

        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initListView();

    }

    /*
      初始化列表，设置刷新和加载监听并开始刷新
     */
    private void initListView() {
        adapter = new MyOrderAdapter(datas, this);
        xLv.setAdapter(adapter);
        //设置上拉加载和下拉刷新监听
        xLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "onRefresh: " + isRefresh);

                // The flag stays true until a loadData callback clears it, so pulls made while a
                // request is still running are ignored.
                if (!isRefresh) {
                    xLv.stopLoadMore();
                    page = 1;
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: " + isLoadMore);

                if (!isLoadMore) {
                    // Example: with 5 items loaded, page 1 becomes 2; with 2 items, page is set to
                    // 1.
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
        xLv.startRefresh();
        xLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Log.i(TAG, "onItemClick: position" + position1);
                //拿到MyOrderBean实体对象中的moduleId和orderId，传值给OrderDetailsActivity
                Intent intent = new Intent(MyOrderActivity.this, OrderDetailsActivity.class);
                // The list position is one ahead of the index into datas, so tapping position 1
                // opens datas.get(0).
                intent.putExtra("moduleId", datas.get(position1 - 1).getModuleId());
                intent.putExtra("orderId", datas.get(position1 - 1).getId());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // The request body is the JSON form of a MyOrderBean built from the current page and the
        // user id.
        String json = AppWorker.toJson(new MyOrderBean(page, SportsApplication.userId));

        Call<MyOrderBean.MyOrderResponse> call = RetrofitManager.getRetrofit()
                .create(MyInfoService.class)
                .getMyOrder(json);
        call.enqueue(new retrofit2.Callback<MyOrderBean.MyOrderResponse>() {
            @Override
            public void onResponse(Call<MyOrderBean.MyOrderResponse> call, Response<MyOrderBean.MyOrderResponse> response) {
                // Turns false only when the body is null; a reply whose code is not 1 still stops
                // the refresh as a success.
                boolean isRefreshSuc = true;

                MyOrderBean.MyOrderResponse body = response.body();
                if (body != null) {
                    if (body.getCode() == 1) {
                        // A refresh replaces the list's contents, while a load-more appends the
                        // new page to them.
                        if (isRefresh) {
                            datas.clear();
                        }

                        datas.addAll(body.getData());
                        adapter.notifyDataSetChanged();

                        // The flags are cleared here, so the shared block after the if/else does
                        // nothing more on success.
                        if (isRefresh) {
                            xLv.stopRefresh(isRefreshSuc);
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            xLv.stopLoadMore();
                            isLoadMore = false;
                        }
                    } else {
                        ToastUtil.showShort(MyOrderActivity.this, "获取数据失败");
                        Log.i(TAG, "onResponse: " + "获取数据失败 code != 1");
                        if (isLoadMore) {
                            // A load-more rejected by the server rolls page back so that the page
                            // is not skipped.
                            page--;
                        }
                    }

                } else {
                    //body==null时，则page--
                    if (isLoadMore) {
                        page--;
                    }
                    isRefreshSuc = false;
                    ToastUtil.showShort(MyOrderActivity.this, "获取数据失败");
                    Log.i(TAG, "onResponse: " + "获取数据失败 body == null");
                }

                // Runs for the null-body and bad-code paths and ends whichever gesture is still
                // active.
                if (isRefresh) {
                    xLv.stopRefresh(isRefreshSuc);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xLv.stopLoadMore();
                    isLoadMore = false;
                }
                // Example: 3 items enable the pull-up load, while 2 or fewer disable it.
                xLv.setPullLoadEnable(datas.size() > DEFAULT_SIZE);//设置是否能够上拉加载更多
                if (datas.size() == 0) {
                    // The empty-orders view is shown only when nothing has been loaded.
                    empty.onGetEmptyData(R.mipmap.empty_data4, "您暂时没有订单");
                }
                empty.setRefresh(false);
            }

            @Override
            public void onFailure(Call<MyOrderBean.MyOrderResponse> call, Throwable t) {
                ToastUtil.showShort(MyOrderActivity.this, "获取数据失败");
                Log.i(TAG, "onFailure: " + t.getMessage());
                // Network failures stop a refresh as unsuccessful and roll back the page of a
                // load-more.
                if (isRefresh) {
                    xLv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xLv.stopLoadMore();
                    isLoadMore = false;
                    page--;
                }
                xLv.setPullLoadEnable(datas.size() > DEFAULT_SIZE);//设置是否能够上拉加载更多
                if (datas.size() == 0) {
                    // The network-error view replaces the list only when no earlier data exists to
                    // keep showing.
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("我的订单Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

        // Resets to page 1 with isRefresh set, so the reply replaces the whole list.
        if (!isFirst) {
            page = 1;
            isRefresh = true;

            loadData();
        }
        isFirst = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("我的订单Activity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onEmptyViewRefresh() {
        // Retries with the current page and flags unchanged, so the reply is appended unless a
        // refresh is already marked.
        loadData();
    }
}
