/*
 * Lets a company sign several athletes and supporting members up for one published match, keeps a
 * running fee total, submits the entry and then runs payment through the PayActivity base class.
 * Each athlete row is spread across six index-aligned lists: display label, saved item picks,
 * member bean, charge, discountable charge and pre-discount charge. Each coach row is spread
 * across two. Every add, delete and save must touch each list of its group at the same index, or
 * the totals and the submitted members drift apart. The edit popups report back through
 * athleteSave and JiaoLianSave, which refresh the shown totals. Submitting runs check(), which
 * builds the request, then apply(), pay(), the PayWindow, and finally notifyService with the
 * payment outcome.
 */
package app.part.competition.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.ApplyType;
import app.model.Constant;
import app.model.Events.CodeEvent;
import app.model.Events.EventConstant;
import app.model.MatchType;
import app.model.MemberType;
import app.part.competition.model.ApiSerivce.ApplyDataBean;
import app.part.competition.model.ApiSerivce.CompanyApplyBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.FindItemBean;
import app.part.competition.model.ApiSerivce.FindItemIdBean;
import app.part.competition.model.ApiSerivce.PayResultNotifyBean;
import app.part.competition.model.adpter.AthleteAdapter;
import app.part.competition.model.adpter.JiaoLianAdapter;
import app.part.competition.ui.widget.AthleteWindow;
import app.part.competition.ui.widget.FlowLayout;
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
 * Acts as its own click listener and as the callback target for both row adapters, both edit
 * windows and the pay window, so every popup result comes back to the lists held here.
 */
