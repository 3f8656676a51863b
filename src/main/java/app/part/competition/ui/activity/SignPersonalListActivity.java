/*
 * Shows the paged list of individuals who have not yet signed in for one publication. It uses an
 * XListView with pull-to-refresh and load-more, plus an EmptyView whose retry also triggers a
 * refresh. onRefresh and onLoadMore set page and isLoadMore and then call loadData. loadData's
 * callbacks either replace or append rows and then call finishLoad. finishLoad stops the matching
 * list animation, rolls back page after a failed load-more, and resets isLoadMore. page and
 * isLoadMore are shared between the request and its callback, so each load must finish before the
 * next one changes them.
 */
package app.part.competition.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.SignListPersonalBean;
import app.ui.widget.CustomActionBar;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

/**
 * 未签到的个人(分页)
 */
public class SignPersonalListActivity extends AppCompatActivity implements XListView.IXListViewListener, EmptyView.Callback {
    private static final String TAG = "ym";
    private final String TITLE = "个人未签到";
    private long publishId;
    /**
     * The 1-based page that loadData requests next; onRefresh resets it to 1 and onLoadMore
     * increments it before the request.
     */
    private int page = 1;
    /**
     * Set during a load-more so that the response appends rows instead of replacing them;
     * finishLoad clears it.
     */
    private boolean isLoadMore;
    private XListView xlv;
    private EmptyView empty;
    private final List<String> data = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list_personal);
        publishId = getIntent().getLongExtra("publishId", 0);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        xlv = (XListView) findViewById(R.id.xlv);
        empty = (EmptyView) findViewById(R.id.layout_empty);
        empty.setCallback(this);
        xlv.setEmptyView(empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data);
        xlv.setAdapter(adapter);
        xlv.setXListViewListener(this);
        // Load-more stays off until a successful response returns at least one row.
        xlv.setPullLoadEnable(false);
        xlv.startRefresh();
    }

    private void loadData() {
        String json = AppWorker.toJson(new SignListPersonalBean(publishId, page));
        Log.i(TAG, "loadData: " + json);
        Call<SignListPersonalBean.SignListPersonalResponse> call = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getPersonalSignList(json);
        call.enqueue(new Callback<SignListPersonalBean.SignListPersonalResponse>() {
            @Override
            public void onResponse(Call<SignListPersonalBean.SignListPersonalResponse> call, Response<SignListPersonalBean.SignListPersonalResponse> response) {
                SignListPersonalBean.SignListPersonalResponse body = response.body();
                boolean success = body != null && body.getCode() == 1;
                if (success) {
                    // A refresh replaces the whole list, while a load-more keeps the earlier pages
                    // and adds to them.
                    if (!isLoadMore) {
                        data.clear();
                    }
                    List<SignListPersonalBean.SignListPersonalResponse.Databean> list = body.getData();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each row is the applicant name and the member phone, separated by
                            // four spaces.
                            data.add(list.get(i).getApplyName() + "    " + list.get(i).getMemberPhone());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // An empty or missing page turns load-more off; for example, if page 3 returns
                    // nothing, no request for page 4 can follow.
                    xlv.setPullLoadEnable(list != null && list.size() > 0);
                } else {
                    // On a null body or a code other than 1, the list is left as it is and only
                    // the reason is logged.
                    Log.i(TAG, "onResponse: " + (body == null ? "返回数据为空" : body.getName()));
                }
                // finishLoad runs on every response, successful or not, so the list's refresh or
                // load-more indicator always stops.
                finishLoad(success);
                // The empty state is shown whenever no rows are present, including after a server
                // error on the first page.
                if (data.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data4, "所有个人都已签到完毕");
                }
            }

            @Override
            public void onFailure(Call<SignListPersonalBean.SignListPersonalResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                // A network failure counts as unsuccessful, so a failed load-more also rolls back
                // the page.
                finishLoad(false);
                if (data.size() == 0) {
                    // The network-error state is shown only when no rows exist; if earlier pages
                    // are visible, they stay on screen.
                    empty.onNetworkError();
                }
            }
        });
    }

    /**
     * Ends a load: on a failed load-more the page is stepped back, so a retry asks for the same
     * page again. For example, after page 2 loads, onLoadMore sets page to 3; if that request
     * fails, page returns to 2, and the next onLoadMore asks for 3 again.
     */
    private void finishLoad(boolean success) {
        if (isLoadMore) {
            if (!success) {
                page--;
            }
            xlv.stopLoadMore();
        } else {
            // A refresh passes the result on to stopRefresh, while a load-more just stops its
            // footer.
            xlv.stopRefresh(success);
        }
        isLoadMore = false;
        // Clears the EmptyView's own refresh state, which its retry callback may have started.
        empty.setRefresh(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        isLoadMore = false;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        isLoadMore = true;
        loadData();
    }

    @Override
    public void onEmptyViewRefresh() {
        // A retry from the empty view behaves the same as a pull-to-refresh, starting again at
        // page 1.
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("个人签到列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("个人签到列表");
    }
}
