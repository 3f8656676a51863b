/*
 * Shows one duel (a challenge match) picked by the "pkId" intent extra, and lets the signed-in
 * user act on it. initArgs fetches the detail from the server into detailData. initView then fills
 * the header and sets the state label, and chooses which buttons are visible and what they say,
 * from the duel status, whether the user published it, whether they joined, and whether that join
 * was approved. onClick routes each tap by button id and, for two buttons, by their current text:
 * apply after a credit check, cancel alone or by choosing members (chosen through EventBus
 * events), report, appeal, or contact others. A successful apply or a pull-to-refresh loads the
 * data again through initArgs.
 */
package app.part.venue.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.CreditTgralBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.venue.model.ApiService.ContactOthersBean;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.DuelAbolishBean;
import app.part.venue.model.ApiService.DuelAbolishLoneyBean;
import app.part.venue.model.ApiService.DuelApplyBean;
import app.part.venue.model.ApiService.DuelDetailBean;
import app.part.venue.model.ApiService.DuelReportListBean;
import app.part.venue.model.ApiService.UserId;
import app.part.venue.model.adapter.ContactOrtherAdapter;
import app.part.venue.model.adapter.DuelDetailsAdapter;
import app.part.venue.model.adapter.SelectDuelMemberAdapter;
import app.ui.widget.NestedListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.GlideCircleTransform;
import utils.okhttp.RetrofitManager;

/**
 * Acts as its own click and pull-to-refresh listener, so onClick and onRefresh below are wired up
 * in initView.
 */
