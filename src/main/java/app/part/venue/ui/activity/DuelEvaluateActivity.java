/*
 * Lets the user rate a duel with two star bars and a written comment, then posts the result to the
 * server. initView reads the duel's pkId from the launching Intent and wires the submit button and
 * the text watcher. onClick validates the comment, packs the ratings, the current user id and the
 * text into a DuelEvaluateBean, serializes it to JSON and sends it asynchronously through
 * DiscoverService. A reply with code 1 closes the screen. The TextWatcher keeps a character
 * counter in step with the comment, and the resume and pause hooks report this page to
 * MobclickAgent analytics.
 */
package app.part.venue.ui.activity;

import android.content.Intent;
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
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.DuelEvaluateBean;
import app.part.venue.ui.widget.RatingBarView;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.okhttp.RetrofitManager;

/**
 * 评价Duel
 */

public class DuelEvaluateActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "DuelEvaluateActivity";
    private RatingBarView rbSkill;
    private RatingBarView rbCondition;
    private EditText etContent;
    private Button butLaunch;
    private TextView tvNumWords;
    private String title = "评价";
    /**
     * Duel id taken from the Intent extra pkId; 0 means the extra was absent and makes initView
     * close the screen.
     */
    private long pkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duel_evaluate);
        // The action bar's back control finishes this activity without submitting anything.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuelEvaluateActivity.this.finish();
            }
        });
        // Must run after setContentView, because initView resolves its views with findViewById.
        initView();
    }

    private void initView() {
        rbSkill = (RatingBarView) findViewById(R.id.rb_skill);
        rbCondition = (RatingBarView) findViewById(R.id.rb_condition);
        etContent = (EditText) findViewById(R.id.et_content);
        butLaunch = (Button) findViewById(R.id.but_launch);
        tvNumWords = (TextView) findViewById(R.id.tv_num_words);
        etContent.addTextChangedListener(this);
        butLaunch.setOnClickListener(this);
        Intent intent = getIntent();
        // getLongExtra returns the default 0 when the extra is missing, and the check below relies
        // on that.
        pkId = intent.getLongExtra("pkId", 0);
        if (pkId == 0) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            Log.i(TAG, "initView: 数据错误：pkid为空");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_launch:
                // Trimmed first, so a comment made only of spaces counts as empty and is rejected.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "亲，填写一下这次约战的感受吧", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast to int truncates the rating, so 3.5 stars is sent as 3 and 0.9 is sent
                // as 0.
                int skill = (int) rbSkill.getRating();
                int condition = (int) rbCondition.getRating();
                // The current user id is read from the application-wide SportsApplication.userId
                // when the button is pressed.
                DuelEvaluateBean duelEvaluateBean = new DuelEvaluateBean(pkId, SportsApplication.userId, skill, condition, content);
                String json = AppWorker.toJson(duelEvaluateBean);
                Log.i(TAG, "onClick: " + json);
                Retrofit retrofit = RetrofitManager.getRetrofit();
                DiscoverService discoverService = retrofit.create(DiscoverService.class);
                // The whole bean travels as a single JSON string argument to evaluateDuel.
                Call<DuelEvaluateBean.DuelEvauateResponse> call = discoverService.evaluateDuel(json);
                // enqueue returns at once, and Retrofit on Android delivers the callbacks below on
                // the main thread, so they can show toasts directly.
                call.enqueue(new Callback<DuelEvaluateBean.DuelEvauateResponse>() {
                    @Override
                    public void onResponse(Call<DuelEvaluateBean.DuelEvauateResponse> call, Response<DuelEvaluateBean.DuelEvauateResponse> response) {
                        DuelEvaluateBean.DuelEvauateResponse body = response.body();
                        // response.body() is null when the server returned a non-success HTTP
                        // status or an empty body.
                        if (body == null) {
                            Toast.makeText(DuelEvaluateActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        } else if (body.getCode() == 1) {
                            Toast.makeText(DuelEvaluateActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only after the server confirms with code 1; the
                            // user stays here after a failure toast.
                            DuelEvaluateActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<DuelEvaluateBean.DuelEvauateResponse> call, Throwable t) {
                        Toast.makeText(DuelEvaluateActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onFailure:评论失败 " + t.getMessage());
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter turns red only at exactly 100 characters. For example, 99 characters leaves
        // it in the sport_blue color.
        if (s.length() == 100) {
            tvNumWords.setTextColor(Color.RED);
        } else {
            tvNumWords.setTextColor(getResources().getColor(R.color.sport_blue));
        }
        // Shows the current length over 100, for example 37/100 for a 37-character comment.
        tvNumWords.setText(s.length() + "/100");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is started before the session resume, and the pause hook ends it in mirror
        // order.
        MobclickAgent.onPageStart("约战评价Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("约战评价Activity");
        MobclickAgent.onPause(this);
    }
}
