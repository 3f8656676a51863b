/*
 * Shows the user's help and feedback items in three tabs: being handled, waiting for reply, and
 * resolved. Each tab is a fragment in a ViewPager. onCreate runs initView, initWorker,
 * initFragments, initTabs and then init. init needs the views, the MyHelpWorker, the fragment list
 * and the label list from the earlier steps, and builds the pager adapter through the worker.
 * initWorker overrides the BaseActivity method and also sets up the back action bar. Umeng session
 * time is reported in onResume and onPause.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import app.part.myInfo.model.AppWorker.MyHelpWorker;
import app.part.myInfo.model.fragments.MyHelpCompleteFragment;
import app.part.myInfo.model.fragments.MyHelpDealFragment;
import app.part.myInfo.model.fragments.MyHelpWaitFragment;
import app.ui.activity.BaseActivity;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

public class MyHelpActivity extends BaseActivity {


    /**
     * Points to this same activity. It is passed to MyHelpWorker.getInstance as a second argument
     * next to `this`.
     */
    private MyHelpActivity instance = this;
    private MyHelpWorker mAppWorker;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private List<String> tabs;

    private MyHelpWorker.MyPagerAdapter adpter;
    private String title = "帮助与反馈";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help);
        initView();
        initWorker();
        initFragments();
        initTabs();
        init();


    }

    private void init() {
        // The fragments and tabs lists are built in the same order, three entries each, so index i
        // of one matches index i of the other in the adapter.
        adpter = mAppWorker.initPagerAdapter(fragments, tabs);
        mTab.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabs.size(); i++) {
            mTab.addTab(mTab.newTab().setText(tabs.get(i)));
        }
        mViewPager.setAdapter(adpter);
        // The TabLayout is linked only after the adapter is set, so tabs and pages follow each
        // other when the user taps or swipes.
        mTab.setupWithViewPager(mViewPager);

    }

    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add("受理中");
        tabs.add("等待回复");
        tabs.add("已解决");
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new MyHelpDealFragment());
        fragments.add(new MyHelpWaitFragment());
        fragments.add(new MyHelpCompleteFragment());
    }

    @Override
    public void initWorker() {
        // This must run before init, which asks this worker for the pager adapter.
        mAppWorker = MyHelpWorker.getInstance(this, instance);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTab = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }


    @Override
    public void onBackPressed() {
        Log.i("ym", "onBackPressed: 关闭");
        // The activity is finished first, then the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Log.i("ym", "onDestroy: 关闭");
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below so Umeng can measure how long the screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