public class CompanyApplyMatchActivity extends PayActivity implements View.OnClickListener, AthleteAdapter.CallBack, JiaoLianAdapter.CallBack, AthleteWindow.CallBack, JiaolianWindow.CallBack, PayWindow.CallBack {
    private static final String TAG = "ym";
    private ScrollView mScroll;
    private TextView mEtCompanyName;
    private TextView mEtCompanyClass;
    private TextView mEtMatchClass;
    private TextView mEtMatchCost;
    private ImageView mIvAddJiaolian;
    private NestedListView mLvJiaolian;
    private ImageView mIvAddAthlete;
    private NestedListView mLvAthlete;
    /**
     * Athlete row labels. The string "1" marks a row not yet filled in, which check() rejects, and
     * a saved row holds the athlete's apply name.
     */
    private List<String> athleteData;
    /**
     * Coach row labels with the same "1" placeholder rule. A saved row reads as the member type
     * text, two spaces, then the name.
     */
    private List<String> jiaolianData;
    private LayoutInflater inflater;
    private LinearLayout mLlCompany;
    private ImageView mIvRule;
    private TextView mTvRule1;
    private TextView mTvRule2;
    private RelativeLayout mRrRule;
    private EditText mEtMatchLingdui;
    private EditText mEtMatchLingduiPhone;
    private EditText mEtMatchSort;
    /**
     * Per athlete row, the item choices the window returned, handed back to AthleteWindow so an
     * edited row reopens with them.
     */
    private List<List<FindItemIdBean.FindItemIdResponse.DataBean>> recover;
    private List<FindItemBean.FindItemResponse.DataBean> types;
    /**
     * Athlete beans in row order, null until the row is saved. They are submitted ahead of the
     * beans in others.
     */
    private List<CompanyApplyBean.WyGameMembersBean> ahtlete;
    private List<CompanyApplyBean.WyGameMembersBean> others;
    private FlowLayout mFlow;
    private RelativeLayout mRlJiaolian;
    private View mJiaoLianDivider;
    private AthleteAdapter athleteAdapter;
    private JiaoLianAdapter jiaoLianAdapter;
    private TextView mTvMatchSortname;
    private String title = "我要报名";
    private Button mBtSubmit;
    private View mCompanyDivider;
    private CompanyApplyBean info;
    private ApplyDataBean applyData;
    /**
     * Sum of the non-null entries in charges. apply() only starts payment when this is above zero.
     */
    private double cost = 0;
    /**
     * Each athlete's charge as reported by AthleteWindow, null for an unsaved row, at the same
     * index as athleteData.
     */
    private List<Double> charges;
    /**
     * Each athlete's share that goes through the threshold discount; their sum is buffCWCost.
     */
    private List<Double> cWCharges;
    /**
     * Charge string from the pay flow, kept so notifyService can read the order number from it.
     */
    private String charge;
    @BindView(R.id.tv_num_count)
    TextView mTvNumCount;
    @BindView(R.id.tv_show_cost_)
    TextView mTvShowCost;
    @BindView(R.id.tv_show_cost_discount)
    TextView mTvShowDiscountCost;
    /**
     * Sum of cWCharges, compared with Constant.CW_MATCH_NUMBER to pick which discount factor
     * applies.
     */
    private double buffCWCost;
    /**
     * Records which discount branch the last total recalculation took.
     */
    private boolean isMoreThan10000;
    //存储打折前金额
    private List<Double> beforeDiscount;
    /**
     * Sum of beforeDiscount, shown as the plain cost when applyCostType is 0.
     */
    private double beforeDiscountCost = 0;
    /**
     * Fee mode from the intent: 0 uses each athlete's own charge, 1 shows publishCost times the
     * saved athlete count, 2 shows publishCost once. The -1 is always overwritten in onCreate.
     */
    private int applyCostType = -1;
    private double publishCost = 0;
    private long publishId;
    private int numRestrict;
    private long publishType;
    /**
     * Most recently opened athlete or coach popup.
     */
    private PopupWindow window;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_apply_match);
        ButterKnife.bind(this);
        Intent intent1 = getIntent();
        // Each extra falls back to zero when absent, so a missing applyCostType selects
        // per-athlete pricing.
        publishId = intent1.getLongExtra("publishId", 0);
        publishCost = intent1.getDoubleExtra("publishCost", 0.0);
        applyCostType = intent1.getIntExtra("applyCostType", 0);
        numRestrict = intent1.getIntExtra("numRestrict", 0);
        publishType = intent1.getLongExtra("publishType", 0);
        // Item list passed unchanged to every AthleteWindow this screen opens.
        types = (List<FindItemBean.FindItemResponse.DataBean>) intent1.getExtras().getSerializable("data");
        Log.e(TAG, "onCreate: " + publishCost);
        inflater = LayoutInflater.from(this);
        // Order matters: initView binds the list views, initData builds the backing lists, and
        // init wraps those lists in adapters, so init must come last.
        initView();
        initData();
        init();
    }

    /**
     * Attaches the adapters to the backing lists and wires their delete handlers, which must
     * remove the same index from every parallel list.
     */
    private void init() {
        athleteAdapter = new AthleteAdapter(athleteData, this, this);
        jiaoLianAdapter = new JiaoLianAdapter(jiaolianData, this, this);
        mLvAthlete.setAdapter(athleteAdapter);
        mLvJiaolian.setAdapter(jiaoLianAdapter);
        athleteAdapter.setOnClickListenerEditOrDelete(new AthleteAdapter.OnClickListenerEditOrDelete() {
            @Override
            public void OnClickListenerEdit(int position) {
                Toast.makeText(CompanyApplyMatchActivity.this, "编辑", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnClickListenerDelete(int position) {
                // At least one row must remain, so the last row cannot be deleted.
                if (athleteData.size() > 1) {
                    athleteData.remove(position);
                    recover.remove(position);
                    // remove returns the bean that was at that index, so only a row that had been
                    // saved lowers the count.
                    boolean wasSaved = ahtlete.remove(position) != null;
                    // Parses the count currently shown, which athleteSave writes as a plain
                    // integer.
                    int numCount = Integer.parseInt(mTvNumCount.getText().toString().trim());
                    if (wasSaved)
                        numCount--;
                    // Totals here are adjusted by subtracting the removed row's share rather than
                    // resumming every row. For example, cost 80.0 with a deleted row charged 30.0
                    // becomes 50.0.
                    if (charges.get(position) != null) {
                        cost = NumberUtil.roundTwoDecimals(cost - charges.get(position));
                        mTvNumCount.setText(numCount + "");
                    }
                    charges.remove(position);
                    if (cWCharges.get(position) != null) {
                        buffCWCost = NumberUtil.roundTwoDecimals(buffCWCost - cWCharges.get(position));
                    }
                    cWCharges.remove(position);
                    if (beforeDiscount.get(position) != null) {
                        beforeDiscountCost = NumberUtil.roundTwoDecimals(beforeDiscountCost - beforeDiscount.get(position));
                        if (applyCostType == 0)
                            mTvShowCost.setText(beforeDiscountCost + "");
                    }
                    beforeDiscount.remove(position);
                    double afterDis = 0f;
                    // The factor is chosen from the remaining discountable total:
                    // CW_MATCH_DISCOUNT at or above CW_MATCH_NUMBER, otherwise
                    // CW_MATCH_LITTLE_DISCOUNT.
                    if (buffCWCost >= Constant.CW_MATCH_NUMBER) {
                        afterDis = buffCWCost * Constant.CW_MATCH_DISCOUNT;
                        isMoreThan10000 = true;
                    } else {
                        afterDis = buffCWCost * Constant.CW_MATCH_LITTLE_DISCOUNT;
                        isMoreThan10000 = false;
                    }
                    afterDis = NumberUtil.roundTwoDecimals(afterDis);
                    // The discounted figure shown is cost plus the discounted share.
                    mTvShowDiscountCost.setText((cost + afterDis) + "");
                    // Modes 1 and 2 ignore per-athlete charges. With publishCost 100 and numCount
                    // 3, mode 1 shows 300.0 and mode 2 shows 100.0.
                    if (applyCostType == 1)
                        mTvShowCost.setText(NumberUtil.roundTwoDecimals(publishCost * numCount) + "");
                        else if (applyCostType == 2)
                            mTvShowCost.setText(publishCost + "");

                    athleteAdapter.notifyDataSetChanged();
                    athleteAdapter.isDelete = true;
                    Toast.makeText(CompanyApplyMatchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CompanyApplyMatchActivity.this, "至少要有一条运动员信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
        jiaoLianAdapter.setOnClickListenerEditOrDelete(new JiaoLianAdapter.OnClickListenerEditOrDelete() {
            @Override
            public void OnClickListenerEdit(int position) {
                Toast.makeText(CompanyApplyMatchActivity.this, "编辑", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnClickListenerDelete(int position) {
                // Same one-row minimum for coaches. Coach rows carry no charges, so no totals
                // change.
                if (jiaolianData.size() > 1) {
                    jiaolianData.remove(position);
                    others.remove(position);
                    jiaoLianAdapter.notifyDataSetChanged();
                    jiaoLianAdapter.isDelete = true;
                    Toast.makeText(CompanyApplyMatchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CompanyApplyMatchActivity.this, "至少要有一条教练信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Seeds each list with one placeholder, so the form opens with one blank athlete row and one
     * blank coach row. Every list in a group must start at the same length.
     */
    private void initData() {
        athleteData = new ArrayList<>();
        athleteData.add("1");
        recover = new ArrayList<>();
        recover.add(null);
        ahtlete = new ArrayList<>();
        ahtlete.add(null);
        charges = new ArrayList<>();
        charges.add(null);
        cWCharges = new ArrayList<>();
        cWCharges.add(null);
        beforeDiscount = new ArrayList<>();
        beforeDiscount.add(null);


        jiaolianData = new ArrayList<>();
        jiaolianData.add("1");
        others = new ArrayList<>();
        others.add(null);
    }

    /**
     * Binds the form views and listeners. The company fields are filled from app-wide
     * SportsApplication values and the match type from publishType.
     */
    private void initView() {
        mScroll = (ScrollView) findViewById(R.id.scroll);
        mEtCompanyName = (TextView) findViewById(R.id.et_company_name);
        mEtCompanyClass = (TextView) findViewById(R.id.et_company_class);
        mEtMatchClass = (TextView) findViewById(R.id.et_match_class);
        mEtMatchCost = (TextView) findViewById(R.id.et_match_cost);
        mIvAddJiaolian = (ImageView) findViewById(R.id.iv_add_jiaolian);
        mLvJiaolian = (NestedListView) findViewById(R.id.lv_jiaolian);
        mIvAddAthlete = (ImageView) findViewById(R.id.iv_add_athlete);
        mLvAthlete = (NestedListView) findViewById(R.id.lv_athlete);
        mLlCompany = (LinearLayout) findViewById(R.id.ll_company);
        mIvRule = (ImageView) findViewById(R.id.iv_rule);
        mTvRule1 = (TextView) findViewById(R.id.tv_rule1);
        mTvRule2 = (TextView) findViewById(R.id.tv_rule2);
        mRrRule = (RelativeLayout) findViewById(R.id.rr_rule);
        mRlJiaolian = (RelativeLayout) findViewById(R.id.rr_jiaolian);
        mBtSubmit = (Button) findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        mIvAddAthlete.setOnClickListener(this);
        mIvAddJiaolian.setOnClickListener(this);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEtMatchClass.setText(MatchType.turn(publishType));
        mEtCompanyName.setText(SportsApplication.corpName);
        mEtCompanyClass.setText(SportsApplication.corpNature);
        mRrRule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the service agreement page in WebActivity.
            case R.id.rr_rule:
                Intent it = new Intent(this, WebActivity.class);
                Bundle args = new Bundle();
                args.putString("url", "http://www.sports-portal.example/sportswriter/competition/to_protocol");
                args.putString("title", "畅享体育服务协议");
                it.putExtras(args);
                startActivity(it);
                break;
            case R.id.bt_submit:
                // The button is disabled before validation so a second tap cannot send a duplicate
                // entry. It is re-enabled when check fails, or when apply's request returns either
                // way.
                mBtSubmit.setClickable(false);
                if (check()) {
                    apply();
                } else {
                    mBtSubmit.setClickable(true);
                }

                break;
            case R.id.iv_add_jiaolian:
                // New rows go to the top, so a null is inserted at index 0 of each parallel list
                // to keep indices aligned.
                jiaolianData.add(0, "1");
                others.add(0, null);
                jiaoLianAdapter.notifyDataSetChanged();
                jiaoLianAdapter.isDelete = false;
                break;
            case R.id.iv_add_athlete:
                // Six inserts at index 0, one per athlete list; leaving any out would shift every
                // later index.
                athleteData.add(0, "1");
                recover.add(0, null);
                ahtlete.add(0, null);
                charges.add(0, null);
                cWCharges.add(0, null);
                beforeDiscount.add(0, null);
                athleteAdapter.notifyDataSetChanged();
                athleteAdapter.isDelete = false;
                break;
            default:
                break;
        }
    }

    /**
     * Sends the info bean built by check() as JSON. check() must have returned true first, or info
     * is stale or null.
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
                    Toast.makeText(CompanyApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: " + "返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Code 1 with data means the entry was accepted. The returned data carries the
                    // publish and batch ids that pay() and notifyService reuse.
                    if (result.getCode() == 1) {
                        if (result.getData() != null)
                            if (result.getData() != null) {
                                applyData = result.getData();
                                // The locally computed cost decides whether to ask for payment at
                                // all. A zero total posts the success event and closes the screen.
                                if (cost > 0) {
                                    pay();
                                } else {
                                    EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
                                    finish();
                                }
                            }

                    }
                    // The server's message is shown for every non-null body, accepted or not.
                    Toast.makeText(CompanyApplyMatchActivity.this, result.getName() + "", Toast.LENGTH_SHORT).show();
                }
                mBtSubmit.setClickable(true);
            }

            @Override
            public void onFailure(Call<CompanyApplyBean.CompanyApplyResponse> call, Throwable t) {
                Toast.makeText(CompanyApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
                mBtSubmit.setClickable(true);

            }
        });
    }

    /**
     * Returns false with a toast while any athlete or coach row is still the "1" placeholder.
     * Otherwise it builds info with a participant count equal to the number of athlete rows.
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
        info.setParticipantsNum(ahtlete.size());
        info.setPublishId(publishId);

        List<CompanyApplyBean.WyGameMembersBean> data = new ArrayList<>();


        // Per-athlete mode puts each athlete's own charge through NumberUtil.roundTwoDecimals. The
        // other modes give every athlete publishCost.
        if (applyCostType == 0) {
            // 按人收费
            for (int i = 0; i < ahtlete.size(); i++) {
                CompanyApplyBean.WyGameMembersBean bean = ahtlete.get(i);
                if (bean != null) {
                    double applyCost = NumberUtil.roundTwoDecimals(charges.get(i));
                    bean.setApplyCost(applyCost);
                    Log.e(TAG, "check: " + String.valueOf(charges.get(i)));
                }
            }
        } else {
            // 公司或者比赛收费
            for (int i = 0; i < ahtlete.size(); i++) {
                CompanyApplyBean.WyGameMembersBean bean = ahtlete.get(i);
                if (bean != null) {
                    bean.setApplyCost(publishCost);
                }

            }
        }

        // Athletes first, then coach and other members. The latter get no applyCost here.
        data.addAll(ahtlete);
        data.addAll(others);
        info.setWyGameMembers(data);

        return true;
    }

    /**
     * Shows the payment popup centred over the whole window, using the server's count and amount
     * and the applyData from the accepted entry.
     */
    private void openPayWindow(int number, double cost) {
        PayWindow window = new PayWindow(this, number, cost, this, applyData);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    @Override
    public void openAthleteWindows(int position) {
        // Passes the row's current bean and item picks, both null for a new row, along with the
        // match limits the window applies.
        window = new AthleteWindow(this, this, position, ahtlete.get(position), recover.get(position), publishId, numRestrict,types);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void openJiaolianWindows(int position) {
        window = new JiaolianWindow(this, this, others.get(position), position);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    @Override
    public void athleteSave(CompanyApplyBean.WyGameMembersBean member, int position, List<FindItemIdBean.FindItemIdResponse.DataBean> recoveData, Double cost, Double buffCWCost,Double beforeDiscountCost) {
        member.setApplyType(ApplyType.COMPANY);
        member.setUserId(SportsApplication.userId);
        member.setGroupName(SportsApplication.corpName);
        member.setMemberType(3);
        ahtlete.set(position, member);
        athleteData.set(position, member.getApplyName());
        recover.set(position, recoveData);
        athleteAdapter.isDelete = true;
        athleteAdapter.notifyDataSetChanged();
        Log.e(TAG, "athleteSave: "+cost+beforeDiscountCost );
        beforeDiscount.set(position,beforeDiscountCost);
        charges.set(position, cost);
        cWCharges.set(position, buffCWCost);
        // Totals are rebuilt from every row rather than adjusted, so re-saving an edited row
        // replaces its old charge instead of adding it twice.
        this.cost = 0;
        this.buffCWCost = 0;
        this.beforeDiscountCost=0;
            int numCount = 0;
        for (int i = 0; i < charges.size(); i++) {
            if (charges.get(i) != null)
                this.cost += charges.get(i);
            if (cWCharges.get(i) != null)
                this.buffCWCost += cWCharges.get(i);
            if (beforeDiscount.get(i) != null)
                this.beforeDiscountCost += beforeDiscount.get(i);
            // numCount counts saved athletes only, so placeholder rows add nothing to the count or
            // to mode 1's total.
            if (ahtlete.get(i) != null)
                numCount ++;
                
        }
        this.cost = NumberUtil.roundTwoDecimals(this.cost);
        this.buffCWCost = NumberUtil.roundTwoDecimals(this.buffCWCost);
        this. beforeDiscountCost = NumberUtil.roundTwoDecimals(this. beforeDiscountCost);
        double afterDis = 0f;
        // Same threshold rule as the delete handler, applied to the freshly summed discountable
        // total.
        if (this.buffCWCost >= Constant.CW_MATCH_NUMBER) {
            afterDis = this.buffCWCost * Constant.CW_MATCH_DISCOUNT;
            isMoreThan10000 = true;
        } else {
            afterDis = this.buffCWCost * Constant.CW_MATCH_LITTLE_DISCOUNT;
            isMoreThan10000 = false;
        }
        afterDis = NumberUtil.roundTwoDecimals(afterDis);
        mTvNumCount.setText(numCount+"");
            if (applyCostType == 0)
                mTvShowCost.setText( this.beforeDiscountCost + "");
        mTvShowDiscountCost.setText(NumberUtil.roundTwoDecimals(this.cost + afterDis) + "");
        // As in delete, mode 1 multiplies publishCost by the saved athlete count and mode 2 shows
        // publishCost once.
        if (applyCostType == 1)
            mTvShowCost.setText(NumberUtil.roundTwoDecimals(publishCost * numCount) + "");
        else if (applyCostType == 2)
            mTvShowCost.setText(publishCost + "");
    }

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
    public void getCharge(String charge) {
        this.charge = charge;
        super.payCharge(charge);
    }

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
                    Toast.makeText(CompanyApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + result.getCode() + result.getName());

                    if (result.getCode() == 1) {
                        // The server's amount and athlete count feed the pay window.
                        double cost = result.getData().getApplyCost();
                        int number = result.getData().getNumber();
                        // The returned id is stored into applyData, which PayWindow receives.
                        if (SportsApplication.userType == 1)
                            applyData.setId(result.getData().getId());
                        else applyData.setId(result.getData().getId());
                        // A non-positive server amount counts as paid: the success event is posted
                        // and the screen closes without a pay window.
                        if (cost <= 0) {
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
                            finish();
                        } else {
                            // The cancel event is posted before the window opens, so listeners
                            // treat the entry as unpaid until a success event follows.
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
                            openPayWindow(number, cost);
                            Log.e(TAG, "服务器获取价格: cost" + cost);

                        }


                    } else {

                        Toast.makeText(CompanyApplyMatchActivity.this, result.getName() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyJoinPayBean.MyJoinPayReponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
                Toast.makeText(CompanyApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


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

    @Override
    public void onPayFailed() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_FAIEL, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
        notifyService(0);
        super.showMsg(null);
    }

    @Override
    public void onPayCancel() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
        super.showMsg(null);
    }

    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
    }

    /**
     * Sends the payment outcome code with the order number taken from the stored charge and the
     * ids from applyData. getCharge must have run first so charge is set. The reply is only
     * logged.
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
                    Log.e(TAG, "报名支付结果上传服务器结果: " + "返回数据为空");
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


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CompanyApplyMatchActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CompanyApplyMatchActivity");
    }
}
