/*
 * Lets a company or club user enter a team for one competition by filling in rows of coaches or
 * staff and athletes, then submitting the entry and paying for it. Each row list is kept as two
 * index-aligned lists: display labels that the adapters render, and member beans that are sent to
 * the server. A label of "1" with a null bean marks a row that has not been filled in yet. The
 * adapters call back to open an editing popup for a row, and the popup calls back with a filled
 * bean for the same position. Submit runs check, which builds the request, then apply, then pay,
 * then the PayWindow and PayActivity callbacks, which report the payment result back to the
 * server.
 */
package app.part.competition.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.ApplyType;
import app.model.Events.CodeEvent;
import app.model.Events.EventConstant;
import app.model.MemberType;
import app.part.competition.model.ApiSerivce.ApplyDataBean;
import app.part.competition.model.ApiSerivce.CompanyApplyBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.PayResultNotifyBean;
import app.part.competition.model.adpter.CustomAthleteAdapter;
import app.part.competition.model.adpter.CustomJiaoLianAdapter;
import app.part.competition.ui.widget.CustomAthleteWindow;
import app.part.competition.ui.widget.JiaolianWindow;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyJoinPayBean;
import app.ui.activity.PayActivity;
import app.ui.activity.WebActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.NestedListView;
import app.ui.widget.PayWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.NumberUtil;
import utils.okhttp.RetrofitManager;

/**
 * 企业，俱乐部列表（包括其他）报名比赛
 */

public class CustomCompanyApplyMatchActivity extends PayActivity implements View.OnClickListener, PayWindow.CallBack, CustomJiaoLianAdapter.CallBack, CustomAthleteAdapter.CallBack, JiaolianWindow.CallBack, CustomAthleteWindow.CallBack {
    @BindView(R.id.et_company_name)
    TextView mEtCompanyName;
    @BindView(R.id.lv_jiaolian)
    NestedListView mLvJiaoLian;
    @BindView(R.id.iv_add_jiaolian)
    ImageView mIvAddJioalian;
    @BindView(R.id.lv_athlete)
    NestedListView mLvAthlete;
    @BindView(R.id.iv_add_athlete)
    ImageView mIvAddAthlete;
    @BindView(R.id.tv_show_cost_)
    TextView mTvShowCost; //费用显示
    @BindView(R.id.bt_submit)
    Button mBtSubmit;  // 提交
    @BindView(R.id.rr_rule)
    RelativeLayout rlRule;
    /**
     * Shows how many athlete labels are non-empty; the placeholder "1" is non-empty too, so
     * unfilled rows are counted.
     */
    @BindView(R.id.tv_num_count)
    TextView mTvNumCount;

    /**
     * Display labels for the athlete rows, index-aligned with ahtlete; "1" marks a row whose popup
     * has not been saved yet.
     */
    private List<String> athleteData;
    /**
     * Index-aligned with others; deletes and inserts must touch both lists at the same position.
     */
    private List<String> jiaolianData; // 存放教练人员
    private CustomJiaoLianAdapter jiaoLianAdapter;
    private CustomAthleteAdapter athleteAdapter;
    /**
     * Holds the most recently opened editing popup; each open replaces the reference.
     */
    private PopupWindow window;

    private String TAG = "jxy";
    private String title = "我要报名";

    private long publishId; //比赛ID
    //1.个人报名2.团队报名3.成员报名
    private int applyCostType = -1;
    /**
     * Unit fee from the intent; it is multiplied by the athlete row count for the displayed total
     * and copied onto each athlete bean in check.
     */
    private double publishCost = 0.00;//发布比赛的报名费

    /**
     * Athlete beans, one per athlete row; a null entry means the row is not filled in.
     */
    private List<CompanyApplyBean.WyGameMembersBean> ahtlete; //存放运动员的信息
    /**
     * Coach and staff beans; they are added to the request after the athletes and get no apply
     * cost.
     */
    private List<CompanyApplyBean.WyGameMembersBean> others;

