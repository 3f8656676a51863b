/*
 * Shows the user's duels in two swipeable tabs: duels the user launched and duels the user joined.
 * Each tab is a fragment held in a ViewPager that is linked to a TabLayout. onCreate must call
 * initView before initData, because initData uses the viewPager and tabLayout that initView looks
 * up. onResume and onPause report the page's start, end and visible time to Umeng analytics.
 */
package app.part.myInfo.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.part.myInfo.model.adapter.MyDuelPagerAdapter;
import app.part.myInfo.model.fragments.MyJoinedDuelFragment;
import app.part.myInfo.model.fragments.MyLaunchedDuelFragment;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的约战
 */
public class MyDuelsActivity extends AppCompatActivity {

    private final String TITLE = "我的约战";
    /**
     * The tab labels are paired by index with the fragments list. The launched-duel label must
     * stay first and the joined-duel label second, matching the order the fragments are added in
     * initData.
     */
    private final String[] TITLES = new String[]{"我发起的", "我参加的"};
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_duels);
        initView();
        initData();
    }

    private void initView() {
        CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDuelsActivity.this.finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initData() {
        MyLaunchedDuelFragment myLaunchedDuelFragment = new MyLaunchedDuelFragment();
        MyJoinedDuelFragment myJoinedDuelFragment = new MyJoinedDuelFragment();
        // This only creates the list when it is missing. If initData ran twice on one instance,
        // the same fragments would be appended again.
        if (fragments == null)
            fragments = new ArrayList<>();

        fragments.add(myLaunchedDuelFragment);
        fragments.add(myJoinedDuelFragment);

        // The same TITLES array goes to the adapter along with the fragments, so both must hold
        // the same number of entries.
        MyDuelPagerAdapter myDuelAdapter = new MyDuelPagerAdapter(getSupportFragmentManager(), fragments, TITLES);
        viewPager.setAdapter(myDuelAdapter);
        // This must run after setAdapter. TabLayout builds its tabs from the adapter's page titles
        // and then keeps tab selection and swiping in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的约战Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart, so analytics can pair the start and
        // end of this page.
        MobclickAgent.onPageEnd("我的约战Activity");
        MobclickAgent.onPause(this);
    }
}
