/*
 * Lists the matches the current user has signed up for, loaded page by page into an XListView with
 * pull-to-refresh and load-more. Both listener callbacks set page and a busy flag, then call
 * initData. initData sends the page and SportsApplication.userId as JSON through Retrofit. Its
 * callback replaces or appends applyList, steps page back when a load-more fails, clears the flags
 * and ends the list's loading state. A payment-success broadcast starts a new refresh. The
 * EmptyView shows an empty or network-error state and can retry through onEmptyViewRefresh.
 */
package app.part.myInfo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleAdapterViewItemClick;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.myInfo.model.ApiService.MyApplyBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.adapter.MyJoinAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class MyJoinActivity extends AppCompatActivity implements EmptyView.Callback {

    private String title = "我报名的";
    private XListView mLv;
    private MyJoinAdapter adapter;
    private ArrayList<MyApplyBean.MyApplyResponse.DataBean> applyList = new ArrayList<>();
    /**
     * This is the 1-based page number sent to the server. Refresh resets it to 1 and load-more
     * raises it. A failed load-more lowers it again, so the next attempt asks for the same page.
     */
    private int page = 1;
    private String TAG = "ym";
    /**
     * isRefresh and isLoadMore stop a second request of the same kind while one is pending. They
     * also tell the shared response callback whether to clear the list or append to it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private EmptyView empty;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * life, not only while the activity is visible.
     */
    private RefreshReciver reciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_join);
        initView();
        init();
        initReciver();
        initLv();
    }

    private void initLv() {
        // This runs after init, so the refresh listener is already attached when the list starts
        // its first refresh.
        mLv.setIsNeedNoneState(false);
        mLv.startRefresh();
    }

    private void initReciver() {
        reciver = new RefreshReciver();
        IntentFilter it = new IntentFilter();
        // Only the payment-success action is matched. After a payment the list reloads, and paid
        // entries switch to the joined-match detail on tap.
        it.addAction("com.wy.sport.pay.successed");
        registerReceiver(reciver, it);
    }

    public class RefreshReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mLv.startRefresh();
        }
    }


    private void init() {
        adapter = new MyJoinAdapter(this, applyList);
        mLv.setAdapter(adapter);
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    // The footer is reset and page goes back to 1. isRefresh is set before
                    // initData so the response clears applyList instead of appending to it.
                    mLv.setFootState(0);
                    page = 1;
                    isRefresh = true;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With rows present, the next page is requested; for example, page goes from 1
                    // to 2 after the first page. With no rows, page 1 is fetched again.
                    if (applyList.size() > 0)
                        page++;
                    else {
                        page = 1;
                    }
                    isLoadMore = true;
                    initData();
                }
            }
        });
        // applyList is still empty at this point, so load-more starts disabled. The response
        // handlers turn it on once rows exist.
        mLv.setPullLoadEnable(applyList.size() > 0);
        mLv.setOnItemClickListener(new NoDoubleAdapterViewItemClick() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions are one higher than applyList indexes, so position 1 maps to
                // index 0.
                MyApplyBean.MyApplyResponse.DataBean data = applyList.get(position - 1);


                // An isPay of 1 or 2 counts as paid and opens the joined-match detail. Any other
                // value shows a pay-first toast and opens the match's public detail page.
                if (data.getIsPay() == 1 || data.getIsPay() == 2) {//已支付
                    Intent it = new Intent(MyJoinActivity.this, JoinedMatchDetailActivity.class);
                    // publishId is stored as a Long value, so the receiving screen reads it as a
                    // long.
                    it.putExtra("publishId", Long.valueOf(data.getPublishId()));
                    it.putExtra("title", data.getPublishName());
                    startActivity(it);
                } else { //未支付
                    ToastUtil.showShort(MyJoinActivity.this, "请先支付报名费，然后才能进行后续操作");
                    Intent intent = new Intent(MyJoinActivity.this, MatchDetailActivity.class);
                    intent.putExtra("publishId", Long.valueOf(data.getPublishId()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initReciver.
        unregisterReceiver(reciver);
        super.onDestroy();
    }

    private void initData() {
        // page is read when the request is built, so callers must update page before calling this.
        String json = AppWorker.toJson(new MyApplyBean(page, SportsApplication.userId));
        Log.e(TAG, "initData: " + json);

        Call<MyApplyBean.MyApplyResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getApplyList(json);
        request.enqueue(new retrofit2.Callback<MyApplyBean.MyApplyResponse>() {
            @Override
            public void onResponse(Call<MyApplyBean.MyApplyResponse> call, Response<MyApplyBean.MyApplyResponse> response) {
                boolean isSuceess = true;
                MyApplyBean.MyApplyResponse result = response.body();
                // Retrofit gives a null body for non-2xx replies or an empty body. Only this case
                // passes false to stopRefresh; an error code still ends the refresh as successful.
                if (result == null) {
                    Log.e(TAG, "onResponse: 返回数据为空");
                    // If a load-more asked for page 3 and got nothing, page returns to 2, so the
                    // next load-more requests 3 again.
                    if (isLoadMore)
                        page--;
                    Toast.makeText(MyJoinActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    isSuceess = false;
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode());
                    // Code 1 means success. Any other code shows the response's name field as the
                    // toast message.
                    if (result.getCode() == 1) {
                        // Clearing happens only on refresh, so a refresh replaces the rows while a
                        // load-more appends to them.
                        if (isRefresh)
                            applyList.clear();
                        if (result.getData() != null)
                            applyList.addAll(result.getData());
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "da" + result.getData());
                        Toast.makeText(MyJoinActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                        if (isLoadMore)
                            page--;
                    }
                }
                // Both flags are cleared here so the next pull gets through the guards in the
                // listeners.
                if (isRefresh) {
                    mLv.stopRefresh(isSuceess);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                }
                mLv.setPullLoadEnable(applyList.size() > 0);
                // The empty message appears only when no rows are left; existing rows stay shown
                // after a failed load-more.
                if (applyList.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data4, "您尚未报名任何赛事");
                }
                empty.setRefresh(false);
            }

            @Override
            public void onFailure(Call<MyApplyBean.MyApplyResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                Toast.makeText(MyJoinActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                // Only a load-more steps page back. A refresh had already set page to 1, so it
                // needs no rollback.
                if (isRefresh) {
                    mLv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                    page--;
                }
                mLv.setPullLoadEnable(applyList.size() > 0);
                if (applyList.size() == 0) {
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
            }
        });
    }

    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLv = (XListView) findViewById(R.id.lv);
        empty = (EmptyView) findViewById(R.id.layout_empty);
        empty.setCallback(this);
        mLv.setEmptyView(empty);
    }

    @Override
    public void onEmptyViewRefresh() {
        // This calls initData with neither flag set. The response then appends without clearing
        // the list, does not roll page back, and does not stop the list's refresh or load-more
        // state.
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one in onPause, so Umeng can pair the start and end of this
        // page.
        MobclickAgent.onPageStart("我参加的Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我参加的Activity");
        MobclickAgent.onPause(this);
    }
}
