/*
 * Shows the user's credit score on an arc widget. onCreate removes the title bar, binds the views,
 * writes today's date into the "as of" label and then requests the score asynchronously; the back
 * icon closes the screen.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.CreditTgralBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.ui.widget.ArcView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

public class ReputationActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.arc_view)
    ArcView mArc;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private static final String TAG = "ym";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reputation);
        // Binding has to happen before initView and init, because both use the bound fields.
        ButterKnife.bind(this);
        initView();
        init();
    }


    private void init() {
        // The request body is the JSON of a bean holding only the global user id.
        CreditTgralBean creditTgralBean = new CreditTgralBean(SportsApplication.userId);
        String jsons = AppWorker.toJson(creditTgralBean);
        Log.e(TAG, "initData: " +jsons);
        Call<CreditTgralBean.CreditTgralResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .getMyCreditTgral(jsons);

        request.enqueue(new Callback<CreditTgralBean.CreditTgralResponse>() {
            @Override
            public void onResponse(Call<CreditTgralBean.CreditTgralResponse> call, Response<CreditTgralBean.CreditTgralResponse> response) {
                final CreditTgralBean.CreditTgralResponse result = response.body();
                if(result==null){
                    Toast.makeText(ReputationActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                }else{
                    Log.e(TAG, "RetrofitNetManager onComplete:"
                            + "执行了 " + result.getCode() + "  " + result.getName()
                            + "信誉分：" + result.getData());
                    // Code 1 means success; any other code toasts the server's name text.
                    if (result.getCode()==1){
                        // The arc is updated only for scores up to 100, drawn as the current count
                        // against 100. A larger score leaves the arc unchanged and shows no
                        // message. Example: data 85 calls setCurrentCount(100, 85).
                        if (result.getData()<=100){ mArc.setCurrentCount(100,result.getData()); }
                    }else {
                        ToastUtil.showShort(ReputationActivity.this,result.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreditTgralBean.CreditTgralResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败" + t.getMessage()
                        +"   "+System.currentTimeMillis()
                        +"\n"+ MyTimeUtil.getTimeWithDay(1495036800000L));
                // Every failure shows the same generic network toast; the details go only to the
                // log.
                ToastUtil.showShort(ReputationActivity.this,"网络异常");
            }
        });
    }

    private void initView() {
        mIvBack.setOnClickListener(this);
        // The label shows the day when the screen was created and is not updated afterwards.
        mTvTime.setText("到 "+ MyTimeUtil.getCurrentTimeWithDay()+" 为止");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * onResume and onPause use the same page name, so the analytics start and end calls pair up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的信誉activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的信誉activity");
        MobclickAgent.onPause(this);
    }
}
