/*
 * Summarises the sign-in status of one publish id and links to the two detail lists. onCreate
 * binds the TextViews and the two panels, then getData sets the back bar, reads publishId from the
 * Intent and posts it as JSON through Retrofit. On code 1 the response fills four counters. Other
 * outcomes only show a toast. Tapping a panel opens the personal or the company list and forwards
 * the same publishId.
 */
package app.part.competition.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.SignListBean;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class SignMainListActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TITLE = "签到列表";
    private final String TAG = "SignMainListActivity";
    private TextView tvSum;
    private TextView tvUnsigned;
    private TextView tvPersonal;
    private TextView tvCompany;
    private FrameLayout flPersonal;
    private FrameLayout flCompany;
    private long publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_main_list);
        // initView must come first, because the response callback writes into the TextViews it
        // binds.
        initView();
        // getData also stores publishId, which onClick later forwards to the child screens.
        getData();
    }

    private void initView() {
        tvSum = (TextView) findViewById(R.id.tv_sum);
        tvUnsigned = (TextView) findViewById(R.id.tv_unsigned);
        tvPersonal = (TextView) findViewById(R.id.tv_personal);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        flPersonal = (FrameLayout) findViewById(R.id.fl_personal);
        flCompany = (FrameLayout) findViewById(R.id.fl_company);
        flCompany.setOnClickListener(this);
        flPersonal.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two panels registered in initView route clicks here, and each case picks its
        // target screen.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.fl_personal:
                intent = new Intent(this, SignPersonalListActivity.class);
                break;
            case R.id.fl_company:
                intent = new Intent(this, SignCompanyListActivity.class);
                break;
        }
        // The child list queries the same publish id this summary was opened with.
        intent.putExtra("publishId", publishId);
        startActivity(intent);
    }

    public void getData() {
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The id falls back to 0 when the extra is absent.
        publishId = intent.getLongExtra("publishId",0);
        String json = AppWorker.toJson(new SignListBean(publishId));
        Log.i(TAG, "getData: " + json);
        Call<SignListBean.SignListResponse> call = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getSignDetails(json);
        call.enqueue(new Callback<SignListBean.SignListResponse>() {
            @Override
            public void onResponse(Call<SignListBean.SignListResponse> call, Response<SignListBean.SignListResponse> response) {
                SignListBean.SignListResponse body = response.body();
                // A null body means Retrofit got a non-2xx or unreadable response. A toast asks
                // the user to retry.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(SignMainListActivity.this, "返回数据为空，请重试");
                } else {
                    // Code 1 is success. Counts get a unit suffix: people for the total, unsigned
                    // and personal fields, and a company unit for corporate ones. For example, a
                    // count of 30 renders as "30人".
                    if (body.getCode() == 1) {
                        SignListBean.SignListResponse.DataBean data = body.getData();
                        tvSum.setText(data.getCount()+"人");
                        tvUnsigned.setText(data.getNoSign()+"人");
                        tvPersonal.setText(data.getUserNoSign()+"人");
                        tvCompany.setText(data.getCorpNoSign()+"家");
                    } else {
                        // For other codes, the server's name field is used as the error text in
                        // both the log and the toast.
                        Log.i(TAG, "onResponse: " + body.getName());
                        ToastUtil.showShort(SignMainListActivity.this, body.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignListBean.SignListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                // On transport failure only a toast is shown, and the counters keep their layout
                // defaults.
                ToastUtil.showShort(SignMainListActivity.this, "网络异常");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page span is closed here and reopened in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("签到列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("签到列表");
    }
}
