/*
 * Builds a personal sign-up for a competition and takes it through submission and, when there is a
 * fee, payment. Intent extras give the publish data and the item list; initData creates
 * numRestrict empty item slots, and the SportNameAdapter fills them through selectItemId, which
 * also refreshes the cost labels. The submit button runs check() to build the request body in
 * info, then apply() posts it and stores the returned applyData. A non-zero cost then leads to
 * pay() and openPayWindow. The PayWindow callbacks hand back the charge string and the payment
 * outcome, and notifyService reports that outcome using applyData and charge, so those two must
 * already be set before it runs.
 */
package app.part.competition.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.ApplyType;
import app.model.CertificateType;
import app.model.Constant;
import app.model.Events.CodeEvent;
import app.model.Events.EventConstant;
import app.model.SexType;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.ApplyDataBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.FindItemBean;
import app.part.competition.model.ApiSerivce.FindItemIdBean;
import app.part.competition.model.ApiSerivce.FindItemNameBean;
import app.part.competition.model.ApiSerivce.PayResultNotifyBean;
import app.part.competition.model.ApiSerivce.PayResultNotifyBean.PayResultNotifyResponse;
import app.part.competition.model.ApiSerivce.PersonalApplyBean;
import app.part.competition.model.ApiSerivce.PersonalApplyBean.PersonalApplyResponse;
import app.part.competition.model.adpter.SportNameAdapter;
import app.part.competition.ui.widget.FlowLayout;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyJoinPayBean;
import app.part.myInfo.model.ApiService.MyJoinPayBean.MyJoinPayReponse;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.NumberUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**********************************
 * 报名赛事界面
 **********************************/
public class ApplyMatchActivity extends PayActivity implements View.OnClickListener, SportNameAdapter.CallBack, PayWindow.CallBack {
    private static final String TAG = "ym";
    /**
     * Used both as the action bar title and, with "activity" appended, as the analytics page name
     * in onPause and onResume.
     */
    private String title = "我要报名";
    private ImageView mIv;
    private Button mBtSubmit;
    private TextView mEtMatchClass;
    private TextView mEtMatchCost;
    private TextView mEtMatchName;
    private RadioGroup mEtMatchSex;
    private TextView mEtMatchTvMatchCardclass;
    private TextView mEtMatchCard;
    private EditText mEtMatchNumber;
    private RelativeLayout mRrRule;
    private NestedListView mSportLv;
    /**
     * Kept in step with the sex radio group by its change listener, and read only when check()
     * builds the member.
     */
    private String sex = "男";
    private Spinner mEtMatchSort;
    private double publishCost;
    /**
     * Selects which value mTvShowCost shows in selectItemId: 0 shows the summed item charges, 1
     * and 2 show publishCost, and any other value leaves the label unchanged.
     */
    private int applyCostType;
    /**
     * Number of item slots; itemID is sized to it in initData and handed to the adapter.
     */
    private int numRestrict;
    private long publishId;
    private long publishType;
    private LayoutInflater inflater;
    private SportNameAdapter adpter;
    private FlowLayout flowLayout;
    private List<FindItemBean.FindItemResponse.DataBean> types;
    private List<FindItemNameBean.FindItemNameResponse.DataBean> names;
    /**
     * One entry per adapter position, where null means nothing is chosen in that slot; it is
     * written by selectItemId and read by check().
     */
    private List<String> itemID;
    private String chooseType;
    private String chooseName;
    private RadioButton male;
    private RadioButton female;
    /**
     * Copy of itemID taken in check() and copied back into itemID when the apply request finishes,
     * whether it succeeds or fails.
     */
    private List<String> itemId_backup = new ArrayList<>();
    /**
     * Request body built by check(); apply() serialises it, and its callback reads the apply cost
     * from it to choose between paying and finishing.
     */
    private PersonalApplyBean info;
    /**
     * Charge string from the payment window, kept so notifyService can derive the order number
     * from it.
     */
    private String charge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the @BindView fields (cost labels,
        // remark field) can be found in the inflated layout.
        setContentView(R.layout.activity_apply_match);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        // Every numeric extra defaults to 0 when absent, so a missing numRestrict gives zero item
        // slots.
        publishId = intent.getLongExtra("publishId", 0);
        publishCost = intent.getDoubleExtra("publishCost", 0);
        applyCostType = intent.getIntExtra("applyCostType", 0);
        numRestrict = intent.getIntExtra("numRestrict", 0);
        publishType = intent.getLongExtra("publishType", 0);
        types = (List<FindItemBean.FindItemResponse.DataBean>) intent.getExtras().getSerializable("data");
        // initView has to run first, because initData sets the adapter on mSportLv, which initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        itemID = new ArrayList<>();
        //重置itemId
        for (int i = 0; i < numRestrict; i++) {
            // Pre-filling with nulls lets selectItemId call set(poi, ...) directly; any position
            // the adapter reports must therefore be below numRestrict.
            itemID.add(null);
        }
        adpter = new SportNameAdapter(types, this, this, numRestrict, null, publishId);
        mSportLv.setAdapter(adpter);
    }

