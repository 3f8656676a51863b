/*
 * Lists venues around the position passed in the intent, page by page, with pull-to-refresh and
 * load-more, and opens the venue detail screen for a tapped row. The position is read once into
 * latLng and used both for the request and by SearchResultAdapter for each row's distance. The
 * XListView callbacks set the paging state in currentPage, isRefresh and isLoadMore, the Retrofit
 * callback advances it or rolls it back, and stopLoading resets it.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.SearchVenueBean;
import app.part.venue.model.ApiService.VenueListBean;
import app.part.venue.model.adapter.SearchResultAdapter;
import app.ui.widget.CustomActionBar;
import app.ui.widget.XListView;

import com.baidu.mapapi.model.LatLng;
import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 场馆列表，按用户位置（"lat"、"lon"）查询，点击进入场馆详情
 */
public class VenueListActivity extends AppCompatActivity {
    private static final String TAG = "ym";
    private String title = "场馆列表";
    private XListView lv;
    private ArrayList<SearchVenueBean.SearchVenueResponse.DataBean> list = new ArrayList<>();
    private SearchResultAdapter adapter;
    /**
     * Built once in onCreate and shared with the adapter, so requests and distances refer to the
     * same point.
     */
    private LatLng latLng;
    private int currentPage = 1;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_list);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the extras named lat and lon, each defaulting to 0 when the intent lacks it.
        latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lon", 0));
        lv = (XListView) findViewById(R.id.lv);
        adapter = new SearchResultAdapter(list, this, latLng);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带一个头部，位置需减一
                Intent intent = new Intent(VenueListActivity.this, VenueDetailsActivity.class);
                // The venue id goes to VenueDetailsActivity under the key venuesId.
                intent.putExtra("venuesId", list.get(position - 1).getId());
                startActivity(intent);
            }
        });
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    // A refresh restarts at page 1 but keeps the current rows visible until a
                    // successful reply arrives.
                    currentPage = 1;
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // Advances one page when rows exist, e.g. 1 to 2; with no rows it requests
                    // page 1.
                    currentPage = list.size() > 0 ? currentPage + 1 : 1;
                    isLoadMore = true;
                    loadData();
                }
            }
        });
        lv.setPullLoadEnable(false);
        lv.startRefresh();
    }

    private void loadData() {
        // The request carries latitude, longitude and the page number as JSON.
        String json = AppWorker.toJson(new VenueListBean(latLng.latitude, latLng.longitude, currentPage));
        Log.i(TAG, "loadData: " + json);
        Call<VenueListBean.VenueListResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getVenueList(json);
        request.enqueue(new Callback<VenueListBean.VenueListResponse>() {
            @Override
            public void onResponse(Call<VenueListBean.VenueListResponse> call, Response<VenueListBean.VenueListResponse> response) {
                VenueListBean.VenueListResponse result = response.body();
                boolean isSuccess = true;
                if (result == null) {
                    ToastUtil.showShort(VenueListActivity.this, "返回数据为空，请重试");
                    isSuccess = false;
                    if (isLoadMore) {
                        // Rolls back the load-more increment so a retry requests the same page.
                        currentPage--;
                    }
                } else if (result.getCode() == 1) {
                    if (isRefresh) {
                        // A refresh replaces the rows, while a load-more appends the new page
                        // after them.
                        list.clear();
                    }
                    if (result.getData() != null) {
                        list.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A code other than 1 is shown using the response's name text, and currentPage
                    // is left as it is.
                    ToastUtil.showShort(VenueListActivity.this, result.getName());
                    isSuccess = false;
                }
                stopLoading(isSuccess);
            }

            @Override
            public void onFailure(Call<VenueListBean.VenueListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(VenueListActivity.this, "网络异常");
                if (isLoadMore) {
                    currentPage--;
                }
                stopLoading(false);
            }
        });
    }

    private void stopLoading(boolean isSuccess) {
        if (isRefresh) {
            lv.stopRefresh(isSuccess);
            isRefresh = false;
        }
        if (isLoadMore) {
            lv.stopLoadMore();
            isLoadMore = false;
        }
        // Load-more is offered only while at least one venue is listed.
        lv.setPullLoadEnable(list.size() > 0);
    }
}
