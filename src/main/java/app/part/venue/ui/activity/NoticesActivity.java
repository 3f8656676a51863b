/*
 * Shows a paged list of announcements with pull-to-refresh and load-more, opens a popup with a
 * notice's details on tap, and records the newest notice's time in shared preferences. Paging is
 * driven by page, isRefresh and isLoadMore: the XListView callbacks set them and call loadData,
 * and the Retrofit callback fills list and rolls page back on failure. stopLoading then closes
 * whichever gesture was running and reopens load-more only when the list has items.
 */
package app.part.venue.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.NoticeListBean;
import app.part.venue.ui.widget.NoticesWindow;
import app.ui.widget.CustomActionBar;
import app.ui.widget.XListView;

import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 公告列表，点击查看公告详情；记录最新公告时间，首页据此判断是否有新公告
 */
public class NoticesActivity extends AppCompatActivity {
    private static final String TAG = "ym";
    private String title = "公告";
    private XListView lv;
    private ArrayList<NoticeListBean.DataBean> list = new ArrayList<>();
    private ArrayAdapter<NoticeListBean.DataBean> adapter;
    /**
     * One-based page number of the latest request; refresh resets it to 1 and load-more advances
     * it.
     */
    private int page = 1;
    /**
     * Each flag blocks a second request of its kind until stopLoading clears it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (XListView) findViewById(R.id.lv);
        // ArrayAdapter reads this same list object, so changes made to list appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<NoticeListBean.DataBean>(this, R.layout.item_notice, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_notice, parent, false);
                }
                // The time text is built by NoticesWindow.getTime from the notice's createTime.
                NoticeListBean.DataBean bean = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
                ((TextView) convertView.findViewById(R.id.tv_time)).setText(NoticesWindow.getTime(bean.getCreateTime()));
                return convertView;
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带一个头部，位置需减一
                NoticesWindow window = new NoticesWindow(NoticesActivity.this, list.get(position - 1).getId());
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh) {
                    // A refresh starts from page 1, but the old items stay until a successful
                    // reply clears them.
                    page = 1;
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    // With items present the next page is requested, e.g. page 2 becomes 3; an
                    // empty list starts again at 1.
                    page = list.size() > 0 ? page + 1 : 1;
                    isLoadMore = true;
                    loadData();
                }
            }
        });
        // Load-more stays off until a reply leaves at least one item in the list.
        lv.setPullLoadEnable(false);
        lv.startRefresh();
    }

    private void loadData() {
        NoticeListBean.NoticeRequestBean bean = new NoticeListBean.NoticeRequestBean();
        bean.setPage(page);
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "loadData: " + json);
        Call<NoticeListBean> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getNoticeList(json);
        request.enqueue(new Callback<NoticeListBean>() {
            @Override
            public void onResponse(Call<NoticeListBean> call, Response<NoticeListBean> response) {
                NoticeListBean result = response.body();
                boolean isSuccess = true;
                if (result == null) {
                    ToastUtil.showShort(NoticesActivity.this, "返回数据为空，请重试");
                    isSuccess = false;
                    if (isLoadMore) {
                        // Undoes the increment from onLoadMore so the next load-more requests the
                        // same page again, e.g. 3 goes back to 2.
                        page--;
                    }
                } else if (result.getCode() == 1) {
                    if (isRefresh) {
                        // Only a refresh replaces the list; a load-more appends the new page to
                        // it.
                        list.clear();
                    }
                    if (result.getData() != null) {
                        list.addAll(result.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // Item 0 is the first notice of the first page. Its createTime is written on
                    // every successful load, load-more included, and commit writes synchronously.
                    if (list.size() > 0) {
                        // 已读到最新的公告
                        getSharedPreferences("login.txt", MODE_PRIVATE).edit()
                                .putLong("lastAnnouncement", list.get(0).getCreateTime()).commit();
                    }
                } else {
                    ToastUtil.showShort(NoticesActivity.this, result.getName());
                    isSuccess = false;
                }
                stopLoading(isSuccess);
            }

            @Override
            public void onFailure(Call<NoticeListBean> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(NoticesActivity.this, "网络异常");
                if (isLoadMore) {
                    page--;
                }
                stopLoading(false);
            }
        });
    }

    /**
     * Called once per reply or failure; the success flag goes only to stopRefresh, because
     * stopLoadMore takes none.
     */
    private void stopLoading(boolean isSuccess) {
        if (isRefresh) {
            lv.stopRefresh(isSuccess);
            isRefresh = false;
        }
        if (isLoadMore) {
            lv.stopLoadMore();
            isLoadMore = false;
        }
        // Enables load-more exactly when the list is non-empty, so an empty result hides it again.
        lv.setPullLoadEnable(list.size() > 0);
    }
}
