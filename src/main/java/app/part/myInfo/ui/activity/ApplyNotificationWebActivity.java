/*
 * Shows one announcement in detail: it reads a "notifyId" long extra, sends it as JSON through
 * Retrofit, and on a code-1 reply stores the returned data and renders its HTML content, title and
 * creation date. onCreate binds the views in initView before init starts the request, so the views
 * exist by the time the callback calls updateUI. A progress dialog is shown before the request and
 * cancelled on every response and failure path. The analytics page start and end calls are paired
 * between onResume and onPause.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.model.AppWorker;
import app.model.MyWebViewClient;
import app.part.myInfo.model.ApiService.AnnouncementDetailsBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

public class ApplyNotificationWebActivity extends AppCompatActivity {

    private static final String TAG = "ym";
    private TextView mTvTime;
    private TextView mTvTitle;
    private WebView mTvContent;
    private long notifyId;
    /**
     * Stays null until a response arrives with code 1; updateUI reads it from there.
     */
    public AnnouncementDetailsBean.AnnouncementDetailsResponse.DataBean data ;
    /**
     * Used as the action bar title in initView.
     */
    private String title = "补充通知";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_notification_web);
        // Must come before init, because the request callback ends in updateUI, which writes to
        // the views bound here.
        initView();
        init();
    }

    private void init() {
        // A missing extra gives the default 0, which counts as no id: the user gets a toast and
        // the activity finishes without making any request.
        notifyId = getIntent().getLongExtra("notifyId",0);
        if(notifyId != 0){
            initData();
        }
        else{
            ToastUtil.showShort(this,"返回数据为空，请重试");
            finish();
        }
    }

    private void initData() {
        // Declared final so both callbacks can cancel the same dialog that is shown here.
        final iOSProgressDialog dialog = iOSProgressDialog.getInstanse(this);
        dialog.show();
        AnnouncementDetailsBean bean = new AnnouncementDetailsBean(notifyId);
        // The request bean is serialized to a JSON string, and that string is the only argument
        // getAnnouncementDetails takes.
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "initData: "+json );
        Call<AnnouncementDetailsBean.AnnouncementDetailsResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .getAnnouncementDetails(json);
        request.enqueue(new Callback<AnnouncementDetailsBean.AnnouncementDetailsResponse>() {
            @Override
            public void onResponse(Call<AnnouncementDetailsBean.AnnouncementDetailsResponse> call, Response<AnnouncementDetailsBean.AnnouncementDetailsResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status or an empty reply,
                // and that case is reported as empty data.
                AnnouncementDetailsBean.AnnouncementDetailsResponse result = response.body();
                if(result == null){
                    Log.e(TAG, "onResponse: 返回数据为空");
                    ToastUtil.showShort(ApplyNotificationWebActivity.this,"返回数据为空，请重试");
                }
                else{
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 "+result.getCode());
                    // Only code 1 counts as success; any other code shows the server's name field
                    // as the toast text.
                    if(result.getCode() == 1){
                        data = result.getData();
                        updateUI();
                    }
                    else{
                        Log.e(TAG, "onResponse: "+result.getName()+"code"+result.getCode()+"da"+result.getData());
                        ToastUtil.showShort(ApplyNotificationWebActivity.this,result.getName());
                    }
                }
                // Runs after every branch above, so the dialog closes whatever the reply was.
                dialog.cancle();
            }

            @Override
            public void onFailure(Call<AnnouncementDetailsBean.AnnouncementDetailsResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(ApplyNotificationWebActivity.this,"网络异常");
                dialog.cancle();
            }
        });

    }

    private void updateUI() {
        // Guards against a code-1 reply that carries no data object.
        if(data != null){
            // The content is rendered from the returned HTML string with no base URL, so nothing
            // is fetched by URL here.
            mTvContent.loadDataWithBaseURL(null, data.getContent(),"text/html","utf-8", null);
            mTvContent.getSettings().setJavaScriptEnabled(true);
            mTvContent.setWebViewClient(new MyWebViewClient(mTvContent));
            // The creation time is shown only as a year-month-day string.
            mTvTime.setText(MyTimeUtil.formatData(data.getCreateTime(),"yyyy-MM-dd"));
            mTvTitle.setText(data.getTitle());
        }
    }
    private void initView() {
        // The back button in the action bar just finishes this screen.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent= (WebView) findViewById(R.id.tv_content);
    }


    //在AcitivityResume中添加以下代码
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("补充通知Activity");
        MobclickAgent.onResume(this);
    }
    //在AcitivityPause中添加以下代码
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("补充通知Activity");
        MobclickAgent.onPause(this);
    }
}
