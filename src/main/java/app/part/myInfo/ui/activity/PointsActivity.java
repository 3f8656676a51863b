/*
 * Shows the user's points history in a pull-to-refresh XListView, together with total, used and
 * remaining point figures. Pull-down resets to page 1 and replaces the list, and pull-up asks for
 * another page and appends it; both go through loadData, which posts a JSON request through
 * Retrofit and updates the list, the totals and the empty view in its callback. isRefresh and
 * isLoadMore stop a second request of the same kind while one is pending and tell the callback
 * whether to clear, append or roll back the page number. Load-more is offered only while more than
 * five items are held.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.PointsListBean;
import app.part.myInfo.model.adapter.PointListAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 积分列表界面
 */
public class PointsActivity extends AppCompatActivity implements EmptyView.Callback {
    private final String TAG = "PointsActivity";
    private final String TITLE = "积分列表";
    /**
     * Page index sent with each request; raised before a load-more and lowered again when that
     * load fails or returns no usable body.
     */
    private int page = 1;
    private XListView xlistView;
    private PointListAdapter pointListAdapter;
    private List<PointsListBean.PointsListResponse.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    /**
     * Each flag is set while a request of its kind is pending and is cleared in both onResponse
     * and onFailure, so the next gesture can fire.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Paging threshold: with 5 or fewer items load-more is disabled, with 6 or more it is enabled.
     */
    private int DEFAULT_SIZE = 5;
    private EmptyView empty;
    private TextView tvPointSum;
    private TextView tvPointUsed;
    private TextView tvPointRemaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        findView();
        initList();
    }

    private void findView() {
        CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPointRemaining = (TextView) findViewById(R.id.tv_point_remaining);
        empty = (EmptyView) findViewById(R.id.layout_empty);
        tvPointSum = (TextView) findViewById(R.id.tv_point_sum);
        tvPointUsed = (TextView) findViewById(R.id.tv_point_used);
        xlistView = (XListView) findViewById(R.id.xlist_view);
        // The empty view also receives retry taps, which arrive in onEmptyViewRefresh.
        xlistView.setEmptyView(empty);

        empty.setCallback(this);
    }

    private void initList() {

        pointListAdapter = new PointListAdapter(this, dataBeans);
        xlistView.setAdapter(pointListAdapter);
        xlistView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    // Stops any load-more indicator so only the refresh is shown while page 1 is
                    // fetched.
                    xlistView.stopLoadMore();
                    page = 1;
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With 8 items held, page goes from 1 to 2; with 5 or fewer, page is set to 1
                    // and that page's items are appended after those already listed.
                    if (dataBeans.size() > DEFAULT_SIZE) {
                        page++;
                    } else {
                        page = 1;
                    }
                    isLoadMore = true;
                    loadData();
                }
            }
        });
        xlistView.startRefresh();
    }

    private void loadData() {
        // The request body is the current user id and page number serialized to JSON, passed as
        // the service call's single argument.
        final String json = AppWorker.toJson(new PointsListBean(SportsApplication.userId, page));
        Log.i(TAG, "loadData: " + json);
        Call<PointsListBean.PointsListResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class).getPointsList(json);
        call.enqueue(new retrofit2.Callback<PointsListBean.PointsListResponse>() {
            @Override
            public void onResponse(Call<PointsListBean.PointsListResponse> call, Response<PointsListBean.PointsListResponse> response) {
                boolean successful = true;
                PointsListBean.PointsListResponse body = response.body();
                // A missing body counts as failure; for a load-more the page is rolled back so the
                // same page is requested next time.
                if (body == null) {
                    if (isLoadMore) {
                        page--;
                    }

                    ToastUtil.showShort(PointsActivity.this, "返回数据为空，请重试");
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    successful = false;
                } else {
                    // Code 1 marks success; any other code carries a message in getName that is
                    // shown to the user.
                    if (body.getCode() == 1) {
                        PointsListBean.PointsListResponse.DataBeanX data = body.getData();
                        // A refresh replaces the list, while a load-more appends the new page
                        // after the existing items.
                        if (isRefresh) {
                            dataBeans.clear();
                        }
                        dataBeans.addAll(data.getData());
                        pointListAdapter.notifyDataSetChanged();
                        tvPointSum.setText(data.getTotalIntegral() + "");
                        tvPointUsed.setText(data.getUseIntegral() + "");
                        // Remaining points come from the application-wide storeTegral value, not
                        // from this response.
                        tvPointRemaining.setText(SportsApplication.storeTegral+"");
                    } else {
                        successful = false;
                        ToastUtil.showShort(PointsActivity.this, body.getName());
                        Log.i(TAG, "onResponse: " + body.getName());
                        if (isLoadMore) {
                            page--;
                        }
                    }
                }
                // The flags are reset only after the handling above, because that handling reads
                // them to choose between clearing, appending and rolling back the page.
                if (isRefresh) {
                    xlistView.stopRefresh(successful);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xlistView.stopLoadMore();
                    isLoadMore = false;
                }
                // The no-points notice is set only when the list is empty, so items loaded earlier
                // stay on screen.
                if (dataBeans.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data4, "您还没有获得积分");
                }
                empty.setRefresh(false);
                // Re-evaluated on every reply so the load-more footer follows the current item
                // count.
                xlistView.setPullLoadEnable(dataBeans.size() > DEFAULT_SIZE);
            }

            @Override
            public void onFailure(Call<PointsListBean.PointsListResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(PointsActivity.this, t.getMessage());
                if (isRefresh) {
                    xlistView.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xlistView.stopLoadMore();
                    isLoadMore = false;
                    // Reverses the increment made in onLoadMore, so a retry asks for the same page
                    // again.
                    page--;
                }
                if (dataBeans.size() == 0) {
                    // The network-error state appears only when nothing is loaded; otherwise the
                    // existing list stays and the toast is the only notice.
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
                xlistView.setPullLoadEnable(dataBeans.size() > DEFAULT_SIZE);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("积分列表activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("积分列表activity");
    }

    @Override
    public void onEmptyViewRefresh() {
        // Calls loadData with both flags unset, so the reply's items are added to dataBeans
        // without clearing it.
        loadData();
    }
}
