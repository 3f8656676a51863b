/*
 * Runs a three-step venue report as fragments swapped inside one frame: the first form, the second
 * form, then a success page. They are held in that order in fragments and addressed by index.
 * changePage replaces the shown fragment, records the index in page and rebinds the action-bar
 * back button. That button steps one page back, or closes the activity on the first page. The
 * hardware back key follows the same rule through onBackPressed, and inviteId is only stored and
 * returned here.
 */
package app.part.myInfo.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import app.part.myInfo.model.fragments.UploadSuccessFragment;
import app.part.myInfo.model.fragments.UploadVenueFirstFragment;
import app.part.myInfo.model.fragments.UploadVenueSecondFragment;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

public class UploadVenueActivity extends AppCompatActivity {

    /**
     * Used both as the action-bar text and as the analytics page name in onResume and onPause.
     */
    private final String TITLE = "场馆上报";
    private int page = 0;
    /**
     * Public static handle to the running activity, set in onCreate, through which other code can
     * reach changePage and the inviteId accessors.
     */
    public static UploadVenueActivity instance;
    private FrameLayout frameLayout;
    private UploadVenueFirstFragment uploadVenueFirstFragment;
    private UploadVenueSecondFragment uploadVenueSecondFragment;
    private UploadSuccessFragment uploadSuccessFragment;
    private FragmentManager fragmentManager;
    /**
     * List position is the page number: 0 is the first form, 1 the second form, 2 the success
     * page.
     */
    private List<Fragment> fragments;
    private long inviteId; //约战ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_venue);
        instance = this;
        findView();
        initFragment();
    }

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    private void findView() {
        CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        frameLayout = ((FrameLayout) findViewById(R.id.frame_layout));
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        uploadVenueFirstFragment = new UploadVenueFirstFragment();
        uploadVenueSecondFragment = new UploadVenueSecondFragment();
        uploadSuccessFragment = new UploadSuccessFragment();

        fragments.add(uploadVenueFirstFragment);
        fragments.add(uploadVenueSecondFragment);
        fragments.add(uploadSuccessFragment);

        fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_layout, fragments.get(0))
                .commit();
    }

    /**
     * page must be 0, 1 or 2; any other value makes fragments.get throw before anything changes.
     * Example: changePage(2) shows the success fragment, and its back arrow then calls
     * changePage(1).
     */
    public void changePage(int page) {
        fragmentManager.beginTransaction()
                .replace(R.id.frame_layout, fragments.get(page))
                .commit();
        this.page = page;
        switch (page) {
            case 0:
                CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                break;
            case 1:
                CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changePage(0);
                    }
                });
                break;
            case 2:
                CustomActionBar.setBackActionBar(TITLE, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changePage(1);
                    }
                });
                break;
        }

    }

    /**
     * Ends the analytics page and session that onResume began, keeping the Mobclick calls paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TITLE);
    }

    @Override
    public void onBackPressed() {
        // Example: on page 2 the pre-decrement sets page to 1, and changePage(1) shows the second
        // form again; changePage then stores the same value in page.
        if(page == 0){
            finish();
        }else {
            changePage(--page);
        }
    }
}