    /**********************************
     * 初始化各个会员框
     **********************************/
    private void initView() {
        mIv = (ImageView) findViewById(R.id.iv);
        mBtSubmit = (Button) findViewById(R.id.bt_submit);

        mBtSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button stays disabled until check() fails or the apply request returns, so
                // one tap cannot post the sign-up twice.
                mBtSubmit.setClickable(false);//防止多次提交报名信息
                if (check()) {
                    apply();

                } else {
                    mBtSubmit.setClickable(true);//解除不可点击设定
                }
            }
        });

        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEtMatchClass = (TextView) findViewById(R.id.et_match_class);
        mEtMatchCost = (TextView) findViewById(R.id.et_match_cost);
        mEtMatchName = (TextView) findViewById(R.id.et_match_name);
        mEtMatchSex = (RadioGroup) findViewById(R.id.et_match_sex);
        male = (RadioButton) findViewById(R.id.male);
        female = (RadioButton) findViewById(R.id.female);
        mEtMatchTvMatchCardclass = (TextView) findViewById(R.id.et_match_tv_match_cardclass);
        mEtMatchCard = (TextView) findViewById(R.id.et_match_card);
        mEtMatchNumber = (EditText) findViewById(R.id.et_match_number);
        mRrRule = (RelativeLayout) findViewById(R.id.rr_rule);
        mSportLv = (NestedListView) findViewById(R.id.sport_lv);

        // Phone, name, certificate type and ID number come from the values held on
        // SportsApplication; only the phone field can be edited here.
        mEtMatchNumber.setText(SportsApplication.phoneNumber);
        mEtMatchCost.setText(publishCost + " 元/人");
        mEtMatchName.setText(SportsApplication.realName);
        mEtMatchTvMatchCardclass.setText(CertificateType.turn(SportsApplication.certificateType));
        mEtMatchCard.setText(SportsApplication.idNumber);

        mRrRule.setOnClickListener(this);
        mEtMatchSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == male.getId()) {
                    sex = "男";
                } else {
                    sex = "女";
                }
            }
        });
        // The 17th character of the ID number (index 16) gives the sex: odd means male. For
        // example, a number whose 17th character is '3' checks male. A null ID, or one of 16
        // characters or fewer, falls through to female.
        if (SportsApplication.idNumber != null && SportsApplication.idNumber.length() > 16
                && SportsApplication.idNumber.substring(16, 17).matches("[13579]")) {//男
            // setChecked triggers the listener above, so sex is set without a separate assignment.
            male.setChecked(true);
        } else {//女
            female.setChecked(true);
        }
    }

    /**********************************
     * 给每个按键添加监听事件
     **********************************/
    @Override
    public void onClick(View v) {
        Intent it;
        Bundle args;
        switch (v.getId()) {
            case R.id.rr_rule:
                // Opens the service agreement in WebActivity, passing the page address and its
                // title as extras.
                it = new Intent(this, WebActivity.class);
                args = new Bundle();
                args.putString("url", "http://www.sports-app.example/sportswriter/competition/to_protocol");
                args.putString("title", "畅享体育服务协议");
                it.putExtras(args);
                startActivity(it);
                break;

        }
    }

    /**********************************
     * 校验信息
     **********************************/
    private boolean check() {
        boolean flag1 = false;
        PersonalApplyBean.WyGameMembersBean m = new PersonalApplyBean.WyGameMembersBean();
        // Validation order: an empty trimmed phone number fails first, then a list with every slot
        // still null fails. Each failure shows a toast and returns false.
        String info = mEtMatchNumber.getText().toString().trim();
        if (info != null && !info.equals("")) {
            boolean flag = false;
            for (int i = 0; i < itemID.size(); i++) {
                if (itemID.get(i) != null) {
                    flag = true;
                }
            }
            if (!flag) {
                Toast.makeText(this, "请选择至少一项项目", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "check: " + itemID.toString());
                m.setMemberSex(SexType.turn(sex));
                m.setCertificateType(SportsApplication.certificateType);
                m.setIdNumber(SportsApplication.idNumber);
                m.setApplyName(SportsApplication.realName);
                m.setRemark(etInfo.getText().toString().trim());
                m.setMemberPhone(info);

                // Snapshot of the slots, including nulls, so the positions the adapter relies on
                // can be restored after the request.
                itemId_backup.clear();
                itemId_backup.addAll(itemID);
                Log.i(TAG, "check: " + itemId_backup.toString());
                // The request gets a copy with the empty slots removed; for example, [null, "12",
                // null] is sent as ["12"].
                List<String> selectedIds = new ArrayList<>(itemID);
                removeNull(selectedIds);
                Log.i(TAG, "check: " + selectedIds.toString());
                m.setItemIds(selectedIds);
                // The costs are read back from the label text that selectItemId wrote, so they are
                // only valid once at least one item has been picked.
                m.setApplyCost(Double.parseDouble(mTvShowDiscountCost.getText().toString().trim()));
                m.setApplyType(ApplyType.PERSONAL);
                m.setUserId(SportsApplication.userId);
                m.setApplyCost(Double.parseDouble(mTvShowCost.getText().toString().trim()));

                // A fresh body is built on every passing check, replacing any earlier one.
                this.info = new PersonalApplyBean();
                this.info.setPublishId(publishId);
                this.info.setWyGameMembers(m);
                flag1 = true;
            }

        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
        return flag1;

    }

    /**
     * Removing through the iterator avoids the ConcurrentModificationException that list.remove
     * would raise while looping.
     */
    private void removeNull(List<String> itemID) {
        Iterator<String> iterator = itemID.iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            if (s == null) {
                iterator.remove();
            }
        }
    }

    private void apply() {
        // Depends on check() having just filled info; apply() is only called after check() returns
        // true.
        String json = AppWorker.toJson(info);
        Log.e(TAG, "apply: " + json);
        Call<PersonalApplyResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).personalApply(json);
        request.enqueue(new Callback<PersonalApplyResponse>() {


            @Override
            public void onResponse(Call<PersonalApplyResponse> call, Response<PersonalApplyResponse> response) {
                PersonalApplyResponse result = response.body();
                if (result == null) {
                    Toast.makeText(ApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // The sign-up only counts as accepted when the code is 1 and data is present;
                    // applyData must be stored before pay(), which reads its publishId and
                    // batchId.
                    if (result.getCode() == 1 && result.getData() != null) {
                        if (result.getData() != null) {

                            applyData = result.getData();
                            // A non-zero apply cost leads to the payment flow; a zero cost means a
                            // free sign-up, which posts the success event straight away and closes
                            // the screen.
                            if (info.getWyGameMembers().getApplyCost() != 0) {
                                pay();
                            } else {//免费报名
                                //报名成功
                                EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));//免费再更新状态码
                                finish();
                            }

                        }
                    }
                    // The server message is shown for every non-null response, whether or not it
                    // succeeded.
                    Toast.makeText(ApplyMatchActivity.this, result.getName() + "", Toast.LENGTH_SHORT).show();
                }
                // Runs after every non-null or null response, re-enabling submit and putting back
                // the slot list saved in check().
                mBtSubmit.setClickable(true);//解除不可点击设定
                itemID.clear();
                itemID.addAll(itemId_backup);
            }


            @Override
            public void onFailure(Call<PersonalApplyResponse> call, Throwable t) {
                // Network failure reverses the same state as a response does, so the user can try
                // again with the same selections.
                Toast.makeText(ApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
                mBtSubmit.setClickable(true);//解除不可点击设定
                itemID.clear();
                itemID.addAll(itemId_backup);
            }
        });
    }

    private void openPayWindow(int number, double cost) {
        // applyData is passed along so the window has the sign-up whose id pay() just set; this
        // activity receives the window's callbacks.
        PayWindow payWindow = new PayWindow(this, number, cost, this, applyData);

        payWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @BindView(R.id.tv_num_count)
    TextView mTvNumCount;
    @BindView(R.id.tv_show_cost_)
    TextView mTvShowCost;
    @BindView(R.id.tv_show_cost_discount)
    TextView mTvShowDiscountCost;
    private Double cost;
    private ApplyDataBean applyData;

    @Override
    public void selectItemId(String itemId, int poi, List<FindItemIdBean.FindItemIdResponse.DataBean> recover) {
        // Stores the choice at its adapter position before the totals are worked out.
        itemID.set(poi, itemId);

        Log.e(TAG, "selectItemId: " + itemId);
        cost = 0.0;
        Double worthCost_CodeCW = 0.0;
        beforeDiscount = 0.0;

        // Totals are rebuilt from recover each time rather than adjusted, so deselected items drop
        // out. For example, charges of 30.0 and 20.5 with a null entry give 50.5 for both cost and
        // beforeDiscount.
        for (int i = 0; i < recover.size(); i++) {
            if (recover.get(i) != null) {
                cost += recover.get(i).getCharge();
                beforeDiscount += recover.get(i).getCharge();
                Log.e(TAG, "selectItemId: " + recover.get(i).getCharge());
            }
        }
        double v;
        if (worthCost_CodeCW >= Constant.CW_MATCH_NUMBER) {
            v = worthCost_CodeCW * Constant.CW_MATCH_DISCOUNT;
        } else {
            v = worthCost_CodeCW * Constant.CW_MATCH_LITTLE_DISCOUNT;
        }
        cost += v;
        // Both totals are rounded to two decimals before display, and check() parses the displayed
        // text back into the request.
        cost = NumberUtil.roundTwoDecimals(cost);
        beforeDiscount = NumberUtil.roundTwoDecimals(beforeDiscount);

        // The participant count is always shown as 1, since this is a single-person sign-up.
        mTvNumCount.setText("1");
        mTvShowDiscountCost.setText("" + cost);
        Log.e(TAG, "beforeDiscount: " + beforeDiscount + "  \n" + applyCostType + "  publishCost " + publishCost);
        // Item-summed pricing; cases 1 and 2 show publishCost instead, with case 1 rounded to two
        // decimals.
        if (applyCostType == 0) {
            mTvShowCost.setText("" + beforeDiscount);
        }
        if (applyCostType == 1) {
            mTvShowCost.setText("" + NumberUtil.roundTwoDecimals(publishCost * 1));
        } else if (applyCostType == 2) {
            mTvShowCost.setText("" + publishCost);
        }
    }


    @Override
    public void pay() {
        MyJoinPayBean bean = new MyJoinPayBean();
        // Needs applyData from a successful apply(); the server looks up the payable sign-up by
        // user, publish and batch.
        bean.setUserId(String.valueOf(SportsApplication.userId));
        bean.setPublishId(applyData.getPublishId());
        bean.setBatchId(applyData.getBatchId());
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "pay  json: " + json);
        Call<MyJoinPayReponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getApplyPayInfo(json);
        request.enqueue(new Callback<MyJoinPayReponse>() {
            @Override
            public void onResponse(Call<MyJoinPayReponse> call, Response<MyJoinPayReponse> response) {
                MyJoinPayReponse result = response.body();
                if (result == null) {
                    Toast.makeText(ApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + result.getCode() + result.getName());

                    if (result.getCode() == 1) {
                        double cost = result.getData().getApplyCost();
                        int number = result.getData().getNumber();

                        // Both branches copy the returned sign-up id into applyData, which the pay
                        // window and notifyService then use.
                        if (SportsApplication.userType == 1) {//小孩 设置报名id
                            applyData.setId(result.getData().getId());
                        } else {//大人 设置报名id
                            applyData.setId(result.getData().getId());
                        }
                        // The server's cost, not the locally computed one, decides the outcome.
                        // Zero or less finishes as a free sign-up; a positive cost posts the
                        // cancel event first and then opens the window with the server's number
                        // and cost.
                        if (cost <= 0) {//免费报名
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));//免费再更新状态码
                            finish();
                        } else {//不是免费
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
                            openPayWindow(number, cost);
                        }

                    } else {
                        // A non-1 code only shows the server message; no window is opened.
                        ToastUtil.showShort(ApplyMatchActivity.this, result.getName());

                    }
                }

            }

            @Override
            public void onFailure(Call<MyJoinPayReponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
                Toast.makeText(ApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private Double beforeDiscount;

    @Override
    public void getCharge(String charge) {
        this.charge = charge;
        super.payCharge(charge);
    }

    @Override
    public void onPaySuccessed() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
        mBtSubmit.setText("您已报名");
        mBtSubmit.setClickable(false);
        notifyService(1);//通知服务器支付结果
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
        notifyService(0);//通知服务器支付结果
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

    @BindView(R.id.et_info)
    EditText etInfo;


    /**
     * The order number is taken from the charge stored by getCharge, so this must only run after
     * the payment window has supplied one. code is 1 for success and 0 for failure.
     */
    private void notifyService(int code) {
        String orderNo = super.getOrderNo(charge);
        PayResultNotifyBean bean = new PayResultNotifyBean();
        bean.setCode(code);
        bean.setOrderNo(orderNo);
        bean.setPublishId(applyData.getPublishId());
        bean.setUserId(applyData.getUserId());
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "notifyService  json: " + json);

        Call<PayResultNotifyResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).notifyResultService(json);

        request.enqueue(new Callback<PayResultNotifyResponse>() {
            @Override
            public void onResponse(Call<PayResultNotifyResponse> call, Response<PayResultNotifyResponse> response) {
                // The reply is only logged, and nothing on screen depends on it.
                PayResultNotifyResponse result = response.body();
                if (result == null) {
                    Log.e(TAG, "报名支付结果上传服务器结果: 返回数据为空");
                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {

                    }
                }

            }


            @Override
            public void onFailure(Call<PayResultNotifyResponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
            }
        });
    }

    /**********************************
     * 友盟统计相关代码
     **********************************/
    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are paired for MobclickAgent, with the page name built the same way in
        // both, for example "我要报名activity".
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(title+"activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(title+"activity");
    }
}
