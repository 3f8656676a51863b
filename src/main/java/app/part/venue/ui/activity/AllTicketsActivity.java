/*
 * Shows one venue's ticket projects as a paged list; tapping a row opens CommodityActivity for
 * that ticket. onCreate attaches the adapter, click handler and pull listeners, then calls
 * mLv.startRefresh() and never calls initData itself. Each request posts the venue id from the
 * intent's "venuesId" extra and currentPage as JSON. The shared callback adds rows to the single
 * list the adapter reads, or replaces them on a refresh. The isRefresh and isLoadMore flags say
 * which gesture is pending, so the callback knows whether to clear rows, roll the page back and
 * which indicator to stop.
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
import app.part.venue.model.ApiService.VenueTicketBean;
import app.part.venue.model.adapter.AllTicketsAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.XListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 全部项目
 */
public class AllTicketsActivity extends AppCompatActivity {
    @BindView(R.id.lv)
    XListView mLv;
    private String title = "场馆项目";
    private VenueTicketBean bean;
    /**
     * Holds the row last tapped; it is written only by the click handler.
     */
    private VenueTicketBean.VenueTicketResponse.DataBean dataBean;
    private VenueTicketBean.VenueTicketResponse result;
    /**
     * Shared by reference with the adapter and only changed in place, so the adapter always reads
     * the current rows.
     */
    private ArrayList<VenueTicketBean.VenueTicketResponse.DataBean> list = new ArrayList<>();
    private AllTicketsAdapter adapter;
    /**
     * One-based page to request. Load-more raises it first, and a failed load-more lowers it
     * again.
     */
    private int currentPage = 1;
    private String TAG = "jxy";
    /**
     * Written both from the intent in initData and from a tapped row, so it holds whichever
     * happened last.
     */
    private long venuesId;
    private long ticketId;
    /**
     * Guard flags set by the list listeners and cleared by the callback, so a repeated gesture is
     * ignored while its request is pending.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tickets);
        ButterKnife.bind(this);
        initView();
        init();
        // Called after init, once the listeners are attached.
        mLv.startRefresh();
    }

    /**
     * 初始化
     */
    private void init() {
        adapter = new AllTicketsAdapter(list, this);
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带一个头部，位置需减一
                dataBean = list.get(position - 1);
                // Overwrites the field venuesId with the tapped row's venue. initData reads the
                // intent again, so later requests are not affected.
                Log.e(TAG, "场馆项目 +++++++++++onItemClick: " + position);
                venuesId = dataBean.getVenuesId();
                ticketId = dataBean.getId();
                Intent itent2 = new Intent(AllTicketsActivity.this, CommodityActivity.class);
                // CommodityActivity receives the keys "venueId" and "ticketId", both as long
                // values.
                itent2.putExtra("venueId", venuesId);
                itent2.putExtra("ticketId", ticketId);
                startActivity(itent2);
            }
        });
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    mLv.setFootState(0);
                    // A refresh always starts from the first page.
                    currentPage = 1;
                    isRefresh = true;
                    initData();
                }

            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With rows present, load-more asks for the next page; with none, it asks for
                    // page 1. Example: 10 rows from page 1 make the next request page 2.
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
        mLv.setFootState(0);
        // Starts disabled because the list is empty until the first response.
        mLv.setPullLoadEnable(list.size() > 0);
    }

    /**
     * 数据
     */
    private void initData() {
        // Read again on every request and -1 when the extra is absent. This also replaces any
        // value left by a row tap.
        venuesId = getIntent().getLongExtra("venuesId", -1);
        bean = new VenueTicketBean();
        bean.setVenuesId(venuesId);
        bean.setCurrentPage(currentPage);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "initData:json =  " + json);
        Call<VenueTicketBean.VenueTicketResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getTicketList(json);
        request.enqueue(new Callback<VenueTicketBean.VenueTicketResponse>() {
            @Override
            public void onResponse(Call<VenueTicketBean.VenueTicketResponse> call, Response<VenueTicketBean.VenueTicketResponse> response) {
                // Retrofit gives a null body for a non-success HTTP status or an empty reply.
                result = response.body();
                boolean isSucess = true;
                if (result == null) {
                    ToastUtil.showShort(AllTicketsActivity.this, "返回数据为空，请重试");
                    Log.e(TAG, " 评论 + onComplete: 返回数据为空");
                    // Example: a load-more that raised the page from 3 to 4 returns it to 3 on an
                    // empty reply.
                    if (isLoadMore) {
                        currentPage--;
                        isSucess = false;
                    }
                } else {
                    Log.e(TAG, "项目列表RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Code 1 counts as success; any other code shows the reply's name as the
                    // message and keeps the current rows.
                    if (result.getCode() == 1) {
                        // Only a refresh drops old rows; a load-more appends after them.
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
                        ToastUtil.showShort(AllTicketsActivity.this, result.getName());
                        if (isLoadMore) {
                            currentPage--;
                        }
                    }
                }
                // Each pending indicator is stopped and its flag cleared, so the next gesture of
                // that kind is accepted.
                if (isRefresh) {
                    mLv.stopRefresh(isSucess);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                }
                // The pull-up footer stays enabled only while rows exist.
                mLv.setPullLoadEnable(list.size() > 0);
            }

            @Override
            public void onFailure(Call<VenueTicketBean.VenueTicketResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(AllTicketsActivity.this, "网络异常");
                if (isRefresh) {
                    mLv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                    // A failed load-more lowers the page, so the next pull asks for the same page
                    // again.
                    currentPage--;
                }
                mLv.setPullLoadEnable(list.size() > 0);
            }
        });
    }

    /**
     * 自定义标题
     */
    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and page-end analytics calls are paired across onResume and onPause.
        MobclickAgent.onPageStart("场馆项目Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("场馆项目Activity");
        MobclickAgent.onPause(this);
    }
}
