/*
 * Shows a publisher the sign-up figures for one publication: the total, the person count, the unit
 * count, and a single list of the units and persons. onCreate reads publishId from the Intent and
 * binds the views. It then fires three independent asynchronous requests through the MyInfoService
 * proxy. The count request writes straight into the three TextViews. The unit and person requests
 * each refill their own list and call showRows. showRows rebuilds the shared rows list that the
 * ArrayAdapter displays, so the list is correct whichever response arrives first. Page start and
 * end are reported to MobclickAgent in onResume and onPause.
 */
package app.part.competition.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.ApplyListPersonalBean;
import app.part.myInfo.model.ApiService.ApplyListBean;
import app.part.myInfo.model.ApiService.ApplyListDetailCompanyBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 发布者查看赛事的报名信息：总数、个人数、单位数，以及报名的单位和个人
 */
public class ApplyMainListActivity extends AppCompatActivity {
    private static final String TAG = "ym";
    private final String TITLE = "报名信息";
    private long publishId;
    private TextView tvSum;
    private TextView tvPersonal;
    private TextView tvCompany;
    /**
     * The unit and person lines are kept apart so that each response can replace only its own
     * part; rows is rebuilt from both.
     */
    private final List<String> companies = new ArrayList<>();
    private final List<String> persons = new ArrayList<>();
    /**
     * The ArrayAdapter is built over this same list object, so rows must be changed in place and
     * never reassigned.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_main_list);
        // A missing extra yields 0, which is then sent as the publishId in all three requests.
        publishId = getIntent().getLongExtra("publishId", 0);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        tvSum = (TextView) findViewById(R.id.tv_sum);
        tvPersonal = (TextView) findViewById(R.id.tv_personal);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        // The three calls are enqueued one after another but finish in no fixed order; no call
        // waits for another.
        getCount();
        getCompanies();
        getPersons();
    }

    private MyInfoService service() {
        return RetrofitManager.getRetrofit().create(MyInfoService.class);
    }

    private void getCount() {
        String json = AppWorker.toJson(new ApplyListBean(publishId));
        Log.i(TAG, "getCount: " + json);
        service().getApplySignList(json).enqueue(new Callback<ApplyListBean.ApplyListResponse>() {
            @Override
            public void onResponse(Call<ApplyListBean.ApplyListResponse> call, Response<ApplyListBean.ApplyListResponse> response) {
                ApplyListBean.ApplyListResponse body = response.body();
                // A null body, for example from a non-2xx HTTP response, gives a retry toast and
                // leaves the counters unchanged.
                if (body == null) {
                    ToastUtil.showShort(ApplyMainListActivity.this, "返回数据为空，请重试");
                } else if (body.getCode() == 1) {
                    // A total of 12 shows as "12人", while units use "家", as in "3家".
                    tvSum.setText(body.getData().getApplySum() + "人");
                    tvPersonal.setText(body.getData().getPersonCount() + "人");
                    tvCompany.setText(body.getData().getCorpCount() + "家");
                } else {
                    // Only this count request reports server errors to the user; the two list
                    // requests fail silently.
                    ToastUtil.showShort(ApplyMainListActivity.this, body.getName());
                }
            }

            @Override
            public void onFailure(Call<ApplyListBean.ApplyListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(ApplyMainListActivity.this, "网络异常");
            }
        });
    }

    private void getCompanies() {
        String json = AppWorker.toJson(new ApplyListDetailCompanyBean(publishId));
        service().getApplySignListCompany(json).enqueue(new Callback<ApplyListDetailCompanyBean.ApplyListDetailCompanyResponse>() {
            @Override
            public void onResponse(Call<ApplyListDetailCompanyBean.ApplyListDetailCompanyResponse> call, Response<ApplyListDetailCompanyBean.ApplyListDetailCompanyResponse> response) {
                ApplyListDetailCompanyBean.ApplyListDetailCompanyResponse body = response.body();
                // All three checks must pass; otherwise the earlier unit lines stay as they were
                // and no toast is shown.
                if (body != null && body.getCode() == 1 && body.getData() != null) {
                    // The list is cleared before refilling so that a repeated response replaces
                    // the lines instead of doubling them.
                    companies.clear();
                    for (ApplyListDetailCompanyBean.ApplyListDetailCompanyResponse.Databean bean : body.getData()) {
                        // A unit with group name A, count 5 and phone P becomes "A  5人    P".
                        companies.add(bean.getGroupName() + "  " + bean.getCount() + "人    " + bean.getMemberPhone());
                    }
                    showRows();
                }
            }

            @Override
            public void onFailure(Call<ApplyListDetailCompanyBean.ApplyListDetailCompanyResponse> call, Throwable t) {
                // A network failure is only logged; the list keeps whatever it held.
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    private void getPersons() {
        // The second constructor argument is fixed at 1, and this is the only person-list request
        // the screen makes.
        String json = AppWorker.toJson(new ApplyListPersonalBean(publishId, 1));
        service().getApplySignListPersonal(json).enqueue(new Callback<ApplyListPersonalBean.ApplyListPersonalResponse>() {
            @Override
            public void onResponse(Call<ApplyListPersonalBean.ApplyListPersonalResponse> call, Response<ApplyListPersonalBean.ApplyListPersonalResponse> response) {
                ApplyListPersonalBean.ApplyListPersonalResponse body = response.body();
                // Same guard as for units: on any failed check the person lines are left
                // untouched.
                if (body != null && body.getCode() == 1 && body.getData() != null) {
                    persons.clear();
                    for (ApplyListPersonalBean.ApplyListPersonalResponse.Databean bean : body.getData()) {
                        // Each line is the applicant name and the member phone, separated by four
                        // spaces.
                        persons.add(bean.getApplyName() + "    " + bean.getMemberPhone());
                    }
                    showRows();
                }
            }

            @Override
            public void onFailure(Call<ApplyListPersonalBean.ApplyListPersonalResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    // 先列单位，再列个人
    private void showRows() {
        // Clearing first matters because showRows runs once per list response; without it, the
        // second call would append units and persons again.
        rows.clear();
        rows.addAll(companies);
        rows.addAll(persons);
        // The adapter reads rows directly, so this notification is what makes the ListView redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one given to onPageStart in onResume, so the two calls pair
        // up.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("报名信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("报名信息");
    }
}
