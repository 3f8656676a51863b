/*
 * Shows one venue's comments as a paged list, for the venue id in the launching intent's
 * "venuesId" extra. onCreate sets the back-button title, sends the first page request, then
 * attaches the adapter and the pull listeners. Each request posts the venue id and currentPage as
 * JSON. The shared callback then adds rows to the single list the adapter reads, or replaces them
 * on a refresh. The isRefresh and isLoadMore flags record which gesture is pending, so the
 * callback knows whether to clear rows, roll the page back and which indicator to stop.
 */
package app.part.venue.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import app.model.AppWorker;
import app.part.venue.model.ApiService.CommentListBean;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.adapter.AllCommentAdapter;
import app.ui.activity.MainActivity;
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
 * 全部评论
 */
public class AllCommentActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.xlv)
    XListView mLv;
    private String title = "评论";
    private CommentListBean bean;
    private long venuesId;
    private CommentListBean.CommentListResponse result;
    /**
     * Shared by reference with the adapter and only changed in place with clear and addAll, so the
     * adapter always reads the current rows.
     */
    private ArrayList<CommentListBean.CommentListResponse.DataBean> list = new ArrayList<>();

    private AllCommentAdapter adapter;

    /**
     * Set by the list listeners before a request and cleared by the callback, so a second gesture
     * of the same kind is ignored while one is pending.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    /**
     * One-based page to request. Load-more raises it before the request, and a failed load-more
     * lowers it again, so the same page is asked for next time.
     */
    private int currentPage = 1;

    private String TAG = "jxy";

    /**
     * initData only queues the request, so init still attaches the adapter here. The first load
     * has neither flag set, so its rows are appended and no indicator is stopped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        ButterKnife.bind(this);
        initView();
        initData();
        init();
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Read again on every request, so refreshes and load-mores use the same intent value; it
        // is -1 when the extra is absent.
        venuesId = getIntent().getLongExtra("venuesId",-1);
        bean = new CommentListBean(venuesId,currentPage);
        String json  = AppWorker.toJson(bean);
        Log.e(TAG, "initData: "+json );
        Call<CommentListBean.CommentListResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getCommentList(json);
        request.enqueue(new Callback<CommentListBean.CommentListResponse>() {
            @Override
            public void onResponse(Call<CommentListBean.CommentListResponse> call, Response<CommentListBean.CommentListResponse> response) {
                // Retrofit gives a null body for a non-success HTTP status or an empty reply, and
                // that case is handled like a failed load.
                result = response.body();
                boolean isSuccess = true;
                if (result == null) {
                    ToastUtil.showShort(MainActivity.instance, "返回数据为空，请重试");
                    Log.e(TAG, " 评论 + onComplete: 返回数据为空");
                    if (isLoadMore) {
                        // Example: a load-more raised the page from 2 to 3; an empty reply returns
                        // it to 2.
                        currentPage--;
                    }
                    isSuccess = false;
                }else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Code 1 counts as success; for any other code the reply's name is shown as
                    // the message.
                    if (result.getCode() == 1) {
                        // Only a refresh drops the old rows; a load-more appends page N after the
                        // rows already held.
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
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode()+"da"+result.getData());
                        ToastUtil.showShort(AllCommentActivity.this, result.getName());
                        if (isLoadMore) {
                            currentPage--;
                        }
                    }
                }
                if (isRefresh) {
                    mLv.stopRefresh(isSuccess);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                }
                // The pull-up footer stays enabled only while rows exist, so an empty list turns
                // load-more off.
                mLv.setPullLoadEnable(list.size()>0);
            }

            @Override
            public void onFailure(Call<CommentListBean.CommentListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(MainActivity.instance, "网络异常");
                if (isRefresh) {
                    mLv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                    // Page rollback on network failure, as in the empty-reply case.
                    currentPage--;
                }
                mLv.setPullLoadEnable(list.size()>0);
            }
        });
    }

    /**
     * 初始化
     */
    private void init() {
        adapter = new AllCommentAdapter(list, this);
        mLv.setAdapter(adapter);
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    mLv.setFootState(0);
                    // A refresh always starts again from the first page.
                    currentPage = 1;
                    isRefresh = true;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With no rows yet, load-more asks for page 1 rather than page 2.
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
        // The list is still empty here, so load-more starts disabled until a response adds rows.
        mLv.setPullLoadEnable(list.size()>0);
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
        MobclickAgent.onPageStart("全部评论Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全部评论Activity");
        MobclickAgent.onPause(this);
    }

}
