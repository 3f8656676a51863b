/*
 * Shows the details of one order and lets the user pay for it, rate it or contact someone about
 * it. onCreate binds the views, then loadData posts the moduleId and orderId from the launching
 * intent and, when the reply has code 1, stores it in data and calls pushData to fill the screen;
 * any other reply shows a toast and closes the screen. Until data arrives, clicks that need it are
 * ignored. Payment goes from apply through PayWindow to Pingpp, and its result returns in
 * onActivityResult, which reloads the order on success. onDestroy cancels the pending request, and
 * onFailure ignores cancelled calls.
 */
package app.part.myInfo.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.AppConfig;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.OrderDetailBean;
import app.part.myInfo.model.adapter.OrderCodeAdapter;
import app.part.venue.model.ApiService.ApplyTicketBean;
import app.part.venue.ui.activity.EvaluateActivity;
import app.part.venue.ui.activity.VenueDetailsActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.PayWindow;

import com.bumptech.glide.Glide;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.GlideRoundTransform;
import utils.okhttp.RetrofitManager;

/**
 * Acts as the click listener for every tappable view, so onClick tells them apart by view id.
 */
public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rlVenue;
    private RecyclerView recyclerView;
    private TextView tvStatus;
    private TextView tvPrice;
    private ImageView ivImage;
    private TextView tvLocation;
    private TextView tvDate;
    private LinearLayout llSeller;
    private LinearLayout llService;
    private TextView tvAddress;
    private Button btSubmit;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvUseDate;
    private TextView tvUseTime;
    private TextView tvOrderId;

    private LinearLayout llComment;

    /**
     * Stays null until a reply with code 1 arrives; onClick's guard depends on this, and pushData
     * copies the order, ticket and venue objects out of it.
     */
    private OrderDetailBean.OrderDetailResponse.DataBean data;
    private OrderDetailBean.OrderDetailResponse.DataBean.WySportOrderBean wySportOrder;
    private OrderDetailBean.OrderDetailResponse.DataBean.WySportVenuesBean wySportVenues;
    private OrderDetailBean.OrderDetailResponse.DataBean.WySportTicketBean wySportTicket;
    /**
     * Only assigned for paid orders (status 1), when the redeem-code list is shown.
     */
    private List<OrderDetailBean.OrderDetailResponse.DataBean.WySportOrderExtsBean> wySportOrderExts;

    private OrderCodeAdapter orderCodeAdapter;
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private Call<OrderDetailBean.OrderDetailResponse> detailCall;

    /**
     * Request code for the evaluation screen; onActivityResult tests the Pingpp payment code first
     * and this one second.
     */
    private final int COMMENT = 1;

    /**
     * Overwritten by each onCreate, so getInstance returns the most recently created instance.
     */
    public static OrderDetailsActivity instance;
    private final String TAG = "OrderDetailsActivity";
    private String title = "订单详情";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        instance = this;
        // initView must run before loadData, because the response callback writes into the views
        // it binds.
        initView();
        loadData();
    }

    public static OrderDetailsActivity getInstance(){
        return instance;
    }

    /**
     * Public and also called again after a successful payment, which replaces detailCall and fills
     * the screen again.
     */
    public void loadData(){
        // Missing extras fall back to 0, and the request is sent with those values anyway.
        long moduleId = getIntent().getLongExtra("moduleId", 0);
        long orderId = getIntent().getLongExtra("orderId", 0);
        String json = AppWorker.toJson(new OrderDetailBean(moduleId, orderId));
        Log.i(TAG, "loadData: Json: "+json);
        detailCall = RetrofitManager
                .getRetrofit()
                .create(MyInfoService.class)
                .getOrderDetail(json);
        detailCall.enqueue(new Callback<OrderDetailBean.OrderDetailResponse>() {
            @Override
            public void onResponse(Call<OrderDetailBean.OrderDetailResponse> call, Response<OrderDetailBean.OrderDetailResponse> response) {
                OrderDetailBean.OrderDetailResponse body = response.body();
                // Retrofit returns a null body for non-2xx HTTP replies as well as empty ones, so
                // both close the screen.
                if (body == null) {
                    Log.i(TAG, "onFailure: body == null");
                    ToastUtil.showShort(OrderDetailsActivity.this, "数据加载失败");
                    finish();
                } else {
                    // Only code 1 counts as success; every other code closes the screen just as a
                    // network failure does.
                    if (body.getCode() == 1) {
                        data = body.getData();
                        pushData();
                    } else {
                        Log.i(TAG, "onFailure: code != 1");
                        ToastUtil.showShort(OrderDetailsActivity.this, "数据加载失败");
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailBean.OrderDetailResponse> call, Throwable t) {
                // The cancel in onDestroy also lands here; returning early avoids a toast and
                // finish on an activity that is already gone.
                if (call.isCanceled()) {
                    return;
                }
                Log.i(TAG, "onFailure: " + t.getMessage());
                ToastUtil.showShort(OrderDetailsActivity.this, "数据加载失败");
                finish();
            }
        });
    }

    private void pushData() {
        // Maps the order status to a label; 0 keeps the pay button visible, 1 shows the redeem
        // codes, 2 hides the code list, 3 and 4 only hide the button, and any other value leaves
        // the layout defaults.
        switch (data.getWySportOrder().getStatus()) {
            case 0:
                tvStatus.setText("未支付");
                break;
            case 1:
                tvStatus.setText("已支付");
                btSubmit.setVisibility(View.GONE);
                wySportOrderExts = data.getWySportOrderExts();
                orderCodeAdapter = new OrderCodeAdapter(this, wySportOrderExts);
                recyclerView.setAdapter(orderCodeAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvStatus.setText("已完成");
                btSubmit.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            case 3:
                tvStatus.setText("退款中");
                btSubmit.setVisibility(View.GONE);
                break;
            case 4:
                tvStatus.setText("已退款");
                btSubmit.setVisibility(View.GONE);
                break;
        }
        // Uses the top-level status of the reply, not the order status above, to decide whether
        // the comment entry shows.
        if(data.getStatus() == 1){
            llComment.setVisibility(View.VISIBLE);
        }else {
            llComment.setVisibility(View.GONE);
        }
        wySportOrder = data.getWySportOrder();
        wySportTicket = data.getWySportTicket();
        wySportVenues = data.getWySportVenues();
        // Loads the venue's title image with rounded corners and a 500 ms cross-fade, falling back
        // to the default image on error.
        Glide.with(this).load(wySportVenues.getTitleImg()).transform(new GlideRoundTransform(this)).crossFade(500).error(R.drawable.ic_default_image).into(ivImage);
        tvLocation.setText(wySportVenues.getName());
        tvAddress.setText(wySportVenues.getAddress());
        // Uses the device's default locale and time zone; Date(long) reads the times as epoch
        // milliseconds, so 0 shows as 1970-01-01 in a UTC zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tvDate.setText(simpleDateFormat.format(new Date(wySportOrder.getCreateTime())));
        tvPrice.setText(wySportOrder.getAmount() + "元");
        tvName.setText(wySportTicket.getName());
        tvCount.setText(wySportOrder.getNumber()+"");
        // Builds the validity line as start date, a fixed phrase, then end date.
        tvUseDate.setText(simpleDateFormat.format(new Date(wySportTicket.getValidityStartDate())) + "至内兑换有效" + simpleDateFormat.format(new Date(wySportTicket.getValidityEndDate())));
        tvUseTime.setText(wySportTicket.getUseStartTime() + " - " + wySportTicket.getUseEndTime());
        tvOrderId.setText(wySportOrder.getOrderNumber()+"");
    }

    private void initView() {
        // The back button in the custom action bar just closes the screen.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        llComment.setOnClickListener(this);

        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvDate = (TextView) findViewById(R.id.tv_date);
        llSeller = (LinearLayout) findViewById(R.id.ll_seller);
        llSeller.setOnClickListener(this);
        llService = (LinearLayout) findViewById(R.id.ll_service);
        llService.setOnClickListener(this);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);

        tvName = (TextView) findViewById(R.id.tv_venue_name);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvUseDate = (TextView) findViewById(R.id.tv_use_date);
        tvUseTime = (TextView) findViewById(R.id.tv_use_time);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);

        rlVenue = (RelativeLayout) findViewById(R.id.rl_venue);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Logs the view reference so a missing recycler_view id shows up as null in the log before
        // the next line uses it.
        Log.i(TAG, "initView: "+recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The vertical layout and dividers are set once here, and pushData attaches the adapter
        // later.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        rlVenue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Before the order loads, only the customer-service row works, because it needs nothing
        // but AppConfig; the other branches read venue, ticket or order fields that pushData fills
        // in.
        if (data == null && view.getId() != R.id.ll_service) {
            return; // 订单详情尚未加载
        }
        switch (view.getId()) {
            case R.id.rl_venue:
                Intent intent = new Intent(OrderDetailsActivity.this, VenueDetailsActivity.class);
                // The venue id is the only extra passed to the venue screen.
                intent.putExtra("venuesId", wySportVenues.getId());
                startActivity(intent);
                break;
            case R.id.bt_submit:
                apply();
                break;
            case R.id.ll_seller:

                AlertDialog.Builder callDialog = new AlertDialog.Builder(this);
                callDialog.setTitle("联系场馆");
                // The venue's phone appears in the message and again in the dial URI.
                callDialog.setMessage("点击确认，拨打电话:"+wySportVenues.getPhone());
                callDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        Intent itent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + wySportVenues.getPhone()));
                        startActivity(itent);
                    }
                });
                callDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            case R.id.ll_service:

                callDialog = new AlertDialog.Builder(this);
                callDialog.setTitle("联系客服");
                // Uses the shared service number from AppConfig, so this dialog works before any
                // order data exists.
                callDialog.setMessage("点击确认，拨打电话:"+ AppConfig.serivceNumber);
                callDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent itent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.serivceNumber));
                        startActivity(itent);
                    }
                });
                callDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            case R.id.ll_comment:
                Intent commentIntent = new Intent(OrderDetailsActivity.this, EvaluateActivity.class);
                // Sends the ticket id under the key ModuleId, plus the order id; these keys must
                // match what EvaluateActivity reads.
                commentIntent.putExtra("ModuleId", wySportTicket.getId());
                commentIntent.putExtra("orderId", wySportOrder.getId());
                // Its result comes back to onActivityResult with requestCode COMMENT.
                startActivityForResult(commentIntent, COMMENT);
                break;
        }
    }

    /**
     * Inside this method, data is the result Intent and hides the field of the same name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理支付结果
         */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("支付结果").setPositiveButton("确认", null).create();
            // Any result code other than RESULT_OK shows no dialog at all.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");

                // Maps Pingpp's result string to 0 for success, 1 for fail, 2 for cancel, 3 for
                // invalid and 4 for unknow; any other string keeps -1, and the dialog then shows
                // with a title but no message.
                int payState = -1;
                switch (result) {
                    case "success":
                        payState = 0;
                        break;
                    case "cancel":
                        payState = 2;
                        break;
                    case "unknow":
                        payState = 4;
                        break;
                    case "fail":
                        payState = 1;
                        break;
                    case "invalid":
                        payState = 3;
                }
                switch (payState) {
                    case 0:
                        alertDialog.setMessage("支付成功");
                        // Updates the button and label at once, then reloads so the paid-state
                        // layout and redeem codes come from the server.
                        btSubmit.setVisibility(View.GONE);
                        tvStatus.setText("已支付");
                        loadData();
                        break;
                    case 1:
                        alertDialog.setMessage("支付失败");
                        break;
                    case 2:
                        alertDialog.setMessage("支付被取消");
                        break;
                    case 3:
                        alertDialog.setMessage("支付插件未安装");
                        break;
                    case 4:
                        alertDialog.setMessage("应用异常，请清理内存再试");
                        break;
                }
                alertDialog.show();
                Log.e("OrderDetailsActivity", "onActivityResult: " + errorMsg + "----" + extraMsg);
            }
        } else if (requestCode == COMMENT) {
//            评价返回
            Log.i(TAG, "refresh: 完成评价，返回页面进行刷新");
            // Hides the comment entry whatever resultCode the evaluation screen returned.
            llComment.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the payment request from the loaded order's id and amount, and PayWindow also
     * receives the quantity and amount to show. PayWindow returns a charge string through
     * getCharge, which goes to Pingpp.createPayment. Pingpp then reports back through
     * onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
     */
    private void apply() {
        ApplyTicketBean applyTicketBean = new ApplyTicketBean();
        applyTicketBean.setOrderId(wySportOrder.getId());
        applyTicketBean.setAmount(wySportOrder.getAmount());

        PayWindow window = new PayWindow(this, wySportOrder.getNumber(), wySportOrder.getAmount(), new PayWindow.CallBack() {
            @Override
            public void getCharge(String charge) {
                Log.i(TAG, "getCharge: 拿到charge了！");
//                调用ping++ 支付SDK
                Pingpp.createPayment(OrderDetailsActivity.this, charge);
            }

            @Override
            public void onDismiss() {
                ToastUtil.showShort(OrderDetailsActivity.this, "交易被取消");
            }

        }, applyTicketBean);
        // Centres the pay window over the whole activity window.
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计代码
        MobclickAgent.onPageStart("订单详情Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计代码
        MobclickAgent.onPageEnd("订单详情Activity");
        // Must mirror onResume so each tracked session is closed.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailCall != null) {
            // Cancelling here sends the callback to onFailure with isCanceled true, which returns
            // before touching the views or calling finish.
            detailCall.cancel();
        }
    }
}
