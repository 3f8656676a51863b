/*
 * Shows one competition's details and drives registration, payment and sign-in for it. getData
 * reads publishId from the intent and asks MatchDetailImpl for the details. A code-1 reply fills
 * the header, the organizer rows, the rules WebView and the applicant grid. It also picks the
 * bottom-button labels from the publish status, the user's role and the user's apply, pay and sign
 * flags. onBitButtonClick and onClick then act on the label text, so getData decides which flow a
 * tap starts: registering through getItem, paying through pay and PayWindow, signing in, or sign
 * management. Payment results and closing the pay window post CodeEvents that this activity
 * receives itself while registered with EventBus (onCreate to onDestroy), which relabels the
 * button or reloads the details.
 */
package app.part.competition.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.Events.CodeEvent;
import app.model.Events.EventConstant;
import app.model.MyWebViewClient;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.ApplyDataBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.FindItemBean;
import app.part.competition.model.ApiSerivce.MatchDetailBean;
import app.part.competition.model.ApiSerivce.PayResultNotifyBean;
import app.part.competition.model.adpter.MatchJoinerAdapter;
import app.part.competition.p.impl.MatchDetailImpl;
import app.part.competition.ui.widget.DealSafeWindow;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyJoinPayBean;
import app.part.myInfo.ui.activity.AddedNoticeListActivity;
import app.part.register.ui.activity.LoginActivity;
import app.part.register.utils.LoginUtil;
import app.part.venue.ui.widget.RollingTextView;
import app.ui.activity.PayActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.PayWindow;
import app.ui.widget.iOSProgressDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.map.MapGuideUtil;
import utils.normal.PackageUtil;
import utils.normal.ShareUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

//赛事详情
public class MatchDetailActivity extends PayActivity implements View.OnClickListener, PayWindow.CallBack{
    /**
     * Item list from the last code-1 getItem reply; it is cast to Serializable and put into the
     * apply screens' extras under "data".
     */
    private List<FindItemBean.FindItemResponse.DataBean> data;
    private TextView tvTitle,tvMember,tvPrice,tvBigButton,tvHost,tvContractors,tvNamed,tvSupport,tvXieban,fng;
    private RollingTextView tvDate;
    private TextView tvLocation,tvDealSafe,tvButton1,tvButton2;
    private ImageView ivButton1,ivButton2,ivBanner;
    private WebView webView;
    private GridView gridView;
    private RelativeLayout rlGuide,rlPrice;
    private LinearLayout llButton1,llButton2;
    private FlexboxLayout xieban,support,named,contractors;
    private FlexboxLayout flHost;
    private MatchDetailImpl matchDetailImpl;
    /**
     * publishId starts as the intent extra and is replaced by the server's id once details load;
     * publishType comes only from the intent and is forwarded to the company and custom apply
     * screens.
     */
    private long publishId,publishType;
    private iOSProgressDialog osProgressDialog;
    /**
     * Both stay null until the first code-1 detail reply; the click handlers, the share action and
     * the pay flow read gameDetails, so they rely on that reply having arrived.
     */
    private MatchDetailBean.MatchDetailResponse.DataBean bean;
    private MatchDetailBean.MatchDetailResponse.DataBean.GameDetailsBean gameDetails;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity is
     * alive.
     */
    public static MatchDetailActivity instance;
    /**
     * numRestrict, publishCost, signScope and applyCostType are copied from gameDetails on each
     * successful load and only passed on as intent extras.
     */
    private int numRestrict;
    private double publishCost;
    private int signScope;
    private int applyCostType;

    private String pictureUrl;
    private String shareTitle;
    private String shareUrl;
    /**
     * Ping++ charge string stored by getCharge; notifyService passes it to getOrderNo to get the
     * order number it reports.
     */
    private String charge;

