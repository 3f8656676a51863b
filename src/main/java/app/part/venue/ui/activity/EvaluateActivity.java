/*
 * Collects a written comment and four star ratings for an order and submits them as one averaged
 * score. onCreate reads the module id and order id from the Intent. onClick rejects an empty
 * comment or one in which SensitivewordFilter finds matches, averages the four ratings into an
 * integer and posts an OrderCommentBean through DiscoverService. On a reply with code 1 it records
 * an analytics event, returns isSuccess=true to the caller with result code COMMENT and closes. A
 * TextWatcher updates the character counter.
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

import app.SportsApplication;
import app.model.AppWorker;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.OrderCommentBean;
import app.part.venue.ui.widget.RatingBarView;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.Sensitiveword.SensitivewordFilter;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class EvaluateActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    private String title = "评价";
    private static final String TAG = "EvaluateActivity";
    private RatingBarView rtLocation;
    private RatingBarView rtHygiene;
    private RatingBarView rtService;
    private RatingBarView rtPerformance;
    private TextView tvNumWords;
    private EditText etContent;
    private Button butLaunch;
    /**
     * Result code passed to setResult on a successful submit, so the launching activity can tell
     * this outcome apart.
     */
    private int COMMENT = 1;

    /**
     * Both ids default to 0 when their Intent extras are missing.
     */
    private long moduleId;      //Module的id
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // initView only wires views, so it can run before the extras are read. The ids are not
        // used until the submit button is pressed.
        initView();
        Intent intent = getIntent();
        moduleId = intent.getLongExtra("ModuleId", 0);
        orderId = intent.getLongExtra("orderId", 0);
    }

    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateActivity.this.finish();
            }
        });
        rtLocation = (RatingBarView) findViewById(R.id.rt_location);
        rtHygiene = (RatingBarView) findViewById(R.id.rt_hygiene);
        rtService = (RatingBarView) findViewById(R.id.rt_service);
        rtPerformance = (RatingBarView) findViewById(R.id.rt_performance);
        etContent = (EditText) findViewById(R.id.et_content);
        tvNumWords = (TextView) findViewById(R.id.tv_num_words);
        butLaunch = (Button) findViewById(R.id.but_launch);

        butLaunch.setOnClickListener(this);
        etContent.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_launch:
                // Not trimmed, so only a zero-length comment is caught by the empty check below.
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort(this, "亲，写点自己的约战感受吧~");
                    return;
                }
                // A new filter is built on each press and checks the whole comment from index 0.
                SensitivewordFilter filter = new SensitivewordFilter(this);
                // Any nonzero match count blocks the submit with a warning toast, and no request
                // is sent.
                int result = filter.CheckSensitiveWord(content, 0, SensitivewordFilter.minMatchTYpe);//敏感词结果数量

                if (result != 0) {
                    ToastUtil.showShort(this, "亲，填写约战感受请注意用词");
                    return;
                }

                float location = rtLocation.getRating();
                float hygiene = rtHygiene.getRating();
                float performance = rtPerformance.getRating();
                float service = rtService.getRating();
                // The four ratings are averaged and truncated. For example, 5, 4, 3 and 3 give 15
                // / 4 = 3.75, which is sent as 3.
                int score = (int) ((location + hygiene + performance + service) / 4f);
              // The score is sent together with the module id, order id, current user id and the
              // untrimmed comment.
              OrderCommentBean orderCommentBean = new OrderCommentBean(moduleId, orderId, score, SportsApplication.userId, content);
                String json = AppWorker.toJson(orderCommentBean);
                Log.i(TAG, "onClick:Json:  " + json);
                Retrofit retrofit = RetrofitManager.getRetrofit();
                DiscoverService discoverService = retrofit.create(DiscoverService.class);
                Call<OrderCommentBean.OrderCommentResponse> call = discoverService.orderComment(json);
                call.enqueue(new Callback<OrderCommentBean.OrderCommentResponse>() {
                    @Override
                    public void onResponse(Call<OrderCommentBean.OrderCommentResponse> call, Response<OrderCommentBean.OrderCommentResponse> response) {
                        OrderCommentBean.OrderCommentResponse body = response.body();
                        // A null body comes from a non-success HTTP status or an empty reply and
                        // is reported as a failure.
                        if (body == null) {
                            ToastUtil.showShort(EvaluateActivity.this, "失败");
                        } else if (body.getCode() == 1) {
					MobclickAgent.onEvent(EvaluateActivity.this, "evaluate");
                            ToastUtil.showShort(EvaluateActivity.this, "成功");
                            Intent intent = new Intent();
                            intent.putExtra("isSuccess", true);
                            // setResult must come before finish so that the caller's result
                            // callback receives isSuccess.
                            EvaluateActivity.this.setResult(COMMENT, intent);
                            EvaluateActivity.this.finish();
                        } else {
                            ToastUtil.showShort(EvaluateActivity.this, "失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderCommentBean.OrderCommentResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        ToastUtil.showShort(EvaluateActivity.this, "失败");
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
        int length = s.length();
        // The counter turns red only at exactly 100 characters and is gray otherwise; it reads,
        // for example, 42/100.
        if (length == 100) {
            tvNumWords.setTextColor(Color.RED);
        } else {
            tvNumWords.setTextColor(Color.GRAY);
        }
        tvNumWords.setText(length + "/100");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, bracketing the time the screen is
        // visible.
        MobclickAgent.onPageStart("评价Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评价Activity");
        MobclickAgent.onPause(this);
    }
}
