/*
 * A full-screen popup that shows a count and a rounded total, lets the user pick the "wx" or
 * "alipay" channel, and submits one payment request per button press. One constructor serves
 * competition sign-ups: it copies ids from an ApplyDataBean into a PayBean and posts it through
 * CompetitionSerivce.getPayCharge. The other serves tickets: it fills the caller's ApplyTicketBean
 * and posts it through DiscoverService.applyPay. Both add an AES-encoded keyToken, send the bean
 * as JSON, and on response code 1 pass the returned data to CallBack.getCharge before closing. The
 * shared dismissWithCancel flag decides whether closing the popup also reports CallBack.onDismiss.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.ApplyDataBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.PayBean;
import app.part.venue.model.ApiService.ApplyPayBean;
import app.part.venue.model.ApiService.ApplyTicketBean;
import app.part.venue.model.ApiService.DiscoverService;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.AES;
import utils.normal.NumberUtil;
import utils.okhttp.RetrofitManager;

/**
 * 选择支付方式的popupwindow
 */

public class PayWindow extends PopupWindow {
    /**
     * Request body used only by the competition constructor: ids are copied in at construction,
     * and amount, channel, number and keyToken are set on each submit.
     */
    private PayBean bean = new PayBean();
    private final View mMenuView;
    private TextView mEtPersonNumber;
    private TextView mEtCost;
    private RadioButton mRbWx;
    private RadioButton mRbAili;

    private final CallBack callBack;
    private Button mBtUpdate;

    /**
     * Stays null until a radio button is tapped; submit is refused while it is null or empty.
     */
    private String payChannel;
    private static final String TAG = "ym";
    private int number;
    /**
     * The amount after NumberUtil.roundTwoDecimals, used both for the label and for the request,
     * so the shown and sent amounts come from the same value.
     */
    private final double count;
    /**
     * Starts true, so any close reports CallBack.onDismiss; only the success path clears it, just
     * before calling dismiss().
     */
    boolean dismissWithCancel = true;