public class DuelDetailsActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "DuelDetailsActivity";
    @BindView(R.id.scorll)
    ScrollView scrollView;
    /**
     * Its text is both the label and the command: onClick compares it to "协商取消", "我要申诉" and "举报违约"
     * to choose the action.
     */
    @BindView(R.id.bt_cancel_duel)
    TextView mBtCancel;
    /**
     * onClick treats the text "我要应战" as an apply request and any other text as a cancel.
     */
    @BindView(R.id.bt_submit)
    TextView mBtSubmit;
    /**
     * Second apply button, shown only in pending-join states when hideApply is true; a tap always
     * goes to checkCredit.
     */
    @BindView(R.id.bt_submit2)
    TextView mBtSubmit2;
    @BindView(R.id.bt_call)
    TextView mBtCall;
    @BindView(R.id.bt_call_long)
    TextView mBtCallLong;
    @BindView(R.id.back)
    ImageView mIvBack;
    @BindView(R.id.lv)
    NestedListView lv;
    @BindView(R.id.iv_launcher)
    ImageView mIvLanucher;
    @BindView(R.id.tv_launcher)
    TextView mTvLanucher;
    @BindView(R.id.iv_apply_one)
    ImageView mIvApply;
    @BindView(R.id.tv_apply_one)
    TextView mTvApply;
    @BindView(R.id.tv_state)
    TextView mTvState;
    /**
     * Row that initView shows or hides as one unit, depending on whether the cancel, report or
     * appeal action is offered.
     */
    @BindView(R.id.ll_buttons)
    LinearLayout mllButtons;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private DuelDetailsAdapter adapter;
    /**
     * Id of the duel shown here; 0 is the default when the intent carries no "pkId" extra.
     */
    private long pkId;
    /**
     * Stays null until the first successful load; click handlers read it without a null check,
     * which is safe only because initView attaches them after that load.
     */
    private DuelDetailBean.DuelDetailResponse.DataBean detailData;
    /**
     * Holds the most recent detail request so onDestroy can cancel it; each call to initArgs
     * replaces it.
     */
    private Call request;
    /**
     * Reassigned on every CallOrthers call, so it always points at the close button of the newest
     * contact dialog.
     */
    private Button btClose;
    private RecyclerView recyclerView;
    /**
     * Last credit score read by checkCredit; it is used only for the 90-point check.
     */
    private int credit = 0;
    /**
     * Read from the intent; when true, mBtSubmit2 is made visible in the joined-but-not-approved
     * states.
     */
    private boolean hideApply = false;//是否显示申请加入按钮
    /**
     * Modal spinner that cannot be cancelled; it is shown in onCreate, CallOrthers and applyDuel,
     * and hidden when their network work ends.
     */
    private AlertDialog loadingBar;//加载进度条
    /**
     * Ids of members picked for a cancel with penalty; memberSelected fills it in multi-member
     * duels, abolishDuel fills it in single-member ones.
     */
    private List<Long> userIds;//参与比赛成员的id集合

    /**
     * Setup order matters: layout, then view binding, then the EventBus registration, then the
     * spinner, and only then the network load that feeds initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or the framework rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_duel_details);
        ButterKnife.bind(this);

        // Lets memberSelected receive UserId events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.lightblue), getResources().getColor(R.color.orange), getResources().getColor(R.color.red), getResources().getColor(R.color.green));

        // Not cancelable, so the user cannot dismiss it; initView dismisses it once the first load
        // has rendered.
        loadingBar = new AlertDialog.Builder(this).setView(R.layout.window_loading).setCancelable(false).create();
        loadingBar.show();
        initArgs();
    }


    /**
     * Loads the duel detail and hands it to initView. onCreate, onRefresh and a successful
     * applyDuel all call it, so every reload redraws the whole screen from fresh server data.
     */
    private void initArgs() {
        Intent intent = getIntent();
        // A missing extra yields 0, which the next check treats as an error.
        pkId = intent.getLongExtra("pkId", 0);
        hideApply = intent.getBooleanExtra("hideApply", false);

        // A zero id shows a toast and finishes the activity, because no valid detail can be
        // requested.
        if (pkId == 0) {
            Log.i(TAG, "initArgs: pkId传递错误");
            ToastUtil.showShort(this, "数据获取失败");
            finish();
        }
        // The request body is the duel id plus the signed-in user's id and type, serialized to
        // JSON by AppWorker.
        String json = AppWorker.toJson(new DuelDetailBean(pkId, SportsApplication.userId, SportsApplication.userType));
        Log.i(TAG, "initArgs: " + json);
        // Kept in the field rather than a local so onDestroy can cancel this call if the screen
        // closes first.
        request = RetrofitManager.getRetrofit().create(DiscoverService.class).getDuelDetail(json);
        request.enqueue(new retrofit2.Callback<DuelDetailBean.DuelDetailResponse>() {
            @Override
            public void onResponse(Call<DuelDetailBean.DuelDetailResponse> call, Response<DuelDetailBean.DuelDetailResponse> response) {
                // A null body covers an unsuccessful HTTP response or one that could not be
                // converted; the screen cannot render, so it closes.
                DuelDetailBean.DuelDetailResponse result = response.body();
                if (result == null) {
                    Log.e(TAG, "onResponse: 获取约战详情失败");
                    ToastUtil.showShort(DuelDetailsActivity.this, "获取约战详情失败");
                    finish();
                    refreshLayout.setRefreshing(false);
                } else if (result.getCode() == 1) {
                    Log.e(TAG, "onResponse: 获取约战详情成功" + pkId + "------" + SportsApplication.userId + "-------" + SportsApplication.userType);
                    detailData = result.getData();
                    Log.i(TAG, "onResponse:IsHideAbolish -  " + detailData.getIsHideAbolish());
                    Log.i(TAG, "onResponse: " + detailData.toString());
                    initView();
                    // Stops the pull-to-refresh spinner started by onRefresh; it has no effect on
                    // the first load.
                    refreshLayout.setRefreshing(false);
                } else {
                    ToastUtil.showShort(DuelDetailsActivity.this, "获取约战详情失败");
                    Log.e(TAG, "onResponse: 获取约战详情失败：code == " + result.getCode());
                    finish();
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<DuelDetailBean.DuelDetailResponse> call, Throwable t) {
                // When onDestroy cancels the call, the failure carries the message "Canceled".
                // That case is a deliberate exit, so no toast is shown and finish is not called
                // again.
                if (t.getMessage().equals("Canceled")) {
                    Log.i(TAG, "onFailure: 手动退出");
                } else {
                    ToastUtil.showShort(DuelDetailsActivity.this, "获取约战详情失败");
                    Log.i(TAG, "onFailure: 获取约战详情失败" + t.getMessage());
                    finish();
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Attaches the click listeners and renders detailData. It runs again on each reload, which
     * resets listeners, texts and visibility, but only the fields each branch touches.
     */
    private void initView() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtSubmit.setOnClickListener(this);
        mBtSubmit2.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        mBtCall.setOnClickListener(this);
        mBtCallLong.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Guards the rendering when the server returned code 1 with no data; the scroll resets and
        // the spinner dismissal below still run.
        if (detailData != null) {
            mTvLanucher.setText(detailData.getUserName());
            Glide.with(this)
                    .load(detailData.getPublishImage())
                    .error(R.drawable.usercenter_image_defaultavatar)
                    .placeholder(R.drawable.usercenter_image_defaultavatar)
                    .transform(new GlideCircleTransform(this))
                    .into(mIvLanucher);

            // With joinNum 3 this shows the generic "more" avatar and "当前3人". With exactly one
            // entry in the join list it shows that member's name and photo. Otherwise the view
            // keeps whatever it showed before.
            if (detailData.getJoinNum() > 1) {
                Glide.with(this)
                        .load(R.drawable.head_more)
                        .into(mIvApply);
                mTvApply.setText("当前" + detailData.getJoinNum() + "人");
            } else if (detailData.getJoinPkUserList().size() == 1) {
                DuelDetailBean.DuelDetailResponse.DataBean.JoinPkUserListBean applyer = detailData.getJoinPkUserList().get(0);
                mTvApply.setText(applyer.getNickName());
                Glide.with(this)
                        .load(applyer.getPersonImage())
                        .placeholder(R.drawable.head_one)
                        .error(R.drawable.head_one)
                        .transform(new GlideCircleTransform(this))
                        .into(mIvApply);
            }


            // 0 means waiting for a challenger, 1 means accepted, and 2 and 3 both count as ended;
            // any other status leaves the label and buttons as they were.
            switch (detailData.getStatus()) {
                case 0://待应战
                    mTvState.setText("待应战");
                    // For the publisher this text is not "我要应战", so onClick sends the tap to
                    // abolishDuelAlone, the cancel that carries no penalty.
                    if (detailData.getUserId() == SportsApplication.userId) {
                        mBtSubmit.setVisibility(View.VISIBLE);
                        mBtSubmit.setText("取消约战");
                        mllButtons.setVisibility(View.GONE);
                    } else if (detailData.getIsJoin() == 1) {
                        //移动审核中或已参与状态
                        if (detailData.getJoinStatus() == 0) {//审核中
                            if (hideApply) {//显示申请加入按钮
                                mBtSubmit2.setVisibility(View.VISIBLE);
                            } else {//隐藏申请加入按钮
                                mBtSubmit2.setVisibility(View.GONE);
                            }
                            mllButtons.setVisibility(View.VISIBLE);
                            mBtCancel.setText("举报违约");

                        } else {
                            //显示取消应战按钮
                            mBtSubmit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //显示我要应战按钮
                        mBtSubmit.setVisibility(View.VISIBLE);
                        // onClick matches this exact string to start the credit check and then
                        // apply, so the two must change together.
                        mBtSubmit.setText("我要应战");
                        mllButtons.setVisibility(View.GONE);
                    }

                    break;
                case 1://已应战
                    mTvState.setText("已应战");
                    // INVISIBLE keeps the button's space in the layout, while GONE removes it; the
                    // publisher instead gets "协商取消", which onClick splits by joinNum.
                    if (detailData.getUserId() == SportsApplication.userId) {
                        mBtSubmit.setVisibility(View.INVISIBLE);
                        mllButtons.setVisibility(View.VISIBLE);
                        mBtCancel.setText("协商取消");
                    } else if (detailData.getIsJoin() == 0) {
                        //显示申请加入按钮按钮
                        mBtSubmit.setVisibility(View.VISIBLE);
                        mllButtons.setVisibility(View.GONE);
                        // For example, with inviteNumber 4 and joinNum 4 the button reads "约战人数已满"
                        // and no longer takes clicks; this stays in effect until a reload resets
                        // it.
                        if (detailData.getJoinNum() == detailData.getInviteNumber()) {//人数齐全无法申请
                            mBtSubmit.setText("约战人数已满");
                            mBtSubmit.setClickable(false);
                        }
                    } else if (detailData.getJoinStatus() == 1) {
                        // An approved participant can only contact the others, through the wide
                        // call button; the apply and action-row buttons are hidden.
                        mBtCallLong.setVisibility(View.VISIBLE);
                        mBtSubmit2.setVisibility(View.GONE);
                        mllButtons.setVisibility(View.GONE);
                    } else {
                        mBtSubmit.setVisibility(View.GONE);
                        if (hideApply) {
                            mBtSubmit2.setVisibility(View.VISIBLE);
                        } else {
                            mBtSubmit2.setVisibility(View.GONE);
                        }

                        mllButtons.setVisibility(View.VISIBLE);
                        mBtCancel.setText("举报违约");
                        mBtCallLong.setVisibility(View.GONE);
                        if (detailData.getJoinNum() == detailData.getInviteNumber()) {
                            mBtSubmit2.setText("约战人数已满");
                            mBtSubmit2.setClickable(false);
                        }
                    }

                    break;
                // Both ended statuses share one branch; which action shows depends on the isReport
                // and isShowAppeal flags.
                case 2:
                case 3:

                    Log.i(TAG, "initView: isReport：" + detailData.getIsReport() + "-----isShowAppeal：" + detailData.getIsShowAppeal());
                    mTvState.setText("已结束");

                    if (detailData.getUserId() == SportsApplication.userId) {

                        // With no participants there is nobody to report or appeal against, so all
                        // actions are hidden.
                        if (detailData.getJoinNum() == 0) {
                            mllButtons.setVisibility(View.GONE);
                            mBtSubmit.setVisibility(View.GONE);
                        } else {
                            mBtSubmit.setVisibility(View.GONE);
                            mllButtons.setVisibility(View.VISIBLE);

                            //显示申诉或举报按钮
                            if (detailData.getIsReport() == 0 && detailData.getIsShowAppeal() == 1) {
                                mBtCancel.setText("我要申诉");
                            } else if (detailData.getIsReport() == 1 && detailData.getIsShowAppeal() == 0) {
                                mBtCancel.setText("举报违约");
                            } else if (detailData.getIsReport() == 0 && detailData.getIsShowAppeal() == 0) {
                                //隐藏掉申诉和举报的按钮
                                mllButtons.setVisibility(View.GONE);
                                mBtSubmit.setVisibility(View.GONE);
                            }
                        }

                    } else if (detailData.getIsJoin() == 1) {
                        // An approved participant starts with "举报违约", so the flag pair (1,1) ends
                        // up as report while (0,1) and (0,0) change it below.
                        if (detailData.getJoinStatus() == 1) {
                            mllButtons.setVisibility(View.VISIBLE);
                            mBtCancel.setText("举报违约");


                            if (detailData.getIsReport() == 0 && detailData.getIsShowAppeal() == 1) {
                                mBtCancel.setText("我要申诉");
                            } else if (detailData.getIsReport() == 1 && detailData.getIsShowAppeal() == 0) {
                                mBtCancel.setText("举报违约");
                            } else if (detailData.getIsReport() == 0 && detailData.getIsShowAppeal() == 0) {
                                //隐藏掉申诉和举报的按钮
                                mllButtons.setVisibility(View.GONE);
                                mBtSubmit.setVisibility(View.GONE);
                            }

                        } else {
                            mBtCancel.setText("举报违约");
                            mllButtons.setVisibility(View.VISIBLE);
                        }
                    } else {
                /*
                 * 什么按钮都不显示
                 * */
                        mllButtons.setVisibility(View.GONE);
                        mBtSubmit.setVisibility(View.GONE);
                    }

                    break;
            }

            // A new adapter built from the full detail object is installed on each load, so the
            // list always matches the latest data.
            adapter = new DuelDetailsAdapter(this, detailData);

            lv.setAdapter(adapter);
        }

        // Posted so the scroll runs after the new content has been laid out; an immediate scrollTo
        // would act on the old layout size.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        lv.post(new Runnable() {
            @Override
            public void run() {
                lv.setSelection(0);
            }
        });
        // Ends the spinner started in onCreate or applyDuel; this is the only place the first-load
        // spinner is dismissed on success.
        loadingBar.dismiss();
    }

    /**
     * Handles the five buttons registered in initView; for bt_submit and bt_cancel_duel the action
     * depends on the label initView set, so the strings here must match those exactly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit://参与应战
                if (mBtSubmit.getText().toString().equals("我要应战")) {
                    checkCredit();
                } else {
                    // Analytics event sent before the cancel dialog appears; it fires even if the
                    // user then declines.
                    MobclickAgent.onEvent(this, "dismiss_duel");
                    abolishDuelAlone();
                }
                break;

            // Both call buttons open the same contact dialog.
            case R.id.bt_call_long:
            case R.id.bt_call:
                MobclickAgent.onEvent(this, "contact_orther");
                CallOrthers();
                break;
            case R.id.bt_cancel_duel://根据不同状态需要做不同的操作
                String btText = mBtCancel.getText().toString();
                if (btText.equals("协商取消")) {//取消应战
                    MobclickAgent.onEvent(this, "cancel_duel");
                    // joinNum 0 takes the path with no penalty; joinNum 1 or more goes to
                    // abolishDuel, which makes the user choose members and costs credit.
                    if (detailData.getJoinNum() == 0) {//没有人参与比赛的话，取消比赛不会扣除信誉分
                        abolishDuelAlone();
                    } else if (detailData.getJoinNum() >= 1) {//当有人已参与的情况下，取消比赛会扣除信誉分
                        abolishDuel();
                    }


                } else if (btText.equals("我要申诉")) {//申诉
                    MobclickAgent.onEvent(this, "appeal_duel");
                    Intent intent = new Intent(this, DuelAppealActivity.class);
                    // Passes the duel id from the loaded detail to the appeal screen.
                    intent.putExtra("pkId", detailData.getId());
                    startActivity(intent);
                } else if (btText.equals("举报违约")) {//举报他人
                    MobclickAgent.onEvent(this, "report_duel");
                    View inflate = LayoutInflater.from(this).inflate(R.layout.window_alert_report, null);
                    Button btYes = (Button) inflate.findViewById(R.id.bt_yes);
                    Button btNo = (Button) inflate.findViewById(R.id.bt_no);
                    Button btClose = (Button) inflate.findViewById(R.id.bt_close);
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(inflate).create();
                    btClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });

                    btNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });
                    btYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Request body is the current user's id plus the duel id.
                            String json = AppWorker.toJson(new DuelReportListBean(SportsApplication.userId, detailData.getId()));
                            Call<DuelReportListBean.DuelReportListResponse> call = RetrofitManager.getRetrofit().create(DiscoverService.class).reportDuelList(json);
                            call.enqueue(new retrofit2.Callback<DuelReportListBean.DuelReportListResponse>() {
                                @Override
                                public void onResponse(Call<DuelReportListBean.DuelReportListResponse> call, Response<DuelReportListBean.DuelReportListResponse> response) {
                                    DuelReportListBean.DuelReportListResponse body = response.body();
                                    if (body == null) {
                                        Log.i(TAG, "onResponse: 获取可举报人员列表失败 body == null");
                                    } else if (body.getCode() == 1) {
                                        // Cast to ArrayList because putSerializable below needs a
                                        // Serializable, and ArrayList is one.
                                        ArrayList<DuelReportListBean.DuelReportListResponse.DataBean> data = (ArrayList<DuelReportListBean.DuelReportListResponse.DataBean>) body.getData();
                                        // A null list is ignored without a message; an empty list
                                        // means everyone has already been reported, and the user
                                        // gets a toast.
                                        if (data == null || data.size() == 0) {
                                            if (data != null) {
                                                ToastUtil.showShort(DuelDetailsActivity.this, "所有成员都被举报过了");
                                                Log.i(TAG, "onResponse: 没什么人能举报的了");
                                            }
                                        } else {
                                            Intent intent = new Intent(DuelDetailsActivity.this, ReportActivity.class);
                                            Bundle bundle = new Bundle();
                                            // Uses the pkId field, while the request above used
                                            // detailData.getId(); both refer to the duel loaded
                                            // for this screen.
                                            intent.putExtra("pkId", pkId);
                                            bundle.putSerializable("data", data);
                                            intent.putExtras(bundle);
                                            // Dismissed before the new screen starts, so the
                                            // dialog is not left open behind it.
                                            alertDialog.dismiss();
                                            startActivity(intent);
                                        }
                                    } else {
                                        Log.i(TAG, "onResponse: 获取可举报人员列表失败 code != 1");
                                    }
                                }

                                @Override
                                public void onFailure(Call<DuelReportListBean.DuelReportListResponse> call, Throwable t) {
                                    Log.i(TAG, "onFailure: " + t.getMessage());
                                }
                            });

                        }
                    });
                    alertDialog.show();

                }
                break;
            case R.id.bt_submit2://申请参与
                checkCredit();
                break;
        }
    }

    /**
     * Asks for confirmation, then calls the lone-cancel endpoint. On success the screen closes. On
     * failure only a log line is written and the screen stays open. The "否" button has no
     * listener, so it only closes the dialog.
     */
    private void abolishDuelAlone() {
        new AlertDialog.Builder(this)
                .setTitle("注意")
                .setMessage("确定取消约战？\n无人应战的情况下取消约战不会扣除信誉分。")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //调取取消约战接口
                        String json = AppWorker.toJson(new DuelAbolishLoneyBean(SportsApplication.userId, detailData.getId()));
                        Call<DuelAbolishLoneyBean.DuelAbolishLoneyResponse> call = RetrofitManager.getRetrofit().create(DiscoverService.class).abolishDuelLonely(json);
                        call.enqueue(new retrofit2.Callback<DuelAbolishLoneyBean.DuelAbolishLoneyResponse>() {
                            @Override
                            public void onResponse(Call<DuelAbolishLoneyBean.DuelAbolishLoneyResponse> call, Response<DuelAbolishLoneyBean.DuelAbolishLoneyResponse> response) {
                                DuelAbolishLoneyBean.DuelAbolishLoneyResponse body = response.body();
                                if (body == null) {
                                    Log.i(TAG, "onResponse: 取消约战失败 body == null");
                                } else if (body.getCode() == 1) {
                                    Log.i(TAG, "onResponse: 取消约战成功");
                                    ToastUtil.showShort(DuelDetailsActivity.this, "取消成功");
                                    finish();
                                } else {
                                    Log.i(TAG, "onResponse: 取消约战失败  code != 1");
                                }
                            }

                            @Override
                            public void onFailure(Call<DuelAbolishLoneyBean.DuelAbolishLoneyResponse> call, Throwable t) {
                                Log.i(TAG, "onFailure: " + t.getMessage());
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Shows the spinner, builds the contact dialog view and fetches the contact list; the dialog
     * appears only when the response code is 1. Every response path dismisses the spinner first.
     */
    private void CallOrthers() {
        if (!loadingBar.isShowing()) {
            loadingBar.show();
        }
        final View inflate = LayoutInflater.from(this).inflate(R.layout.window_contact_orther, null);
        btClose = (Button) inflate.findViewById(R.id.bt_close);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerview);

        // A RecyclerView lays nothing out until it has a layout manager, so one is set before the
        // adapter arrives in the callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Request body is the current user's id and the duel id.
        final String json = AppWorker.toJson(new ContactOthersBean(SportsApplication.userId, detailData.getId()));
        Call<ContactOthersBean.ContactOthersResponse> call = RetrofitManager.getRetrofit().create(DiscoverService.class).contactOthers(json);
        call.enqueue(new retrofit2.Callback<ContactOthersBean.ContactOthersResponse>() {
            @Override
            public void onResponse(Call<ContactOthersBean.ContactOthersResponse> call, Response<ContactOthersBean.ContactOthersResponse> response) {
                ContactOthersBean.ContactOthersResponse body = response.body();
                loadingBar.dismiss();
                if (body == null) {
                    Toast.makeText(DuelDetailsActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onFailure: 数据获取失败：");
                } else if (body.getCode() == 1) {
                    // The adapter goes onto the recyclerView field captured above; a later
                    // CallOrthers call would replace that field.
                    recyclerView.setAdapter(new ContactOrtherAdapter(DuelDetailsActivity.this, body.getData()));
                    final AlertDialog alertDialog = new AlertDialog.Builder(DuelDetailsActivity.this).setView(inflate).create();
                    btClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    loadingBar.dismiss();
                    alertDialog.show();
                } else {
                    Toast.makeText(DuelDetailsActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onFailure: 数据获取失败：");
                }
            }

            @Override
            public void onFailure(Call<ContactOthersBean.ContactOthersResponse> call, Throwable t) {
                loadingBar.dismiss();
                Toast.makeText(DuelDetailsActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onFailure: 数据获取失败：" + t.getMessage());
            }
        });
    }

    /**
     * Both apply buttons go through here. Scores of 90 or more proceed to applyDuel, so 90 passes
     * and 89 only gets a toast. Any failed lookup shows "数据获取失败" and nothing is applied.
     */
    private void checkCredit() {
        String json = AppWorker.toJson(new CreditTgralBean(SportsApplication.userId));
        Call<CreditTgralBean.CreditTgralResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class).getMyCreditTgral(json);
        call.enqueue(new retrofit2.Callback<CreditTgralBean.CreditTgralResponse>() {
            @Override
            public void onResponse(Call<CreditTgralBean.CreditTgralResponse> call, Response<CreditTgralBean.CreditTgralResponse> response) {
                CreditTgralBean.CreditTgralResponse body = response.body();
                if (body == null) {
                    ToastUtil.showShort(DuelDetailsActivity.this, "数据获取失败");
                } else if (body.getCode() == 1) {
                    // Saved in the credit field before the threshold test.
                    credit = body.getData();
                    Log.i(TAG, "onResponse: 信誉分：" + credit);
                    if (credit >= 90) {
                        applyDuel();
                    } else {
                        ToastUtil.showShort(DuelDetailsActivity.this, "信誉分低于90，不能应战");
                    }
                } else {
                    ToastUtil.showShort(DuelDetailsActivity.this, "数据获取失败");
                    Log.i(TAG, "onFailure: 数据获取失败：");
                }

            }

            @Override
            public void onFailure(Call<CreditTgralBean.CreditTgralResponse> call, Throwable t) {
                ToastUtil.showShort(DuelDetailsActivity.this, "数据获取失败");
                Log.i(TAG, "onFailure: 数据获取失败：" + t.getMessage());
            }
        });
    }

    /**
     * Sends the join request. On success it shows the spinner again and reloads through initArgs,
     * so the buttons reflect the new join state. On a non-1 code the server's name field is shown
     * as the message.
     */
    private void applyDuel() {
        String json = AppWorker.toJson(new DuelApplyBean(SportsApplication.userId, pkId));
        Log.i(TAG, "applyDuel: json: " + json);
        // A local that shadows the request field, so onDestroy does not cancel this call.
        Call<DuelApplyBean.DuelApplyBeanResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).applyDuel(json);
        request.enqueue(new retrofit2.Callback<DuelApplyBean.DuelApplyBeanResponse>() {
            @Override
            public void onResponse(Call<DuelApplyBean.DuelApplyBeanResponse> call, Response<DuelApplyBean.DuelApplyBeanResponse> response) {
                DuelApplyBean.DuelApplyBeanResponse result = response.body();
                if (result == null) {
                    Toast.makeText(DuelDetailsActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onResponse: 加入失败");
                } else if (result.getCode() == 1) {
                    Toast.makeText(DuelDetailsActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onResponse: 加入成功");
                    if (!loadingBar.isShowing()) {
                        loadingBar.show();
                    }
                    initArgs();
                } else {
                    Log.i(TAG, "onResponse: " + result.getName());
                    ToastUtil.showShort(DuelDetailsActivity.this, result.getName());
                }
            }

            @Override
            public void onFailure(Call<DuelApplyBean.DuelApplyBeanResponse> call, Throwable t) {
                Toast.makeText(DuelDetailsActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onResponse: 加入失败");
            }
        });
    }

    /**
     * Cancel with participants: when more than one joined, the user ticks members in a list, and
     * memberSelected records the ticks; with one participant that member is added to userIds
     * automatically. "Yes" sends the cancel only when at least one id is present.
     */
    private void abolishDuel() {

        View view;
        if (detailData.getJoinNum() > 1) {
            view = LayoutInflater.from(this).inflate(R.layout.window_alert_abolish_duel_multiple, null);
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

            List<DuelDetailBean.DuelDetailResponse.DataBean.JoinPkUserListBean> joinPkUserList = detailData.getJoinPkUserList();
            SelectDuelMemberAdapter adapter = new SelectDuelMemberAdapter(joinPkUserList);
            recyclerView.setAdapter(adapter);

        } else {
            view = LayoutInflater.from(this).inflate(R.layout.window_alert_abolish_duel_single, null);
            // The list is created only when it is null or empty; a non-empty list from an earlier
            // attempt keeps its entries and gets this id appended.
            if (userIds == null || userIds.size() == 0) {
                userIds = new ArrayList<>();
            }
            // Reads the first and only participant's id from the join list.
            userIds.add(detailData.getJoinPkUserList().get(0).getUserIdX());
        }

        Button btYes = (Button) view.findViewById(R.id.bt_yes);
        Button btClose = (Button) view.findViewById(R.id.bt_close);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops a cancel request from going out with no members selected.
                if (userIds == null || userIds.size() == 0) {
                    ToastUtil.showShort(DuelDetailsActivity.this, "请选择成员");
                } else {
                    abolishDuelByNet(alertDialog, userIds);
                }
            }
        });
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Receives UserId events posted on the default bus and toggles membership: the first event for
     * id 7 adds it, a second one removes it. POSTING runs this on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void memberSelected(UserId userId) {
        /*参与的人员id*/
        if (userIds == null) {
            userIds = new ArrayList<>();
        }
        Log.i(TAG, "memberSelected: " + userIds.size());
        if (this.userIds.contains(userId.getUserId())) {
            // The cast makes Java choose remove(Object), so the id is removed by value instead of
            // being read as a list index.
            userIds.remove((Long) userId.getUserId());
        } else {
            userIds.add(userId.getUserId());
        }

    }

    /**
     * Converts the member ids to a primitive array, so a list [5, 9] becomes {5, 9} and null
     * becomes an empty array, then sends the cancel. Success shows the server's message, closes
     * the dialog and finishes the screen.
     */
    private void abolishDuelByNet(final AlertDialog alertDialog, List<Long> dataBeen) {
        long[] longs = new long[0];
        if (dataBeen != null) {
            longs = new long[dataBeen.size()];
            for (int i = 0; i < longs.length; i++) {
                longs[i] = dataBeen.get(i);
            }
        }

        // Unlike the other calls, this request body carries the duel id and the member ids but not
        // the current user's id.
        final String json = AppWorker.toJson(new DuelAbolishBean(pkId, longs));
        Log.i(TAG, "abolishDuelByNet: json: " + json);
        Call<DuelAbolishBean.DuelAbolishResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).abolishDuel(json);
        request.enqueue(new retrofit2.Callback<DuelAbolishBean.DuelAbolishResponse>() {
            @Override
            public void onResponse(Call<DuelAbolishBean.DuelAbolishResponse> call, Response<DuelAbolishBean.DuelAbolishResponse> response) {
                DuelAbolishBean.DuelAbolishResponse result = response.body();
                Log.i(TAG, "onResponse: "+json);
                if (result == null) {
                    Toast.makeText(DuelDetailsActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                } else if (result.getCode() == 1) {
                    // On success the server's name field is shown as the message.
                    Toast.makeText(DuelDetailsActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onResponse: 成功取消约战");
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    finish();
                } else {
                    Log.i(TAG, "onResponse: 取消失败code != 1");
                }
            }

            @Override
            public void onFailure(Call<DuelAbolishBean.DuelAbolishResponse> call, Throwable t) {
                Toast.makeText(DuelDetailsActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Unregisters from EventBus so no further UserId events reach this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // cancel also runs any cancel listener the dialog has, whereas dismiss does not.
        if (loadingBar.isShowing()) {
            loadingBar.cancel();
        }
        // Cancels only the detail request; its failure callback then sees "Canceled" and skips the
        // toast and finish.
        if (request.isExecuted()) {
            request.cancel();
        }
    }

    /**
     * Start of the analytics page pair; onPause ends it with the same page name, so the two
     * strings must stay identical.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("约战详情Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("约战详情Activity");
        MobclickAgent.onPause(this);
    }

    /**
     * Pull-to-refresh reloads through initArgs; each of its callbacks stops the spinner, and the
     * cancelled-call path is the only one that leaves it running.
     */
    @Override
    public void onRefresh() {
        initArgs();
    }
}
