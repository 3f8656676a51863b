/*
 * Lets the user report a damaged piece of equipment. It shows the equipment passed in the
 * launching intent, collects a description and up to three photos, then uploads them as one
 * multipart request. Photos come either from CameraActivity (request code 1, with the file path in
 * the "path" extra) or from a multi-select gallery. Both sources append to paths, which the
 * adapter displays and ImgSelected counts. Tapping a thumbnail removes it, and tapping the slot
 * after the last photo opens the source chooser. After a successful upload it opens
 * UpdatedActivity with the report details and closes both this screen and the repair screen.
 */
package app.part.material.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.competition.ui.widget.PicturePopupWindow;
import app.part.material.ApiServices.EquipmentDetailBean;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.ApiServices.RepairBean;
import app.part.material.adapter.MaterialRepairAdapter;
import app.ui.widget.CustomActionBar;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import com.wy.sport.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class EquipmentReportByScanedActivity extends AppCompatActivity implements View.OnClickListener, MaterialRepairAdapter.OnItemClickedListener, TextWatcher {
    private TextView tvName, tvAddress, tvCountWord;
    private EditText etDetail;
    private RecyclerView recyclerView;
    /**
     * Local file paths of the chosen photos, shared with the adapter. Each add or remove is
     * followed by notifyDataSetChanged and a matching change to ImgSelected.
     */
    private List<String> paths = new ArrayList<>();
    private int ImgSelected = 0;//已经选中的图片数量
    private MaterialRepairAdapter materialRepairAdapter;
    private static final String TAG = "ReportByScanedActivity";
    private Button btSubmit;
    /**
     * Equipment record read from the intent. It supplies the name, address, coordinates, region
     * and code sent in the report.
     */
    private EquipmentDetailBean.DataBean data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_report_by_scaned);
        initView();
    }

    private void initView() {
        CustomActionBar.setBackActionBar("我要上报", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        etDetail = (EditText) findViewById(R.id.et_detail);
        etDetail.addTextChangedListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        btSubmit = (Button) findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);
        tvCountWord = (TextView) findViewById(R.id.tv_count_word);
        materialRepairAdapter = new MaterialRepairAdapter(this, paths);
        materialRepairAdapter.setOnItemClickedListener(this);
        recyclerView.setAdapter(materialRepairAdapter);
        //获取上个页面传过来的数据
        data = (EquipmentDetailBean.DataBean) getIntent().getExtras().getSerializable("data");
        tvName.setText(data.getEquipmentName());
        tvAddress.setText(data.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                check();
                break;
        }
    }

    private void check() {
        // The button stays unclickable for the whole submission so a second tap cannot send a
        // duplicate report. Every outcome below restores it, including the empty-photo case.
        btSubmit.setClickable(false);
        // At least one photo is required; with none, nothing is sent and only a hint is shown.
        if (paths.size() == 0) {
            ToastUtil.showShort(this, "请拍几张损坏设备的照片更方便维修师傅寻找喔。");
            btSubmit.setClickable(true);
        } else {
            // A non-cancelable loading dialog blocks the screen until the callback dismisses it.
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(R.layout.window_loading).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // The contact phone depends on the user type: 0 uses the personal phone number, any
            // other value uses the corporate phone. The coordinates come from the equipment
            // record, not from the device.
            RepairBean data = new RepairBean(SportsApplication.userType == 0?SportsApplication.phoneNumber:SportsApplication.corpPhone,this.data.getLat(),this.data.getLng(),etDetail.getText().toString());
            data.setUserId(SportsApplication.userId);
            data.setRegionId(this.data.getRegionId());
            data.setEquipmentCode(this.data.getEquipmentCode());
            data.setEquipmentName(this.data.getEquipmentName());
            String param = AppWorker.toJson(data);
            Log.i(TAG, "onClick: " + param);
            // Each photo becomes a part named "imgFiles" with a generated filename, so three
            // photos go as file0.jpg, file1.jpg and file2.jpg. The report fields travel as a
            // separate JSON part.
            List<MultipartBody.Part> imgFiles = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(paths.get(i)));
                MultipartBody.Part body = MultipartBody.Part.createFormData("imgFiles", "file"+i+".jpg", requestFile);
                imgFiles.add(body);
            }
            Call<RepairBean.RepairResponse> call = RetrofitManager.getRetrofit().create(MaterialServices.class).addReapir(imgFiles, RequestBody.create(MediaType.parse("multipart/form-data"), param));
            call.enqueue(new Callback<RepairBean.RepairResponse>() {
                @Override
                public void onResponse(Call<RepairBean.RepairResponse> call, Response<RepairBean.RepairResponse> response) {
                    RepairBean.RepairResponse body = response.body();
                    // An empty body counts as a failure: the dialog is dismissed, a message is
                    // shown and the user stays on the screen to retry.
                    if (body == null) {
                        alertDialog.dismiss();
                        ToastUtil.show(EquipmentReportByScanedActivity.this, "返回数据为空，请重试");
                        Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    }else {
                        // Code 1 means success. Any other code shows the server's name field as
                        // the error text.
                        if (body.getCode() == 1) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(EquipmentReportByScanedActivity.this, UpdatedActivity.class);
                            intent.putExtra("address", tvAddress.getText().toString());
                            intent.putExtra("detail", etDetail.getText().toString());
                            intent.putExtra("name", EquipmentReportByScanedActivity.this.data.getEquipmentName());
                            intent.putExtra("factory", EquipmentReportByScanedActivity.this.data.getEquipmentManufacturer());
                            startActivity(intent);
                            EquipmentReportByScanedActivity.this.finish();
                            // The repair screen is closed through its static instance when that is
                            // set, so it does not reappear when the user leaves the result screen.
                            if (MaterialRepairActivity.instance != null) {
                                MaterialRepairActivity.instance.finish();
                            }
                            Log.i(TAG, "onResponse: Upload Success!");
                        }else {
                            alertDialog.dismiss();
                            Log.i(TAG, "onResponse: " + body.getName());
                            ToastUtil.show(EquipmentReportByScanedActivity.this, body.getName());
                        }
                    }

                    // Reached after every response branch, so the button is re-enabled even on the
                    // success path.
                    btSubmit.setClickable(true);
                }

                @Override
                public void onFailure(Call<RepairBean.RepairResponse> call, Throwable t) {
                    Log.i(TAG, "onFailure: " + t.getMessage());
                    ToastUtil.show(EquipmentReportByScanedActivity.this, t.getMessage());
                    alertDialog.dismiss();
                    btSubmit.setClickable(true);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the camera started from the chooser. CameraActivity sets no result
            // when the user quits, so data is null then and nothing is added.
            case 1:
                if (data != null) {
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        // A camera photo is only added while ImgSelected is below 4, and the count
                        // and list grow together.
                        if (ImgSelected < 4) {
                            ImgSelected++;
                            paths.add(path);
                            materialRepairAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setOnItemClickedListener(final View view, int position) {
        // Position equal to paths.size() is the slot after the last photo, and it opens the
        // chooser unless three photos are already present. Example: with 2 photos, position 2
        // opens the chooser and position 0 removes the first photo; with 3 photos, every position
        // removes.
        if (position == paths.size() && paths.size() != 3) {
            PicturePopupWindow picturePopupWindow = new PicturePopupWindow(this);
            picturePopupWindow.setText("相机", "相册");
            picturePopupWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btnCancel:
                            //相册
                            RxGalleryFinal
                                    .with(EquipmentReportByScanedActivity.this)
                                    .multiple()
                                    .image()
                                    .hideCamera()
                                    .maxSize(3 - ImgSelected)
                                    .cropropCompressionQuality(65)
                                    .imageLoader(ImageLoaderType.GLIDE)
                                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                        @Override
                                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                            List<MediaBean> result = imageMultipleResultEvent.getResult();
                                            // The count is raised by the number of images
                                            // returned, which keeps it equal to the size of paths
                                            // after the loop.
                                            ImgSelected += result.size();
                                            for (int i = 0; i < result.size(); i++) {
                                                paths.add(result.get(i).getOriginalPath());
                                            }
                                            materialRepairAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .openGallery();
                            // The listener is set on the gallery's shared listener instance. It
                            // reacts only when the selection reaches the maximum, by showing the
                            // three-photo limit.
                            RxGalleryListener.getInstance().setMultiImageCheckedListener(new IMultiImageCheckedListener() {
                                @Override
                                public void selectedImg(Object t, boolean isChecked) {

                                }

                                @Override
                                public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
                                    ToastUtil.showShort(EquipmentReportByScanedActivity.this, "最多上传3张照片");
                                }
                            });

                            break;
                        case R.id.btnSavePic:
                            Intent intent = new Intent(EquipmentReportByScanedActivity.this, CameraActivity.class);
                            startActivityForResult(intent, 1);
                            break;
                    }
                }
            });
            // The chooser is anchored at the bottom centre of the tapped view's window and is
            // shown only if it is not already visible.
            if (!picturePopupWindow.isShowing()) {
                picturePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (paths.size() == 3) {
            paths.remove(position);
            ImgSelected--;
            materialRepairAdapter.notifyDataSetChanged();
        } else if (paths.size() != 0 && paths.size() != 3 && position != paths.size()) {
            paths.remove(position);
            ImgSelected--;
            materialRepairAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // The counter reads "length/100" and turns red only at exactly 100 characters; any other
        // length uses the normal text colour.
        if (length == 100) {
            tvCountWord.setTextColor(Color.RED);
        } else {
            tvCountWord.setTextColor(getResources().getColor(R.color.settingLightText));
        }
        tvCountWord.setText(length + "/100");
    }
}
