/*
 * Loads one ticket's name and unit price by the id passed in the Intent, then lets the user pick a
 * quantity and submit an order. The quantity lives in the shared `count` field and can change
 * three ways: typing in the number field, or tapping the minus and plus buttons. Each change
 * recomputes `totalCost` from `money`. After a successful order submit, a PayWindow is opened with
 * that order id, and this activity is its callback. Its `getCharge` starts a Pingpp payment, and
 * the payment result returns through `onActivityResult`. That method shows a dialog which closes
 * the screen.
 */
package app.part.venue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.venue.model.ApiService.ApplyTicketBean;
import app.part.venue.model.ApiService.BuyTicketBean;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.SubmitOrderBean;
import app.ui.widget.CustomActionBar;
import app.ui.widget.PayWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class BuyCommodityActivity extends AppCompatActivity implements View.OnClickListener, PayWindow.CallBack {

    /**
     * Action bar title; the same back bar is set in `init` and again in `initView`.
     */
    private String title = "购买";
    /**
     * Read from Intent extras, 0 when absent, and sent unchanged in the ticket and order requests.
     */
    private long ticketId;
    private long venuesId;
    @BindView(R.id.iv_cut)
    ImageView ivCut;
    @BindView(R.id.tv_num)
    EditText tvNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_totalmoney)
    TextView tvTotalMoney;
    @BindView(R.id.but_approve)
    Button btApprove;
    /**
     * Unit price, parsed from the `tvMoney` text in `initView`; every total is derived from it.
     */
    private double money;
    //总价（元）
    private double totalCost;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_venue_name)
    TextView tvTicketName;

    /**
     * Quantity shared by the text watcher, the plus and minus buttons and the PayWindow; starts at
     * 1.
     */
    private int count = 1;

    private String TAG = "jxy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_commodity);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets the back bar, requests ticket details asynchronously, and attaches the quantity watcher
     * before any response arrives.
     */
    private void init() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ticketId = getIntent().getLongExtra("ticketId", 0);
        venuesId = getIntent().getLongExtra("venuesId", 0);

        Log.i(TAG, "init: ticketId:" + ticketId + "------venuesId:" + venuesId);
        // The request body is the bean serialized to a JSON string.
        String str1 = AppWorker.toJson(new BuyTicketBean(ticketId));   //把 实体类转换成 json串
        Call<BuyTicketBean.BuyTicketResponse> call = RetrofitManager.getRetrofit().create(DiscoverService.class).buyTicket(str1);
        call.enqueue(new Callback<BuyTicketBean.BuyTicketResponse>() {
            @Override
            public void onResponse(Call<BuyTicketBean.BuyTicketResponse> call, Response<BuyTicketBean.BuyTicketResponse> response) {
                // A null body (for example an error status or an unparseable reply) shows a toast
                // and closes the screen.
                final BuyTicketBean.BuyTicketResponse body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse请求失败: body == null");
                    ToastUtil.showShort(BuyCommodityActivity.this, "返回数据为空，请重试");
                    BuyCommodityActivity.this.finish();
                } else if (body.getCode() == 1) {
                    double price = body.getData().getPrice();
                    tvTicketName.setText(body.getData().getName());
                    tvMoney.setText(price + "");
                    tvTotalMoney.setText(price + "");
                    // The only call to `initView`, so the click listeners are attached only after
                    // a price has loaded.
                    initView();
                } else {
                    Log.i(TAG, "onResponse请求失败: code != 1");
                    // The response's name field is shown as the error text before closing.
                    ToastUtil.showShort(BuyCommodityActivity.this, body.getName());
                    BuyCommodityActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<BuyTicketBean.BuyTicketResponse> call, Throwable t) {
                // On network failure the screen stays open without a price, and the buttons have
                // no listeners.
                Log.i(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(BuyCommodityActivity.this, "网络异常");
            }
        });


        tvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Empty text is ignored, so `count` keeps its last value. Otherwise the total is
            // recomputed and then the quantity is clamped to 1..100. Typing 150 shows a toast and
            // sets "100", which runs this watcher again with 100 and disables plus. Typing 0 sets
            // "1", which disables minus.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())){
                    count = Integer.valueOf(s.toString());
                    // Both factors are built from strings, which keeps decimal prices exact. For a
                    // count of 3 at 12.5, "3" × "12.5" gives 37.5, with no binary rounding error
                    // from the double.
                    totalCost = new BigDecimal(count + "").multiply(new BigDecimal(Double.toString(money))).doubleValue();
                    tvTotalMoney.setText(String.valueOf(totalCost));
                    // The total is computed before clamping; the `setText` reset re-enters this
                    // watcher and recomputes it for the clamped value.
                    if (count < 1) {
                        tvNum.setText("1");
                        ToastUtil.showShort(BuyCommodityActivity.this, "购买数量至少为1");
                    } else if (count == 100) {
                        ivAdd.setClickable(false);
                    } else if (count == 1) {
                        ivCut.setClickable(false);
                    } else if (count > 100) {
                        ToastUtil.showShort(BuyCommodityActivity.this, "购买数量最多为100");
                        tvNum.setText("100");
                    } else {
                        ivCut.setClickable(true);
                        ivAdd.setClickable(true);
                    }
                }
            }
        });

    }

    /**
     * Wires the buttons and takes the loaded price as both the unit price and the total for a
     * quantity of 1.
     */
    private void initView() {
        ivCut.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        btApprove.setOnClickListener(this);

        // `money` comes from the label text, so it equals `price + ""` parsed back to a double.
        money = Double.parseDouble(tvMoney.getText().toString().trim());
        totalCost = Double.parseDouble(tvMoney.getText().toString().trim());

        // Replaces the back bar from `init` with the same title and behaviour.
        CustomActionBar.setBackActionBar(title, BuyCommodityActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The minus and plus buttons change `count` directly, and the confirm button submits the
     * order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cut:
                // The `setText` fires the text watcher, which applies the 1..100 clamp and enables
                // or disables the buttons. The total is also recomputed here.
                count--;
                tvNum.setText(String.valueOf(count));
                totalCost = new BigDecimal(count + "").multiply(new BigDecimal(Double.toString(money))).doubleValue();
                tvTotalMoney.setText(String.valueOf(totalCost));
                break;
            case R.id.iv_add:
                count++;
                tvNum.setText(String.valueOf(count));
                totalCost = new BigDecimal(count + "").multiply(new BigDecimal(Double.toString(money))).doubleValue();
                tvTotalMoney.setText(String.valueOf(totalCost));
                break;

            case R.id.but_approve:
                // Empty text is rejected here because the watcher skips empty input.
                if (TextUtils.isEmpty(tvNum.getText().toString().trim())) {
                    ToastUtil.showShort(BuyCommodityActivity.this, "购买数量至少为1");
                    break;
                }
                //友盟添加 购买记录
                MobclickAgent.onEvent(BuyCommodityActivity.this, "BuyCommodity");

                // The quantity sent is parsed from the field text, not taken from `count`; the
                // user id comes from the application.
                String str1 = AppWorker.toJson(new SubmitOrderBean(ticketId, venuesId, SportsApplication.userId, new Integer(tvNum.getText().toString())));   //把 实体类转换成 json串
                Call<SubmitOrderBean.SubmitOrderResponse> call = RetrofitManager.getRetrofit().create(DiscoverService.class).submitOrder(str1);
                call.enqueue(new Callback<SubmitOrderBean.SubmitOrderResponse>() {
                    @Override
                    public void onResponse(Call<SubmitOrderBean.SubmitOrderResponse> call, Response<SubmitOrderBean.SubmitOrderResponse> response) {
                        SubmitOrderBean.SubmitOrderResponse body = response.body();
                        if (body == null) {
                            ToastUtil.showShort(BuyCommodityActivity.this, "提交订单失败");
                            Log.i(TAG, "onResponse: 提交订单失败 body == null");
                        } else if (body.getCode() == 1) {
                            // The returned order id goes into an ApplyTicketBean, which is handed
                            // to PayWindow along with `count` and `totalCost`. Passing this
                            // activity as the callback routes the charge to `getCharge`.
                            long orderId = body.getData().getId();
                            ApplyTicketBean applyTicketBean = new ApplyTicketBean();
                            applyTicketBean.setOrderId(orderId);
                            PayWindow window = new PayWindow(BuyCommodityActivity.this, count, totalCost, BuyCommodityActivity.this, applyTicketBean);
                            window.showAtLocation(BuyCommodityActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        } else {
                            ToastUtil.showShort(BuyCommodityActivity.this, "提交订单失败");
                            Log.i(TAG, "onResponse: 提交订单失败 code != 1");
                        }
                    }

                    @Override
                    public void onFailure(Call<SubmitOrderBean.SubmitOrderResponse> call, Throwable t) {
                        Log.i(TAG, "onFailure: 提交订单失败" + t.getMessage());
                        ToastUtil.showShort(BuyCommodityActivity.this, "提交订单失败" + t.getMessage());
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 支付页面返回处理 */
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("支付结果")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();

        // A dialog appears only for the payment request code with `RESULT_OK`; any other result
        // shows nothing.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // Result strings map to local codes, and the second switch turns each code into a
                // message. A string matching no case leaves -1, which falls to `default` and shows
                // the dialog with only its title.
                int stateCode = -1;
                switch (result) {
                    case "success":
                        stateCode = 0;
                        break;
                    case "cancel":
                        stateCode = 2;
                        break;
                    case "unknow":
                        stateCode = 4;
                        break;
                    case "fail":
                        stateCode = 1;
                        break;
                    case "invalid":
                        stateCode = 3;
                        break;
                }
                switch (stateCode) {

                    case 0:
                        // 支付成功
                        dialog.setMessage("支付成功");
                        break;
                    case 1:
                        //  支付失败
                        dialog.setMessage("支付失败");
                        break;
                    case 2:
                        //   支付被取消
                        dialog.setMessage("支付被取消");
                        break;
                    case 3:
                        //  支付插件未安装
                        dialog.setMessage("支付插件未安装");
                        break;
                    case 4:
                        //  App进程被杀
                        dialog.setMessage("应用异常，请清理内存再试");
                        break;
                    default:
                        break;
                }
                Log.e(TAG, "onActivityResult: " + errorMsg + "----" + extraMsg);
                dialog.show();
            }
        }

    }

    @Override
    public void getCharge(String charge) {
        Pingpp.createPayment(this, charge);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void onResume() {
        // The page-start and resume analytics calls pair with the page-end and pause calls in
        // `onPause`, using the same page name.
        super.onResume();
        //友盟统计方法调用
        MobclickAgent.onPageStart("购买Activity");
        MobclickAgent.onResume(BuyCommodityActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计方法调用
        MobclickAgent.onPageEnd("购买Activity");
        MobclickAgent.onPause(BuyCommodityActivity.this);
    }

}
