/*
 * Shows the detail of one repair request and lets an eligible user confirm that the repair is
 * done. onCreate shows a loading dialog, binds the views in initView, then getData posts the
 * Intent's maintainId with the current user id. The asynchronous reply fills the text fields, both
 * photo strips and, through initProgress, the timeline. The submit button is shown only when the
 * Intent's "user" extra is 2, the status is 1, after-repair photos exist and the administrator id
 * matches the current user. Pressing it asks for confirmation, then confirm sends the request,
 * posts a FixEvent and reloads through getData.
 */
package app.part.material.ui;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.Events.FixEvent;
import app.model.help.NoDoubleClickListener;
import app.part.material.ApiServices.FixConfirmBean;
import app.part.material.ApiServices.FixConfirmBean.FixConfirmResponse;
import app.part.material.ApiServices.FixProgressBean;
import app.part.material.ApiServices.FixProgressBean.FixProgressResponse;
import app.part.material.ApiServices.FixProgressBean.FixProgressResponse.Databean;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.adapter.MaterialPhotoAdapter;
import app.part.step.utils.TimeUtil;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.time.MyTimeUtil;

public class FixProgressDetailActivity extends AppCompatActivity implements View.OnClickListener, MaterialPhotoAdapter.ClickListener {

    private static final String TAG = "FixProgressDetail";
    /**
     * Title passed to the custom action bar in initView.
     */
    private final String TITLE = "维修进度";
    private TextView tvLocation;
    private TextView tvAddress;
    private TextView tvUnit;
    private TextView tvPhone;
    private TextView tvTime;
    private TextView tvStatus;
    private RecyclerView recyclerView;
    private TextView tvDateCreate;
    private TextView tvDateFixing;
    private TextView tvDateFinish;
    private TextView tvPersonPhone;
    private FixProgressBean.FixProgressResponse.Databean data;
    private ConstraintLayout llFixing;
    private ConstraintLayout llFinish;
    private TextView tvTimeCreate;
    private TextView tvTimeFixing;
    private TextView tvTimeFinish;
    private ImageView ivStatus1;
    private ImageView ivStatus2;
    private RecyclerView recyclerViewPhoto;
    private iOSProgressDialog dialog;
    private LinearLayoutManager layoutManager;
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    private MaterialPhotoAdapter photoAdapter;
    private Button btSubmit;
    private ImageView ivStatus3;
    /**
     * Set in getData from the Intent, defaulting to 0 when the extra is absent, and read again by
     * confirm so the confirmation targets the same request.
     */
    private long maintainId;
    private ConstraintLayout llNotify;
    private TextView tvDataNotify;
    private TextView tvTimeNotify;
    private LinearLayout llAfterPhoto;
    private RecyclerView recyclerAfterPhoto;
    private LinearLayoutManager afterLayoutManager;
    private ArrayList<ThumbViewInfo> thumbAfterPhoto = new ArrayList<>();
    //状态：0-未处理，1-处理中，2-已处理，3-已上报
    private String[] status = new String[]{
            "未处理", "处理中", "已处理", "已上报"
    };
    /**
     * Indexed by resultStatus in parallel with the status labels, so resultStatus must lie in
     * 0..3; only index 2 (processed) is drawn in gray, the other states in red.
     */
    private int[] colors = new int[]{
      R.color.sport_red,R.color.sport_red,R.color.gray,R.color.sport_red
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_progress_detail);
        // Shown before the request starts; the getData callbacks are what cancel it, on success,
        // error or failure.
        dialog = iOSProgressDialog.getInstanse(this);
        dialog.showstr("加载中");
        // Must run before getData, because the response callback writes into the view fields bound
        // here.
        initView();
        getData();
    }

    /**
     * Fetches the request detail and renders it; called once from onCreate and again after a
     * successful confirm, so every step below must tolerate running a second time.
     */
    private void getData() {

        maintainId = getIntent().getLongExtra("maintainId", 0);

        String json = AppWorker.toJson(new FixProgressBean(maintainId, SportsApplication.userId));
        Log.i(TAG, "getData: " + json);
        Call<FixProgressResponse> call = RetrofitManager.getRetrofit().create(MaterialServices.class).fixProgressDetail(json);
        // Retrofit delivers these callbacks on the Android main thread, which is why they can
        // touch the views directly.
        call.enqueue(new Callback<FixProgressResponse>() {
            @Override
            public void onResponse(Call<FixProgressResponse> call, Response<FixProgressResponse> response) {

                FixProgressResponse body = response.body();
                // Retrofit gives a null body for non-2xx replies or an empty payload; the screen
                // has nothing to show, so it closes.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(FixProgressDetailActivity.this, "返回数据为空，请重试");
                    finish();
                } else if (body.getCode() == 1) {

                    data = body.getData();
                    // An empty region, phone or company name is shown as the placeholder text
                    // instead of a blank field.
                    tvLocation.setText(TextUtils.isEmpty(data.getRegion()) ? "（待分配）" : data.getRegion());
                    tvAddress.setText(data.getAddress());
                    tvPhone.setText(TextUtils.isEmpty(data.getPhone()) ? "（待分配）" : data.getPhone());
                    String time = MyTimeUtil.formatData(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(time);
                    tvUnit.setText(TextUtils.isEmpty(data.getCorpName()) ? "（待分配）" : data.getCorpName());
                    // Example: resultStatus 2 gives the third label and the gray color;
                    // resultStatus 1 gives the second label in red.
                    tvStatus.setText(status[data.getResultStatus()]);
                    tvStatus.setTextColor(FixProgressDetailActivity.this.getResources().getColor( colors[data.getResultStatus()]));
                    // The "user" extra defaults to -1, so callers that do not pass 2 never see the
                    // submit button.
                    if (getIntent().getIntExtra("user", -1) == 2) {
                        // The administrator id is a String, so the numeric user id is turned into
                        // text before comparing. Example: status 1, maintainImg "a.jpg",
                        // administrator "15", userId 15 shows the button; status 2 hides it.
                        if (data.getResultStatus() != 1 || TextUtils.isEmpty(data.getMaintainImg())|| !data.getAdministratorUserId().equals("" + SportsApplication.userId)) {
                            btSubmit.setVisibility(View.GONE);
                        } else {
                            btSubmit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btSubmit.setVisibility(View.GONE);
                    }
                    //上报照片
                    String images = data.getImgUrl();
                    // Example: "a.jpg,b.jpg" yields two thumbnails; an empty string still yields
                    // one empty entry, because split returns a single empty element.
                    String[] split = images.split(",");
                    // Cleared first so a reload after confirm does not append a second copy of the
                    // same photos.
                    mThumbViewInfoList.clear();
                    for (String s : split) {
                        mThumbViewInfoList.add(new ThumbViewInfo(s));
                    }
                    // A new adapter is built on each load, and the activity itself handles taps on
                    // this strip through onItemClickListener.
                    photoAdapter = new MaterialPhotoAdapter(FixProgressDetailActivity.this, mThumbViewInfoList);
                    photoAdapter.setClickListener(FixProgressDetailActivity.this);
                    recyclerViewPhoto.setAdapter(photoAdapter);

                    //修补后照片
                    String imgUrl = data.getMaintainImg();
                    // The after-repair strip is only made visible here; when there are no such
                    // photos its visibility is left as the layout sets it.
                    if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                        llAfterPhoto.setVisibility(View.VISIBLE);
                        String[] afterImgs = imgUrl.split(",");
                        // Cleared for the same reload reason as the report photos.
                        thumbAfterPhoto.clear();
                        for (String afterImg : afterImgs) {
                            thumbAfterPhoto.add(new ThumbViewInfo(afterImg));
                        }
                        MaterialPhotoAdapter adapter = new MaterialPhotoAdapter(FixProgressDetailActivity.this, thumbAfterPhoto);
                        // Needs its own listener, because the activity's onItemClickListener is
                        // wired to the report strip's list and layout manager.
                        adapter.setClickListener(new MaterialPhotoAdapter.ClickListener() {
                            @Override
                            public void onItemClickListener(View view, int position) {
                                // Bounds come from this strip's own layout manager so the preview
                                // animates from the tapped after-repair thumbnail.
                                computeBoundsBackward(afterLayoutManager.findFirstVisibleItemPosition(), thumbAfterPhoto, afterLayoutManager);
                                GPreviewBuilder.from(FixProgressDetailActivity.this)
                                        .setData(thumbAfterPhoto)
                                        .setCurrentIndex(position)
                                        .setSingleFling(true)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });
                        recyclerAfterPhoto.setAdapter(adapter);
                    }

                    // Uses the freshly loaded data, so the timeline is rebuilt on every reload.
                    initProgress(data);
                } else {
                    // On any code other than 1 the server's name field is used as the error
                    // message, and the screen closes.
                    Log.i(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(FixProgressDetailActivity.this, body.getName());
                    finish();
                }
                // Covers both the null-body and the code-based branches; the failure path cancels
                // on its own.
                dialog.cancle();
            }

            @Override
            public void onFailure(Call<FixProgressResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                // Shows the throwable's message and closes, since without the detail there is
                // nothing to display.
                ToastUtil.showShort(FixProgressDetailActivity.this, t.getMessage());
                dialog.cancle();
                finish();
            }
        });
    }

    /**
     * A timestamp of 0 means a stage was not reached, so its row is not made visible and progress
     * is not counted.
     */
    private void initProgress(Databean data) {

        int progress = 0;

        // The creation row is always filled, unlike the three optional stages below.
        tvPersonPhone.setText("上报成功，上报人员手机号：" + data.getInformPhone());
        tvDateCreate.setText(TimeUtil.dateFormat(data.getCreateTime(), "MM-dd"));
        tvTimeCreate.setText(MyTimeUtil.formatData(data.getCreateTime(), "HH:mm"));
        if (data.getInformTime() != 0) {
            tvDataNotify.setText(TimeUtil.dateFormat(data.getInformTime(), "MM-dd"));
            tvTimeNotify.setText(MyTimeUtil.formatData(data.getInformTime(), "HH:mm"));
            llNotify.setVisibility(View.VISIBLE);
            progress++;
        }
        if (data.getMidTime() != 0) {
            tvDateFixing.setText(TimeUtil.dateFormat(data.getMidTime(), "MM-dd"));
            tvTimeFixing.setText(MyTimeUtil.formatData(data.getMidTime(), "HH:mm"));
            llFixing.setVisibility(View.VISIBLE);
            progress++;
        }
        if (data.getDisposeTime() != 0) {
            tvDateFinish.setText(TimeUtil.dateFormat(data.getDisposeTime(), "MM-dd"));
            tvTimeFinish.setText(MyTimeUtil.formatData(data.getDisposeTime(), "HH:mm"));
            llFinish.setVisibility(View.VISIBLE);
            progress++;
        }
        // The icon chosen depends on how many stages have times, not on which ones. Example:
        // notify and mid times set and dispose 0 gives progress 2 and marks ivStatus3; only a
        // dispose time gives 1 and marks ivStatus2; progress 3 matches no case and changes no
        // icon.
        switch (progress) {
            case 0:
                ivStatus1.setImageResource(R.mipmap.icon_finish);
                break;
            case 1:
                ivStatus2.setImageResource(R.mipmap.icon_finish);
                break;
            case 2:
                ivStatus3.setImageResource(R.mipmap.icon_finish);
                break;
        }
    }

    private void initView() {
        // The back action just closes the screen.
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvDateCreate = (TextView) findViewById(R.id.tv_date_create);
        tvDateFixing = (TextView) findViewById(R.id.tv_date_fixing);
        tvDateFinish = (TextView) findViewById(R.id.tv_date_finish);
        tvPersonPhone = (TextView) findViewById(R.id.tv_person_phone);
        llFixing = (ConstraintLayout) findViewById(R.id.ll_fixing);
        llFinish = (ConstraintLayout) findViewById(R.id.ll_finish);
        llNotify = (ConstraintLayout) findViewById(R.id.ll_notify);
        tvTimeCreate = (TextView) findViewById(R.id.tv_time_create);
        tvTimeFixing = (TextView) findViewById(R.id.tv_time_fixing);
        tvTimeNotify = (TextView) findViewById(R.id.tv_time_notify);
        tvTimeFinish = (TextView) findViewById(R.id.tv_time_finish);
        tvDataNotify = (TextView) findViewById(R.id.tv_date_notify);
        ivStatus1 = (ImageView) findViewById(R.id.iv_status1);
        ivStatus2 = (ImageView) findViewById(R.id.iv_status2);
        ivStatus3 = (ImageView) findViewById(R.id.iv_status3);
        recyclerViewPhoto = (RecyclerView) findViewById(R.id.recycler_view_photo);
        // Kept as a field because the bounds and preview code ask it which thumbnail is first on
        // screen.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPhoto.setLayoutManager(layoutManager);

        btSubmit = (Button) findViewById(R.id.bt_submit);
        // Routed to this activity's onClick, which filters by view id.
        btSubmit.setOnClickListener(this);

        llAfterPhoto = (LinearLayout) findViewById(R.id.ll_after_photo);
        recyclerAfterPhoto = (RecyclerView) findViewById(R.id.recycler_view_after_photo);
        afterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerAfterPhoto.setLayoutManager(afterLayoutManager);
    }

    @Override
    public void onClick(View v) {
        // Only bt_submit is handled; confirm runs only after the positive button of the dialog,
        // and cancel does nothing.
        switch (v.getId()) {
            case R.id.bt_submit:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定检查无误？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        confirm();
                    }
                }).setNegativeButton("取消", null).show();
                break;
        }
    }

    private void confirm() {
        // A local dialog that shadows the field, so this upload's spinner is cancelled
        // independently of the loading one.
        final iOSProgressDialog dialog = iOSProgressDialog.getInstanse(FixProgressDetailActivity.this);
        dialog.showstr("上传中");
        // Blocks a second submit while the request is in flight; every callback path re-enables
        // it.
        btSubmit.setClickable(false);
        // The confirm body carries only the maintainId, taken from the earlier getData call.
        String json = AppWorker.toJson(new FixConfirmBean(maintainId));
        Log.i(TAG, "onClick: " + json);
        Call<FixConfirmResponse> call = RetrofitManager.getRetrofit().create(MaterialServices.class).fixConfirm(json);
        call.enqueue(new Callback<FixConfirmResponse>() {
            @Override
            public void onResponse(Call<FixConfirmResponse> call, Response<FixConfirmResponse> response) {
                FixConfirmResponse body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    // Indefinite, so the error stays until the user taps the action; its empty
                    // handler only serves to let that tap dismiss the bar.
                    Snackbar.make(findViewById(android.R.id.content), "返回数据为空，请重试", Snackbar.LENGTH_INDEFINITE).setAction("取消", new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {

                        }
                    }).show();
                } else if (body.getCode() == 1) {
                    // Records a completed-repair event for analytics before updating the screen.
                    MobclickAgent.onEvent(FixProgressDetailActivity.this,"fix_finish");
                    ivStatus3.setImageResource(R.mipmap.icon_up);
                    Snackbar.make(findViewById(android.R.id.content), "提交成功", Snackbar.LENGTH_SHORT).setAction("取消", new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {

                        }
                    }).show();
                    // Posts a FixEvent with 2 for any subscribers, then reloads so the status,
                    // button and timeline reflect the new state.
                    EventBus.getDefault().post(new FixEvent(2));
                    getData();
                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    Snackbar.make(findViewById(android.R.id.content), body.getName(), Snackbar.LENGTH_INDEFINITE).setAction("取消", new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {

                        }
                    }).show();
                }
                dialog.cancle();
                btSubmit.setClickable(true);
            }

            @Override
            public void onFailure(Call<FixConfirmResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                Snackbar.make(findViewById(android.R.id.content), "网络异常", Snackbar.LENGTH_INDEFINITE).setAction("取消", null).show();
                dialog.cancle();
                btSubmit.setClickable(true);
            }
        });
    }

    /**
     * Handles taps on the report photo strip; the after-repair strip uses its own anonymous
     * listener.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        // Bounds must be stored on the items before the preview starts, since the preview reads
        // them from the list it is given.
        computeBoundsBackward(layoutManager.findFirstVisibleItemPosition(), mThumbViewInfoList, layoutManager);
        GPreviewBuilder.from(FixProgressDetailActivity.this)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * Gives every item from the given position to the end a screen rectangle. Example: 5 photos
     * with position 1 first on screen sets bounds for 1 to 4 and leaves item 0 untouched; items
     * with no laid-out view get an empty Rect.
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos, ArrayList<ThumbViewInfo> list, LinearLayoutManager layoutManager) {
        for (int i = firstCompletelyVisiblePos; i < list.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                // Relies on each item layout containing an iv_photo image view.
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv_photo);
                thumbView.getGlobalVisibleRect(bounds);
            }
            list.get(i).setBounds(bounds);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the calls in onResume so the analytics library can measure time spent on
        // this page.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("维修进度详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
        MobclickAgent.onPageStart("维修进度详情");
    }
}
