/*
 * Collects a personal match registration, submits it, and when it carries a cost fetches payment
 * details and opens a payment popup, then reports the result to the server and to event listeners.
 * onCreate reads the publication id, cost and cost type from the intent, and initView prefills
 * name, ID number and phone from the static user fields and picks the sex. The submit button runs
 * check, which builds the request into info, then apply, which sends it and stores the returned
 * applyData. pay, openPayWindow and notifyService all read applyData, and notifyService also needs
 * the charge handed over by getCharge, so the payment steps must run in that order.
 */
package app.part.competition.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.ApplyType;
import app.model.Events.CodeEvent;
import app.model.Events.EventConstant;
import app.model.SexType;
import app.part.competition.model.ApiSerivce.ApplyDataBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.PayResultNotifyBean;
import app.part.competition.model.ApiSerivce.PersonalApplyBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyJoinPayBean;
import app.ui.activity.PayActivity;
import app.ui.activity.WebActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.PayWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.NumberUtil;
import utils.okhttp.RetrofitManager;

public class CustomApplyMatchActivity extends PayActivity implements View.OnClickListener, PayWindow.CallBack {

    @BindView(R.id.et_match_name)
    TextView tvMatchName;
    @BindView(R.id.et_match_sex)
    RadioGroup mEtMatchSex;
    @BindView(R.id.male)
    RadioButton male;
    @BindView(R.id.et_match_tv_match_cardclass)
    TextView mEtMatchTvMatchCardclass;
    @BindView(R.id.et_match_card)
    TextView mEtMatchCard;
    @BindView(R.id.et_match_number)
    EditText mEtMatchNumber;
    @BindView(R.id.tv_num_count)
    TextView mTvNumCount;
    @BindView(R.id.tv_show_cost_)
    TextView mTvShowCost;
    @BindView(R.id.rr_rule)
    RelativeLayout rlRule;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.et_info)
    EditText etInfo;
    private String title = "我要报名";
    /**
     * Starts as the male value and is rewritten by the radio group listener; check converts it
     * with SexType.turn when building the member.
     */
    private String sex = "男";
    private long publishId = 0;
    /**
     * Read from the intent with a default of 0; in the shown code it is only logged.
     */
    private int applyCostType = 0;
    /**
     * Registration fee from the intent, 0 if absent; it is displayed rounded to two decimals, and
     * that displayed text, not this field, becomes the submitted cost.
     */
    private double publishCost = 0;
    private String TAG = "jxy";
    @BindView(R.id.female)
    RadioButton female;

    /**
     * Request body rebuilt by check on each successful validation and read by apply, including its
     * callback to choose between finishing and paying.
     */
    private PersonalApplyBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_apply_match);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing extras fall back to 0, so a launch without them submits against publication 0
        // with a zero cost.
        publishId = intent.getLongExtra("publishId", 0);
        publishCost = intent.getDoubleExtra("publishCost", 0);
        applyCostType = intent.getIntExtra("applyCostType", 0);
        initView();
    }

    private void initView() {
        // The action bar back arrow shows the same exit confirmation as onBackPressed; here the
        // cancel button has no listener, so it only closes the dialog.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder callDialog =new AlertDialog.Builder(CustomApplyMatchActivity.this);
                callDialog.setMessage("确定要退出？");
                callDialog.setNegativeButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomApplyMatchActivity.this.finish();
                    }
                });
                callDialog.setPositiveButton("取消",null);
                AlertDialog dialog=callDialog.create();
                dialog.show();
            }
        });
        rlRule.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        // Name, ID number and phone are prefilled from SportsApplication; check reads only the
        // phone back from the form and takes name and ID number from SportsApplication again.
        tvMatchName.setText(SportsApplication.realName);
        mEtMatchCard.setText(SportsApplication.idNumber);
        mEtMatchNumber.setText(SportsApplication.phoneNumber);
        // The participant count shown is fixed at 1; pay later uses the number returned by the
        // server, not this text.
        mTvNumCount.setText("1");
        Log.e(TAG, "initView: applyCostType=" + applyCostType + "publishCost=" + publishCost);
        // This label is the source of applyCost in check, so the submitted cost is this rounded
        // text rather than publishCost itself.
        mTvShowCost.setText("" + NumberUtil.roundTwoDecimals(publishCost));
        // The listener is registered before the default radio button is checked below, so that
        // setChecked call also sets sex to match the shown selection.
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
        // Picks the default sex from the ID number's 17th character (index 16): an odd digit
        // checks male; any other character, a null number, or one of 16 characters or fewer checks
        // female. For example a 17th character of 3 selects male and a 17th character of 4 selects
        // female.
        if(SportsApplication.idNumber != null && SportsApplication.idNumber.length() > 16
                && SportsApplication.idNumber.substring(16,17).matches("[13579]")){
            male.setChecked(true);
        }else {
            female.setChecked(true);
        }
    }

    /**
     * Sends info as JSON; it must be called only after check returned true, since it reads info
     * both here and in the response callback.
     */
    private void apply() {
        String json = AppWorker.toJson(info);
        Log.e(TAG, "apply: " + json);
        Call<PersonalApplyBean.PersonalApplyResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).personalApply(json);
        request.enqueue(new Callback<PersonalApplyBean.PersonalApplyResponse>() {
            @Override
            public void onResponse(Call<PersonalApplyBean.PersonalApplyResponse> call, Response<PersonalApplyBean.PersonalApplyResponse> response) {
                PersonalApplyBean.PersonalApplyResponse result = response.body();
                // A missing body, such as Retrofit gives for a non-2xx response, is reported as
                // empty data.
                if (result == null) {
                    Toast.makeText(CustomApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Only code 1 with data continues; any other code falls through to the toast
                    // showing the server's message.
                    if (result.getCode() == 1)
                    {
                        if (result.getData() == null) {

                        } else if (result.getData() != null) {
                            // Saved for pay, the payment popup and notifyService, which all read
                            // it later.
                            applyData = result.getData();
                            // The cost sent in the request decides the path: 0 counts as done and
                            // posts the success event, while any other value goes on to pay.
                            if (info.getWyGameMembers().getApplyCost() == 0) {
                                EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
                                finish();
                            } else {
                                pay();
                            }

                        }
                    }
                    Toast.makeText(CustomApplyMatchActivity.this, result.getName() + "", Toast.LENGTH_SHORT).show();
                }
                // onClick disables the button before submitting, which blocks duplicate
                // submissions while the request is pending; both callbacks re-enable it whatever
                // the outcome.
                btSubmit.setClickable(true);
            }


            @Override
            public void onFailure(Call<PersonalApplyBean.PersonalApplyResponse> call, Throwable t) {
                Toast.makeText(CustomApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
                btSubmit.setClickable(true);
            }
        });
    }


    /**
     * Returns false with a toast when the trimmed phone is empty; otherwise builds a fresh member
     * and info, replacing any earlier attempt, and returns true.
     */
    private boolean check() {
        boolean is = false;
        PersonalApplyBean.WyGameMembersBean member = new PersonalApplyBean.WyGameMembersBean();
        String phone = mEtMatchNumber.getText().toString().trim();
        if (phone == null || phone.equals("")) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            is = false;
        } else {
            member.setApplyName(SportsApplication.realName);
            member.setMemberSex(SexType.turn(sex));
            member.setCertificateType(SportsApplication.certificateType);
            member.setIdNumber(SportsApplication.idNumber);
            member.setMemberPhone(phone);
            member.setApplyType(ApplyType.PERSONAL);
            member.setUserId(SportsApplication.userId);
            // The cost is parsed back out of the displayed text, so that label must stay a plain
            // number or Double.parseDouble throws NumberFormatException.
            member.setApplyCost(Double.parseDouble(mTvShowCost.getText().toString().trim()));
            member.setRemark(etInfo.getText().toString().trim());
            info = new PersonalApplyBean();
            info.setPublishId(publishId);
            info.setWyGameMembers(member);
            is = true;
        }

        return is;
    }

    /**
     * The clicked view id picks the branch; ids other than the rule link and submit do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rr_rule:
                // Opens the service agreement page in WebActivity, passing its address and title
                // as the url and title extras.
                Intent it = new Intent(this, WebActivity.class);
                Bundle args = new Bundle();
                args.putString("url", "http://www.sports.example/sportswriter/competition/to_protocol");
                args.putString("title", "示例运动服务协议");
                it.putExtras(args);
                startActivity(it);
                break;

            case R.id.bt_submit:
                // Disabled before validating and re-enabled at once if check fails; on success,
                // apply's callbacks re-enable it.
                btSubmit.setClickable(false);
                if (check()) {
                    apply();
                } else {
                    btSubmit.setClickable(true);
                }

                break;
        }
    }

    /**
     * 报名支付
     */
    @Override
    public void pay() {
        // Asks the server for payment details of the registration identified by applyData's
        // publication and batch ids, so it needs the applyData stored by apply.
        MyJoinPayBean bean = new MyJoinPayBean();
        bean.setUserId(String.valueOf(SportsApplication.userId));
        bean.setPublishId(applyData.getPublishId());
        bean.setBatchId(applyData.getBatchId());
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "pay  json: " + json);
        Call<MyJoinPayBean.MyJoinPayReponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getApplyPayInfo(
                json
        );
        request.enqueue(new Callback<MyJoinPayBean.MyJoinPayReponse>() {
            @Override
            public void onResponse(Call<MyJoinPayBean.MyJoinPayReponse> call, Response<MyJoinPayBean.MyJoinPayReponse> response) {
                MyJoinPayBean.MyJoinPayReponse result = response.body();
                if (result == null) {
                    Toast.makeText(CustomApplyMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + result.getCode() + result.getName());
                    if (result.getCode() == 1)
                    {
                        // The server's cost and number, not the values on this screen, drive the
                        // branch below and the popup.
                        double cost = result.getData().getApplyCost();
                        int number = result.getData().getNumber();

                        if (SportsApplication.userType == 1) {
                            applyData.setId(result.getData().getId());
                        } else {
                            applyData.setId(result.getData().getId());
                        }
                        // A cost of 0 or less finishes as a success; a positive cost posts the
                        // cancel event and then opens the popup, whose callbacks post the final
                        // result event.
                        if (cost <= 0d){
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
                            finish();
                        }else {
                            EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
                            openPayWindow(number,cost);
                        }
                    } else {
                        Toast.makeText(CustomApplyMatchActivity.this, result.getName() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<MyJoinPayBean.MyJoinPayReponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
                Toast.makeText(CustomApplyMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the popup centred over the whole window, with this activity as its callback and
     * applyData for the order.
     */
    private void openPayWindow(int number, double cost) {
        PayWindow window = new PayWindow(this, number, cost, this,applyData);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * After a successful payment the button is locked with the already-registered label, the
     * server is sent code 1, and the base class message dialog finishes the activity when its
     * button is clicked.
     */
    @Override
    public void onPaySuccessed() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_SUCCESSED, 0));
        btSubmit.setText("您已报名");
        btSubmit.setClickable(false);
        notifyService(1);
        super.showMsg(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

    }

    /**
     * A failed payment still locks the button and reports code 0 to the server; the message dialog
     * gets no listener, so the screen stays open.
     */
    @Override
    public void onPayFailed() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_FAIEL, 0));
        btSubmit.setText("您已报名");
        btSubmit.setClickable(false);
        notifyService(0);
        super.showMsg(null);

    }

    /**
     * Cancelling posts the cancel event and locks the button, but unlike success and failure it
     * sends nothing to the server.
     */
    @Override
    public void onPayCancel() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
        btSubmit.setText("您已报名");
        btSubmit.setClickable(false);
        super.showMsg(null);

    }

    /**
     * Closing the popup is handled like a cancel, without a message dialog.
     */
    @Override
    public void onDismiss() {
        EventBus.getDefault().post(new CodeEvent(EventConstant.EVENT_MATCH_PAY_CANCEL, 0));
        btSubmit.setText("您已报名");
        btSubmit.setClickable(false);
    }

    /**
     * Set by getCharge and turned into an order number by notifyService; it stays null if no
     * charge arrived before a result callback.
     */
    private String charge;
    /**
     * Registration returned by apply; pay, openPayWindow and notifyService read it, and pay sets
     * its id from the payment details.
     */
    private ApplyDataBean applyData;

    /**
     * Receives the charge from the popup and keeps it for notifyService before the base class
     * starts the payment with it.
     */
    @Override
    public void getCharge(String charge) {//接口回调
        this.charge = charge;
        super.payCharge(charge);
    }


    /**
     * Reports the payment result (1 success, 0 failure) with the order number derived from charge
     * and the publication and user ids from applyData; the reply is only logged, so its outcome
     * never changes the screen.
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
        Call<PayResultNotifyBean.PayResultNotifyResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).notifyResultService(
                json
        );
        request.enqueue(new Callback<PayResultNotifyBean.PayResultNotifyResponse>() {
            @Override
            public void onResponse(Call<PayResultNotifyBean.PayResultNotifyResponse> call, Response<PayResultNotifyBean.PayResultNotifyResponse> response) {
                PayResultNotifyBean.PayResultNotifyResponse result = response.body();
                if (result == null) {
                    Log.e(TAG, "报名支付结果上传服务器结果: 返回数据为空");
                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + result.getCode() + result.getName());
                    if (result.getCode() == 1)
                    {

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
     * Back press asks for confirmation instead of closing directly, matching the action bar back
     * arrow.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder callDialog =new AlertDialog.Builder(CustomApplyMatchActivity.this);
        callDialog.setMessage("确定要退出？");
        callDialog.setNegativeButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomApplyMatchActivity.this.finish();
            }
        });
        callDialog.setPositiveButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog=callDialog.create();
        dialog.show();
    }
    /**
     * Analytics session and page timing are paired with onResume under the same page name, so the
     * two strings must match.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CustomApplyMatchActivity");
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CustomApplyMatchActivity");
    }

}
