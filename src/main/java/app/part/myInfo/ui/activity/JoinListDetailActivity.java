/*
 * Loads and lists the people who signed up for one published event. onCreate calls findView to set
 * up the back bar and a vertical RecyclerView. It then calls getData, which reads publishId from
 * the intent and pairs it with the current user id in a JSON request. The request is sent
 * asynchronously. When the reply has code 1, its data list fills a JoinDetailAdapter; otherwise a
 * toast shows either a fixed message or the reply's name field. onResume and onPause mark the
 * page's start and end for analytics.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.myInfo.model.ApiService.ApplyMemberListBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.adapter.JoinDetailAdapter;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.SpaceItem;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 企业我发布的参加人员列表
 */

public class JoinListDetailActivity extends AppCompatActivity {
    /**
     * Holds the event id whose sign-up list is loaded. It is 0 when the launching intent carried
     * no "publishId" extra.
     */
    private long publishId;
    private final String TITLE = "报名详情";
    private RecyclerView recyclerView;
    private final String TAG = "CompanyJoinDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_join_detail);
        findView();
        getData();
    }

    /**
     * 初始化view
     */
    private void findView() {
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A RecyclerView lays out no rows without a layout manager, so this is set here, before
        // getData can attach the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 获取上一个界面传过来的publishId,利用它去加载所有已报名的人的信息
     */
    private void getData() {
        // A missing extra gives 0, and the request is still sent with that id.
        publishId = getIntent().getLongExtra("publishId", 0);
        // The service takes the whole query as a single JSON string built from the event id and
        // the logged-in user's id.
        final String json = AppWorker.toJson(new ApplyMemberListBean(publishId, SportsApplication.userId));
        Log.i(TAG, "getData: " + json);
        Call<ApplyMemberListBean.ApplyMemberListResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class).getApplyMemberList(json);
        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread, so
        // the views can be changed inside them.
        call.enqueue(new Callback<ApplyMemberListBean.ApplyMemberListResponse>() {
            @Override
            public void onResponse(Call<ApplyMemberListBean.ApplyMemberListResponse> call, Response<ApplyMemberListBean.ApplyMemberListResponse> response) {
                // body() is null for a non-2xx reply or an empty body. That case only shows a
                // message and leaves the list empty.
                ApplyMemberListBean.ApplyMemberListResponse body = response.body();
                if (body == null) {
                    Log.e(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(JoinListDetailActivity.this, "返回数据为空，请重试");
                } else if (body.getCode() == 1) {
                    //成功获取数据,进行填充
                    List<ApplyMemberListBean.ApplyMemberListResponse.Databean> data = body.getData();
                    JoinDetailAdapter adapter = new JoinDetailAdapter(JoinListDetailActivity.this, data);
                    // The decoration is added on each successful reply. getData runs once per
                    // onCreate, so one reply adds one decoration.
                    recyclerView.addItemDecoration(new SpaceItem(JoinListDetailActivity.this, 1));
                    recyclerView.setAdapter(adapter);
                } else {//失败返回
                    // For any code other than 1, the reply's name field is logged and shown to the
                    // user as the error text.
                    Log.e(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(JoinListDetailActivity.this, body.getName());
                }
            }

            @Override
            public void onFailure(Call<ApplyMemberListBean.ApplyMemberListResponse> call, Throwable t) {
                // Reached when no usable reply arrives, such as a connection error. The user only
                // sees a generic network message.
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(JoinListDetailActivity.this, "网络异常");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause ends the same page name that onResume starts, so each visit is paired.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("报名人员列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("报名人员列表");
    }
}
