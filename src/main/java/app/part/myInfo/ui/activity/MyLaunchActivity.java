/*
 * Lists the matches the current user has organized, loaded page by page into an XListView with
 * pull-to-refresh and load-more. The refresh and load-more listeners set page and a busy flag
 * before calling initData. initData sends the page and SportsApplication.userId as JSON through
 * Retrofit. Its callback replaces or appends launchList, steps page back when a load-more fails,
 * clears the flags and ends the list's loading state. The EmptyView shows an empty or
 * network-error message when no rows remain. A row opens its organizer detail screen unless its
 * check status is 1.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleAdapterViewItemClick;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyLaunchBean;
import app.part.myInfo.model.ApiService.UpdateMatchBean;
import app.part.myInfo.model.adapter.MyLaunchAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;
import app.ui.widget.iOSProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class MyLaunchActivity extends AppCompatActivity {

    private String title = "我举办的";
    private XListView mLv;
    private MyLaunchAdapter adpter;
    private ArrayList<MyLaunchBean.MyLaunchResponse.DataBean> launchList = new ArrayList<>();
    /**
     * This is the 1-based page sent to the server. Refresh resets it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    private String TAG = "ym";
    /**
     * isRefresh and isLoadMore block overlapping requests of one kind. They also tell the response
     * callback whether to replace launchList or append to it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private EmptyView empty;
    /**
     * Set in onCreate, so code outside this class can reach the most recently created instance.
     */
    public static MyLaunchActivity instance;
    private iOSProgressDialog dialog;
    private RelativeLayout mEmpty;
    /**
     * 修改赛事后的信息
     */
    public UpdateMatchBean.UpdateMatchResponse.DataBean rebackData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_launch);
        instance = this;
        initView();
        init();
        initLv();
    }

    private void initLv() {
        // This runs after init, so the list's listeners are attached before the first refresh
        // starts.
        mLv.setIsNeedNoneState(false);
        mLv.startRefresh();
    }

    private void init() {
        adpter = new MyLaunchAdapter(this, launchList);

        mLv.setAdapter(adpter);
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    // page goes back to 1, and isRefresh is set before initData so the response
                    // clears launchList instead of appending.
                    mLv.setFootState(0);
                    page = 1;
                    isRefresh = true;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With rows, the next page is asked for; for example, 1 becomes 2. With no
                    // rows, page 1 is fetched again.
                    if (launchList.size() > 0)
                        page++;
                    else {
                        page = 1;
                    }
                    isLoadMore = true;
                    initData();
                }
            }
        });
        mLv.setFootState(0);
        // launchList is empty here, so load-more starts disabled until a response adds rows.
        mLv.setPullLoadEnable(launchList.size() > 0);
        mLv.setOnItemClickListener(new NoDoubleAdapterViewItemClick() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions are one higher than launchList indexes, so position 1 maps to
                // index 0.
                MyLaunchBean.MyLaunchResponse.DataBean data = launchList.get(position - 1);
                // Rows with checkStatus 1 ignore taps. Every other row opens the detail screen
                // with its publishId, name and publishStatus.
                if (data.getCheckStatus() != 1) {
                    Intent it = new Intent(MyLaunchActivity.this, MyLaunchedDetailActivity.class);
                    it.putExtra("publishId", data.getPublishId());
                    it.putExtra("title", data.getPublishName());
                    it.putExtra("publishStatus", data.getPublishStatus());
                    startActivity(it);
                }
            }
        });
    }

    private void initData() {
        // page is read when the request is built, so the listeners must update it first.
        String json = AppWorker.toJson(new MyLaunchBean(page, SportsApplication.userId));
        Log.e(TAG, "initData: " + json);

        Call<MyLaunchBean.MyLaunchResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getCompetitionList(json);
        request.enqueue(new retrofit2.Callback<MyLaunchBean.MyLaunchResponse>() {
            @Override
            public void onResponse(Call<MyLaunchBean.MyLaunchResponse> call, Response<MyLaunchBean.MyLaunchResponse> response) {
                boolean isSuceess = true;
                MyLaunchBean.MyLaunchResponse result = response.body();
                // Retrofit gives a null body for non-2xx replies or an empty body. Only this case
                // passes false to stopRefresh, and a pending load-more gives back its page number.
                if (result == null) {
                    Toast.makeText(MyLaunchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                    if (isLoadMore)
                        page--;
                    isSuceess = false;
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode());
                    // Code 1 means success. Any other code shows the response's name field as the
                    // toast message and rolls back a load-more's page.
                    if (result.getCode() == 1) {
                        // Only a refresh clears the rows; a load-more appends the new page after
                        // them.
                        if (isRefresh)
                            launchList.clear();
                        if (result.getData() != null)
                            launchList.addAll(result.getData());
                        if (adpter != null)
                            adpter.notifyDataSetChanged();

                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "da" + result.getData());
                        Toast.makeText(MyLaunchActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                        if (isLoadMore)
                            page--;
                    }
                }
                // Both flags are cleared so the next pull passes the guards in the listeners.
                if (isRefresh) {
                    mLv.stopRefresh(isSuceess);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                }
                mLv.setPullLoadEnable(launchList.size() > 0);
                empty.setRefresh(false);
                // The empty message shows only when no rows remain after the response.
                if (launchList.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data4, "您尚未举办过赛事");
                }
            }

            @Override
            public void onFailure(Call<MyLaunchBean.MyLaunchResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                // No toast is shown on failure. With rows still listed, the only sign is the ended
                // loading state; with none, the EmptyView shows a network error.
                if (isRefresh) {
                    mLv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                    page--;
                }
                mLv.setPullLoadEnable(launchList.size() > 0);
                empty.setRefresh(false);
                if (launchList.size() == 0) {
                    empty.onNetworkError();
                }
            }
        });
    }

    private void initView() {
        mLv = (XListView) findViewById(R.id.lv);
        empty = (EmptyView) findViewById(R.id.layout_empty);
        // No EmptyView callback is set in this class, so the empty view has no retry handler here.
        mLv.setEmptyView(empty);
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
        // The page name matches the one in onPause, so Umeng can pair the start and end of this
        // page.
        MobclickAgent.onPageStart("我发起的Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("我发起的Activity");
        MobclickAgent.onPause(this);
    }


}
