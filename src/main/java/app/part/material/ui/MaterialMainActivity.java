/*
 * Runs the equipment repair home screen: a back-arrow action bar, two tabs paging between a
 * personal and an overall progress fragment, and three entries that open order lists. On creation
 * it also asks the server for the user's role. If the reply names the manager role, it stores user
 * = 2 as an extra on this activity's own intent. Resume and pause report page start and end to the
 * analytics SDK under the same title.
 */
package app.part.material.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.material.ApiServices.FixIdentityBean;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.ui.fragment.MyProgressFragment;
import app.part.material.ui.fragment.TotalProgressFragment;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

/**
 * 器材维修：我的 / 全部维修进度，订单入口
 */
public class MaterialMainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ym";
    /**
     * Serves as both the action bar title and the analytics page name, so the start and end events
     * pair up under one name.
     */
    private final String TITLE = "器材维修";
    /**
     * Tab titles in page order; the array's length is the pager's page count, and index 0 goes
     * with the personal progress fragment.
     */
    private final String[] titles = new String[]{"我的上报", "全部上报"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_main);
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 creates the personal fragment and any other position creates the
                // overall one. FragmentPagerAdapter calls this only when it holds no fragment for
                // that position yet.
                return position == 0 ? new MyProgressFragment() : new TotalProgressFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);

        // All three entries share this activity's onClick, which dispatches on the view id.
        findViewById(R.id.tv_unfinished_order).setOnClickListener(this);
        findViewById(R.id.tv_finished_order).setOnClickListener(this);
        findViewById(R.id.tv_unchecked_order).setOnClickListener(this);
        // The reply arrives later on the callback, so code that reads the user extra before then
        // will not find it.
        getUserType();
    }

    // 器材管理人员（ROLE_GL）的 "user" 为 2，进度详情据此显示确认按钮
    private void getUserType() {
        // The request body is the current user id serialized to JSON and passed as one string
        // argument.
        String json = AppWorker.toJson(new FixIdentityBean(SportsApplication.userId));
        Log.i(TAG, "getUserType: " + json);
        Call<FixIdentityBean.FixIdentityResponse> call = RetrofitManager.getRetrofit().create(MaterialServices.class).getIdentity(json);
        call.enqueue(new Callback<FixIdentityBean.FixIdentityResponse>() {
            @Override
            public void onResponse(Call<FixIdentityBean.FixIdentityResponse> call, Response<FixIdentityBean.FixIdentityResponse> response) {
                FixIdentityBean.FixIdentityResponse body = response.body();
                // An empty body, a code other than 1, or a network failure is only logged, and the
                // intent then gets no user extra.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                } else if (body.getCode() == 1) {
                    // Only an exact ROLE_GL match adds the extra; any other role, or null data,
                    // leaves the intent unchanged.
                    if ("ROLE_GL".equals(body.getData())) getIntent().putExtra("user", 2);
                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                }
            }

            @Override
            public void onFailure(Call<FixIdentityBean.FixIdentityResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unfinished_order:
                // Both order entries open FixOrderActivity and differ only in the from extra: 1
                // for the unfinished entry and 2 for the finished one.
                startActivity(new Intent(this, FixOrderActivity.class).putExtra("from", 1));
                break;
            case R.id.tv_finished_order:
                startActivity(new Intent(this, FixOrderActivity.class).putExtra("from", 2));
                break;
            case R.id.tv_unchecked_order:
                startActivity(new Intent(this, UncheckedOrderActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, which ends the same page.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TITLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TITLE);
    }
}
