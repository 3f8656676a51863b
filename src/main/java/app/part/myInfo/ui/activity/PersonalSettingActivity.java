/*
 * Shows the settings screen as a vertical list of eight labels whose adapter is built by
 * PersonalSettingWorker, and redraws that list when an account-update broadcast arrives. onCreate
 * sets the static instance, then creates the worker, then builds the RecyclerView from the
 * worker's adapter, and only then registers the receiver, so onReceive finds both the worker and
 * the adapter already set. The receiver is unregistered in onDestroy, and page start and end go to
 * the analytics SDK in onResume and onPause.
 */
package app.part.myInfo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.part.myInfo.model.AppWorker.PersonalSettingWorker;
import app.ui.activity.BaseActivity;
import app.ui.widget.CustomActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

/**
 * 设置页面
 */
public class PersonalSettingActivity extends BaseActivity implements PersonalSettingWorker.CallBack {
    private static final String TAG = "ym";
    public static PersonalSettingActivity instance;
    private PersonalSettingWorker mAppWorker;
    private String title = "设置";//actionBar标题
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private PersonalSettingWorker.SettingAdapter adpter;
    /**
     * Row labels in display order; the array is handed to the worker's initAdapter, so adding or
     * reordering entries changes the rows it builds.
     */
    private String[] datas = {
            "个人资料", "消息推送","帐号管理",
            "连接健康", "帮助与反馈", "联系客服", "清空缓存", "关于我们"
    };
    private IntentFilter filter;//意图过滤器
    private MyImageReceiver receiver;  //广播接收者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(PersonalSettingActivity.this);
        // instance is assigned before initWorker because that method passes
        // PersonalSettingActivity.instance to the worker factory; initRecyclerView must follow
        // initWorker because it reads mAppWorker.
        instance = this;
        initWorker();
        initRecyclerView();
        init();
    }
    private void init() {
        receiver = new MyImageReceiver();
        filter = new IntentFilter();
        filter.addAction("com.wy.sport.account.update");
        // Registered for the same action string that onReceive compares against; the two must stay
        // identical or updates are ignored.
        this.instance.registerReceiver(receiver,filter);
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in init, which runs once per onCreate, so each activity
        // removes the receiver it added.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    /**
     * 广播接受者
     */
    class MyImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.wy.sport.account.update")){
                // The worker's code field is incremented before notifying, so the adapter sees the
                // new value when the rows are rebound.
                mAppWorker.code++;
                adpter.notifyDataSetChanged();
            }
        }
    }
    private void initRecyclerView() {
        adpter = mAppWorker.initAdapter(datas);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adpter);
    }

    @Override
    public void initWorker() {
        mAppWorker = PersonalSettingWorker.getInstance(this,PersonalSettingActivity.instance,this);
        CustomActionBar.setBackActionBar(title,this,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalSettingActivity.instance.finish();
            }
        });
    }
    @Override
    public void update() {

    }
    @Override/*退出页面统计*/
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置activity");
        MobclickAgent.onPause(this);
    }

    @Override/*进入页面统计*/
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置activity");
        MobclickAgent.onResume(this);
    }
}
