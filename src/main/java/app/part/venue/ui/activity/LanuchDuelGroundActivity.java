/*
 * Lets the user search venues by keyword near a position passed in the intent and pick one as a
 * duel location. A search runs from the search button or from the keyboard's search action and
 * sends a JSON request through Retrofit. On success it replaces the shared list with PoiInfo
 * objects built from each venue and refreshes the RecyclerView adapter. Picking a row posts that
 * PoiInfo on the default EventBus and closes the screen.
 */
package app.part.venue.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.SearchVenueBean;
import app.part.venue.model.adapter.DuelLocationPickAdapter;
import app.ui.widget.CustomActionBar;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 搜索约战场地：按关键词查找附近场馆，选中后把地点（PoiInfo）交给 PickLocationActivity
 */
public class LanuchDuelGroundActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        DuelLocationPickAdapter.OnItemClickListener {
    private static final String TAG = "ym";
    private String title = "搜索场地";
    private EditText etSearch;
    /**
     * Shared with DuelLocationPickAdapter by reference; search results are written into it in
     * place and then announced with notifyDataSetChanged.
     */
    private List<PoiInfo> list = new ArrayList<>();
    private DuelLocationPickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanuch_duel_ground);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DuelLocationPickAdapter(this, list);
        // Row clicks come back to setOnItemClickListener below.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void search() {
        // lat and lng are read from the intent on every search and default to 0 when absent.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        // The keyword is the trimmed text of the field, so leading or trailing spaces are not
        // sent; an empty field still sends a request.
        String json = AppWorker.toJson(new SearchVenueBean(0, etSearch.getText().toString().trim(), 1, lat, lng));
        Log.i(TAG, "search: " + json);
        Call<SearchVenueBean.SearchVenueResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).searchVenue(json);
        request.enqueue(new Callback<SearchVenueBean.SearchVenueResponse>() {
            @Override
            public void onResponse(Call<SearchVenueBean.SearchVenueResponse> call, Response<SearchVenueBean.SearchVenueResponse> response) {
                // A null body, a code other than 1 or a network failure leaves the current list
                // untouched and only shows a toast; for a code other than 1, the toast text is the
                // response's name field.
                SearchVenueBean.SearchVenueResponse result = response.body();
                if (result == null) {
                    ToastUtil.showShort(LanuchDuelGroundActivity.this, "返回数据为空，请重试");
                } else if (result.getCode() == 1) {
                    // The list is cleared before the data null check, so a successful response
                    // with no data empties the list.
                    list.clear();
                    if (result.getData() != null) {
                        for (SearchVenueBean.SearchVenueResponse.DataBean bean : result.getData()) {
                            PoiInfo poiInfo = new PoiInfo();
                            poiInfo.name = bean.getName();
                            poiInfo.address = bean.getAddress();
                            // Only name, address and location are copied; the other PoiInfo fields
                            // keep their defaults.
                            poiInfo.location = new LatLng(bean.getLat(), bean.getLng());
                            list.add(poiInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(LanuchDuelGroundActivity.this, result.getName());
                }
            }

            @Override
            public void onFailure(Call<SearchVenueBean.SearchVenueResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(LanuchDuelGroundActivity.this, "网络异常");
            }
        });
    }

    @Override
    public void onClick(View v) {
        search();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            // Returning true consumes the search action; any other action returns false so the
            // editor keeps its default handling.
            return true;
        }
        return false;
    }

    @Override
    public void setOnItemClickListener(View view, int position) {
        // 没有结果时列表只有一条空提示
        if (list.size() == 0) {
            return;
        }
        // Subscribers receive the chosen PoiInfo object itself, and finish then returns to the
        // previous screen.
        EventBus.getDefault().post(list.get(position));
        finish();
    }
}
