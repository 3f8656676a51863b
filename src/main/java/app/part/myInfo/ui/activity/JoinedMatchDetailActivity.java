/*
 * Shows the details of a match the current user joined, and turns taps into follow-up actions.
 * onCreate saves itself in the static instance, reads publishId and title from the intent, binds
 * the views, then calls getData. On a successful reply, getData fills the date and location and
 * copies the status flags into fields. It also switches between the single-person and multi-person
 * layouts. Any failed or empty reply closes the screen. onClick reads the cached flags to choose
 * among sign-in, QR code, sign-success, notices, details, navigation and calling. onSignFinish and
 * onGet update those flags so later taps take the new branch.
 */
package app.part.myInfo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.competition.ui.activity.QRCodeActivity;
import app.part.competition.ui.activity.SignActivity;
import app.part.competition.ui.activity.SignSuccessActivity;
import app.part.myInfo.model.ApiService.JoinedMatchDetailBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.map.MapGuideUtil;
import utils.normal.PackageUtil;
import utils.normal.ServiceCall;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class JoinedMatchDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only when the detail request returns code 1. The sign-in and navigation handlers read
     * coordinates and location from it.
     */
    private JoinedMatchDetailBean.JoinedMatchDetailResponse.DataBean data;
    private TextView tvDate;
    private TextView tvLocation;
    private TextView tvUsername;
    private TextView tvUsernamePhone;
    private TextView tvProgrem;
    private TextView tvPrice;
    private LinearLayout llMatchAsk;
    private final String TAG = "JoinedMatchDetail";
    private long publishId;
    private String title;
    private View single;
    private View multiple;
    private double applyCost;
    /**
     * 1 means the equipment has been collected. The sign-in branch compares it against 1 only.
     */
    private int isGet;
    private View line;
    private LinearLayout llProgrem;

    /**
     * These flags come from the detail reply and are compared against 0 or 1 in onClick.
     * publishStatus must be 1 before any sign-in step is offered.
     */
    private int isNeedSign;
    private int signScope;
    private int isSign;
    private int isAffordStuff;
    private int publishStatus;
    private LinearLayout llLocation;
    private LinearLayout llSign;
    private LinearLayout llCompany;
    private LinearLayout llNotice;
    private LinearLayout llMatchDetail;

    private int isApply;

    /**
     * Static reference to the most recently created instance. Each onCreate overwrites it, giving
     * code that can reach the class a way to call onSignFinish or onGet on the live screen.
     */
    public static JoinedMatchDetailActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_joined_match);
        instance = this;

        // When the extra is missing, publishId is 0. It is used both for the request and for every
        // screen launched from here.
        publishId = getIntent().getLongExtra("publishId", 0);
        title = getIntent().getStringExtra("title");

        // The views must be bound before getData, because its callback writes straight into them.
        initVIew();
        getData();
    }

    /**
     * 进行网络请求，获取详细信息
     */
    private void getData() {
        // The loading dialog stays up until one of the callback paths cancels it.
        final iOSProgressDialog dialog = iOSProgressDialog.getInstanse(JoinedMatchDetailActivity.this);
        dialog.showstr("加载中");
        String json = AppWorker.toJson(new JoinedMatchDetailBean(publishId, SportsApplication.userId));
        Log.i(TAG, "getData: " + json);
        Call<JoinedMatchDetailBean.JoinedMatchDetailResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class).getJoinedMatch(json);
        call.enqueue(new Callback<JoinedMatchDetailBean.JoinedMatchDetailResponse>() {
            @Override
            public void onResponse(Call<JoinedMatchDetailBean.JoinedMatchDetailResponse> call, Response<JoinedMatchDetailBean.JoinedMatchDetailResponse> response) {
                JoinedMatchDetailBean.JoinedMatchDetailResponse body = response.body();
                if (body == null) {
                    Log.e(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(JoinedMatchDetailActivity.this, "返回数据为空，请重试");
                    // Without a body there is nothing to show, so the screen closes after the
                    // message.
                    finish();
                } else if (body.getCode() == 1) {//成功
                    data = body.getData();
                    tvDate.setText(data.getPublishStartTime());
                    tvLocation.setText(data.getPublishLocation());

                    //进行赋值
                    isApply = data.getIsApply();
                    applyCost = data.getApplyCost();
                    isGet = data.getIsGet();
                    isNeedSign = data.getIsNeedSign();
                    signScope = data.getSignScope();
                    isSign = data.getIsSign();
                    isAffordStuff = data.getIsAffordStuff();
                    publishStatus = data.getPublishStatus();

                    // The reply's person count overrides the user-type layout set in initVIew. For
                    // example, 3 shows the multi-person block with the name in tvUsernamePhone,
                    // while 1 or 0 shows the single-person block with name, price and items.
                    if (data.getApplyNum() > 1) {//多人，隐藏个人菜单，显示多人菜单
                        single.setVisibility(View.GONE);
                        multiple.setVisibility(View.VISIBLE);
                        tvUsernamePhone.setText(data.getApplyName());
                    } else {//单人
                        single.setVisibility(View.VISIBLE);
                        multiple.setVisibility(View.GONE);
                        tvUsername.setText(data.getApplyName());
                        tvPrice.setText("￥" + data.getApplyCost());
                        // With an empty or null items string, the items row and its divider are
                        // hidden instead of showing blank text.
                        if (TextUtils.isEmpty(data.getItems())) {
                            llProgrem.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        } else {
                            tvProgrem.setText(data.getItems());
                        }
                    }
                } else {//失败
                    Log.e(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(JoinedMatchDetailActivity.this, body.getName());
                    finish();
                }
                // On the success path this hides the loader. On the code-not-1 path it runs after
                // finish() has been requested.
                dialog.cancle();
            }

            @Override
            public void onFailure(Call<JoinedMatchDetailBean.JoinedMatchDetailResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(JoinedMatchDetailActivity.this, "网络异常");
                dialog.cancle();
                // A failed request also closes the screen, so the user never sees an empty detail
                // page.
                finish();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initVIew() {
        // The title becomes the action bar text, and it is also passed to SignActivity later.
        title = getIntent().getStringExtra("title");
        CustomActionBar.setBackActionBar(title, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        tvDate = (TextView) findViewById(R.id.tv_date);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvUsernamePhone = (TextView) findViewById(R.id.tv_username_phone);
        tvProgrem = (TextView) findViewById(R.id.tv_progrem);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        llSign = (LinearLayout) findViewById(R.id.ll_sign);
        llNotice = (LinearLayout) findViewById(R.id.ll_notice);
        llMatchDetail = (LinearLayout) findViewById(R.id.ll_match_detail);
        llMatchAsk = (LinearLayout) findViewById(R.id.ll_match_ask);

        llLocation = (LinearLayout) findViewById(R.id.ll_location);
        llLocation.setOnClickListener(this);

        llCompany = (LinearLayout) findViewById(R.id.ll_company);

        line = findViewById(R.id.line);
        llProgrem = (LinearLayout) findViewById(R.id.ll_progrem);

        single = findViewById(R.id.single);
        multiple = findViewById(R.id.multiple);

        //注册监听
        llSign.setOnClickListener(this);
        llCompany.setOnClickListener(this);
        llNotice.setOnClickListener(this);
        llMatchDetail.setOnClickListener(this);
        llMatchAsk.setOnClickListener(this);

        // This initial layout depends only on the account type: 0 shows the single-person block, 1
        // shows the multi-person block, and other values keep the layout file's default. The
        // detail reply later resets it by person count.
        switch (SportsApplication.userType) {
            case 0://个人
                single.setVisibility(View.VISIBLE);
                multiple.setVisibility(View.GONE);
                break;
            case 1://企业

                single.setVisibility(View.GONE);
                multiple.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 为各项菜单注册的监听事件
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_company://查看报名人员列表
                Intent intent1 = new Intent(JoinedMatchDetailActivity.this, JoinListDetailActivity.class);
                intent1.putExtra("publishId", publishId);
                MobclickAgent.onEvent(JoinedMatchDetailActivity.this, "match_joinlist_mine");
                startActivity(intent1);
                break;
            case R.id.ll_sign://签到
                MobclickAgent.onEvent(JoinedMatchDetailActivity.this, "sign_mine");
                // Sign-in is decided in this order: the match must be running (publishStatus 1),
                // must need sign-in (isNeedSign 1), and must not be signed yet (isSign 0) to open
                // SignActivity. For example, with 1, 1, isSign 1, isAffordStuff 1 and isGet 0, the
                // QR code screen opens so equipment can be collected.
                if (publishStatus == 1) {
                    if (isNeedSign == 1) {//赛事需要签到
                        if (isSign == 0) {//未签到过
                            // SignActivity receives the match coordinates and signScope along with
                            // the title, location, equipment flag and start time.
                            Intent intent = new Intent(JoinedMatchDetailActivity.this, SignActivity.class);
                            intent.putExtra("lng", data.getLng());
                            intent.putExtra("lat", data.getLat());
                            intent.putExtra("publishId", publishId);
                            intent.putExtra("signScope", signScope);
                            intent.putExtra("title", title);
                            intent.putExtra("location", data.getPublishLocation());
                            intent.putExtra("isAffordStuff", data.getIsAffordStuff());
                            intent.putExtra("date", data.getPublishStartTime());
                            startActivity(intent);
                        } else {//签到过了
                            //进入签到成功界面
                            if (isAffordStuff == 1) {//提供装备，显示二维码
                                // When equipment was already collected, the success screen is told
                                // the match provides equipment by passing 1.
                                if (isGet == 1) {
                                    //已经领取过装备了，显示领取成功页面
                                    Intent intent = new Intent(JoinedMatchDetailActivity.this, SignSuccessActivity.class);
                                    intent.putExtra("publishId", publishId);
                                    intent.putExtra("isAffordStuff", 1);
                                    startActivity(intent);
                                } else {//没有领取装备，显示二维码页面
                                    Intent intent = new Intent(JoinedMatchDetailActivity.this, QRCodeActivity.class);
                                    intent.putExtra("publishId", publishId);
                                    startActivity(intent);
                                }
                            } else {//不提供装备，显示签到成功
                                Intent intent = new Intent(JoinedMatchDetailActivity.this, SignSuccessActivity.class);
                                intent.putExtra("publishId", publishId);
                                intent.putExtra("isAffordStuff", 0);
                                startActivity(intent);
                            }
                        }
                    } else {//无须签到，提示不需要签到
                        ToastUtil.showShort(JoinedMatchDetailActivity.this, "本赛事不需要签到");
                    }
                } else {
                    ToastUtil.showShort(JoinedMatchDetailActivity.this, "签到功能只能在比赛开始时使用");
                }
                break;
            case R.id.ll_location:
                // The two list entries map to dialog indexes 0 and 1. Each checks that its map
                // package is installed before starting navigation with latitude first, then
                // longitude; otherwise it shows a toast.
                new AlertDialog.Builder(JoinedMatchDetailActivity.this)
                        .setTitle("请选择地图进行导航。")
                        .setItems(new String[]{"高德地图", "百度地图"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0://高德地图
                                        if (PackageUtil.isAvilible(JoinedMatchDetailActivity.this, "com.autonavi.minimap")) {
                                            MapGuideUtil.guideGaode(JoinedMatchDetailActivity.this, data.getLat(), data.getLng());
                                        } else {
                                            ToastUtil.showShort(JoinedMatchDetailActivity.this, "您没有安装高德地图");
                                        }
                                        break;
                                    case 1:
                                        if (PackageUtil.isAvilible(JoinedMatchDetailActivity.this, "com.baidu.BaiduMap")) {
                                            MapGuideUtil.guideBaidu(JoinedMatchDetailActivity.this, data.getLat(), data.getLng());
                                        } else {
                                            ToastUtil.showShort(JoinedMatchDetailActivity.this, "您没有安装百度地图");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.ll_notice:
                //赛事信息
                Intent nIntent = new Intent(JoinedMatchDetailActivity.this, AddedNoticeListActivity.class);
                MobclickAgent.onEvent(JoinedMatchDetailActivity.this, "notice_mine");
                nIntent.putExtra("publishId", publishId);
                startActivity(nIntent);
                break;
            case R.id.ll_match_detail://赛事详情
                Intent dIntent = new Intent(JoinedMatchDetailActivity.this, MatchDetailActivity.class);
                dIntent.putExtra("publishId", publishId);
                MobclickAgent.onEvent(JoinedMatchDetailActivity.this, "match_detail_mine");
                startActivity(dIntent);
                break;
            case R.id.ll_match_ask://联系组织者
                MobclickAgent.onEvent(JoinedMatchDetailActivity.this, "call_mine");
                // The call helper is given only the context, so no match-specific data is passed
                // to it.
                ServiceCall.serviceCall(JoinedMatchDetailActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Updates both the field and the cached data object, so onClick and anything later sent from
     * data see the same sign state.
     */
    public void onSignFinish(int sign) {
        isSign = sign;
        data.setIsSign(sign);
    }

    /**
     * Marks equipment as collected. A later sign-in tap then opens the success screen instead of
     * the QR code.
     */
    public void onGet() {
        isGet = 1;
        data.setIsGet(1);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onPause ends the same page name that onResume starts, keeping each visit paired in
        // analytics.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("我参加的赛事详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("我参加的赛事详情");
    }
}
