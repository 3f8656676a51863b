/*
 * Form for publishing a supplementary notice. Title and content are trimmed and both are required.
 * The form data, the "publishId" extra read as a string and the current user id are sent as JSON
 * to addAnnounce. On code 1 the screen closes and shows the server's message. Other codes show
 * that message and leave the form filled so the user can retry. A null body or a network failure
 * shows a fixed toast instead.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.competition.model.ApiSerivce.AnnouncementBean;
import app.part.competition.model.ApiSerivce.AnnouncementBean.AnnouncementResponse;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 描述：发布补充通知
 */
public class ApplyNotificationActivity extends AppCompatActivity implements View.OnClickListener {
    private String title = "发布补充通知";
    private EditText mEtTitle;
    private EditText mEtContent;
    private Button mButLaunch;
    /**
     * This holds the bean from the most recent submit. It is rebuilt on every call to submit.
     */
    private AnnouncementBean bean;
    private String TAG="jxy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_notification);
        initView();
    }

    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButLaunch = (Button) findViewById(R.id.but_launch);
        mButLaunch.setOnClickListener(this);
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtTitle.setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but_launch:
                //点击事件
                submit();
                break;
        }
    }

    //提交数据
    private void submit() {
        // This local title shadows the field of the same name, which only holds the action bar
        // text.
        String title = mEtTitle.getText().toString().trim();
        // trim() runs first, so input made only of spaces, such as "   ", becomes "" and is
        // rejected.
        if (TextUtils.isEmpty(title)){
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            Toast.makeText(this, "请输入具体内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extra is read at submit time, not in onCreate. It is null when the starting intent
        // did not supply it as a string.
        String publishId = getIntent().getStringExtra("publishId");
        bean = new AnnouncementBean(title,null,content,publishId, SportsApplication.userId);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "submit: "+json );

        //请求服务器
        Call<AnnouncementBean.AnnouncementResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).addAnnounce(json);
        request.enqueue(new Callback<AnnouncementResponse>() {
            @Override
            public void onResponse(Call<AnnouncementResponse> call, Response<AnnouncementResponse> response) {
                AnnouncementBean.AnnouncementResponse result = response.body();
                if (result == null) {
                    Toast.makeText(ApplyNotificationActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else if (result.getCode() == 1) {
                    // finish() only schedules the close, so the toast shown afterwards still
                    // appears after the screen is gone.
                    ApplyNotificationActivity.this.finish();
                    Log.e(TAG,"RetrofitNetManager onComplete:"+"执行了 "+result.getCode()+result.getName());
                    ToastUtil.showShort(ApplyNotificationActivity.this,result.getName());
                } else {
                    //服务器返回失败
                    ToastUtil.showShort(ApplyNotificationActivity.this, result.getName());
                }
            }

            @Override
            public void onFailure(Call<AnnouncementResponse> call, Throwable t) {
                // Nothing is retried automatically. The user has to press the launch button again.
                Toast.makeText(ApplyNotificationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG,"onError: "+t.getMessage());
            }
        });
    }

    //页面统计
    @Override
    protected void onResume() {
        super.onResume();
        // The page start is reported before MobclickAgent.onResume here, and the page end before
        // onPause, under one matching page name.
        MobclickAgent.onPageStart("发布补充通知Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布补充通知Activity");
        MobclickAgent.onPause(this);
    }

}
