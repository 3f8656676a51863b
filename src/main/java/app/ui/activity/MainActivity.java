/*
 * Hosts the app's four-tab home screen and starts its background work. onCreate wires the bottom
 * radio buttons, builds the four fragments in tab order, shows tab 0, checks the server version,
 * and fetches the newest notice to set the unread-news flag. Tab switches go through onClick,
 * which shows or lazily adds a fragment and then redraws the action bar with setActionBar.
 * setActionBar reads the static lastTag, SportsApplication flags and infoTab, so onClick must call
 * it before it updates lastTag. The activity also binds the step-counter service, polls it on a
 * Handler, and shows a one-time banner popup when the window gains focus.
 */
package app.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import app.SportsApplication;
import app.model.ApiSerivce.ApiSerivce;
import app.model.ApiSerivce.BannerBean;
import app.model.AppWorker;
import app.model.Constant;
import app.model.help.NoDoubleClickListener;
import app.model.service.DownService;
import app.part.activities.custom.EnterWindow;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.UpdateVersionBean;
import app.part.competition.model.fragments.CompetitionFragment;
import app.part.competition.ui.activity.ChooseMatchTypeActivity;
import app.part.information.model.fragments.InformationFragment;
import app.part.myInfo.model.fragments.PersonalFragment;
import app.part.myInfo.ui.activity.CompanyApproveActivity;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.NoticeListBean;
import app.part.venue.model.fragments.DiscoverFragment;
import app.part.venue.ui.activity.NoticesActivity;
import app.ui.widget.CustomActionBar;

import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.VitalityStepService;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.AccountUtil;
import utils.normal.VersionUtil;
import utils.okhttp.RetrofitManager;

public class MainActivity extends BaseActivity implements View.OnClickListener, InformationFragment.CallBack {


    private static final String TAG = "MainActivity";
    /**
     * Message code for the step-polling loop; onDestroy removes pending messages with this code to
     * end the loop.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    /**
     * Most recently created MainActivity, set in init; also used as the Context for the exit
     * toast.
     */
    public static MainActivity instance;
    /**
     * Index of the visible tab, 0 to 3 in the order of fragments. It is static, so it outlives the
     * activity; init resets it to 0. setActionBar reads it as the previous tab because onClick
     * updates it only afterwards.
     */
    public static int lastTag;
    private FrameLayout mFrame;
    private RadioButton mRbMatch;
    private RadioButton mRbInfromation;
    private RadioButton mRbMy;
    private RadioButton mRbVenue;
    /**
     * Tab fragments, indexed by the integer tag that onClick parses from each radio button: 0
     * competition, 1 discover, 2 information, 3 personal.
     */
    private List<Fragment> fragments;

    private InformationFragment informationFragment;
    private CompetitionFragment competitionFragment;
    private PersonalFragment personalFragment;

    /**
     * Sub-tab selected inside the information fragment. It is reported through
     * switchInfoChildFragment and passed to the tab-2 action bar.
     */
    private int infoTab = 0;
    /**
     * Radio buttons in the same order as fragments: match, venue, information, my.
     */
    private List<RadioButton> groups = new ArrayList<>();
    /**
     * Broadcast action sent when tab 0's bar is drawn and on every restart.
     */
    private String actionBanner = "com.wy.sport.bannerstart";


