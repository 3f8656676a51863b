/*
 * Shows a grouped list of matched and unmatched pairs fetched from the server, and opens a detail
 * screen when a matched pair is tapped. onCreate sets up the action bar and an empty RecyclerView,
 * then loadData sends an asynchronous request. Only a successful response builds the adapter, so
 * the list fields stay null until then. An empty body, a non-success code or a network failure
 * shows a toast and closes the screen, and the resume and pause callbacks report page views to
 * analytics.
 */
package app.part.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import app.model.help.NoDoubleClickListener;
import app.part.activities.adapter.MatchListAdapter;
import app.part.activities.custom.ShareObject;
import app.part.activities.services.ActivitiesServices;
import app.part.activities.services.MatchListBean.MatchListResponse;
import app.part.activities.services.MatchListBean.MatchListResponse.DataBean;
import app.part.activities.services.MatchListBean.MatchListResponse.DataBean.MatchedBean;
import app.part.activities.services.MatchListBean.MatchListResponse.DataBean.UnmatchBean;
import app.ui.widget.CustomActionBar;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter.OnChildClickListener;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class MatchListActivity extends AppCompatActivity implements OnChildClickListener {

    private final String TITLE = "“11·11”心动盲约";
    private final String TAG = "MatchListActivity";

    private RecyclerView recyclerView;
    private MatchListAdapter adapter;
    /**
     * Both lists are set only inside the success branch of loadData; onChildClick reads pairList,
     * which is safe because clicks can only arrive once the adapter built from it is attached.
     */
    private List<UnmatchBean> noPairList;
    private List<MatchedBean> pairList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        initView();
        loadData();
    }

    private void initView() {
        // The back button closes the screen and the share button passes this activity to
        // ShareObject; the no-double-click listeners keep a quick double tap from firing either
        // action twice.
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShareObject.share(MatchListActivity.this);
            }
        }, "#FF5722");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadData() {
        Call<MatchListResponse> call = RetrofitManager.getRetrofit().create(ActivitiesServices.class).getMatchList();
        call.enqueue(new Callback<MatchListResponse>() {
            @Override
            public void onResponse(Call<MatchListResponse> call, Response<MatchListResponse> response) {
                MatchListResponse body = response.body();
                // The screen cannot show anything without a body, so it tells the user to retry
                // and closes instead of staying empty.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(MatchListActivity.this, "返回数据为空，请重试");
                    finish();
                } else {
                    // A code of 1 is treated as success; any other code puts the server's name
                    // field in the toast and closes the screen.
                    if (body.getCode() == 1) {
                        DataBean data = body.getData();
                        noPairList = data.getNoPairList();
                        pairList = data.getPairList();
                        // onChildClick treats group 0 as the matched list, so this relies on the
                        // adapter putting pairList first, ahead of noPairList.
                        adapter = new MatchListAdapter(MatchListActivity.this, pairList, noPairList);
                        adapter.setOnChildClickListener(MatchListActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        Log.i(TAG, "onResponse: " + body.getName());
                        ToastUtil.showShort(MatchListActivity.this, body.getName());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchListResponse> call, Throwable t) {
                // The error is logged with its stack trace, and the user only sees a generic
                // network message.
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(MatchListActivity.this, "网络异常");
                finish();
            }
        });
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition,
                             int childPosition) {
        // Only taps in the matched group open details; taps in the unmatched group are ignored.
        // The child position indexes straight into pairList, and both user ids of that pair go to
        // the detail screen.
        if (groupPosition == 0) {
            MatchedBean matchedBean = pairList.get(childPosition);
            Intent intent = new Intent(this, ActivitiesDetailActivity.class);
            intent.putExtra("girlId", matchedBean.getGirlUserId());
            intent.putExtra("ManId", matchedBean.getManUserId());
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This page name must match the one passed to onPageStart in onResume so that analytics
        // pairs the start and end of each visit.
        MobclickAgent.onPageEnd("配对列表Activiry");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("配对列表Activiry");
        MobclickAgent.onResume(this);
    }

}
