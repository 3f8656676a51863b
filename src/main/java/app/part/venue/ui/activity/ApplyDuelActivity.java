/*
 * Lists duel challenges the user can answer, filtered by a duel type and a time scope chosen in
 * two spinners. onCreate binds the views, sets up the action bar and empty view, wires the paged
 * list, then fills the type spinner from a server call. A change in either spinner resets page to
 * 1 and starts the list's refresh, whose listener calls requestDatas; load-more increments page
 * instead. The isRefresh and isLoadMore flags tell the response handler whether to clear the list,
 * roll back page, and which list indicator to stop.
 */
package app.part.venue.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.DuelListBean;
import app.part.venue.model.ApiService.DuelListBean.DuelListResponse;
import app.part.venue.model.ApiService.DuelTypeBean;
import app.part.venue.model.ApiService.DuelTypeBean.DuelTypeResponse;
import app.part.venue.model.adapter.ApplyDuelAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static utils.okhttp.RetrofitManager.getRetrofit;

/**
 * 我要应战Activity
 */
public class ApplyDuelActivity extends AppCompatActivity implements EmptyView.Callback {

    private static final String TAG = "ym";
    private String titile = "我要应战";
    @BindView(R.id.xlv)
    XListView xlv;
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.spinner_time)
    Spinner spinnerTime;
    @BindView(R.id.layout_empty)
    EmptyView empty;
    private ApplyDuelAdapter adapter;
    private ArrayList<DuelListBean.DuelListResponse.DataBean> list;
    private List<DuelTypeBean.DuelTypeResponse.DataBean> typeData;
    /**
     * Entry 0 is a prompt label added in onCreate before the spinner is built, and server types
     * are appended after it, so spinner position 0 means no type filter.
     */
    private ArrayList<String> typeList = new ArrayList<>();
    private ArrayAdapter<String> typeAdapter;
    /**
     * Each flag is set when its kind of request starts and cleared in either callback, so repeated
     * pull gestures do not stack requests of the same kind.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * One-based page sent in DuelListBean; it is decremented when a load-more request fails so the
     * next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * With 0, load-more is enabled as soon as the list holds any item.
     */
    private int DEFAULT_SIZE = 0;
    /**
     * Sent as pkType and scope; "全部" is used when the prompt entry is selected, and the time value
     * comes from the duel_time_data array.
     */
    private String selectedType = "全部";
    private String selectedTime = "0";
    private Call request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_duel);
        ButterKnife.bind(this);

        // Must run before initSpinner so the adapter's first row is this prompt and position 0
        // maps to the default type.
        typeList.add("选择约战类型");

        initView();
        initListView();
        initSpinner();
    }

    private void initSpinner() {

        typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, typeList);
        spinnerType.setAdapter(typeAdapter);

        String json = AppWorker.toJson(new DuelTypeBean());

        Call<DuelTypeResponse> request = getRetrofit().create(DiscoverService.class).getDeulType(json);
        request.enqueue(new retrofit2.Callback<DuelTypeResponse>() {
            @Override
            public void onResponse(Call<DuelTypeResponse> call, Response<DuelTypeResponse> response) {
                DuelTypeResponse result = response.body();
                if( result == null ){
                    Toast.makeText(ApplyDuelActivity.this,"返回数据为空，请重试，获取约战类型失败",Toast.LENGTH_SHORT).show();
                }else{
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 "+ result.getCode()+ result.getName());
                    // Code 1 marks success; any other code shows the server's name field as the
                    // error text.
                    if( result.getCode() == 1 ){
                        typeData = result.getData();
                        for (int i = 0; i < typeData.size(); i++) {
                            // The 自定义 type is left out, so typeList positions match the filtered
                            // names rather than typeData indices.
                            if(!typeData.get(i).getName().equals("自定义"))
                                typeList.add(typeData.get(i).getName());
                        }
                        typeAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(ApplyDuelActivity.this,result.getName()+"，获取约战类型失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DuelTypeResponse> call, Throwable t) {
                Toast.makeText(ApplyDuelActivity.this,"网络异常，获取约战类型失败",Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Resetting page before startRefresh keeps a new filter from continuing an old
                // page count; the refresh listener then issues the request.
                page = 1;
                if (position == 0)
                    selectedType = "全部";
                else
                    selectedType = typeList.get(position);
                xlv.startRefresh();
            }
            @Override public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                page = 1;
                // Position indexes straight into the duel_time_data array, so the spinner entries
                // must be in the same order as that array.
                selectedTime = getResources().getStringArray(R.array.duel_time_data)[position];
                xlv.startRefresh();
            }
            @Override public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 初始化 lv
     */
    private void initListView() {

        list = new ArrayList<>();
        adapter = new ApplyDuelAdapter(this, list);
        xlv.setAdapter(adapter);

        // 监听
        xlv.setXListViewListener(new XListView.IXListViewListener() {
            @Override public void onRefresh() {
                Log.e(TAG, "onRefresh: " + isRefresh);
                // Ignored while a refresh is pending; any running load-more indicator is stopped
                // so only the refresh state remains.
                if (!isRefresh) {
                    xlv.stopLoadMore();
                    page = 1;
                    isRefresh = true;
                    requestDatas();
                }
            }
            @Override public void onLoadMore() {
                Log.e(TAG, "onLoadMore: " + isLoadMore);
                if (!isLoadMore) {
                    // Example: with 20 items loaded, page 1 becomes 2; with an empty list,
                    // load-more asks for page 1.
                    if (list.size() > DEFAULT_SIZE)
                        page++;
                    else
                        page = 1;
                    isLoadMore = true;
                    requestDatas();
                }
            }
        });

        // The list is still empty here, so load-more starts disabled until a response adds items.
        xlv.setPullLoadEnable(list.size() > DEFAULT_SIZE);

    }

    /**
     * 初始化view
     */
    private void initView() {

        CustomActionBar.setBackActionBar(titile, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        xlv.setEmptyView(empty);
        empty.setCallback(this);
    }

    /**
     *    获取约战列表数据
     */
    private void requestDatas() {

        // Reads page, selectedTime and selectedType at call time, so callers must update these
        // fields before calling.
        DuelListBean data = new DuelListBean(page);
        data.setScope(selectedTime);
        data.setPkType(selectedType);

        String json = AppWorker.toJson(data);
        Log.i(TAG, "requestDatas: json: " + json);

        request = getRetrofit().create(DiscoverService.class).getDeulList(json);
        request.enqueue(new retrofit2.Callback<DuelListResponse>() {
            @Override
            public void onResponse(Call<DuelListResponse> call, Response<DuelListResponse> response) {

                // Only a null body marks the refresh as unsuccessful; a non-1 code still stops the
                // refresh with flag true.
                boolean flag = true;
                DuelListResponse result = response.body();

                if( result == null ){
                    Toast.makeText(ApplyDuelActivity.this,"返回数据为空，请重试",Toast.LENGTH_SHORT).show();

                    // Rolls back the increment from onLoadMore so the failed page is retried next
                    // time.
                    if (isLoadMore) {
                        page--;
                    }
                    flag = false;
                }else{
                    if( result.getCode() == 1 ){
                        // A refresh replaces the list, while a load-more appends the next page to
                        // it.
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(ApplyDuelActivity.this, result.getName() + "", Toast.LENGTH_SHORT).show();
                        if (isLoadMore) {
                            page--;
                        }
                    }
                }

                if (isRefresh) {
                    xlv.stopRefresh(flag);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xlv.stopLoadMore();
                    isLoadMore = false;
                }

                // Load-more stays off while the list is empty and turns on once it holds at least
                // one item.
                xlv.setPullLoadEnable(list.size() <= DEFAULT_SIZE ? false : true);

                // An empty list after a server reply shows the no-matching-duels state; onFailure
                // shows the network error state instead.
                if (list.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data3, "没有找到符合条件的约战");
                }
                empty.setRefresh(false);
            }

            @Override
            public void onFailure(Call<DuelListResponse> call, Throwable t) {
                Toast.makeText(ApplyDuelActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
                if (isRefresh) {
                    xlv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    xlv.stopLoadMore();
                    isLoadMore = false;
                    page--;
                }

                xlv.setPullLoadEnable(list.size() <= DEFAULT_SIZE ? false : true);

                if (list.size() == 0) {
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // This name must match the one passed to onPageEnd in onPause so analytics can pair the
        // start and end of the page view.
        MobclickAgent.onPageStart("我要应战Activity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我要应战Activity");
        MobclickAgent.onPause(this);
    }

    /**
     * Calls requestDatas directly with the current page and filters without setting isRefresh, so
     * a successful reply is appended to the list rather than replacing it.
     */
    @Override public void onEmptyViewRefresh() {
        requestDatas();
    }
}
