/*
 * Shows the details of one maintenance order. onCreate binds the views first, then getData posts a
 * JSON request built from the "maintainId" intent extra and the current user id. The asynchronous
 * callback fills the text fields, a horizontal photo strip, up to three item lists and a computed
 * total, or shows a message and closes the screen on an empty body, a non-1 code or a network
 * failure. Tapping the phone number asks for confirmation before dialing. Tapping a photo records
 * the thumbnails' screen bounds into the shared mThumbViewInfoList and then opens a full-screen
 * preview.
 */
package app.part.material.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.ApiServices.OrderDetailFixBean;
import app.part.material.adapter.MaterialPhotoAdapter;
import app.part.material.adapter.OrderDetailAdapter;
import app.ui.widget.CustomActionBar;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.NumberUtil;
import utils.normal.ServiceCall;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

//维修订单详情
public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener,
        MaterialPhotoAdapter.ClickListener {
    private final String TAG = "OrderDetailActivity";
    private final String TITLE = "订单详情";
    private RecyclerView recyclerViewPhoto, recyclerViewFixList, recyclerViewScrapList,
            recyclerViewPersonList, recyclerView;
    private TextView tvLocation, tvAddress, tvFixer, tvPhone, tvTime, tvPriceSum, tvOrderId;
    private MaterialPhotoAdapter adapter;
    /**
     * One ThumbViewInfo per photo URL, filled once in onResponse and shared by the photo adapter
     * and the preview builder; computeBoundsBackward updates the bounds of the entries in place.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * Kept as a field because it belongs to the photo strip, and computeBoundsBackward needs it
     * later to find item views by position.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Containers for the repair, scrap and labor lists; each is hidden when its list comes back
     * null or empty.
     */
    private LinearLayout llFixList, llScrap, llPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        // Must run after initView, because the callback writes to the view fields that initView
        // assigns.
        getData();
    }

    private void initView() {
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        recyclerViewPhoto = (RecyclerView) findViewById(R.id.recycler_view_photo);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPhoto.setLayoutManager(layoutManager);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvFixer = (TextView) findViewById(R.id.tv_fixer);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvPhone.setOnClickListener(this);
        recyclerViewFixList = (RecyclerView) findViewById(R.id.recycler_view_fix_list);
        recyclerViewScrapList = (RecyclerView) findViewById(R.id.recycler_view_scrap_list);
        recyclerViewPersonList = (RecyclerView) findViewById(R.id.recycler_view_person_list);
        recyclerViewFixList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewScrapList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPersonList.setLayoutManager(new LinearLayoutManager(this));
        llFixList = (LinearLayout) findViewById(R.id.ll_fix_list);
        llScrap = (LinearLayout) findViewById(R.id.ll_scrap);
        llPerson = (LinearLayout) findViewById(R.id.ll_person);
        tvPriceSum = (TextView) findViewById(R.id.tv_price_sum);
    }

    private void getData() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, and the request is still sent with that id.
        long maintainId = intent.getLongExtra("maintainId", 0);
        String jsonData = AppWorker.toJson(new OrderDetailFixBean(maintainId, SportsApplication
                .userId));
        Log.i(TAG, "getData: " + jsonData);
        Call<OrderDetailFixBean.OrderDetailFixResponse> call = RetrofitManager.getRetrofit()
                .create(MaterialServices.class)
                .orderDetail(jsonData);
        call.enqueue(new Callback<OrderDetailFixBean.OrderDetailFixResponse>() {
            @Override
            public void onResponse(Call<OrderDetailFixBean
                    .OrderDetailFixResponse> call, Response<OrderDetailFixBean
                    .OrderDetailFixResponse> response) {
                // Retrofit gives a null body for non-2xx HTTP replies as well as for an empty
                // reply, so both end up in the branch below.
                OrderDetailFixBean.OrderDetailFixResponse fixResponse = response.body();
                if (fixResponse == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showSnackbar(findViewById(android.R.id.content), "返回数据为空，请重试");
                    finish();
                } else {
                    // Only code 1 is treated as success; for any other code, getName is shown as
                    // the server's message.
                    if (fixResponse.getCode() == 1) {
                        OrderDetailFixBean.OrderDetailFixResponse.Databean data =
                                fixResponse.getData();
                        tvAddress.setText(data.getAddress());
                        tvFixer.setText(data.getCorpName());
                        // A null or empty order number is displayed as "无" instead of a blank
                        // field.
                        tvOrderId.setText(TextUtils.isEmpty(data.getOrderNo()) ? "无" : data
                                .getOrderNo());
                        tvTime.setText(MyTimeUtil.formatData(data.getDisposeTime(),
                                "yyyy-MM-dd HH:mm:ss"));
                        tvPhone.setText(data.getPhone());
                        tvLocation.setText(data.getRegion());
                        // getMaintainImg is split on commas, so "a.jpg,b.jpg" yields two
                        // thumbnails. A null image string throws NullPointerException before the
                        // adapter is set, so the strip stays empty and only a toast appears.
                        try {
                            String[] img = data.getMaintainImg().split(",");
                            for (String s : img) {
                                mThumbViewInfoList.add(new ThumbViewInfo(s));
                            }
                            adapter = new MaterialPhotoAdapter(OrderDetailActivity.this,
                                    mThumbViewInfoList);
                            adapter.setClickListener(OrderDetailActivity.this);
                            recyclerViewPhoto.setAdapter(adapter);
                        } catch (NullPointerException e) {
                            ToastUtil.showShort(OrderDetailActivity.this, "照片获取失败，可能是照片没有被上传");
                        }
                        List<OrderDetailFixBean.OrderDetailFixResponse.Databean.Material>
                                unitList = data.getUnitList();
                        List<OrderDetailFixBean.OrderDetailFixResponse.Databean.Product>
                                scrapList = data.getScrapList();
                        List<OrderDetailFixBean.OrderDetailFixResponse.Databean.Artificial>
                                costOfLaborList = data.getCostOfLaborList();
                        // Each OrderDetailAdapter receives the whole data object plus an integer
                        // matching the list checked here: 0 for the unit list, 1 for scrap, 2 for
                        // labor.
                        if (unitList == null || unitList.size() == 0) {
                            llFixList.setVisibility(View.GONE);
                        } else {
                            recyclerViewFixList.setAdapter(new OrderDetailAdapter(data, 0));
                        }
                        if (scrapList == null || scrapList.size() == 0) {
                            llScrap.setVisibility(View.GONE);
                        } else {
                            recyclerViewScrapList.setAdapter(new OrderDetailAdapter(data, 1));
                        }
                        if (costOfLaborList == null || costOfLaborList.size() == 0) {
                            llPerson.setVisibility(View.GONE);
                        } else {
                            recyclerViewPersonList.setAdapter(new OrderDetailAdapter(data, 2));
                        }
                        // The total adds price × count for every unit and scrap entry plus each
                        // labor cost, using NumberUtil for each step. Example: one unit at 12.5 ×
                        // 2 = 25, one scrap at 3 × 1 = 3 and a labor cost of 10 give 38.
                        double sum = 0;
                        // Null-checked separately from the visibility code above; an empty list
                        // just adds nothing.
                        if (unitList != null) {
                            for (OrderDetailFixBean.OrderDetailFixResponse.Databean.Material
                                    material : unitList) {
                                sum = NumberUtil.add(sum, NumberUtil.multiply(material.getUnitPrice
                                        (), material.getUnitCount()));
                            }
                        }
                        if (scrapList != null) {
                            for (OrderDetailFixBean.OrderDetailFixResponse.Databean.Product product :
                                    scrapList) {
                                sum = NumberUtil.add(sum, NumberUtil.multiply(product.getPrice(),
                                        product.getCount()));
                            }
                        }
                        if (costOfLaborList != null) {
                            for (OrderDetailFixBean.OrderDetailFixResponse.Databean.Artificial
                                    artificial : costOfLaborList) {
                                sum = NumberUtil.add(sum, artificial.getCost());
                            }
                        }
                        // The "#0.00" pattern always prints two decimals and at least one integer
                        // digit, so 38 becomes "38.00" and 0.5 becomes "0.50".
                        tvPriceSum.setText("合计：￥" + new DecimalFormat("#0.00").format(sum));
                    } else {
                        Log.i(TAG, "onResponse: " + fixResponse.getName());
                        ToastUtil.showSnackbar(findViewById(android.R.id.content), fixResponse
                                .getName());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailFixBean.OrderDetailFixResponse> call, Throwable
                    t) {
                // Network or conversion failure: the error is logged, a message is shown and the
                // screen closes, as on the other error paths.
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showSnackbar(findViewById(android.R.id.content), "网络异常");
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only tv_phone is registered with this listener in initView.
        switch (view.getId()) {
            case R.id.tv_phone:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定拨打电话？\n" + tvPhone.getText()
                        .toString()).setPositiveButton("拨打", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads the phone text at the moment of the click, so it dials whatever
                        // onResponse last put in the field.
                        ServiceCall.call(OrderDetailActivity.this, tvPhone.getText().toString());
                    }
                }).setNegativeButton("取消", null).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Bounds are refreshed on every click, because scrolling the strip changes where each
        // thumbnail sits on screen. The preview then opens at the clicked position over the full
        // photo list.
        computeBoundsBackward(layoutManager.findFirstVisibleItemPosition());
        GPreviewBuilder.from(this).setData(mThumbViewInfoList).setCurrentIndex(position)
                .setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    /**
     * Walks from the given adapter position to the end of the list. Items with no attached view,
     * such as ones scrolled off the right edge, get an empty Rect. Entries before the starting
     * position keep whatever bounds they had before.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos) {
        for (int i = firstCompletelyVisiblePos; i < mThumbViewInfoList.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            // A fresh Rect on each pass keeps an off-screen item from inheriting the previous
            // item's bounds.
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv_photo);
                // Fills bounds with the visible part of the thumbnail in window coordinates; a
                // partly clipped thumbnail gets a smaller rectangle.
                thumbView.getGlobalVisibleRect(bounds);
            }
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume; the page name string must match the one passed to onPageStart so
        // the analytics session is closed under the same name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("维修订单详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts before the session resume call, mirroring the reverse order used in
        // onPause.
        MobclickAgent.onPageStart("维修订单详情");
        MobclickAgent.onResume(this);
    }
}