    /**
     * True for 2 seconds after a first back press; a second press within that window exits.
     */
    private boolean canFinish = false;


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both application flags must be set. They are cleared only after a popup is actually
        // shown, so an empty, failed or non-1 response leaves them set and the next focus gain
        // tries again.
        if (hasFocus && SportsApplication.isFirst && SportsApplication.isShowWindow) {
            String json = AppWorker.toJson(new BannerBean(Constant.BANNER_WINDOW));
            Log.i(TAG, "onWindowFocusChanged: " + json);

            Call<BannerBean.BannerResponse> call = RetrofitManager.getRetrofit().create(ApiSerivce.class).getBannerImgs(json);

            call.enqueue(new Callback<BannerBean.BannerResponse>() {
                @Override
                public void onResponse(Call<BannerBean.BannerResponse> call, Response<BannerBean.BannerResponse> response) {
                    BannerBean.BannerResponse result = response.body();
                    if (result == null) {
                        Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    } else {
                        if (result.getCode() == 1) {
                            if (result.getData() == null || result.getData().size() == 0) {
                                return;
                            }
                            // Only the first banner entry is used; the popup is centred over the
                            // decor view.
                            BannerBean.BannerResponse.DataBean data = result.getData().get(0);
                            EnterWindow window = new EnterWindow(MainActivity.this, data);
                            window.showAtLocation(MainActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            SportsApplication.isFirst = false;
                            SportsApplication.isShowWindow = false;
                        } else {
                            Log.i(TAG, "onResponse: " + result.getName());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BannerBean.BannerResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                }
            });
        }
    }

    /**
     * Not calling super leaves the bundle without the fragment manager's state. A recreated
     * activity therefore does not restore the old tab fragments, and onCreate adds new ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Order matters: initView sets mFrame and initFragments fills fragments, and init needs both
     * to add fragments.get(0) into the frame.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initFragments();
        init();
        checkAnnouncement();
    }

    /**
     * Fetches page 1 of the notice list and compares the newest notice's createTime with the
     * lastAnnouncement time saved in login.txt. The result sets SportsApplication.hasNews, and the
     * current tab's bar is then redrawn so tab 0 shows the matching icon.
     */
    private void checkAnnouncement() {
        NoticeListBean.NoticeRequestBean bean = new NoticeListBean.NoticeRequestBean();
        bean.setPage(1);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "initData: " + json);
        Call<NoticeListBean> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getNoticeList(json);
        request.enqueue(new Callback<NoticeListBean>() {
            @Override
            public void onResponse(Call<NoticeListBean> call, Response<NoticeListBean> response) {
                NoticeListBean result = response.body();
                if (result == null) {
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    if (result.getCode() == 1) {
                        if (result.getData() == null || result.getData().size() == 0) {
                            return;
                        }
                        // The first entry is taken as the newest notice.
                        long create = result.getData().get(0).getCreateTime();
                        long lastTime = MainActivity.this.getSharedPreferences("login.txt", MODE_PRIVATE)
                                .getLong("lastAnnouncement", 0);
                        // A stored 0 means no time was ever saved, so the notice counts as new.
                        // Example: saved 1000 and createTime 1200 gives hasNews true; saved 1200
                        // and createTime 1200 gives false.
                        if (lastTime != 0) {
                            if (lastTime < create) {
                                SportsApplication.hasNews = true;
                                setActionBar(lastTag);
                            }else{
                                SportsApplication.hasNews = false;
                                setActionBar(lastTag);
                            }
                        }else {
                            SportsApplication.hasNews = true;
                            setActionBar(lastTag);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NoticeListBean> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
            }
        });
    }

    /**
     * Records this instance and shows tab 0. It then asks the server for the current version and
     * offers an update when the names differ.
     */
    private void init() {
        instance = this;
        // Resets the static tab index, which may still hold the previous activity's tab.
        lastTag = 0;
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        // Only tab 0 is added now; the other tabs are added the first time onClick selects them.
        tr.add(mFrame.getId(), fragments.get(lastTag)).commit();


        String json = AppWorker.toJson(new UpdateVersionBean());
        Call<UpdateVersionBean> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).updateVersion(json);
        request.enqueue(new Callback<UpdateVersionBean>() {

            @Override
            public void onResponse(Call<UpdateVersionBean> call, Response<UpdateVersionBean> response) {
                UpdateVersionBean result = response.body();
                if (result == null) {
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    if (result.getCode() == 1) {
                        Log.e(TAG, "onResponse: " + result.getName() + " " + result.getData().getDescInfo() + result.getData().getVersionNum());
                        String verName = VersionUtil.getVerName(MainActivity.this);
                        final String serverName = result.getData().getVersionNum();
                        Log.e(TAG, "onResponse: 本地" + verName + "服务器" + serverName);
                        // Plain string inequality, so any difference prompts an update, whether
                        // the server's name is higher or lower than the local one.
                        if (!verName.equals(serverName)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("程序猿和产品汪又默默的做了优化体验，每次性能和稳定性的提升让你有丝般顺滑的感受");
                            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MobclickAgent.onEvent(MainActivity.this, "update_app");
                                    // The snackbar stays until dismissed; its action listener does
                                    // nothing, so pressing the action only closes the bar.
                                    Snackbar.make(findViewById(android.R.id.content), "已开始下载", Snackbar.LENGTH_INDEFINITE)
                                            .setAction("确认", new NoDoubleClickListener() {

                                                @Override
                                                protected void onNoDoubleClick(View v) {

                                                }
                                            })
                                            .show();
                                    // DownService receives the server version name as verName;
                                    // onDestroy stops this service.
                                    Intent it = new Intent(MainActivity.this, DownService.class);
                                    it.putExtra("verName", serverName);
                                    startService(it);
                                }
                            });
                            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            Dialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateVersionBean> call, Throwable t) {
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });

    }


    /**
     * Builds the fragments in tab order. These indexes must match the tags used in onClick and the
     * cases in setActionBar, where case 2 casts fragments.get(2) to InformationFragment.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        competitionFragment = new CompetitionFragment();
        fragments.add(competitionFragment);
        DiscoverFragment e = new DiscoverFragment();
        fragments.add(e);
        informationFragment = new InformationFragment();
        fragments.add(informationFragment);
        personalFragment = new PersonalFragment();
        fragments.add(personalFragment);
    }

    private void initView() {
        mFrame = (FrameLayout) findViewById(R.id.frame);
        mRbMatch = (RadioButton) findViewById(R.id.rb_match);
        mRbInfromation = (RadioButton) findViewById(R.id.rb_infromation);
        mRbMy = (RadioButton) findViewById(R.id.rb_my);
        mRbVenue = (RadioButton) findViewById(R.id.rb_venue);
        mRbVenue.setOnClickListener(this);
        mRbMatch.setOnClickListener(this);
        mRbInfromation.setOnClickListener(this);
        mRbMy.setOnClickListener(this);
        // Added in the same order as fragments.
        groups.add(mRbMatch);
        groups.add(mRbVenue);
        groups.add(mRbInfromation);
        groups.add(mRbMy);


        // Draws tab 0's bar before the fragments exist. Only case 2 of setActionBar reads
        // fragments, so this call works here.
        setActionBar(0);

        // Step counting starts only for userType 0 or 1; any other value skips it.
        switch (SportsApplication.userType) {
            case 0:
                startCountStep();
                break;
            case 1:
                startCountStep();
                break;
        }

    }

    /**
     * Remote interface of the step service. It is null until onServiceConnected runs, and the
     * polling loop skips reads while it is null.
     */
    private ISportStepInterface iSportStepInterface;
    // 计步数据刷新间隔（毫秒）
    private long TIME_INTERVAL_REFRESH = 500;
    /**
     * Created during construction on the main thread, so it uses the main looper and runs
     * TodayStepCounterCall there.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    /**
     * Latest step count read from the service.
     */
    private int overCount;
    /**
     * Guards against binding twice and tells onDestroy whether an unbind is needed.
     */
    boolean isBind = false;

    /**
     * Binds to get the remote interface and also starts the service, so the service keeps running
     * independently of this binding.
     */
    public void startCountStep() {
        Intent intent = new Intent(this, VitalityStepService.class);
        if (!isBind) {
            this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            isBind = true;
        }
        startService(intent);
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            iSportStepInterface = ISportStepInterface.Stub.asInterface(iBinder);

            try {
                overCount = iSportStepInterface.getCurrTimeSportStep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Starts the 500 ms polling loop; each handled message schedules the next one.
            mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    /**
     * Polls the step count every TIME_INTERVAL_REFRESH ms. The message is re-sent even while the
     * interface is null, so the loop runs until onDestroy removes it.
     */
    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //更新步数
                case REFRESH_STEP_WHAT: {
                    //每隔500毫秒获取一次计步数据
                    if (null != iSportStepInterface) {
                        int tempStep = 0;
                        try {
                            // On RemoteException tempStep stays 0, so overCount becomes 0 for that
                            // tick.
                            tempStep = iSportStepInterface.getCurrTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (overCount != tempStep) {
                            overCount = tempStep;
                        }
                    }
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }
                break;
            }
            return false;
        }
    }


    @Override
    public void initWorker() {

    }

    /**
     * Switches tabs; clicking the visible tab does nothing. A fragment is added the first time its
     * tab is chosen and only shown afterwards, while the previous one is hidden rather than
     * removed, so every visited fragment keeps its state.
     */
    @Override
    public void onClick(View v) {
        // Requires a numeric tag from 0 to 3 on the clicked view; every listener set in initView
        // is one of the four tab buttons.
        int tag = Integer.parseInt(v.getTag().toString());
        if (tag != lastTag) {
            FragmentTransaction tr = getSupportFragmentManager().beginTransaction();

            if (fragments.get(tag).isAdded()) {
                tr.show(fragments.get(tag));
                tr.hide(fragments.get(lastTag));
            } else {
                tr.add(mFrame.getId(), fragments.get(tag));
                tr.hide(fragments.get(lastTag));
            }

            tr.commit();
            // Runs before lastTag changes so setActionBar can see the tab being left; for example,
            // leaving tab 3 shows again the bar that tab 3 hid.
            setActionBar(tag);
            lastTag = tag;
        }
    }


    /**
     * Redraws the action bar for a tab. Case 0 broadcasts the banner start and shows the logo with
     * a read or unread news icon, plus a publish button for userType 1. Case 1 shows a title, case
     * 2 shows the information sub-tab bar, and case 3 hides the bar and loads account info. Any
     * other value only re-shows a bar hidden by tab 3.
     */
    public void setActionBar(int tag) {

        Log.i(TAG, "setActionBar: " + tag);
        Intent bannerStart = new Intent(actionBanner);
        getSupportActionBar().setShowHideAnimationEnabled(false);
        // Tab 3 hides the bar, so leaving it must show the bar again; this relies on lastTag still
        // holding the previous tab.
        if (lastTag == 3) {
            getSupportActionBar().show();
        }
        switch (tag) {
            case 0:
                sendBroadcast(bannerStart);
                // hasNews true picks the unread icon; false keeps the normal one.
                int retId = R.drawable.venue_news_normal;
                if (SportsApplication.hasNews) {
                    retId = R.drawable.venue_news_unread;
                }
                if (SportsApplication.userType == 1) {
                    /**
                     * 显示企业号Actionbar设置
                     */
                    CustomActionBar.setMainActionBar(R.drawable.logo, this, retId, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Clears the flag, then saves notifyCount as infoCount in sports.txt
                            // and redraws tab 0 with the normal icon, but only when notifyCount is
                            // non-zero. With a count of 0 the flag is cleared but the icon is not
                            // redrawn here.
                            if (SportsApplication.hasNews) {
                                SportsApplication.hasNews = false;
                                if (SportsApplication.notifyCount != 0) {
                                    SharedPreferences localInfo = MainActivity.this.getSharedPreferences("sports.txt", MODE_PRIVATE);
                                    localInfo.edit().putInt("infoCount", SportsApplication.notifyCount).commit();
                                    setActionBar(0);
                                }
                            }
                            startActivity(new Intent(MainActivity.this, NoticesActivity.class));
                        }
                    }, "发布", new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // checkStus 0 or 2 opens the approval form to resubmit, 1 means review
                            // is pending, and 3 means approved and opens match-type choice with
                            // request code 0. Any other value does nothing.
                            if (SportsApplication.checkStus == 2 || SportsApplication.checkStus==0) {
                                startActivity(new Intent(MainActivity.this, CompanyApproveActivity.class));
                                Toast.makeText(MainActivity.this, "该账号未通过审核，请重新提交资料", Toast.LENGTH_SHORT).show();
                            } else if (SportsApplication.checkStus == 1) {
                                Toast.makeText(MainActivity.this, "该账号审核当中，请耐心等候", Toast.LENGTH_SHORT).show();
                            } else if (SportsApplication.checkStus == 3) { //审核通过
                                startActivityForResult(new Intent(MainActivity.this, ChooseMatchTypeActivity.class), 0);
                            }
                        }
                    });
                } else {
                    CustomActionBar.setMainActionBar(R.drawable.logo, this, retId, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Same news handling as the enterprise bar above.
                            if (SportsApplication.hasNews) {
                                SportsApplication.hasNews = false;
                                if (SportsApplication.notifyCount != 0) {
                                    SharedPreferences localInfo = MainActivity.this.getSharedPreferences("sports.txt", MODE_PRIVATE);
                                    localInfo.edit().putInt("infoCount", SportsApplication.notifyCount).commit();
                                    setActionBar(0);
                                }
                            }
                            startActivity(new Intent(MainActivity.this, NoticesActivity.class));
                        }
                    }, null, null);
                }
                break;
            case 1:
                CustomActionBar.setMainActionBar("发现", this, null, null);
                break;
            case 2:
                // Needs initFragments to have run, since it reads fragments.get(2).
                CustomActionBar.setMainActionBar(this, infoTab, (InformationFragment) fragments.get(2));
                break;
            case 3:
                getSupportActionBar().hide();
                // Refreshes personal info for userType 0 and company info for 1; other types fetch
                // nothing.
                switch (SportsApplication.userType) {
                    case 0:
                        AccountUtil.getPersonalInfo(this);
                        break;
                    case 1:
                        AccountUtil.getCompanyInfo(this);
                        break;
                }
                break;
        }
    }

    /**
     * Called by InformationFragment when its sub-tab changes. It redraws tab 2's bar only when the
     * code differs from infoTab.
     */
    @Override
    public void switchInfoChildFragment(int code) {
        if (code != infoTab) {
            infoTab = code;
            setActionBar(2);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press arms canFinish and a 2-second reset; a second press before the reset
        // runs the normal back handling.
        if (canFinish) {
            super.onBackPressed();
        } else {
            canFinish = true;
            Toast.makeText(instance, "再点一次，确定退出", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canFinish = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onRestart() {
        // Re-sends the banner start broadcast each time the activity restarts, just as drawing tab
        // 0 does.
        Intent bannerStart = new Intent(actionBanner);
        sendBroadcast(bannerStart);
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking is paused here and resumed in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Stops any update download started from the dialog, ends the polling loop, and unbinds
        // the step service if it is bound. The step service was also started, so unbinding alone
        // does not stop it.
        Intent stopintent = new Intent(this, DownService.class);
        stopService(stopintent);
        mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
        if (isBind) {
            this.unbindService(conn);
            isBind = false;
        }
        super.onDestroy();
    }
}