    private final String TITLE = "赛事详情";
    private static final String TAG = "MatchDetailActivity";
    /**
     * Recreated on every pay(); the reply sets its id, openPayWindow sets publishId, batchId and
     * userId, and notifyService later reads publishId and userId back from it.
     */
    private ApplyDataBean applyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        // Registered before the first load so events posted while this screen is open reach
        // onPublishStatusChanged; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // A userId of 0 is treated as no account in memory, so the local account is loaded first;
        // getData sends SportsApplication.userId with the detail request.
        if(SportsApplication.userId == 0){
            LoginUtil.loadLocalAccount(this);
        }
        instance = this;
        osProgressDialog = iOSProgressDialog.getInstanse(MatchDetailActivity.this);
        // The dialog stays up until a getData callback cancels it.
        osProgressDialog.show();
        initView();
        getData();
    }

    private void initView() {
        // The back action closes the screen. The right-hand action opens the share panel with
        // three platforms hidden and uses shareTitle, shareUrl and the banner image, which exist
        // only after a successful load.
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OnekeyShare oks = new OnekeyShare();
                //去除QQ、新浪微博和QQ空间
                oks.addHiddenPlatform(QQ.NAME);
                oks.addHiddenPlatform(SinaWeibo.NAME);
                oks.addHiddenPlatform(QZone.NAME);
                ShareUtil.showShare(MatchDetailActivity.this, oks, shareTitle, "【运动圈】我刚在运动圈上报名参加了这个赛事活动，快来和我一起吧！", shareUrl, gameDetails.getPublishTitleImage());
            }
        }, "#FF5722");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
        tvDate = (RollingTextView) findViewById(R.id.tv_date);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvMember = (TextView) findViewById(R.id.tv_member);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        rlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
        tvDealSafe = (TextView) findViewById(R.id.tv_deal_safe);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // The rules are HTML from the server, loaded into this WebView with JavaScript enabled.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(webView));
        gridView = (GridView) findViewById(R.id.grid_view);
        rlPrice = (RelativeLayout) findViewById(R.id.rl_price);
        tvBigButton = (TextView) findViewById(R.id.tv_big_button);
        llButton1 = (LinearLayout) findViewById(R.id.ll_button1);
        tvButton1 = (TextView) findViewById(R.id.tv_button1);
        ivButton1 = (ImageView) findViewById(R.id.iv_button1);
        llButton2 = (LinearLayout) findViewById(R.id.ll_button2);
        tvButton2 = (TextView) findViewById(R.id.tv_button2);
        ivButton2 = (ImageView) findViewById(R.id.iv_button2);
        flHost = (FlexboxLayout) findViewById(R.id.fl_host);
        xieban = (FlexboxLayout) findViewById(R.id.xieban);
        support = (FlexboxLayout) findViewById(R.id.support);
        named = (FlexboxLayout) findViewById(R.id.named);
        contractors = (FlexboxLayout) findViewById(R.id.contractors);
        tvHost = (TextView) findViewById(R.id.tv_host);
        tvNamed = (TextView) findViewById(R.id.tv_named);
        tvXieban = (TextView) findViewById(R.id.tv_xieban);
        tvContractors = (TextView) findViewById(R.id.tv_contractors);
        tvSupport = (TextView) findViewById(R.id.tv_support);
        fng = (TextView) findViewById(R.id.fng);
        // These six views share onClick, which dispatches on the view id.
        llButton1.setOnClickListener(this);
        llButton2.setOnClickListener(this);
        rlGuide.setOnClickListener(this);
        tvDealSafe.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        tvBigButton.setOnClickListener(this);
        // Created last because onCreate calls getData right after initView, and getData needs the
        // presenter.
        matchDetailImpl = new MatchDetailImpl(MatchDetailActivity.this);
    }

    /**
     * Also called again from onPublishStatusChanged to refresh after payment and sign events. It
     * reuses the views found in initView and overwrites the labels and fields set by the previous
     * load.
     */
    public void getData() {
        Intent intent = getIntent();
        publishId = intent.getLongExtra("publishId", 0);
        publishType = intent.getLongExtra("publishType", 0);
        // A missing publishId extra reads as 0.
        if (publishId == 0) {
            ToastUtil.showShort(MatchDetailActivity.this, "赛事详情获取有误。请重试");
            finish();
        }
        matchDetailImpl.getDetail(publishId, SportsApplication.userId, new Callback<MatchDetailBean.MatchDetailResponse>() {

            @Override
            public void onResponse(Call<MatchDetailBean.MatchDetailResponse> call, Response<MatchDetailBean.MatchDetailResponse> response) {
                // A null body, an error code and a network failure all close the screen. Only code
                // 1 fills the views.
                MatchDetailBean.MatchDetailResponse body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(MatchDetailActivity.this, "返回数据为空，请重试");
                    finish();
                }else if (body.getCode() == 1) {
                    // The reply can arrive after the screen is gone, so the method returns before
                    // touching any view.
                    if(isDestroyed()){
                        Log.i(TAG, "onResponse: Activity is destroyed");
                        return;
                    }
                    bean = body.getData();
                    gameDetails = bean.getGameDetails();
                    // From here on, the server's id is used for the share link, the extras and
                    // later requests.
                    publishId = bean.getPublishId();
                    // The competition name becomes the share title.
                    shareTitle = gameDetails.getPublishName();
                    numRestrict = gameDetails.getNumRestrict();
                    publishCost = gameDetails.getPublishCost();
                    applyCostType = gameDetails.getApplyCostType();
                    signScope = gameDetails.getSignScope();
                    shareUrl = "http://www.share-host.example/sportswriter/competition/fx_details/" + publishId;
                    Log.i(TAG, "shareUrl: " + shareUrl);
                    pictureUrl = gameDetails.getPublishTitleImage();
                    //基本信息更新
                    tvTitle.setText(gameDetails.getPublishName());
                    Glide.with(MatchDetailActivity.this).load(gameDetails.getPublishTitleImage()).placeholder(R.drawable.default_banner).error(R.drawable.default_banner).crossFade().into(ivBanner);
                    // checkIsSameDay compares only month and day. A single-day event shows just
                    // the start time; otherwise the end millis are formatted as yyyy-MM-dd HH:mm
                    // and appended.
                    if (checkIsSameDay()) {
                        tvDate.setText(gameDetails.getPublishStartTime());
                    } else {
                        tvDate.setText(gameDetails.getPublishStartTime() + " - " + MyTimeUtil.formatData(gameDetails.getPublishDateEnd(), "yyyy-MM-dd HH:mm"));
                    }
                    // City and location are joined with no separator.
                    tvLocation.setText(gameDetails.getCorpCity() + gameDetails.getPublishLocation());
                    // Shows the registered count against the publish scale.
                    tvMember.setText("已报名" + gameDetails.getWillNum() + "/限报" + gameDetails.getPublishScale() + "人");
                    tvPrice.setText("￥" + gameDetails.getCostRange());
                    //Web加载比赛规则
                    webView.loadDataWithBaseURL(null, gameDetails.getRulesInfo(), "text/html", "utf-8", null);
                    //赛事组织机构部分基本信息更新
                    if(TextUtils.isEmpty(gameDetails.getPublishChief())){
                        flHost.setVisibility(View.GONE);
                    }else {
                        tvHost.setText(gameDetails.getPublishChief());
                    }
                    if(TextUtils.isEmpty(gameDetails.getPublishUndertake())){
                        contractors.setVisibility(View.GONE);
                    }else {
                        tvContractors.setText(gameDetails.getPublishUndertake());
                    }
                    if(TextUtils.isEmpty(gameDetails.getPublishParticipation())){
                        xieban.setVisibility(View.GONE);
                    }else {
                        tvXieban.setText(gameDetails.getPublishParticipation());
                    }
                    if(TextUtils.isEmpty(gameDetails.getPublishNaming())){
                        named.setVisibility(View.GONE);
                    }else {
                        tvNamed.setText(gameDetails.getPublishNaming());
                    }
                    if(TextUtils.isEmpty(gameDetails.getPublishSupport())){
                        support.setVisibility(View.GONE);
                    }else {
                        tvSupport.setText(gameDetails.getPublishSupport());
                    }
                    //底部按钮
                    int publishStatus = gameDetails.getPublishStatus();
                    switch (publishStatus) {
                        case 0:
                            tvButton1.setText("报名咨询");
                            ivButton1.setImageResource(R.mipmap.icon_call);
                            ivButton2.setImageResource(R.mipmap.icon_bell);
                            tvButton2.setText("补充通知");
                            // The publisher sees "报名中" (registering). onBitButtonClick has no
                            // branch for that text, so tapping it does nothing.
                            if (SportsApplication.userId == gameDetails.getUserId()) {
                                tvBigButton.setText("报名中");
                            } else {
                                //普通用户报名处理，附加企业状态查验
                                if (SportsApplication.userType == 1) {
                                    if (gameDetails.getIsAppay() == 1) {
                                        if (gameDetails.getIsPay() == 1 || gameDetails.getIsPay() == 2) {
                                            tvBigButton.setText("立即报名");
                                        } else {
                                            tvBigButton.setText("立即支付");
                                        }
                                    }else{
                                        tvBigButton.setText("立即报名");
                                    }
                                    break;
                                }
                                // Individual flow. isAppay 0 gives "register now". isAppay 1
                                // checks isPay: 0 needs payment, while 1 (paid) and 2 (free) both
                                // show "您已报过名" (already registered). Example: isAppay 1, isPay 2
                                // gives "您已报过名". Other values leave the label unchanged.
                                switch (gameDetails.getIsAppay()) {
                                    case 0:
                                        //未报名
                                        tvBigButton.setText("立即报名");
                                        break;
                                    case 1:
                                        //已报名
                                        switch (gameDetails.getIsPay()) {
                                            case 0:
                                                //需要支付
                                                tvBigButton.setText("立即支付");
                                                break;
                                            case 1:
                                                //已支付
                                                tvBigButton.setText("您已报过名");
                                                break;
                                            case 2:
                                                //免支付
                                                tvBigButton.setText("您已报过名");
                                                break;
                                        }
                                        break;
                                }
                            }
                            break;
                        case 1:
                            // During the event, button 1 turns into notices and button 2 into the
                            // highlights link.
                            tvButton1.setText("补充通知");
                            ivButton1.setImageResource(R.mipmap.icon_bell);
                            ivButton2.setImageResource(R.mipmap.icon_cup);
                            tvButton2.setText("赛事集锦");
                            // userType -1 is the logged-out case, as onBitButtonClick also treats
                            // it; such users just see "in progress".
                            if (SportsApplication.userType == -1) {
                                tvBigButton.setText("赛事进行中");
                            } else if (gameDetails.getUserId() == SportsApplication.userId) {
                                tvBigButton.setText("签到管理");
                            } else {
                                //普通用户签到处理
                                if (gameDetails.getIsAppay() == 1) {
                                    if (gameDetails.getIsPay() == 1 || gameDetails.getIsPay() == 2) {
                                        if (gameDetails.getIsNeedSign() == 1) {
                                            if (gameDetails.getIsSign() == 1 || gameDetails.getIsSign() == 2) {
                                                if(gameDetails.getIsAffordStuff() == 1){
                                                    if(gameDetails.getIsGet() == 1){
                                                        tvBigButton.setText("已签到");
                                                    }else {
                                                        tvBigButton.setText("签到");
                                                    }
                                                }else {
                                                    tvBigButton.setText("已签到");
                                                }
                                            } else {
                                                tvBigButton.setText("签到");
                                            }
                                        } else {
                                            tvBigButton.setText("赛事进行中");
                                        }
                                    } else {
                                        tvBigButton.setText("赛事进行中");
                                    }
                                } else {
                                    tvBigButton.setText("赛事进行中");
                                }
                            }
                            break;
                        case 2:
                            tvButton1.setText("补充通知");
                            ivButton1.setImageResource(R.mipmap.icon_bell);
                            ivButton2.setImageResource(R.mipmap.icon_cup);
                            tvButton2.setText("赛事集锦");
                            // After the event, the big button only shows the ended label.
                            tvBigButton.setText("赛事结束");
                            break;
                        case 3:
                            tvButton1.setText("报名咨询");
                            ivButton1.setImageResource(R.mipmap.icon_call);
                            ivButton2.setImageResource(R.mipmap.icon_bell);
                            tvButton2.setText("补充通知");
                            // After registration closes, the small buttons match status 0, but the
                            // big button shows "报名结束" (registration closed).
                            tvBigButton.setText("报名结束");
                            break;
                    }
                    //报名人员展示
                    List<MatchDetailBean.MatchDetailResponse.DataBean.Person> list = bean.getNewestApplyList();
                    if(list.size() != 0){
                        MatchJoinerAdapter adapter = new MatchJoinerAdapter(MatchDetailActivity.this, list);
                        gridView.setAdapter(adapter);
                    }else {
                        gridView.setVisibility(View.GONE);
                        fng.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtil.showShort(MatchDetailActivity.this,body.getName());
                    Log.i(TAG, "onResponse: " + body.getName());
                    finish();
                }
                // Runs for null bodies and error codes too, after finish has been requested, so
                // the dialog does not outlive those cases.
                osProgressDialog.cancle();
            }

            @Override
            public void onFailure(Call<MatchDetailBean.MatchDetailResponse> call, Throwable t) {
                // A network failure logs, drops the dialog and closes the screen.
                Log.e(TAG, "onFailure: ",t );
                osProgressDialog.cancle();
                finish();
            }
        });
    }

    /**
     * Formats both epoch-millis values as MM-dd in the default time zone and compares the strings,
     * so the year is ignored. Example: 03-05 09:00 and 03-05 18:00 give true; 03-05 and 03-06 give
     * false.
     */
    private boolean checkIsSameDay() {
        long startTime = gameDetails.getPublishDateStart();
        long endTime = gameDetails.getPublishDateEnd();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        String start = format.format(new Date(startTime));
        String end = format.format(new Date(endTime));
        return start.equals(end);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The price row and the big button share one path, and the two
        // small buttons act on their current text.
        switch (v.getId()) {
            case R.id.rl_guide:
                //显示地图选择
                new AlertDialog.Builder(MatchDetailActivity.this).setTitle("请选择地图进行导航。").setItems(new String[]{"高德地图", "百度地图"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                if (PackageUtil.isAvilible(MatchDetailActivity.this, "com.autonavi.minimap")) {
                                    MapGuideUtil.guideGaode(MatchDetailActivity.this, gameDetails.getLat(), gameDetails.getLng());
                                } else {
                                    ToastUtil.showShort(MatchDetailActivity.this, "您没有安装高德地图");
                                }
                                break;
                            case 1:
                                if (PackageUtil.isAvilible(MatchDetailActivity.this, "com.baidu.BaiduMap")) {
                                    MapGuideUtil.guideBaidu(MatchDetailActivity.this, gameDetails.getLat(), gameDetails.getLng());
                                } else {
                                    ToastUtil.showShort(MatchDetailActivity.this, "您没有安装百度地图");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.tv_deal_safe:
                //交易安全，提示窗口
                DealSafeWindow window = new DealSafeWindow(MatchDetailActivity.this);
                window.show();
                break;
            case R.id.rl_price:
            case R.id.tv_big_button:
                onBitButtonClick();
                break;
            case R.id.ll_button1:
                // The action follows the label getData chose: consulting shows a call dialog,
                // notices opens the notice list.
                String s1 = tvButton1.getText().toString();
                if (s1.equals("报名咨询")) {
                    new AlertDialog.Builder(MatchDetailActivity.this).setTitle("联系客服").setMessage("点击确认，拨打客服电话：\n4000000000").setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without CALL_PHONE, the permission is requested with code 0 and the
                            // call is placed from onRequestPermissionsResult once granted; with
                            // it, the call starts at once.
                            if (ActivityCompat.checkSelfPermission(MatchDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MatchDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
                            }
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (s1.equals("补充通知")) {
                    showNotice();
                }
                break;
            case R.id.ll_button2:
                // Button 2 either opens the notice list or opens MatchHighlightActivity for this
                // publishId.
                String s = tvButton2.getText().toString();
                if (s.equals("补充通知")) {
                    showNotice();
                } else if (s.equals("赛事集锦")) {
                    Intent intent = new Intent(this, MatchHighlightActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the apply items for this competition and opens the matching apply screen. Code 1
     * means the standard forms, code 2 the custom forms. userType 1 gets the company screens. All
     * screens get publishId, publishCost, applyCostType, numRestrict and the "data" bundle; the
     * company screens and the individual custom screen also get publishType.
     */
    private void getItem() {
        if (publishId == 0) {
            Toast.makeText(MatchDetailActivity.this, "数据有误，请尝试重新查看赛事详情", Toast.LENGTH_SHORT).show();
        } else {
            matchDetailImpl.getItem(publishId, new Callback<FindItemBean.FindItemResponse>() {

                @Override
                public void onResponse(Call<FindItemBean.FindItemResponse> call, Response<FindItemBean.FindItemResponse> response) {
                    FindItemBean.FindItemResponse findItemResponse = response.body();
                    if(findItemResponse == null){
                        Toast.makeText(MatchDetailActivity.this,"返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onComplete: 返回数据为空");
                    }else if (findItemResponse.getCode() == 1) {
                        //获取成功，进行页面跳转
                        data = findItemResponse.getData();
                        // Code 1: an enterprise account goes to CompanyApplyMatchActivity, anyone
                        // else to ApplyMatchActivity.
                        if(SportsApplication.userType == 1){
                            Intent it = new Intent(MatchDetailActivity.this, CompanyApplyMatchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) data);
                            it.putExtra("publishId", publishId);
                            it.putExtra("publishCost", publishCost);
                            it.putExtra("applyCostType", applyCostType);
                            it.putExtra("numRestrict", numRestrict);
                            it.putExtra("publishType", publishType);
                            it.putExtras(bundle);
                            startActivity(it);
                        }else {
                            Intent it = new Intent(MatchDetailActivity.this, ApplyMatchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) data);
                            it.putExtra("publishId", publishId);
                            it.putExtra("publishCost", publishCost);
                            it.putExtra("applyCostType", applyCostType);
                            it.putExtra("numRestrict", numRestrict);
                            it.putExtras(bundle);
                            startActivity(it);
                        }
                    }else if(findItemResponse.getCode() == 2){
                        //自定义报名
                        if(SportsApplication.userType == 1){
                            Intent it = new Intent(MatchDetailActivity.this, CustomCompanyApplyMatchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) data);
                            it.putExtra("publishId", publishId);
                            it.putExtra("publishCost", publishCost);
                            it.putExtra("applyCostType", applyCostType);
                            it.putExtra("numRestrict", numRestrict);
                            it.putExtra("publishType", publishType);
                            it.putExtras(bundle);
                            startActivity(it);
                        }else if(SportsApplication.userType == 0){
                            Intent it = new Intent(MatchDetailActivity.this, CustomApplyMatchActivity.class);
                            it.putExtra("publishId", publishId);
                            it.putExtra("publishCost", publishCost);
                            it.putExtra("applyCostType", applyCostType);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) data);
                            it.putExtra("numRestrict", numRestrict);
                            it.putExtra("publishType", publishType);
                            it.putExtras(bundle);
                            startActivity(it);
                        }
                    } else {
                        // Any other code shows the server's name text; the concatenation turns a
                        // null name into the text "null" rather than passing null.
                        Toast.makeText(MatchDetailActivity.this, "" + findItemResponse.getName(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FindItemBean.FindItemResponse> call, Throwable t) {
                    // Unlike getData, a network failure here keeps the screen open and only shows
                    // a toast.
                    Toast.makeText(MatchDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onError: " + t.getMessage());
                }
            });
        }
    }

    /**
     * Both triggers are disabled while the current label is dispatched and re-enabled at the end,
     * so one tap runs one action. The actions only start screens or enqueue requests, so
     * re-enabling happens right after they start, not when they finish.
     */
    private void onBitButtonClick() {
        tvBigButton.setClickable(false);
        rlPrice.setClickable(false);
        String text = tvBigButton.getText().toString();
        if (text.equals("立即报名")) {
            // Logged-out users are sent to login and this screen closes. The early return skips
            // re-enabling because the activity is finishing.
            if (SportsApplication.userType == -1) {
                ToastUtil.showShort(MatchDetailActivity.this, "请先登录账号");
                startActivity(new Intent(MatchDetailActivity.this, LoginActivity.class));
                finish();
                return;
            }
            // Individual accounts must have isIdentity 3 before registering. Otherwise a toast
            // shows, the buttons are re-enabled and the method returns. Enterprise accounts skip
            // this check.
            if (SportsApplication.userType == 0) {
                if (SportsApplication.isIdentity != 3) {
                    ToastUtil.showShort(MatchDetailActivity.this, "请先完成实名认证并通过审核");
                    tvBigButton.setClickable(true);
                    rlPrice.setClickable(true);
                    return;
                }
            }
            getItem();
        } else if (text.equals("签到管理")) {
            // For the publisher, events that hand out supplies open QR scanning and the others
            // open the sign-in list.
            if (gameDetails.getIsAffordStuff() == 1) {
                MobclickAgent.onEvent(MatchDetailActivity.this,"sign_manager");
                Intent intent = new Intent(MatchDetailActivity.this, ScanQRActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MatchDetailActivity.this, SignMainListActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        } else if (text.equals("签到")) {
            MobclickAgent.onEvent(MatchDetailActivity.this,"sign");
            // Already signed with supplies opens the user's QR code; already signed without
            // supplies does nothing. Not signed opens SignActivity with the venue position,
            // signScope, title, location, supplies flag and start time.
            if (gameDetails.getIsSign() == 1 || gameDetails.getIsSign() == 2) {
                //已签到
                if (gameDetails.getIsAffordStuff() == 1) {
                    //需要赛事用品
                    Intent intent = new Intent(MatchDetailActivity.this, QRCodeActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }
            } else {
                //未签到
                Intent intent = new Intent(MatchDetailActivity.this, SignActivity.class);
                intent.putExtra("lat", gameDetails.getLat());
                intent.putExtra("lng", gameDetails.getLng());
                intent.putExtra("title", gameDetails.getPublishName());
                intent.putExtra("publishId", publishId);
                intent.putExtra("signScope", signScope);
                intent.putExtra("location", gameDetails.getPublishLocation());
                intent.putExtra("isAffordStuff", gameDetails.getIsAffordStuff());
                intent.putExtra("date",gameDetails.getPublishStartTime());
                startActivity(intent);
            }
        } else if (text.equals("已签到")) {
            // With supplies, a collected pickup (isGet 1) opens the success screen and an
            // uncollected one reopens the QR code. Without supplies, it always goes to the success
            // screen.
            if (gameDetails.getIsAffordStuff() == 1) {
                if (gameDetails.getIsGet() == 1) {
                    Intent intent = new Intent(MatchDetailActivity.this, SignSuccessActivity.class);
                    intent.putExtra("publishId",publishId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MatchDetailActivity.this, QRCodeActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(MatchDetailActivity.this, SignSuccessActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        } else if (text.equals("立即支付")) {
            // Counts a pay event with the analytics agent, then starts pay().
            MobclickAgent.onEvent(MatchDetailActivity.this,"pay");
            pay();
        } else if (text.equals("您已报过名")) {

        } else if (text.equals("报名结束")) {

        } else if (text.equals("赛事进行中")) {

        } else if (text.equals("赛事结束")) {

        }
        tvBigButton.setClickable(true);
        rlPrice.setClickable(true);
    }


    @Override
    public void pay() {
        // Builds the request from userId, publishId and batchId as strings. The reply supplies the
        // cost, the number passed to PayWindow and the id stored in applyData.
        applyData = new ApplyDataBean();
        MyJoinPayBean myJoinPayBean = new MyJoinPayBean();
        myJoinPayBean.setUserId(""+ SportsApplication.userId);
        myJoinPayBean.setPublishId(""+publishId);
        myJoinPayBean.setBatchId(gameDetails.getBatchId());
        String json = AppWorker.toJson(myJoinPayBean);
        Log.e(TAG, "pay  json: " + json);
        Retrofit retrofit = RetrofitManager.getRetrofit();
        MyInfoService service = retrofit.create(MyInfoService.class);
        Call<MyJoinPayBean.MyJoinPayReponse> request = service.getApplyPayInfo(json);
        request.enqueue(new Callback<MyJoinPayBean.MyJoinPayReponse>() {

            @Override
            public void onResponse(Call<MyJoinPayBean.MyJoinPayReponse> call, Response<MyJoinPayBean.MyJoinPayReponse> response) {
                MyJoinPayBean.MyJoinPayReponse myJoinPayReponse = response.body();
                if(myJoinPayReponse == null){
                    Toast.makeText(MatchDetailActivity.this,"返回数据为空，请重试" ,Toast.LENGTH_SHORT).show();
                }else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + myJoinPayReponse.getCode() + myJoinPayReponse.getName());
                    if (myJoinPayReponse.getCode() == 1) {
                        double applyCost = myJoinPayReponse.getData().getApplyCost();
                        int number = myJoinPayReponse.getData().getNumber();
                        if(SportsApplication.userType == 1){
                            applyData.setId(myJoinPayReponse.getData().getId());
                        }else {
                            applyData.setId(myJoinPayReponse.getData().getId());
                        }
                        // A cost of zero or less counts as nothing to pay: the success event sets
                        // the label to registered and the screen closes. Otherwise a cancel event
                        // is posted first, which makes onPublishStatusChanged reload the details,
                        // and then the pay window opens with the server's number and cost.
                        if(applyCost <= 0){
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED,0));
                            finish();
                        }else {
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL,0));
                            openPayWindow(number, applyCost);
                        }
                    }else{
                        // A non-1 code shows the server's message; applyData keeps only its empty
                        // state.
                        ToastUtil.showShort(MatchDetailActivity.this,myJoinPayReponse.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyJoinPayBean.MyJoinPayReponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
                Toast.makeText(MatchDetailActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPaySuccessed() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED,0));
        notifyService(1);
    }

    @Override
    public void onPayFailed() {
        //支付失败处理
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_FAIEL,0));
        notifyService(0);
    }

    @Override
    public void onPayCancel() {
        //支付取消处理
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL,0));
    }

    /**
     * Fills the rest of applyData before handing it to PayWindow. The window calls back into this
     * activity through PayWindow.CallBack, which is how getCharge and onDismiss are reached.
     */
    private void openPayWindow(int number, double applyCost) {
        applyData.setPublishId(""+publishId);
        applyData.setBatchId(gameDetails.getBatchId());
        applyData.setUserId(""+ SportsApplication.userId);
        PayWindow payWindow = new PayWindow(MatchDetailActivity.this,number,applyCost,this,applyData);
        payWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the notice list for this competition; both small buttons can lead here depending on
     * status.
     */
    private void showNotice() {
        Intent intent = new Intent(this, AddedNoticeListActivity.class);
        intent.putExtra("publishId",publishId);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the CALL_PHONE request made from the consulting dialog; the call starts only
        // if the first result is granted.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onPublishStatusChanged(CodeEvent event){
        switch (event.getCode()){
            case EventConstant.EVENT_MATCH_PAY_SUCCESSED:
                tvBigButton.setText("您已报过名");
                break;
            case EventConstant.EVENT_MATCH_PAY_CANCEL:
                osProgressDialog.show();
                getData();
                break;
            case EventConstant.EVENT_MATCH_PAY_FAIEL:
                osProgressDialog.show();
                getData();
                break;
            case EventConstant.EVENT_MATCH_SIGIN_SUCCESSED:
                osProgressDialog.show();
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Updates only the cached sign flag; the button label stays until the next getData.
     */
    public void onSignFinished(int sign) {
        gameDetails.setIsSign(sign);
    }

    /**
     * Marks the supplies as collected in the cached details, again without relabeling the button.
     */
    public void onGetItem() {
        gameDetails.setIsGet(1);
    }

    /**
     * 回调服务器该订单成功与否
     * @param code
     */
    private void notifyService(int code){
        //获取订单号
        String orderNo = super.getOrderNo(charge);
        // The order number comes from the charge kept by getCharge, and publishId and userId come
        // from applyData, so this runs only after a pay window has delivered a charge. Code 1
        // means success and 0 failure; the server's reply is only logged.
        PayResultNotifyBean bean = new PayResultNotifyBean();
        bean.setCode(code);
        bean.setOrderNo(orderNo);
        bean.setPublishId(applyData.getPublishId());
        bean.setUserId(applyData.getUserId());
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "notifyService  json: " + json);
        Retrofit retrofit = RetrofitManager.getRetrofit();
        CompetitionSerivce service = retrofit.create(CompetitionSerivce.class);
        Call<PayResultNotifyBean.PayResultNotifyResponse> request = service.notifyResultService(json);
        request.enqueue(new Callback<PayResultNotifyBean.PayResultNotifyResponse>() {
            @Override
            public void onResponse(Call<PayResultNotifyBean.PayResultNotifyResponse> call, Response<PayResultNotifyBean.PayResultNotifyResponse> response) {
                PayResultNotifyBean.PayResultNotifyResponse notifyResponse = response.body();
                if(notifyResponse == null){
                    Log.e(TAG, "报名支付结果上传服务器结果: " + "返回数据为空");
                }else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + notifyResponse.getCode() + notifyResponse.getName());
                    if(notifyResponse.getCode() == 1){
                        //上传成功,暂不处理
                    }else {
                        //上传失败，暂不处理
                    }
                }
            }
            @Override
            public void onFailure(Call<PayResultNotifyBean.PayResultNotifyResponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
                //上传失败，暂不处理
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("赛事详情activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("赛事详情activity");
    }

    @Override
    public void getCharge(String charge) {
        this.charge = charge;
        Pingpp.createPayment(this, charge);
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL,0));
    }
}
