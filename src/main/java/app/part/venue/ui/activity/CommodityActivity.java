/*
 * Shows the detail page for one ticket. onCreate binds the views and wires the click handlers.
 * init then sends the venue and ticket ids from the launching Intent as JSON to the
 * commodity-detail endpoint through Retrofit, and fills the views when the asynchronous response
 * arrives. The response is kept in fields (result, ticketBean, venuesBean, slideshowsBean) that
 * the share action and the address click read later, so both do nothing until a load has filled
 * them. The buy button picks one of three targets from the global user type and verification
 * status: the login screen, a verification screen or the purchase screen. onDestroy cancels any
 * pending request.
 */
package app.part.venue.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.ui.activity.CompanyApproveActivity;
import app.part.myInfo.ui.activity.PersonalApproveActivity;
import app.part.register.ui.activity.LoginActivity;
import app.part.venue.model.ApiService.CommodityBean;
import app.part.venue.model.ApiService.DiscoverService;
import app.ui.activity.MainActivity;
import app.ui.widget.CustomActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.map.MapGuideUtil;
import utils.normal.PackageUtil;
import utils.normal.ShareUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

public class CommodityActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Title passed to the custom action bar in initView.
     */
    private String title = "商品详情";


    private String TAG = "jxy";
    private int code = 1;
    private long venuesId;

    /**
     * Request body built in init from the Intent extras. The buy click forwards its ids to the
     * purchase screen, so that path does not depend on the detail response.
     */
    private CommodityBean bean;
    /**
     * Kept so that onDestroy can cancel the in-flight call, after which onFailure sees isCanceled
     * and returns without a toast.
     */
    private Call<CommodityBean.CommodityResponse> request;
    private long ticketId;
    @BindView(R.id.but_buy)
    Button mBtBuy;
    @BindView(R.id.tv_useful_start)
    TextView tvUsefulStart;
    @BindView(R.id.tv_useful_end)
    TextView tvUsefulEnd;
    @BindView(R.id.tv_venue_number)
    TextView tvVenueNumber;
    /**
     * Null until a response with a body arrives. It is also set when the code is not 1, and the
     * address click only checks it for null.
     */
    private CommodityBean.CommodityResponse result;
    private CommodityBean.CommodityResponse.DataBean.WySportTicketBean ticketBean;
    private CommodityBean.CommodityResponse.DataBean.WySportVenuesBean venuesBean;
    /**
     * First slideshow entry, used for the header background and as the share image. It stays null
     * when the list is empty or absent, and sharing then passes a null image.
     */
    private CommodityBean.CommodityResponse.DataBean.WySportTicketSlideshowsBean slideshowsBean;
    private File ticketImgFile;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_venue_price)
    TextView tvVenuePrice;
    @BindView(R.id.tv_venue_retail_price)
    TextView tvVenueRetailPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_rules)
    TextView tvRules;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_moreservice)
    TextView tvMoreService;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_ticket_name)
    TextView tvVenueName;
    @BindView(R.id.venue_bg)
    RelativeLayout rlVenueBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commodity);
        // Views must be bound before initView attaches listeners to them, and init then starts the
        // network load that writes into those same views.
        ButterKnife.bind(this);
        initView();
        init();
    }

    private void init() {

        // A missing extra defaults to -1 and is sent as is, so the server decides what an unknown
        // id returns.
        venuesId = getIntent().getLongExtra("venueId", -1);
        ticketId = getIntent().getLongExtra("ticketId", -1);
        bean = new CommodityBean();

        bean.setVenuesId(venuesId);
        bean.setTicketId(ticketId);

        // The detail endpoint takes the request as a serialized JSON string rather than as an
        // object body.
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "init获取票详情: " + json);
        Retrofit retrofit = RetrofitManager.getRetrofit();
        DiscoverService service = retrofit.create(DiscoverService.class);
        request = service.getCommodityDetail(json);
        request.enqueue(new retrofit2.Callback<CommodityBean.CommodityResponse>() {
            @Override
            public void onResponse(Call<CommodityBean.CommodityResponse> call, Response<CommodityBean.CommodityResponse> response) {
                // Retrofit gives a null body for a non-2xx status or an empty reply, so this null
                // branch covers server errors as well as missing data.
                result = response.body();
                if (result == null) {
                    ToastUtil.showShort(CommodityActivity.this, "返回数据为空，请重试");
                    Log.e(TAG, "onComplete: 票详情 + 返回数据为空");
                } else {
                    Log.e(TAG, "票详情 + RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Code 1 marks success. Any other code shows the response's name field to the
                    // user as the message.
                    if (result.getCode() == 1) {

                        //图片的获取
                        if (result.getData().getWySportTicketSlideshows() != null && result.getData().getWySportTicketSlideshows().size() != 0) {
                            slideshowsBean = result.getData().getWySportTicketSlideshows().get(0);
                            Glide.with(CommodityActivity.this).load(slideshowsBean.getImgUrl()).asBitmap().placeholder(R.drawable.image_unload).error(R.drawable.image_unload).into(new SimpleTarget<Bitmap>(200, 200) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = new BitmapDrawable(resource);
                                    // setBackground exists from API 16, so older devices keep the
                                    // layout's own background.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//版本号API 16
                                        rlVenueBg.setBackground(drawable);
                                    }
                                }
                            });
                        }


                        // Every text view below is filled from the ticket object, except the
                        // location and phone, which come from the venue object.
                        ticketBean = result.getData().getWySportTicket();


                        tvVenuePrice.setText(String.valueOf(ticketBean.getPrice()));//现在售价
                        tvVenueRetailPrice.setText(String.valueOf(ticketBean.getOriginalPrice()));//原价
                        tvUsefulStart.setText(MyTimeUtil.getTimeWithDay(ticketBean.getValidityStartDate()));
                        tvUsefulEnd.setText(MyTimeUtil.getTimeWithDay(ticketBean.getValidityEndDate()));
                        tvInfo.setText(ticketBean.getReserveInfo());//预约信息
                        tvNum.setText(String.valueOf(ticketBean.getNumber()));//几人票
                        tvSex.setText(ticketBean.getCrowd());//使用人群
                        tvRules.setText(ticketBean.getRuleInfo());//通用规则
                        tvService.setText(ticketBean.getServiceInfo());//购票须知
                        tvMoreService.setText(ticketBean.getRemark());//备注
                        venuesBean = result.getData().getWySportVenues();


                        tvVenueName.setText(result.getData().getWySportTicket().getName());//票名
                        // Appending an empty string turns the sales count into text, as
                        // String.valueOf does for the prices above.
                        tvVenueNumber.setText(ticketBean.getSales() + "");//已销售
                        tvLocation.setText(venuesBean.getAddress());//详细地址
                        tvTel.setText(venuesBean.getPhone());//电话

                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "data" + result.getData());
                        ToastUtil.showShort(MainActivity.instance, result.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommodityBean.CommodityResponse> call, Throwable t) {
                // A call cancelled by onDestroy also ends here. Returning early avoids a toast
                // after the page is gone.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(MainActivity.instance, "网络异常");

            }
        });
    }

    /**
     * Wires the buy, address and phone clicks to this activity's onClick, and builds the action
     * bar with a back button and a white share action.
     */
    private void initView() {


        mBtBuy.setOnClickListener(this);


        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded venue and ticket names, so a tap before a successful
                // load is ignored.
                if (venuesBean == null || ticketBean == null) {
                    return;
                }
                // The share link is built from the ticket id taken from the Intent, not from the
                // response.
                String id = "http://www.sportshare.example/sportswriter/public/tobuy?ticketId="+ ticketId;
                Log.i(TAG, "onClick: " + id);
                OnekeyShare oks = new OnekeyShare();
                // The share title is the venue name and the ticket name joined by " - ". The image
                // is the first slideshow URL, or null when none was returned.
                ShareUtil.showShare(CommodityActivity.this, oks, venuesBean.getName() + " - " + ticketBean.getName(), "我在畅享体育发现了这个好地方,小伙伴们快来围观吧", id, slideshowsBean == null ? null : slideshowsBean.getImgUrl());
            }
        },"#FFFFFF");

        llAddress.setOnClickListener(this);
        llPhone.setOnClickListener(this);

    }




    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Only the address, phone and buy views are registered, so
        // default does nothing.
        switch (v.getId()) {

            //            地址
            case R.id.ll_address:
                //获取场馆的信息
                if (result == null) {
                    break;
                }
                // Captured as final so the dialog listener can read the coordinates after this
                // method has returned.
                final CommodityBean.CommodityResponse.DataBean.WySportVenuesBean wySportVenues = result.getData().getWySportVenues();
                MobclickAgent.onEvent(this, "map_guide");
                new AlertDialog.Builder(this)
                        .setTitle("请选择地图进行导航。")
                        .setItems(new String[]{"高德地图", "百度地图"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // which is the index in the items array: 0 for the first map app
                                // and 1 for the second. Each is launched only if its package is
                                // installed; otherwise a toast names the missing app.
                                switch (which) {
                                    case 0:
                                        if (PackageUtil.isAvilible(CommodityActivity.this, "com.autonavi.minimap")) {
                                            MapGuideUtil.guideGaode(CommodityActivity.this, wySportVenues.getLat(), wySportVenues.getLng());
                                        } else {
                                            ToastUtil.showShort(CommodityActivity.this, "您没有安装高德地图");
                                        }
                                        break;
                                    case 1:
                                        if (PackageUtil.isAvilible(CommodityActivity.this, "com.baidu.BaiduMap")) {
                                            MapGuideUtil.guideBaidu(CommodityActivity.this, wySportVenues.getLat(), wySportVenues.getLng());
                                        } else {
                                            ToastUtil.showShort(CommodityActivity.this, "您没有安装百度地图");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();

                break;

            //          电话
            case R.id.ll_phone:
                // The number is read back from the view that the load fills, so before the load
                // completes the dialog offers an empty number.
                final String phoneNumber = tvTel.getText().toString().trim();
                AlertDialog.Builder callDialog = new AlertDialog.Builder(this);
                callDialog.setTitle("联系场馆");
                callDialog.setMessage("点击确认，拨打电话:" + phoneNumber);
                callDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in. It does not
                        // place the call, so no call permission is needed.
                        Intent itent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        startActivity(itent);
                    }
                });
                // An empty handler still gives a cancel button, and the dialog dismisses itself
                // when it is pressed.
                callDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                android.support.v7.app.AlertDialog dialog = callDialog.create();
                dialog.show();
                break;
//          电话 结束
            case R.id.but_buy:
                //先判断是是否是游客
                if (SportsApplication.userType==-1){//是游客
                    Toast.makeText(this, "当前为游客登陆,不能购买门票", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }else if (SportsApplication.userType==0) {//是用户

                    // For isIdentity, 0 (unverified) and 2 (rejected) open personal verification,
                    // 1 (pending) only shows a notice, and 3 (verified) opens the purchase screen.
                    // Other values do nothing.
                    if (SportsApplication.isIdentity==0) {
                        startActivity(new Intent(this, PersonalApproveActivity.class));
                        Toast.makeText(this, "购买门票须实名认证", Toast.LENGTH_SHORT).show();

                    }else if (SportsApplication.isIdentity==1){
                        Toast.makeText(this, "购买需要实名认证，认证正在审核当中，请耐心等候", Toast.LENGTH_SHORT).show();

                    }else if (SportsApplication.isIdentity==2){
                        startActivity(new Intent(this, PersonalApproveActivity.class));
                        Toast.makeText(this, "实名认证失败，请重试", Toast.LENGTH_SHORT).show();

                    }else if(SportsApplication.isIdentity==3){
                        MobclickAgent.onEvent(this,"buy_now");//友盟自定义事件,点击购买时调用

                        Intent intent = new Intent(this, BuyCommodityActivity.class);
                        // The purchase screen reads these extras under the keys "ticketId" and
                        // "venuesId". Note that the key is venuesId here, while this activity
                        // reads venueId.
                        intent.putExtra("ticketId", bean.getTicketId());
                        intent.putExtra("venuesId", bean.getVenuesId());
                        startActivity(intent);

                    }
                }else if (SportsApplication.userType==1) {//是商家

                    // Merchants use checkStus with the same 0–3 meaning as isIdentity, but the
                    // failing cases open the company verification screen instead.
                    if (SportsApplication.checkStus == 0) {
                        Toast.makeText(this, "购买门票须实名认证", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, CompanyApproveActivity.class));
                    } else if (SportsApplication.checkStus ==2) {
                        Toast.makeText(this, "实名认证失败，请重试", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, CompanyApproveActivity.class));


                    } else if (SportsApplication.checkStus == 1) {
                        Toast.makeText(this, "购买需要实名认证，认证正在审核当中，请耐心等候", Toast.LENGTH_SHORT).show();
                    }else if (SportsApplication.checkStus == 3 ) {
                        MobclickAgent.onEvent(this,"buy_now");//友盟自定义事件,点击购买时调用

                        Intent intent = new Intent(this, BuyCommodityActivity.class);
                        intent.putExtra("ticketId", bean.getTicketId());
                        intent.putExtra("venuesId", bean.getVenuesId());
                        startActivity(intent);
                    }

                }
                break;

            default:


                break;
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same page name to bracket this screen in page
        // statistics, while onResume and onPause track session time.
        MobclickAgent.onPageStart("商品详情Activity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page started in onResume under the same name.
        MobclickAgent.onPageEnd("商品详情Activity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the callback from writing to the views of a destroyed activity.
        if (request != null) {
            request.cancel();
        }
    }
}
