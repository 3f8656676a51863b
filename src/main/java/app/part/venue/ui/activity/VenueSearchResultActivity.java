/*
 * Shows a paged list of venues returned by a search built from the launching Intent's parentId,
 * venueName, lat and lng extras. onCreate binds the views, sets up the empty view, adapter and
 * list listeners, then starts a list refresh. Pull-down refresh and pull-up load-more both lead to
 * initData, which enqueues the request; its callback merges the results into the shared list,
 * notifies the adapter and clears the loading flags. The isRefresh and isLoadMore flags and
 * currentPage are the state shared between the list listener and the callbacks: the flags decide
 * whether results replace or extend the list and which list animation to stop. Tapping a row opens
 * the venue detail screen with that row's id.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.model.AppWorker;
import app.model.Events.EventConstant;
import app.model.Events.StringEvent;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.SearchVenueBean;
import app.part.venue.model.adapter.SearchResultAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 找场馆 场馆搜索结果列表页面
 * 通过 parentId、场馆关键词及用户位置进行查询
 */
public class VenueSearchResultActivity extends AppCompatActivity implements EmptyView.Callback {
    private String title = "搜索结果";//action bar上的标题
    @BindView(R.id.lv)
    XListView lv;
    @BindView(R.id.layout_empty)
    EmptyView empty;
    private SearchResultAdapter adapter;//适配器
    /**
     * Passed to the adapter in init and changed in place by the response callback, which then
     * calls notifyDataSetChanged; item clicks also index into it.
     */
    private ArrayList<SearchVenueBean.SearchVenueResponse.DataBean> list = new ArrayList<>();//XListView的数据展示
    private String TAG = "jxy";
    /**
     * Set before a refresh request and cleared in either callback; while it is true a response
     * replaces the list instead of extending it, and further pull-down gestures are ignored.
     */
    private boolean isRefresh = false;//场馆搜索结果是否正在刷新。
    /**
     * Set before a load-more request and cleared in either callback; while it is true further
     * pull-up gestures are ignored.
     */
    private boolean isLoadMore = false;//是否正在加载更多
    /**
     * Reset to 1 by refresh, increased by load-more, and decreased again when a load-more request
     * fails.
     */
    private int currentPage = 1;//请求的参数 第几页，初始为1
    private String venueName = "";//场馆关键词
    private long parentId;//搜索参数 parentId
    private int DEFAULT_SIZE = 2;//总数据项超过两项时才能上拉加载
    private LatLng latLng;//用户的地理位置
    private SearchVenueBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_search_result);
        ButterKnife.bind(this);
        // A missing extra gives 0; initData reads the extra from the Intent again on every
        // request.
        parentId = getIntent().getLongExtra("parentId",0);
        Log.e(TAG, "onCreate: getIntent().getLongExtra(\"parentId\",0L)"+parentId );
        Log.e(TAG, "onCreate: getIntent().getStringExtra(\"venueName\")"+getIntent().getStringExtra("venueName") );
        // initView runs before init, and init before startRefresh, so the empty view, adapter,
        // listeners and latLng all exist before any request is issued.
        initView();
        init();
        lv.startRefresh();
    }
    //UI交互相关控件初始化
    private void init() {
        Intent intent = getIntent();
        // Missing coordinates default to -1, which is passed to the adapter and sent in the
        // request unchanged.
        double lat = intent.getDoubleExtra("lat",-1);//用户地理位置坐标
        double lng = intent.getDoubleExtra("lng",-1);
        latLng =new LatLng(lat,lng) ;
        adapter = new SearchResultAdapter(list, this,latLng);
        lv.setAdapter(adapter);//lv的数据填充
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//Item的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(VenueSearchResultActivity.this,VenueDetailsActivity.class);
                // Rows map to list entries at position minus one, so list index 0 is the row at
                // position 1.
                intent1.putExtra("venuesId",list.get(position-1).getId());
                startActivity(intent1);

            }
        });
        //lv监听 下拉刷新 上拉加载更多
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {//当前不是正在刷新的状态  可以执行一次     防止多次触发刷新动作
                    lv.stopLoadMore();//并设置上拉加载停止
                    currentPage = 1;//页码定为1
                    isRefresh = true;
                    initData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // Example: with 10 rows and page 1 the next request asks for page 2; with 2
                    // rows, which is not above DEFAULT_SIZE, it asks for page 1 again, and because
                    // isRefresh is false those results are appended instead of replacing the list.
                    if (list.size() > DEFAULT_SIZE) {//当条目数目大于默认条目数时才会加载下一页
                        currentPage += 1;
                    } else {//当 List数量 <= 默认条目数  页面应该为第一页
                        currentPage = 1;
                    }
                    isLoadMore = true;
                    initData();
                }
            }
        });
        // init is only called from onCreate, while list is still empty, so this check disables
        // pull-up loading until the first response arrives.
        if (list.size()>0) {
            lv.setPullLoadEnable(true);
        }else{
            lv.setPullLoadEnable(false);
        }
    }
    //联网请求json数据 获取并填充适配器
    private void initData() {
        // The search parameters are read from the Intent again on each call, so they always match
        // the launch extras; a null venueName is sent as an empty string.
        parentId = getIntent().getLongExtra("parentId",0);
        venueName = getIntent().getStringExtra("venueName");
        // latLng must already be set by init before any request, since its coordinates are read
        // here.
        bean = new SearchVenueBean(parentId,venueName == null ? "" : venueName,currentPage,
                latLng.latitude,latLng.longitude);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "场馆搜索initData: "+json);
        // The bean is serialized to a JSON string by AppWorker and passed as the only argument of
        // searchVenue; enqueue runs the call asynchronously and hands the result to the callbacks
        // below.
        Call<SearchVenueBean.SearchVenueResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).searchVenue(json);
        request.enqueue(new retrofit2.Callback<SearchVenueBean.SearchVenueResponse>() {
            @Override
            public void onResponse(Call<SearchVenueBean.SearchVenueResponse> call, Response<SearchVenueBean.SearchVenueResponse> response) {
                SearchVenueBean.SearchVenueResponse result = response.body();
                boolean flag ;//网络请求是否成功（used for stopRefresh）
                if (result == null) {//联网请求成功，但是返回数据为空
                    ToastUtil.showShort(VenueSearchResultActivity.this, "返回数据为空，请重试");
                    Log.e(TAG, "场馆搜索 onComplete: 返回数据为空");
                    flag = false;
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 "+result.getCode() +result.getName() );
                    // Only code 1 counts as success; any other code shows the response's name
                    // field as the toast text.
                    if (result.getCode() == 1) {
                        // Only a refresh clears the list; load-more, empty-view retries and
                        // event-triggered reloads all append to the rows already shown.
                        if (isRefresh) {
                            list.clear();//如要刷新，则先清空原有数据
                        }
                        if (result.getData() != null) {//添加新获取的数据到ListView里
                            list.addAll(result.getData());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();//适配器更新
                        }
                        flag = true;
                    } else {
                        Log.e(TAG, "onResponse: "+result.getName()+"code"+result.getCode()+"da"+result.getData());
                        ToastUtil.showShort(VenueSearchResultActivity.this, result.getName());
                        flag = false;//结束刷新
                    }
                }
                // flag tells stopRefresh whether the refresh succeeded; it is false for an empty
                // body or a code other than 1.
                if (isRefresh) {
                    lv.stopRefresh(flag);//结束下拉刷新
                    isRefresh = false;
                }
                // Once the loading flags are cleared, pull-up is re-enabled only when more than
                // DEFAULT_SIZE rows are held: 3 rows enable it and 2 rows disable it.
                if (isLoadMore) {
                    lv.stopLoadMore(); //结束上拉加载
                    isLoadMore = false;
                }
                //数据不超过两项的时候，禁止上拉加载，只能下拉刷新
                lv.setPullLoadEnable(list.size() <= DEFAULT_SIZE ? false : true);
                //空布局的控制
                if (list.size() == 0) {
                    // Only an entirely empty list switches the empty view to its no-results image
                    // and text; a response with no data after earlier pages leaves the existing
                    // rows shown.
                    empty.onGetEmptyData(R.mipmap.empty_data3, "没有找到符合条件的场馆");
                }
                empty.setRefresh(false);//取消刷新
            }

            @Override
            public void onFailure(Call<SearchVenueBean.SearchVenueResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                if (isRefresh) {
                    lv.stopRefresh(false);//刷新失败
                    isRefresh = false;
                }
                // Example: a failed load-more for page 3 puts currentPage back to 2, so the next
                // pull-up asks for page 3 again.
                if (isLoadMore) {
                    currentPage -= 1;//当拉取下一页数据没有拉取到，再拉取应该回到上一页
                    isLoadMore = false;
                    lv.stopLoadMore();//结束加载更多
                }
                ToastUtil.showShort(VenueSearchResultActivity.this, "网络异常");
                // The network-error state is shown only when no rows are held; otherwise the toast
                // is the only sign of the failure.
                if (list.size() == 0) {
                    empty.onNetworkError();//网络错误的时候显示
                }
                empty.setRefresh(false);//取消刷新
            }
        });
    }

    //controls
    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        empty.setCallback(this);//EmptyView的回调
        // A retry started from the empty view arrives in onEmptyViewRefresh, because this Activity
        // is registered as its callback.
        lv.setEmptyView(empty);//设置空布局
    }

    @Subscribe
    public void onEventMainThread(StringEvent event) {
        // Both recognised event codes rerun initData with the current page and flags; any other
        // code is ignored.
        switch (event.getCode()) {
            case EventConstant.EVENT_SEARCHRESULT_TYPE:
                initData();
                break;
            case EventConstant.EVENT_SEARCHRESULT_VENUENAME:
                initData();
                break;

            default:
                break;
        }
    }

    //友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and to onPageEnd in onPause, so the two
        // strings must stay identical.
        MobclickAgent.onPageStart("场馆搜索结果Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("场馆搜索结果Activity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onEmptyViewRefresh() {
        // Retries call initData without setting isRefresh or isLoadMore, so the request uses the
        // current page and its results are appended to the list.
        initData();
    }
}