    /**
     * Request body built by check and serialized by apply; it stays null until a check passes.
     */
    private CompanyApplyBean info;
    /**
     * Read only by the log in athleteSave; pay uses its own local cost from the server response.
     */
    private double cost = 0.00;

    /**
     * Server result of a successful apply; pay, openPayWindow and notifyService all read it, so
     * they must run after apply succeeds.
     */
    private ApplyDataBean applyData;

    /**
     * Set in getCharge and read later by notifyService to extract the order number.
     */
    private String charge;  //支付返回的charge字符串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_company_apply_match);
        ButterKnife.bind(this);

        // Missing extras fall back to publishId 0, publishCost 0.0 and applyCostType 0.
        Intent intent = getIntent();
        publishId = intent.getLongExtra("publishId", 0);
        publishCost = intent.getDoubleExtra("publishCost", 0.00);
        applyCostType = intent.getIntExtra("applyCostType", 0);
        // initData must run before init, because the adapters are built on the lists that initData
        // creates.
        initView();
        initData();
        init();
    }

    /**
     * Seeds one placeholder athlete row and one placeholder coach row, so the form opens with one
     * empty entry of each kind; every label list and its bean list start at equal size.
     */
    private void initData() {

        athleteData = new ArrayList<>();
        athleteData.add("1");
        ahtlete = new ArrayList<>();
        ahtlete.add(null);

        jiaolianData = new ArrayList<>();
        jiaolianData.add("1");
        others = new ArrayList<>();
        others.add(null);

    }


    /**
     * The adapters hold the label lists themselves, so changing a list and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private void init() {
        jiaoLianAdapter = new CustomJiaoLianAdapter(jiaolianData, this, this);
        mLvJiaoLian.setAdapter(jiaoLianAdapter);

        athleteAdapter = new CustomAthleteAdapter(athleteData, this, this);
        mLvAthlete.setAdapter(athleteAdapter);

        athleteAdapter.setOnClickListenerEditOrDelete(new CustomAthleteAdapter.OnClickListenerEditOrDelete() {
            @Override
            public void OnClickListenerEdit(int position) {
                Toast.makeText(CustomCompanyApplyMatchActivity.this, "编辑", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnClickListenerDelete(int position) {
                // At least one athlete row always remains. The same index is removed from both
                // lists to keep labels and beans aligned.
                if (athleteData.size() > 1) {
                    athleteData.remove(position);
                    ahtlete.remove(position);
                    athleteAdapter.notifyDataSetChanged();
                    athleteAdapter.isDelete = true;

                    // Recounts the rows after the removal. For example, with 3 labels left,
                    // publishCost 50.0 and per-person billing, the fee shows 150.0; with
                    // applyCostType 2 it shows 50.0.
                    int numCount = 0;
                    for (int i = 0; i < athleteData.size(); i++) {
                        if (!TextUtils.isEmpty(athleteData.get(i))) {
                            numCount++;
                        }
                    }
                    mTvNumCount.setText(numCount + "");

                    if (applyCostType == 2) {  // 团队报名
                        numCount = 1;
                    }
                    mTvShowCost.setText(NumberUtil.roundTwoDecimals(numCount * publishCost) + "");

                    Toast.makeText(CustomCompanyApplyMatchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CustomCompanyApplyMatchActivity.this, "至少要有一条运动员信息", Toast.LENGTH_SHORT).show();
                }

            }
        });

        jiaoLianAdapter.setOnClickListenerEditOrDelete(new CustomJiaoLianAdapter.OnClickListenerEditOrDelete() {
            @Override
            public void OnClickListenerEdit(int position) {
                Toast.makeText(CustomCompanyApplyMatchActivity.this, "编辑", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnClickListenerDelete(int position) {
                // Coach deletion keeps the same one-row minimum, but it does not change the
                // athlete count or the fee.
                if (jiaolianData.size() > 1) {
                    jiaolianData.remove(position);
                    others.remove(position);
                    jiaoLianAdapter.notifyDataSetChanged();
                    jiaoLianAdapter.isDelete = true;
                    Toast.makeText(CustomCompanyApplyMatchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CustomCompanyApplyMatchActivity.this, "至少要有一条教练信息", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    private void initView() {
        // The back action asks for confirmation: the button labelled 确定, registered as the
        // negative button, finishes the activity, and 取消 only closes the dialog.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder callDialog = new AlertDialog.Builder(CustomCompanyApplyMatchActivity.this);
                callDialog.setMessage("确定要退出？");
                callDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                callDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = callDialog.create();
                dialog.show();
            }
        });

        mIvAddJioalian.setOnClickListener(this);
        mIvAddAthlete.setOnClickListener(this);
        rlRule.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        // The company name comes from application-wide state rather than from user input.
        mEtCompanyName.setText(SportsApplication.corpName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rr_rule:
                // Opens the entry protocol page in WebActivity, passing the url and title as
                // extras.
                Intent it = new Intent(this, WebActivity.class);
                Bundle args = new Bundle();
                String url = "http://www.app.example/sportswriter/competition/to_protocol";
                args.putString("url", url);  // 赛事协议
                args.putString("title", "畅享体育服务协议");
                it.putExtras(args);
                startActivity(it);
                break;

            case R.id.bt_submit:
                // Disabled while a submit is in progress so it cannot be sent twice. It is
                // re-enabled here if check fails, otherwise by the apply callbacks.
                mBtSubmit.setClickable(false);
                if (check()) {
                    apply();
                } else {
                    mBtSubmit.setClickable(true);
                }
                break;

            case R.id.iv_add_jiaolian:
                // New rows are inserted at index 0 of both lists, so every existing row shifts
                // down one position.
                jiaolianData.add(0, "1");
                others.add(0, null);
                jiaoLianAdapter.notifyDataSetChanged();
                jiaoLianAdapter.isDelete = false;
                break;

            case R.id.iv_add_athlete:
                // Adding an athlete row does not refresh the count or the fee; they update on the
                // next save or delete.
                athleteData.add(0, "1");
                ahtlete.add(0, null);
                athleteAdapter.notifyDataSetChanged();
                athleteAdapter.isDelete = false;

                break;

            default:

                break;

        }
    }


    @Override
    public void openJiaolianWindows(int position) {
        // Passes the current bean, which is null for a new row, and the row position, so the
        // popup's save callback writes back to the same index.
        window = new JiaolianWindow(this, this, others.get(position), position);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    public void openAthleteWindows(int position) {
        // This popup takes the position before the bean, the reverse of JiaolianWindow.
        window = new CustomAthleteWindow(this, this, position, ahtlete.get(position));
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Stamps the company name, the company apply type and the current user on the bean, then
     * stores it and replaces the placeholder label with the member type text from MemberType.turn,
     * two spaces and the name.
     */
    @Override
    public void JiaoLianSave(CompanyApplyBean.WyGameMembersBean member, int position) {
        member.setGroupName(SportsApplication.corpName);
        member.setApplyType(ApplyType.COMPANY);
        member.setUserId(SportsApplication.userId);

        others.set(position, member);
        jiaolianData.set(position, MemberType.turn(member.getMemberType()) + "  " + member.getApplyName());
        jiaoLianAdapter.isDelete = true;
        jiaoLianAdapter.notifyDataSetChanged();
    }


    @Override
    public void athleteSave(CompanyApplyBean.WyGameMembersBean member, int position) {
        member.setGroupName(SportsApplication.corpName);
        // Athletes are always stored with member type 3; coaches keep the type chosen in their
        // popup.
        member.setMemberType(3);
        member.setApplyType(ApplyType.COMPANY);
        member.setUserId(SportsApplication.userId);

        ahtlete.set(position, member);
        // The label becomes the applicant name, which takes the row out of the "1" placeholder
        // state that check rejects.
        athleteData.set(position, member.getApplyName());
        athleteAdapter.isDelete = true;
        athleteAdapter.notifyDataSetChanged();
        // Uses the same counting and team-billing rule as the delete handler, so the displayed fee
        // stays consistent after either action.
        int numCount = 0;
        for (int i = 0; i < athleteData.size(); i++) {
            if (!TextUtils.isEmpty(athleteData.get(i))) {
                numCount++;
            }
        }
        mTvNumCount.setText(numCount + "");

        if (applyCostType == 2) {  // 团队报名
            numCount = 1;
        }
        mTvShowCost.setText(NumberUtil.roundTwoDecimals(numCount * publishCost) + "");


        Log.e(TAG, "athleteSave: publishCost = " + publishCost * numCount + "cost = " + cost);

    }


    /**
     * Expects info to have been built by a passing check. On code 1 with data, it stores the
     * result and starts pay. Any non-null body shows the server's message, and the submit button
     * is re-enabled in every case, including while pay is still in flight.
     */
    private void apply() {

        String json = AppWorker.toJson(info);
        Log.e(TAG, "apply: " + json);
        Call<CompanyApplyBean.CompanyApplyResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).competitionApply(json);
        request.enqueue(new Callback<CompanyApplyBean.CompanyApplyResponse>() {
            @Override
            public void onResponse(Call<CompanyApplyBean.CompanyApplyResponse> call, Response<CompanyApplyBean.CompanyApplyResponse> response) {
                CompanyApplyBean.CompanyApplyResponse result = response.body();
                if (result == null) {
                    Toast.makeText(CustomCompanyApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        if (result.getData() != null) {
                            if (result.getData() != null) {
                                applyData = result.getData();
                                pay();
                            }
                        }
                    }
                    Toast.makeText(CustomCompanyApplyMatchActivity.this, result.getName() + "", Toast.LENGTH_SHORT).show();
                }
                mBtSubmit.setClickable(true);
            }

            @Override
            public void onFailure(Call<CompanyApplyBean.CompanyApplyResponse> call, Throwable t) {
                Toast.makeText(CustomCompanyApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
                mBtSubmit.setClickable(true);
            }

        });

    }


    /**
     * Rejects the form if any athlete or coach label is still "1". Otherwise it builds the
     * request: participantsNum is the athlete row count, each athlete gets publishCost as its
     * apply cost, and the member list is all athletes followed by all coaches.
     */
    private boolean check() {
        for (int i = 0; i < athleteData.size(); i++) {
            if (athleteData.get(i).equals("1")) {
                Toast.makeText(this, "请完成运动员信息的填写", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        for (int i = 0; i < jiaolianData.size(); i++) {
            if (jiaolianData.get(i).equals("1")) {
                Toast.makeText(this, "请完成人员信息的填写", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        info = new CompanyApplyBean();
        // This counts every athlete row, including rows whose bean is null; the null check in the
        // loop below is what lets those rows be skipped.
        info.setParticipantsNum(ahtlete.size());
        info.setPublishId(publishId);

        List<CompanyApplyBean.WyGameMembersBean> data = new ArrayList<>();

        for (int i = 0; i < ahtlete.size(); i++) {
            CompanyApplyBean.WyGameMembersBean bean = ahtlete.get(i);
            if (null != bean) {
                bean.setApplyCost(publishCost);  //运动员提供的报名费用
            }
        }
        data.addAll(ahtlete);
        data.addAll(others);
        info.setWyGameMembers(data);


        return true;
    }

    /**
     * Keeps the charge for notifyService before passing it to PayActivity.payCharge, which starts
     * the payment.
     */
    @Override
    public void getCharge(String charge) {
        this.charge = charge;
        super.payCharge(charge);
    }

    /**
     * Requests the payable amount for the entry created by apply, using the current user and the
     * publish and batch ids from applyData. A cost of zero or less counts as paid, so it posts the
     * success event and closes the screen. Otherwise it posts the cancel event first, then opens
     * the PayWindow with the server's number and cost.
     */
    @Override
    public void pay() {
        MyJoinPayBean bean = new MyJoinPayBean();
        bean.setUserId(String.valueOf(SportsApplication.userId));
        bean.setPublishId(applyData.getPublishId());
        bean.setBatchId(applyData.getBatchId());

        String json = AppWorker.toJson(bean);
        Log.e(TAG, "pay  json: " + json);
        Call<MyJoinPayBean.MyJoinPayReponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getApplyPayInfo(json);

        request.enqueue(new Callback<MyJoinPayBean.MyJoinPayReponse>() {
            @Override
            public void onResponse(Call<MyJoinPayBean.MyJoinPayReponse> call, Response<MyJoinPayBean.MyJoinPayReponse> response) {
                MyJoinPayBean.MyJoinPayReponse result = response.body();
                if (result == null) {
                    Toast.makeText(CustomCompanyApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();

                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        double cost = result.getData().getApplyCost();
                        int number = result.getData().getNumber(); // 获取数据的个数
                        // Both branches copy the same server id into applyData; notifyService
                        // later relies on applyData's publish and user ids.
                        if (SportsApplication.userType == 1) {  // 运动员
                            applyData.setId(result.getData().getId());
                        } else {  // 俱乐部或者企业团队
                            applyData.setId(result.getData().getId());
                        }

                        if (cost <= 0) {
                            Log.e(TAG, "onResponse11111111111111111111111111111:价格cost " + cost);
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
                            CustomCompanyApplyMatchActivity.this.finish();
                        } else {
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
                            openPayWindow(number, cost);
                            Log.e(TAG, "服务器获取价格: cost" + cost);
                        }

                    } else {
                        Toast.makeText(CustomCompanyApplyMatchActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<MyJoinPayBean.MyJoinPayReponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
                Toast.makeText(CustomCompanyApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * The PayWindow receives this activity as its callback, so the payment outcome arrives in
     * onPaySuccessed, onPayFailed, onPayCancel or onDismiss.
     */
    private void openPayWindow(int number, double cost) {

        PayWindow window = new PayWindow(this, number, cost, this, applyData);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Locks the button as already entered, reports code 1 to the server, and finishes the activity
     * once the result dialog is clicked.
     */
    @Override
    public void onPaySuccessed() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
        notifyService(1);
        super.showMsg(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

    }

    /**
     * Reports code 0, and the dialog has no listener, so the activity stays open with the button
     * locked.
     */
    @Override
    public void onPayFailed() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_FAIEL, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
        notifyService(0);
        super.showMsg(null);
    }

    /**
     * A cancelled payment is not reported to the server; only the event is posted and the button
     * is locked.
     */
    @Override
    public void onPayCancel() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
        super.showMsg(null);
    }

    /**
     * Closing the pay window also locks the button, even though no payment was made.
     */
    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
    }

    /**
     * Needs charge from getCharge and applyData from apply; the order number is extracted from the
     * charge by PayActivity.getOrderNo. The server's answer is only logged and does not change the
     * screen.
     */
    private void notifyService(int code) {
        String orderNo = super.getOrderNo(charge);
        Log.e(TAG, "notifyService: " + orderNo);
        PayResultNotifyBean bean = new PayResultNotifyBean();
        bean.setCode(code);
        bean.setOrderNo(orderNo);
        bean.setPublishId(applyData.getPublishId());
        bean.setUserId(applyData.getUserId());

        String json = AppWorker.toJson(bean);
        Log.e(TAG, "notifyService: " + json);

        Call<PayResultNotifyBean.PayResultNotifyResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).notifyResultService(json);
        request.enqueue(new Callback<PayResultNotifyBean.PayResultNotifyResponse>() {
            @Override
            public void onResponse(Call<PayResultNotifyBean.PayResultNotifyResponse> call, Response<PayResultNotifyBean.PayResultNotifyResponse> response) {
                PayResultNotifyBean.PayResultNotifyResponse result = response.body();
                if (result == null) {
                    Log.e(TAG, "报名支付结果上传服务器结果: 返回数据为空");

                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {

                    }
                }

            }

            @Override
            public void onFailure(Call<PayResultNotifyBean.PayResultNotifyResponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());

            }
        });


    }


    /**
     * The analytics page-end and pause calls pair with the page-start and resume calls in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CustomCompanyApplyMatchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CustomCompanyApplyMatchActivity");
    }
}