    /**
     * Competition variant, which inflates window_pay and shows the count in 人.
     */
    @SuppressLint("InflateParams")
    public PayWindow(final Context context, int number, final double count, CallBack call, ApplyDataBean data) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the XML root's layout params are not applied; the size
        // is set later with setWidth and setHeight.
        mMenuView = inflater.inflate(R.layout.window_pay, null);
        mEtPersonNumber = (TextView) mMenuView.findViewById(R.id.et_person_number);
        mEtCost = (TextView) mMenuView.findViewById(R.id.et_cost);
        mRbWx = (RadioButton) mMenuView.findViewById(R.id.rb_wx);
        mRbAili = (RadioButton) mMenuView.findViewById(R.id.rb_aili);
        mBtUpdate = (Button) mMenuView.findViewById(R.id.bt_update);
        this.number = number;
        this.count = NumberUtil.roundTwoDecimals(count);
        this.callBack = call;
        this.mEtPersonNumber.setText(this.number + " 人");
        this.mEtCost.setText(this.count + " 元");
        //微信
        mRbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets both buttons explicitly so that exactly one is checked and
                // payChannel matches it.
                mRbWx.setChecked(true);
                mRbAili.setChecked(false);
                payChannel = "wx";
            }
        });
        //阿里
        mRbAili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRbWx.setChecked(false);
                mRbAili.setChecked(true);
                payChannel = "alipay";
            }
        });
        //传入参数
        if (data.getId() != null) {
            bean.setId(data.getId());
        }
        if (data.getUserId() != null) {
            bean.setUserId(data.getUserId());
        }
        if (data.getPublishId() != null) {
            bean.setPublishId(data.getPublishId());
        }
        mBtUpdate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(final View v) {
                // Submission needs a channel and a non-zero amount; a failed check of either shows
                // the same choose-a-payment-method toast.
                if (payChannel == null || payChannel.equals("") || count == 0) {
                    Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled while the request is in flight; both onResponse
                    // and onFailure turn it back on, so a failed request can be retried.
                    mBtUpdate.setClickable(false);
                    // The amount is sent as the string form of the double, for example 12.5
                    // becomes "12.5".
                    bean.setAmount(String.valueOf(PayWindow.this.count));
                    bean.setChannel(payChannel);
                    bean.setNumber(PayWindow.this.number);

                    // The token is built from id, publishId, userId, channel and number in that
                    // order; changing the order or the fields changes the keyToken value that is
                    // sent.
                    String keyToken = AES.appendString(bean.getId(), bean.getPublishId(), bean.getUserId(), bean.getChannel(), bean.getNumber() + "");
                    Log.e(TAG, "onNoDoubleClick: " + keyToken);
                    bean.setKeyToken(AES.encode(keyToken));
                    String json = AppWorker.toJson(bean);
                    Log.e(TAG, "支付json: " + json);
                    // A new call is created on every accepted press; enqueue runs it
                    // asynchronously, and Retrofit on Android delivers the callbacks on the main
                    // thread, so they can touch views and show toasts.
                    Call<PayBean.PayResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getPayCharge(json);
                    request.enqueue(new Callback<PayBean.PayResponse>() {
                        @Override
                        public void onResponse(Call<PayBean.PayResponse> call, Response<PayBean.PayResponse> response) {
                            // Retrofit returns a null body for a non-2xx response or an empty
                            // body, and both are reported with the same retry toast.
                            PayBean.PayResponse result = response.body();
                            if (result == null) {
                                Toast.makeText(context, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "onComplete: 返回数据为空");
                            } else if (result.getCode() == 1) {
                                Log.i(TAG, "onResponse: 拿到charge了！");
                                callBack.getCharge(result.getData());
                                // The flag must be cleared before dismiss(), because dismiss()
                                // runs the dismiss listener, which would otherwise also report
                                // onDismiss.
                                dismissWithCancel = false;
                                dismiss();
                            } else {
                                // Any other code shows the response's name field as the toast
                                // text.
                                Toast.makeText(context, "" + result.getName(), Toast.LENGTH_SHORT).show();
                            }
                            mBtUpdate.setClickable(true);
                        }

                        @Override
                        public void onFailure(Call<PayBean.PayResponse> call, Throwable t) {
                            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                            mBtUpdate.setClickable(true);
                            Log.e(TAG, "onError: " + t.getMessage());
                        }
                    });
                }
            }
        });
        //销毁弹出框
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Reports onDismiss only for closes that did not come from the code-1 path.
                if (dismissWithCancel) {
                    PayWindow.this.callBack.onDismiss();
                }
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.VenueInfoAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }


    /**
     * @param number  票 的张数
     * @param count   订单总金额
     */
    @SuppressLint("InflateParams")
    public PayWindow(final Context context, int number, final double count, CallBack call, final ApplyTicketBean applyTicketBean) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Ticket variant: it uses the window_pay_ticket layout, shows the count in 张, and writes
        // amount, channel and keyToken directly into the caller's ApplyTicketBean.
        mMenuView = inflater.inflate(R.layout.window_pay_ticket, null);
        mEtPersonNumber = (TextView) mMenuView.findViewById(R.id.et_person_number);
        mEtCost = (TextView) mMenuView.findViewById(R.id.et_cost);
        mRbWx = (RadioButton) mMenuView.findViewById(R.id.rb_wx);
        mRbAili = (RadioButton) mMenuView.findViewById(R.id.rb_aili);
        mBtUpdate = (Button) mMenuView.findViewById(R.id.bt_update);
        this.number = number;
        this.count = NumberUtil.roundTwoDecimals(count);
        this.callBack = call;
        this.mEtPersonNumber.setText(this.number + " 张");
        this.mEtCost.setText(this.count + " 元");
        //微信
        mRbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRbWx.setChecked(true);
                mRbAili.setChecked(false);
                payChannel = "wx";
            }
        });
        //阿里
        mRbAili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRbWx.setChecked(false);
                mRbAili.setChecked(true);
                payChannel = "alipay";
            }
        });
        mBtUpdate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(final View v) {
                // The same checks as the competition variant: a channel and a non-zero amount are
                // required.
                if (payChannel == null || payChannel.equals("") || count == 0) {
                    Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    mBtUpdate.setClickable(false);
                    // Here the amount is stored as a double, unlike the string amount in PayBean.
                    applyTicketBean.setAmount(PayWindow.this.count);
                    applyTicketBean.setChannel(payChannel);

                    // The token uses orderId, channel and the amount's string form, so the
                    // rounding of count also affects the token, for example 12.5 becomes "12.5".
                    String keyToken = AES.appendString(applyTicketBean.getOrderId() + "", applyTicketBean.getChannel(), applyTicketBean.getAmount() + "");
                    Log.e(TAG, "onNoDoubleClick: " + keyToken);
                    applyTicketBean.setKeyToken(AES.encode(keyToken));
                    // Serialized with AppWorker.applyTicketJson rather than the toJson used for
                    // PayBean.
                    String json = AppWorker.applyTicketJson(applyTicketBean);
                    Log.e(TAG, "支付json: " + json);

                    Call<ApplyPayBean.ApplyPayResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).applyPay(json);
                    request.enqueue(new Callback<ApplyPayBean.ApplyPayResponse>() {
                        @Override
                        public void onResponse(Call<ApplyPayBean.ApplyPayResponse> call, Response<ApplyPayBean.ApplyPayResponse> response) {
                            ApplyPayBean.ApplyPayResponse result = response.body();
                            if (result == null) {
                                Toast.makeText(context, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "onComplete: 返回数据为空");
                            } else if (result.getCode() == 1) {
                                // Same success handling as the competition path: pass the data to
                                // the caller, clear the flag, then close.
                                callBack.getCharge(result.getData());
                                dismissWithCancel = false;
                                dismiss();
                            } else {
                                Toast.makeText(context, "" + result.getName(), Toast.LENGTH_SHORT).show();
                            }
                            mBtUpdate.setClickable(true);
                        }

                        @Override
                        public void onFailure(Call<ApplyPayBean.ApplyPayResponse> call, Throwable t) {
                            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                            mBtUpdate.setClickable(true);
                            Log.e(TAG, "onError: " + t.getMessage());
                        }
                    });
                }
            }
        });
        //销毁弹出框
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (dismissWithCancel) {
                    PayWindow.this.callBack.onDismiss();
                }
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.VenueInfoAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * getCharge receives the data string of a code-1 response; onDismiss is called when the popup
     * closes while dismissWithCancel is still true.
     */
    public interface CallBack {
        /**
         * 销毁
         */
        void onDismiss();

        /**
         * 拿到charge
         */
        void getCharge(String charge);
    }

}
