/*
 * Shows one order awaiting checking: a horizontal strip of voucher photos and a read-only list of
 * its detail lines, fetched once by the voucherId extra. The response fills mThumbViewInfoList,
 * which backs both the photo adapter and the full-screen preview opened by a photo tap. Before a
 * preview starts, the screen bounds of the on-screen thumbnails are written into that same list
 * for the preview to use. A null body, an error code or a network failure shows a message and
 * closes the screen.
 */
package app.part.material.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.ApiServices.UncheckedOrderDetailBean;
import app.part.material.adapter.MaterialPhotoAdapter;
import app.part.material.adapter.UnverifyOrderDetailAdapter;
import app.ui.widget.CustomActionBar;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class UnverifyOrderDetailActivity extends AppCompatActivity implements MaterialPhotoAdapter.ClickListener {
    private final String TAG = "UnverifyOrderDetail";
    private final String TITLE = "订单详情";
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewPhoto;
    private MaterialPhotoAdapter photoAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Filled from the response and shared by the photo adapter and the preview builder; each entry
     * also stores its thumbnail's last measured screen bounds.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unverify_order_detail);
        initView();
        // initView must run first, because the callback sets adapters on recyclerView and
        // recyclerViewPhoto, which are assigned there.
        getData();
    }

    private void getData() {
        // Defaults to 0 when the extra is missing; the request is still sent with that id.
        long voucherId = getIntent().getLongExtra("voucherId", 0);
        UncheckedOrderDetailBean bean = new UncheckedOrderDetailBean(voucherId);
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "getData: " + json);

        MaterialServices api = RetrofitManager.getRetrofit().create(MaterialServices.class);
        Call<UncheckedOrderDetailBean.UncheckedOrderDetailResponse> call = api.uncheckedOrderDetail(json);
        call.enqueue(new Callback<UncheckedOrderDetailBean.UncheckedOrderDetailResponse>() {
            @Override
            public void onResponse(Call<UncheckedOrderDetailBean.UncheckedOrderDetailResponse> call, Response<UncheckedOrderDetailBean.UncheckedOrderDetailResponse> response) {
                UncheckedOrderDetailBean.UncheckedOrderDetailResponse resp = response.body();
                if(resp == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    Snackbar.make(findViewById(android.R.id.content), "返回数据为空，请重试", Snackbar.LENGTH_LONG).show();
                    finish();
                } else if (resp.getCode() == 1) {
                    UncheckedOrderDetailBean.UncheckedOrderDetailResponse.Databean databean = resp.getData();
                    // Voucher images come as a comma separated list of URLs
                    String[] photoUrls = databean.getVoucherImg().split(",");
                    // Example: "a.jpg,b.jpg" splits into two entries, added in that order.
                    for(String path : photoUrls) {
                        mThumbViewInfoList.add(new ThumbViewInfo(path));
                    }
                    // The adapters are created only here, so the photo strip and the detail list
                    // stay empty until a successful response arrives.
                    photoAdapter = new MaterialPhotoAdapter(UnverifyOrderDetailActivity.this, mThumbViewInfoList);
                    photoAdapter.setClickListener(UnverifyOrderDetailActivity.this);
                    recyclerViewPhoto.setAdapter(photoAdapter);

                    recyclerView.setAdapter(new UnverifyOrderDetailAdapter(databean.getDetails()));
                } else {
                    Log.i(TAG, "onResponse: " + resp.getName());
                    Snackbar.make(findViewById(android.R.id.content), resp.getName(), Snackbar.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UncheckedOrderDetailBean.UncheckedOrderDetailResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                Snackbar.make(findViewById(android.R.id.content), "网络异常", Snackbar.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void initView() {
        CustomActionBar.setBackActionBar(TITLE, UnverifyOrderDetailActivity.this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Consume all touches so the detail list cannot be interacted with
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        recyclerViewPhoto = (RecyclerView) findViewById(R.id.recycler_view_photo);

        // Kept as a field because computeBoundsBackward uses it to look up item views by position.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPhoto.setLayoutManager(layoutManager);
    }

    /**
     * position is the tapped photo's index in mThumbViewInfoList, and the preview opens at that
     * index. Bounds are refreshed just before the preview starts, so they match the strip's
     * current scroll.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        computeBoundsBackward(layoutManager.findFirstVisibleItemPosition());
        GPreviewBuilder.from(UnverifyOrderDetailActivity.this)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * Walks from the given position to the end of the list and stores each thumbnail's visible
     * screen rectangle. An item with no attached view gets a fresh empty Rect, so entries past the
     * on-screen range carry empty bounds rather than stale ones. Entries before the start position
     * keep whatever bounds they already had.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos) {
        for (int i = firstCompletelyVisiblePos; i < mThumbViewInfoList.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv_photo);
                thumbView.getGlobalVisibleRect(bounds);
            }

            mThumbViewInfoList.get(i).setBounds(bounds);
        }
    }

    /**
     * The analytics page name here differs from TITLE and must match the one used in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("待核对订单详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("待核对订单详情");
        MobclickAgent.onPause(this);
    }
}
