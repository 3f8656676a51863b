/*
 * Lets the user search for a repair venue by keyword near a given position and hands the chosen
 * result back through the event bus. The coordinates arrive as intent extras and are sent with the
 * trimmed query in a JSON request. A successful response replaces the contents of the shared
 * result list that the adapter renders. A search starts from either the search button or the
 * keyboard's search action. Tapping a result posts a LocationEvent, closes this screen, and also
 * closes RepairLocationActivity when its static instance is set.
 */
package app.part.material.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.model.AppWorker;
import app.model.Events.EventConstant;
import app.model.Events.LocationEvent;
import app.part.material.ApiServices.GetRegionBean;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.adapter.SearchLocationAdapter;
import app.ui.widget.EditTextWithDelete;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.KeyBoardUtil;
import utils.okhttp.RetrofitManager;

public class SearchLocationActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, SearchLocationAdapter.OnClickListener {
    private final String TAG = "SearchLocationActivity";
    private ImageView ivBack;
    private EditTextWithDelete etSearch;
    private TextView tvSearch;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvEmpty;
    /**
     * Backing list shared with the adapter by reference; each successful search clears and refills
     * it in place, and notifyDataSetChanged then shows the new items.
     */
    private List<GetRegionBean.GetRegionResponse.Databean> data = new ArrayList<>();
    private SearchLocationAdapter adapter;
    /**
     * Search centre read from the launching intent; each value defaults to 0 when its extra is
     * absent, and both are sent with every query.
     */
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        lat = intent.getDoubleExtra("lat", 0);
        lng = intent.getDoubleExtra("lng", 0);

        getSupportActionBar().hide();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditTextWithDelete) findViewById(R.id.et_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);

        // The adapter holds this same list instance, so later changes to data must be made in
        // place rather than by reassigning the field.
        adapter = new SearchLocationAdapter(data);
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends one region search for the current text. An empty or whitespace-only query only shows a
     * toast and sends nothing. Otherwise the refresh spinner is switched on, and whichever
     * callback runs switches it off.
     */
    private void submit() {
        final String search = etSearch.getText().toString().trim();
        if(TextUtils.isEmpty(search)) {
            Toast.makeText(this, "请输入场馆名称、运动项目", Toast.LENGTH_SHORT).show();
        } else {
            refreshLayout.setRefreshing(true);
            GetRegionBean bean = new GetRegionBean(lat, lng, search);
            String json = AppWorker.toJson(bean);
            Log.i(TAG, "submit: " + json);

            MaterialServices api = RetrofitManager.getRetrofit().create(MaterialServices.class);
            Call<GetRegionBean.GetRegionResponse> call = api.getRegion(json);
            call.enqueue(new Callback<GetRegionBean.GetRegionResponse>() {
                @Override
                public void onResponse(Call<GetRegionBean.GetRegionResponse> call, Response<GetRegionBean.GetRegionResponse> response) {
                    GetRegionBean.GetRegionResponse resp = response.body();
                    if(resp == null) {
                        Log.i(TAG, "onResponse: 返回数据为空，请重试");
                        Snackbar.make(findViewById(android.R.id.content), "返回数据为空，请重试", Snackbar.LENGTH_LONG).show();
                    } else if (resp.getCode() == 1) {
                        data.clear();
                        data.addAll(resp.getData());
                        // With zero results, the refresh layout holding the list is hidden and the
                        // empty text is shown instead; a later non-empty result swaps them back.
                        if(resp.getData().size() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.i(TAG, "onResponse: " + resp.getName());
                        Snackbar.make(findViewById(android.R.id.content), resp.getName(), Snackbar.LENGTH_LONG).show();
                    }
                    // Reached in all three response branches, so the spinner stops whether the
                    // body was null, successful or carried an error code.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<GetRegionBean.GetRegionResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    Snackbar.make(findViewById(android.R.id.content), "网络异常", Snackbar.LENGTH_LONG).show();
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Here the search is sent before the keyboard closes, the reverse of the editor-action
            // path; both orders send the same request.
            case R.id.tv_search:
                submit();
                KeyBoardUtil.closeKeybord(etSearch, this);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyBoardUtil.closeKeybord(etSearch, this);
            submit();
        }

        // Returning false lets the editor's default handling continue after the search.
        return false;
    }

    /**
     * Turns the tapped result into a LocationEvent tagged EVENT_SEARCHRESULT_FIX and posts it on
     * the default bus. The index i from the adapter indexes the shared data list directly. The
     * region id is sent as text; for example, id 42 becomes "42".
     */
    @Override
    public void setOnItemClickListener(View view, int i) {
        LocationEvent event = new LocationEvent();
        event.setCode(EventConstant.EVENT_SEARCHRESULT_FIX);
        GetRegionBean.GetRegionResponse.Databean bean = data.get(i);
        event.setName(bean.getSiteName());
        event.setAddr(bean.getAddress());
        event.setRegionId(bean.getId() + "");
        event.setLatitude(bean.getLat());
        event.setLongitude(bean.getLng());
        EventBus.getDefault().post(event);
        finish();
        // Close the location picker that opened this search as well
        if(RepairLocationActivity.instanse != null) {
            RepairLocationActivity.instanse.finish();
        }
    }

    /**
     * Page timing goes to the analytics agent under the same page name in onResume and onPause, so
     * the two names must stay matching.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("搜索维修场地");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索维修场地");
        MobclickAgent.onResume(this);
    }
}
