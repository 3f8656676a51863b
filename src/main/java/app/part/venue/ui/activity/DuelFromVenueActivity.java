/*
 * Shows a paged list of duels for one venue address, with pull-to-refresh and load-more through an
 * XListView. The refresh and load-more listeners each set duelPage and a busy flag, then call
 * loadData. loadData posts a DuelListBean for that page. On reply it replaces the shared data list
 * on a refresh or appends to it on a load-more, notifies the adapter and clears whichever busy
 * flag was set. Load-more stays enabled only while more than DEFAULT_SIZE items are held, and
 * tapping a row opens DuelDetailsActivity for that duel.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.DuelListBean;
import app.part.venue.model.adapter.MoreDuelListAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.XListView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.okhttp.RetrofitManager;

/**
 * 从场馆中点击选择更多之后过来的duel列表页面
 */

public class DuelFromVenueActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    //约战
    private List<DuelListBean.DuelListResponse.DataBean> data = new ArrayList<>();
    /**
     * The address comes from the Intent extra address; getStringExtra yields null when the extra
     * is absent.
     */
    private String address;
    /**
     * Page requested by the next loadData call, counted from 1; a refresh resets it to 1.
     */
    private int duelPage = 1;
    private MoreDuelListAdapter adapter;
    /**
     * Each busy flag is set before a request and cleared in the callback, which stops the same
     * gesture from firing overlapping requests.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    private XListView xListView;
    /**
     * Threshold for enabling load-more. With 2 items it stays off; with 3 it turns on.
     */
    private int DEFAULT_SIZE = 2;
    private final String TAG = "DuelFromVenueActivity";
    private String title = "更多约战";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duel_from_venue);
        // initView must run first, because initList uses the xListView it looks up.
        initView();
        initList();
    }

    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuelFromVenueActivity.this.finish();
            }
        });
        xListView = (XListView) findViewById(R.id.xlist_view);

    }

    private void initList() {
        adapter = new MoreDuelListAdapter(data, this);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");

        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e(TAG, "onRefresh: " + isRefresh);
                //正在刷新时不重复执行
                if (isRefresh == false) {
                    // Any load-more in progress is stopped so that only the refresh spinner
                    // remains.
                    xListView.stopLoadMore();           //刷新时停止加载更多
                    duelPage = 1;
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: " + isLoadMore);
                //如果上次加载还未完成就不执行了
                if (isLoadMore == false) {
                    //数据多于DEFAULT_SIZE时加载下一页，否则从第一页加载
                    if (data.size() > DEFAULT_SIZE) {
                        duelPage++;
                    } else {
                        duelPage = 1;
                    }
                    isLoadMore = true;
                    loadData();
                }
            }
        });

        xListView.setOnItemClickListener(this);
        // data is still empty here, so load-more starts disabled until a reply brings the count
        // above DEFAULT_SIZE.
        xListView.setPullLoadEnable(data.size() > DEFAULT_SIZE);       //数据没有多于DEFAULT_SIZE，就不能上拉加载
        xListView.startRefresh();

    }

    private void loadData() {
        // The bean carries the current duelPage, so each caller must set the page before calling
        // this method.
        DuelListBean duelListBean = new DuelListBean(duelPage);
        duelListBean.setAddress(address);       //设置要匹配的地址
        duelListBean.setPkType("全部");
        duelListBean.setScope("0");
        // The filter fields set above are serialized into a single JSON string that is passed to
        // getDeulList.
        String json = AppWorker.toJson(duelListBean);
        Log.i(TAG, "loadData: json:" + json);
        Retrofit retrofit = RetrofitManager.getRetrofit();
        DiscoverService discoverService = retrofit.create(DiscoverService.class);
        Call<DuelListBean.DuelListResponse> call = discoverService.getDeulList(json);
        call.enqueue(new Callback<DuelListBean.DuelListResponse>() {
            @Override
            public void onResponse(Call<DuelListBean.DuelListResponse> call, Response<DuelListBean.DuelListResponse> response) {
                // Becomes false on a null body or a non-1 code and is passed to stopRefresh to
                // report the outcome.
                boolean result = true;
                DuelListBean.DuelListResponse body = response.body();
                if (body == null) {
                    result = false;
                    Log.i(TAG, "onFailure: 约战获取失败：body == null");
                } else if (body.getCode() == 1) {
                    Log.i(TAG, "onResponse: 约战获取成功");
                    //刷新时先清空旧数据
                    if (isRefresh) {
                        data.clear();
                    }
                    data.addAll(body.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    result = false;
                    Log.i(TAG, "onFailure: 约战获取失败：code != 1");
                }
                // Both flags are checked on their own, so whichever request is in flight has its
                // spinner stopped and its flag reset.
                if (isRefresh) {
                    xListView.stopRefresh(result);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xListView.stopLoadMore();
                    isLoadMore = false;
                }
                // Recomputed after every reply, so a refresh that leaves 2 or fewer items turns
                // load-more off again.
                xListView.setPullLoadEnable(data.size() <= DEFAULT_SIZE ? false : true);        //加载完之后，如果总数据不多于DEFAULT_SIZE就无法上拉更多
            }

            @Override
            public void onFailure(Call<DuelListBean.DuelListResponse> call, Throwable t) {
                // On a network failure data and the load-more setting stay as they were; only the
                // spinners and flags are reset.
                Log.i(TAG, "onFailure: 约战获取失败：" + t.getMessage());
                if (isRefresh) {
                    xListView.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xListView.stopLoadMore();
                    isLoadMore = false;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DuelDetailsActivity.class);
        // The clicked position is reduced by one before indexing data, so position 1 reads
        // data.get(0).
        intent.putExtra("pkId", data.get(position - 1).getId());
        // The details screen receives hideApply set to true whenever it is opened from this list.
        intent.putExtra("hideApply", true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("指定场馆的约战Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("指定场馆的约战Activity");
        MobclickAgent.onPause(this);
    }
}
