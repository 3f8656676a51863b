/*
 * Lets the user file an appeal for the duel identified by the pkId Intent extra. If the extra is
 * missing, the screen closes at once. Otherwise a text box with a live character counter collects
 * the reason, and the submit button posts it as JSON together with the global user id. A response
 * code of 1 closes the screen, while a null body, any other code or a network failure only shows a
 * toast and keeps the text for another try.
 */
package app.part.venue.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.DuelAppealBean;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 约战申诉
 */
public class DuelAppealActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "DuelAppealActivity";
    private final String title = "我要申诉";
    private EditText etMsg;
    private TextView tvNumWords;
    private Button btSubmit;
    /**
     * Duel id read from the Intent in initView. A value of 0 means it is absent.
     */
    private long pkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duel_appeal);
        initView();
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        etMsg = (EditText) findViewById(R.id.et_msg);
        tvNumWords = (TextView) findViewById(R.id.tv_num_words);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        // 0 is both the default for a missing extra and the invalid marker checked just below.
        pkId = getIntent().getLongExtra("pkId", 0);
        if (pkId == 0) {
            ToastUtil.showShort(this, "数据获取有误");
            Log.i(TAG, "initView: 数据获取有误pkId == 0");
            // finish() does not return from this method. The listeners below and the action bar in
            // onCreate are still set up, and the activity closes afterwards.
            finish();
        }
        etMsg.addTextChangedListener(this);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                String s = etMsg.getText().toString();
                // Empty text is rejected before any request is built. Text made only of whitespace
                // passes this check.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShort(this, "亲，请先填写你的申诉内容");
                } else {
                    // The appeal carries the duel id, the logged-in user id held by the
                    // application, and the raw text.
                    String json = AppWorker.toJson(new DuelAppealBean(pkId, SportsApplication.userId, s));
                    Retrofit retrofit = RetrofitManager.getRetrofit();
                    DiscoverService service = retrofit.create(DiscoverService.class);
                    Call<DuelAppealBean.DuelAppealResponse> call = service.appealDuel(json);
                    call.enqueue(new retrofit2.Callback<DuelAppealBean.DuelAppealResponse>() {
                        @Override
                        public void onResponse(Call<DuelAppealBean.DuelAppealResponse> call, Response<DuelAppealBean.DuelAppealResponse> response) {
                            DuelAppealBean.DuelAppealResponse body = response.body();
                            // A null body covers non-2xx responses as well as empty replies, and
                            // both show the same failure toast.
                            if (body == null) {
                                ToastUtil.showShort(DuelAppealActivity.this, "请求失败");
                                Log.i(TAG, "onFailure: 请求失败：body == null");
                            } else {
                                // Only code 1 closes the screen. Other codes leave the text in
                                // place so the user can resubmit.
                                if (body.getCode() == 1) {
                                    ToastUtil.showShort(DuelAppealActivity.this, "请求成功");
                                    finish();
                                } else {
                                    ToastUtil.showShort(DuelAppealActivity.this, "请求失败");
                                    Log.i(TAG, "onFailure: 请求失败：code != 1");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DuelAppealBean.DuelAppealResponse> call, Throwable t) {
                            ToastUtil.showShort(DuelAppealActivity.this, "请求失败");
                            Log.i(TAG, "onFailure: 请求失败" + t.getMessage());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only a length of exactly 100 turns the counter red and shows the warning. Every other
        // length restores the gray color.
        if (editable.length() == 100) {
            tvNumWords.setTextColor(Color.RED);
            ToastUtil.showShort(this, "字数限制100字");
        } else {
            tvNumWords.setTextColor(getResources().getColor(R.color.cmbkb_category_name_gray));
        }
        // Updates after every edit, deletions included. For example, 42 characters shows 42/100.
        tvNumWords.setText(editable.length() + "/100");
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Page name paired with the onPageEnd call in onPause for screen statistics.
        MobclickAgent.onPageStart("约战申诉Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("约战申诉Activity");
        MobclickAgent.onPause(this);
    }
}
