/*
 * Fetches the current user's reports, sorts each one into one of six time buckets by creation
 * time, and shows the non-empty buckets as titled sections in a RecyclerView. onCreate binds the
 * views and starts the first load with the spinner already showing, and a pull-to-refresh runs the
 * same loadData again. The six bucket lists are fields reused on every load. The group and childs
 * lists hold references to those same list objects, not copies, so the adapter built on the first
 * successful load keeps seeing the current buckets. Every response branch and the failure callback
 * end by stopping the spinner.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyReportedBean;
import app.part.myInfo.model.AppWorker.MyDateUtil;
import app.part.myInfo.model.adapter.ReportVenueListAdapter;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

/**
 * 我的上报列表
 */
public class ReportVenueListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private final String TITLE = "上报列表";
    private final String TAG = "ReportVenueListActivity";

    private TextView tvNodata;
    private RecyclerView recyclerView;
    private ReportVenueListAdapter adapter;
    private SwipeRefreshLayout refresh;

    /**
     * Created once and only cleared, never replaced: childs and group keep references to these
     * exact instances.
     */
    private List<MyReportedBean.DataBean> thisWeek = new ArrayList<>();//本周
    private List<MyReportedBean.DataBean> lastWeek = new ArrayList<>();//上周
    private List<MyReportedBean.DataBean> thisMonth = new ArrayList<>();//一个月内
    private List<MyReportedBean.DataBean> lastTwoMonths = new ArrayList<>();//两个月内
    private List<MyReportedBean.DataBean> lastThreeMonths = new ArrayList<>();//三个月内
    private List<MyReportedBean.DataBean> halfYear = new ArrayList<>();//半年内（超过三个月的都算）

    /**
     * Parallel lists given to the adapter: heads[i] is the section title for childs[i].
     */
    private List<String> heads = new ArrayList<>();
    private List<List<MyReportedBean.DataBean>> childs = new ArrayList<>();

    private List<List<MyReportedBean.DataBean>> group;
    /**
     * Titles are in the same order the buckets are added to group, so index i pairs each bucket
     * with its title; reordering one side alone mislabels sections.
     */
    private String[] groups = new String[]{"本周", "上周", "一个月内", "两个月内", "三个月内", "半年内"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_venue_list);
        findView();
        loadData();
    }

    private void findView() {

        CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tvNodata = (TextView) findViewById(R.id.tv_nodata);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeColors(
                getResources().getColor(R.color.orange),
                getResources().getColor(R.color.lightblue),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.green));
        // The spinner is started by hand because the first load comes from onCreate, not from a
        // swipe; both callbacks turn it off.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(this);


    }

    private void loadData() {
        //清集合
        thisWeek.clear();
        lastWeek.clear();
        thisMonth.clear();
        lastTwoMonths.clear();
        lastThreeMonths.clear();
        halfYear.clear();


        //联网请求我的上报列表
        MyReportedBean bean = new MyReportedBean(SportsApplication.userId);
        // The request body is the JSON of a bean carrying only the global user id, passed as a
        // string to the service method.
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "loadData: " + json);
        Call<MyReportedBean.MyReportedResponse> call = RetrofitManager.getRetrofit()
                .create(MyInfoService.class)
                .getMyReport(json);
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so the view changes below happen on the UI thread.
        call.enqueue(new Callback<MyReportedBean.MyReportedResponse>() {
            @Override
            public void onResponse(Call<MyReportedBean.MyReportedResponse> call, Response<MyReportedBean.MyReportedResponse> response) {
                MyReportedBean.MyReportedResponse result = response.body();
                // A null body, as from a non-2xx HTTP response, is handled like empty data plus a
                // retry toast.
                if (result != null) {
                    List<MyReportedBean.DataBean> data = result.getData();
                    // Only code 1 counts as success; any other code toasts the server's name text
                    // and leaves the list and empty view as they were.
                    if (result.getCode() == 1) {
                        if (data==null||data.size()==0) {
                            Log.i(TAG, "onResponse: empty data");
                            recyclerView.setVisibility(View.GONE);
                            tvNodata.setVisibility(View.VISIBLE);
                        } else {
                            Log.i(TAG, "onResponse: Success");

                            recyclerView.setVisibility(View.VISIBLE);
                            tvNodata.setVisibility(View.GONE);

                            // now is read once, so every report in this response is measured
                            // against the same instant.
                            long now = System.currentTimeMillis();
                            for (int i = 0; i < data.size(); i++) {
                                MyReportedBean.DataBean dataBean = data.get(i);
                                long timeMillis = dataBean.getCreateTime();
                                long resultTime = now - timeMillis;
                                Log.i(TAG, "onResponse: "+resultTime);
                                // The first matching test wins: a report from this week goes only
                                // to thisWeek, even if it would also pass the one-month test. A
                                // report that matches none of the five tests goes to halfYear,
                                // however old it is. The week tests take the absolute timestamp;
                                // the month tests take the elapsed milliseconds.
                                if (MyTimeUtil.isThisWeek(timeMillis)) {
                                    thisWeek.add(dataBean);
                                } else if (MyTimeUtil.isLastWeek(timeMillis)) {
                                    lastWeek.add(dataBean);
                                } else if (MyDateUtil.isOneMonth(resultTime)) {
                                    thisMonth.add(dataBean);
                                } else if (MyDateUtil.isTwoMonth(resultTime)) {
                                    lastTwoMonths.add(dataBean);
                                }else if(MyDateUtil.isTreeMonth(resultTime)){
                                    lastThreeMonths.add(dataBean);
                                }else{
                                    halfYear.add(dataBean);
                                }
                            }
                            if (group==null){
                                group = new ArrayList<>();
                            }
                            group.clear();
                            group.add(thisWeek);
                            group.add(lastWeek);
                            group.add(thisMonth);
                            group.add(lastTwoMonths);
                            group.add(lastThreeMonths);
                            group.add(halfYear);

                            heads.clear();
                            childs.clear();

                            // On a refresh the existing adapter gets removeAll before the lists
                            // are refilled and changeDataSet after; its constructor received these
                            // same heads and childs instances.
                            if (adapter != null) {
                                adapter.removeAll();
                            }
                            // Only non-empty buckets become sections. Example: with reports only
                            // from this week and from more than three months ago, heads becomes
                            // [本周, 半年内] and childs holds thisWeek and halfYear.
                            for (int i = 0; i < group.size(); i++) {
                                List<MyReportedBean.DataBean> dataBeens = group.get(i);
                                if (dataBeens!=null&&dataBeens.size()!=0){
                                    heads.add(groups[i]);
                                    childs.add(group.get(i));
                                }
                            }

                            // The adapter is created once, on the first successful load with data.
                            if (adapter == null) {
                                adapter = new ReportVenueListAdapter(ReportVenueListActivity.this, childs, heads);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.changeDataSet();
                            }
                        }
                    } else {
                        ToastUtil.showShort(ReportVenueListActivity.this, result.getName());
                        Log.i(TAG, "onResponse: " + result.getName());
                    }
                } else {
                    // Same state as an empty success, so the no-data text shows instead of a stale
                    // list.
                    recyclerView.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(ReportVenueListActivity.this, "返回数据为空，请重试");
                }
                refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<MyReportedBean.MyReportedResponse> call, Throwable t) {
                recyclerView.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(ReportVenueListActivity.this, t.getMessage());
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * onPause and onResume use the same page name, so each analytics page start is paired with an
     * end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("上报列表activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("上报列表activity");
    }

    @Override
    public void onRefresh() {
        loadData();
    }


}
