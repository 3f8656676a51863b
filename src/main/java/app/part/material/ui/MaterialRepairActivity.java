/*
 * Runs an equipment repair report form. It asks the server for the user's role and closes the
 * screen unless the role passes. It binds its views only once camera and location permissions are
 * granted, and reloads the equipment list on every start. The user then gathers up to three photos
 * from the gallery or CameraActivity, a location through the LocationEvent subscriber, and an
 * equipment entry through a picker. Submit uploads the photos and a JSON body as one multipart
 * request. A QR scan takes a separate path: its details open EquipmentReportByScanedActivity. The
 * paths list and the ImgSelected counter change together, and lat, lng, regionId and locationEvent
 * are shared between the event handler and submit.
 */
package app.part.material.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.Events.LocationEvent;
import app.part.competition.ui.widget.PicturePopupWindow;
import app.part.material.ApiServices.EquipmentDetailBean;
import app.part.material.ApiServices.FixIdentityBean;
import app.part.material.ApiServices.GetEquipmentBean;
import app.part.material.ApiServices.MaterialServices;
import app.part.material.ApiServices.RepairBean;
import app.part.material.adapter.MaterialRepairAdapter;
import app.part.material.widget.ScanResultWindow;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.PermissionsUtils;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

@RuntimePermissions
public class MaterialRepairActivity extends AppCompatActivity implements MaterialRepairAdapter.OnItemClickedListener, View.OnClickListener, TextWatcher, OptionsPickerView.OnOptionsSelectListener {

    private static final int PERMISSION = 45;
    private RecyclerView recyclerView;
    private Button btSubmit;
    private MaterialRepairAdapter materialRepairAdapter;
    /**
     * Assigned in onCreate, so it always points at the most recently created instance of this
     * screen.
     */
    public static MaterialRepairActivity instance;
    private TextView tvLocation;
    private EditText etDetail;
    private TextView tvCountWord;
    private EditText etPhone;
    /**
     * name, address, lat and lng start from the launching intent; lat and lng fall back to 0.0
     * when the extras are missing, and a later LocationEvent overwrites them.
     */
    private String name;
    private String address;
    private double lat;
    private double lng;
    private iOSProgressDialog dialog;
    /**
     * Stays null until getEquipment gets a code-1 response. The picker's option index maps
     * straight into this list, and check() only demands an equipment choice when this list is
     * non-empty.
     */
    private List<GetEquipmentBean.GetEquipmentResponse.Databean> equipmentList;
    /**
     * equipmentName and equipmentManufacturer are set by the picker and forwarded to
     * UpdatedActivity after a successful submit. getEquipment clears them while no equipment has
     * been chosen.
     */
    private String equipmentName;
    private String equipmentManufacturer;
    private ImageView ivScan;
    private String imagePath;
    private static final String TAG = "MaterialRepairActivity";
    /**
     * Request code that tells scanner results apart from camera results in onActivityResult.
     */
    private final int SCAN = 23;
    private final String title = "器材维护";
    /**
     * Request code for CameraActivity, whose result carries the photo path in the "path" extra.
     */
    private final int CAMERA = 10;
    /**
     * Filled only by a LocationEvent, so it is still null when a location came only from the
     * intent extras.
     */
    private String regionId;
    /**
     * Null until the first LocationEvent; submit uses its address when present and otherwise the
     * intent's "address" extra.
     */
    private LocationEvent locationEvent;
    private LinearLayout llGift;

    /**
     * Counts the chosen photos and moves in step with paths. The gallery limit is 3 - ImgSelected,
     * so with one photo already chosen the gallery allows two more.
     */
    private int ImgSelected = 0;

    /**
     * The photo list handed to the adapter; every change here is followed by notifyDataSetChanged
     * so the strip redraws.
     */
    private List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_repair);

        // Register with EventBus before anything else so a LocationEvent posted while this screen
        // is open reaches event().
        instance = this;
        EventBus.getDefault().register(this);

        // findView runs only once all three permissions are granted, either at once or after the
        // dialog result arrives in onRequestPermissionsResult. Until then every view field stays
        // null.
        MaterialRepairActivityPermissionsDispatcher.findViewWithPermissionCheck(this);
        // The identity check starts without waiting for the permission outcome, so the role dialog
        // and the permission dialog can both be pending.
        getUserType();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched in onStart so the equipment list reloads whenever the screen comes back, for
        // example after the location or scanner screens.
        getEquipment();
    }

    /**
     * Reached only through the generated dispatcher after all three permissions are granted; it
     * wires every view and listener the rest of the class relies on.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void findView() {

        CustomActionBar.setBackActionBar("器材维护", MaterialRepairActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        // Horizontal, so the selected photos and the add tile form a single row.
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layout);
        materialRepairAdapter = new MaterialRepairAdapter(MaterialRepairActivity.this, paths);
        materialRepairAdapter.setOnItemClickedListener(this);
        recyclerView.setAdapter(materialRepairAdapter);

        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this);
        etDetail = (EditText) findViewById(R.id.et_detail);
        tvCountWord = (TextView) findViewById(R.id.tv_count_word);
        etDetail.addTextChangedListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvEquipmentName = (TextView) findViewById(R.id.tv_equipment_name);
        tvEquipmentName.setOnClickListener(this);
        ivScan = (ImageView) findViewById(R.id.iv_scan);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        llGift = (LinearLayout) findViewById(R.id.ll_gift);
        // The ll_gift block is shown only for userType -1 and hidden for every other value.
        if (SportsApplication.userType == -1) llGift.setVisibility(View.VISIBLE);
        else llGift.setVisibility(View.GONE);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        lat = intent.getDoubleExtra("lat", 0.0);
        lng = intent.getDoubleExtra("lng", 0.0);
        // Prefills the location as "name-address" only when both extras are present. Otherwise the
        // layout text stays, and check() compares it against the "请选择" placeholder.
        if (name != null && address != null) {
            tvLocation.setText(name + "-" + address);
        }


    }

    /**
     * Verifies the user's role before the form can be used. On a null body, a non-1 code, a
     * network failure, or code 1 with data other than "ROLE_GL", the method shows a blocking alert
     * whose only button finishes the activity. Only code 1 with "ROLE_GL" leaves the screen open.
     */
    private void getUserType() {
        final iOSProgressDialog dialog = iOSProgressDialog.getInstanse(MaterialRepairActivity.this);
        dialog.showstr("验证身份中...");

        // Non-cancellable, and not closable by tapping outside, so the button that calls finish()
        // is the only way out.
        final AlertDialog alertDialog = new AlertDialog.Builder(MaterialRepairActivity.this).setTitle("提示").setMessage("验证身份失败").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
            }
        }).create();
        alertDialog.setCanceledOnTouchOutside(false);

        // The user id is wrapped in a FixIdentityBean and sent as a JSON string argument.
        String json = AppWorker.toJson(new FixIdentityBean(SportsApplication.userId));
        Log.i(TAG, "getUserType: " + json);
        Call<FixIdentityBean.FixIdentityResponse> call = RetrofitManager.getRetrofit().create(MaterialServices.class).getIdentity(json);
        call.enqueue(new Callback<FixIdentityBean.FixIdentityResponse>() {
            @Override
            public void onResponse(Call<FixIdentityBean.FixIdentityResponse> call, Response<FixIdentityBean.FixIdentityResponse> response) {
                FixIdentityBean.FixIdentityResponse body = response.body();

                // The progress dialog is cancelled before the body is inspected, so every
                // onResponse path closes it.
                dialog.cancle();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(MaterialRepairActivity.this, "返回数据为空，请重试");
                    alertDialog.show();
                    return;
                }
                if (body.getCode() == 1) {
                    String data = body.getData();
                    if(!data.equals("ROLE_GL")){
                        // For a verified response with a different role, the generic failure text
                        // is replaced by the restricted-access message before the same blocking
                        // alert appears.
                        alertDialog.setMessage("此功能暂时只对器材管理人员开放");
                        alertDialog.show();
                    }

                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(MaterialRepairActivity.this, body.getName());
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<FixIdentityBean.FixIdentityResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(MaterialRepairActivity.this, "网络异常");
                alertDialog.show();
                dialog.cancle();
            }
        });

    }


    /**
     * Forwards the grant results to the generated dispatcher, which then calls findView or one of
     * the denial handlers below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MaterialRepairActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Position equal to paths.size() is the trailing add tile, which exists only while fewer than
     * three photos are chosen. With 2 photos, tapping position 2 opens the source popup and
     * tapping position 0 removes the first photo, taking ImgSelected from 2 to 1. With 3 photos,
     * every position is a photo, so any tap removes one.
     */
    @Override
    public void setOnItemClickedListener(View view, int position) {

        if (position == paths.size() && paths.size() != 3) {
            //通过是否是最后一个item判断是否需要添加图片
            PicturePopupWindow picturePopupWindow = new PicturePopupWindow(MaterialRepairActivity.this);
            // The btnCancel id opens the gallery and btnSavePic starts CameraActivity.
            picturePopupWindow.setText("相机", "相册");
            picturePopupWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.btnCancel:
                            // Multi-select images with the in-gallery camera hidden, capped at 3 -
                            // ImgSelected so the total cannot pass three. Chosen images come back
                            // through the RxBus onEvent below.
                            RxGalleryFinal.with(MaterialRepairActivity.this).multiple().image()
                                    .hideCamera().maxSize(3 - ImgSelected)
                                    .cropropCompressionQuality(65)
                                    .imageLoader(ImageLoaderType.GLIDE)
                                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                        @Override
                                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                            List<MediaBean> result = imageMultipleResultEvent.getResult();

                                            // The counter grows by the number of images returned,
                                            // and each original path is appended, keeping
                                            // ImgSelected equal to the paths added.
                                            ImgSelected += result.size();
                                            for (int i = 0; i < result.size(); i++) {
                                                paths.add(result.get(i).getOriginalPath());

                                            }
                                            materialRepairAdapter.notifyDataSetChanged();
                                        }
                                    }).openGallery();
                            // Set on the gallery's shared listener so that reaching the selection
                            // cap shows the three-photo toast.
                            RxGalleryListener.getInstance().setMultiImageCheckedListener(new IMultiImageCheckedListener() {
                                @Override
                                public void selectedImg(Object t, boolean isChecked) {

                                }

                                @Override
                                public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
                                    ToastUtil.showShort(MaterialRepairActivity.this, "最多上传3张照片");
                                }
                            });
                            break;
                        case R.id.btnSavePic:
                            Intent intent = new Intent(MaterialRepairActivity.this, CameraActivity.class);
                            startActivityForResult(intent, CAMERA);
                            break;
                        default:
                            break;
                    }

                }
            });
            // Shows the popup anchored at the bottom of the tapped view unless it is already open.
            if (!picturePopupWindow.isShowing()) {
                picturePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (paths.size() == 3) {

                // With three photos no add tile is drawn, so the tapped position is always a photo
                // and is removed.
                paths.remove(position);
                ImgSelected--;
                materialRepairAdapter.notifyDataSetChanged();


        } else if (paths.size() != 0 && paths.size() != 3) {
            //通过照片数量区分是否显示最后一个item
            if (position != paths.size()) {
                paths.remove(position);
                ImgSelected--;
                materialRepairAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA:
                if (data != null) {
                    String path = data.getStringExtra("path");
                    // A camera result adds a photo only when a path came back and ImgSelected is
                    // below 4.
                    if (path != null&&ImgSelected<4) {

                        ImgSelected++;
                        paths.add(path);

                        materialRepairAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case SCAN:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // result_type: 1 = decoded, 2 = decoding failed
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        Log.i(TAG, "onActivityResult: " + result);


                        // String.replace swaps every "wap" with "app". The rewritten text must
                        // start with the fixed equipment-query URL prefix, or the scan is rejected
                        // with a toast.
                        String newResult = result.replace("wap", "app");
                        Log.i(TAG, "onActivityResult: " + newResult);
                        if (!newResult.startsWith("http://www.sports-app.example/sportswriter/equipment/queryEquipmentByCode/app/")) {
                            ToastUtil.showShort(this, "失败：\n仅支持扫描畅享体育健身器材的二维码");
                            return;
                        }

                        // The whole rewritten URL, not just a code taken from it, is handed to the
                        // detail request.
                        onGetCode(newResult);


                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();

                    }
                }
                break;
        }
    }

    /**
     * Fetches the scanned equipment's details. On code 1 with data, it shows a ScanResultWindow
     * centred over the window. A null body, a missing data object, a non-1 code and a network
     * failure each end in a toast instead.
     */
    private void onGetCode(String result) {
        Call<EquipmentDetailBean> call = RetrofitManager.getRetrofit().create(MaterialServices.class).getEquipmentDetail(result);

        Log.i(TAG, "onGetCode: " + result);
        call.enqueue(new Callback<EquipmentDetailBean>() {
            @Override
            public void onResponse(Call<EquipmentDetailBean> call, Response<EquipmentDetailBean> response) {
                EquipmentDetailBean body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(MaterialRepairActivity.this, "返回数据为空，请重试");
                    return;
                }

                if (body.getCode() == 1) {
                    final EquipmentDetailBean.DataBean data = body.getData();

                    if (data != null) {
                        final ScanResultWindow resultWindow = new ScanResultWindow(MaterialRepairActivity.this, data);
                        resultWindow.setCallback(new ScanResultWindow.Callback() {
                            @Override
                            public void onSubmitClick() {
                                //携带扫描结果跳转上报
                                Intent intent = new Intent(MaterialRepairActivity.this, EquipmentReportByScanedActivity.class);

                                Bundle bundle = new Bundle();

                                // DataBean goes through putSerializable, so it must implement
                                // Serializable. The next screen reads it under the "data" key.
                                bundle.putSerializable("data", data);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // The popup is dismissed only after the report activity has been
                                // started; the form on this screen is left untouched.
                                resultWindow.dismiss();
                            }
                        });
                        resultWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else {
                        ToastUtil.showShort(MaterialRepairActivity.this, "未知设施");
                    }
                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(MaterialRepairActivity.this, body.getName());
                }
            }

            @Override
            public void onFailure(Call<EquipmentDetailBean> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(MaterialRepairActivity.this, "网络异常");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:

                // check() blocks submission with a toast unless a location, a required equipment
                // choice and at least one photo are present.
                if (check()) {
                    MobclickAgent.onEvent(MaterialRepairActivity.this, "reportFix_with_login");
                    // The button is disabled against double submission; each callback path
                    // re-enables it.
                    btSubmit.setClickable(false);
                    final AlertDialog alertDialog = new AlertDialog.Builder(MaterialRepairActivity.this).setView(R.layout.window_loading).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    String phone = etPhone.getText().toString().trim();//填写的联系电话，未填时用账号电话
                    // The contact phone is the typed number when it is not empty. Otherwise it is
                    // phoneNumber for userType 0 and corpPhone for any other type; with an empty
                    // field and userType 1, corpPhone is sent.
                    RepairBean data = new RepairBean(!TextUtils.isEmpty(phone) ? phone : SportsApplication.userType == 0?SportsApplication.phoneNumber:SportsApplication.corpPhone, lat, lng, etDetail.getText().toString());
                    data.setUserId(SportsApplication.userId);
                    // The address of the latest LocationEvent wins over the intent's "address"
                    // extra.
                    data.setAddress(locationEvent == null ? address : locationEvent.getAddr());
                    data.setRegionId(regionId);
                    // equipmentCode holds the picked equipment's name, set in onOptionsSelect.
                    data.setEquipmentName(equipmentCode);
                    if (TextUtils.isEmpty(regionId)) {
                    }
                    if(equipmentCode!=null&&TextUtils.isEmpty(equipmentCode)){
                        data.setEquipmentCode(equipmentCode);
                    }

                    Log.v("3333","equipmentCode:"+equipmentCode);
                    String dataJson = AppWorker.toJson(data);
                    Log.i(TAG, "onClick: " + dataJson);
                    // Each photo becomes a part named "imgFiles" with a filename built from its
                    // index (file0.jpg, file1.jpg, …). The JSON travels as its own multipart body
                    // alongside them.
                    List<MultipartBody.Part> imgFiles = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(paths.get(i)));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFiles", "file" + i + ".jpg", requestBody);
                        imgFiles.add(part);
                    }
                    Call<RepairBean.RepairResponse> call = RetrofitManager.getRetrofit().create(MaterialServices.class).addReapir(imgFiles, RequestBody.create(MediaType.parse("multipart/form-data"), dataJson));
                    call.enqueue(new Callback<RepairBean.RepairResponse>() {
                        @Override
                        public void onResponse(Call<RepairBean.RepairResponse> call, Response<RepairBean.RepairResponse> response) {
                            RepairBean.RepairResponse body = response.body();
                            if (body == null) {
                                alertDialog.dismiss();
                                ToastUtil.show(MaterialRepairActivity.this, "返回数据为空，请重试");
                                Log.i(TAG, "onResponse: 返回数据为空，请重试");
                                btSubmit.setClickable(true);
                                return;
                            }
                            // On success, the location text, the detail text, and the equipment
                            // name and manufacturer are passed to UpdatedActivity, and this screen
                            // finishes.
                            if (body.getCode() == 1) {
                                alertDialog.dismiss();
                                Intent intent = new Intent(MaterialRepairActivity.this, UpdatedActivity.class);
                                intent.putExtra("address", tvLocation.getText().toString());
                                intent.putExtra("detail", etDetail.getText().toString());
                                intent.putExtra("name", equipmentName);
                                intent.putExtra("factory", equipmentManufacturer);
                                startActivity(intent);
                                finish();
                                Log.i(TAG, "onResponse: Upload Success!");
                            } else {
                                alertDialog.dismiss();
                                Log.i(TAG, "onResponse: " + body.getName());
                                ToastUtil.show(MaterialRepairActivity.this, body.getName());
                            }
                            // Reached after both the success and the server-error branches; the
                            // null-body branch re-enables the button before returning.
                            btSubmit.setClickable(true);
                        }

                        @Override
                        public void onFailure(Call<RepairBean.RepairResponse> call, Throwable t) {
                            Log.i(TAG, "onFailure: " + t.getMessage());
                            ToastUtil.show(MaterialRepairActivity.this, t.getMessage());
                            alertDialog.dismiss();
                            btSubmit.setClickable(true);
                        }
                    });
                }


                break;
            case R.id.tv_location:
                // The chosen location does not come back through onActivityResult; it arrives as a
                // LocationEvent in event().
                startActivity(new Intent(MaterialRepairActivity.this, RepairLocationActivity.class));
                break;
            case R.id.iv_scan:
                // The scanner opens with a title extra and returns its decode result under the
                // SCAN request code.
                Intent intent = new Intent(MaterialRepairActivity.this, ScanerActivity.class);
                intent.putExtra("title", "扫码上报");
                startActivityForResult(intent, SCAN);
                break;
            case R.id.tv_equipment_name:
                // The picker reports choices to onOptionsSelect. Its entries are built in
                // equipmentList order, so the selected index maps straight back to the bean.
                OptionsPickerView pickerView = new OptionsPickerView.Builder(this, this).setSubmitText("完成").setOutSideCancelable(true).build();
                List<String> list = new ArrayList<>();
                // With no equipment list loaded, the picker is built but never shown.
                if (equipmentList == null) break;
                for (GetEquipmentBean.GetEquipmentResponse.Databean databean : equipmentList) {
                    list.add(databean.getEquipmentName());
                }
                pickerView.setPicker(list);
                pickerView.show();
                break;
        }
    }

    /**
     * Receives the location chosen elsewhere. It replaces the intent-supplied lat and lng, stores
     * regionId and the event for submit, and shows only the place name, not name-address.
     */
    @Subscribe
    public void event(LocationEvent locationEvent){
        this.locationEvent = locationEvent;
        lat = locationEvent.getLatitude();
        lng = locationEvent.getLongitude();
        regionId = locationEvent.getRegionId();
        tvLocation.setText(locationEvent.getName());
        Log.v("2018","访问了，code:");
    }
    private TextView tvEquipmentName;
    private String equipmentCode;
    /**
     * Loads the full equipment list (null argument) for the picker. It clears the stored name and
     * manufacturer while no equipment has been chosen, so a selection made earlier survives
     * restarts. A code-1 response replaces equipmentList; other outcomes show a Snackbar on the
     * content view.
     */
    private void getEquipment() {
        if (equipmentCode == null) {
            equipmentManufacturer = null;
            equipmentName = null;
        }
        Call<GetEquipmentBean.GetEquipmentResponse> call = RetrofitManager.getRetrofit().create(MaterialServices.class).getEquipment(null);
        call.enqueue(new Callback<GetEquipmentBean.GetEquipmentResponse>() {
            @Override
            public void onResponse(Call<GetEquipmentBean.GetEquipmentResponse> call, Response<GetEquipmentBean.GetEquipmentResponse> response) {
                GetEquipmentBean.GetEquipmentResponse body = response.body();
                if (body != null) {
                    Log.v("2018","访问成功，code:"+body.getCode());
                }
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    Snackbar.make(findViewById(android.R.id.content), "返回数据为空，请重试", Snackbar.LENGTH_LONG).show();
                    return;
                }

                if (body.getCode() == 1) {
                    Log.v("2018","访问成功，code:"+body.getCode());
                    equipmentList = body.getData();
                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    Snackbar.make(findViewById(android.R.id.content), body.getName(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetEquipmentBean.GetEquipmentResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                Snackbar.make(findViewById(android.R.id.content), "网络异常", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks three rules in order and toasts on the first one broken: a location other than the
     * placeholder, an equipment choice whenever the loaded list is non-empty, and at least one
     * photo. If the list failed to load or is empty, a report can be sent without naming
     * equipment.
     */
    private boolean check() {
        if (tvLocation.getText().toString().equals("请选择")) {
            ToastUtil.showShort(MaterialRepairActivity.this, "请选择维护器材的地点");
            return false;

        } else if ( equipmentList!=null && equipmentList.size() != 0 && (equipmentCode==null || TextUtils.isEmpty(equipmentCode))) {
            ToastUtil.showShort(MaterialRepairActivity.this, "请选择故障的器材名称");
            return false;
        } else if (paths.size() == 0) {
            ToastUtil.showShort(MaterialRepairActivity.this, "请拍几张损坏设备的照片更方便维修师傅寻找喔。");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the current length as "n/100", for example "37/100", and turns red
        // only when the length is exactly 100.
        int conuntWord = editable.length();

        if (conuntWord == 100) {
            tvCountWord.setTextColor(Color.RED);
        } else {
            tvCountWord.setTextColor(getResources().getColor(R.color.settingLightText));
        }

        tvCountWord.setText(conuntWord + "/100");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // LocationEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
//友盟的方法
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("器材维护");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent page start and end use the same page name, so each visible span of this
        // screen is recorded as one page view.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("器材维护");
    }

    /**
     * Refusing any of the three permissions closes the screen, because findView never runs and the
     * form would have no views.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onPermissionDenied() {
        ToastUtil.showShort(this, "没有获取到权限\n需要相机、定位权限");
        finish();
    }

    /**
     * After a permanent refusal, only a notice is shown. The activity stays open but findView has
     * not run, so no listeners are attached.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onNerverAskAgain() {
        PermissionsUtils.showNotice(this, "相机、定位");
    }

    /**
     * Passes the PermissionRequest on so that the shown rationale can go on to request the
     * permissions or cancel.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowRationale(PermissionRequest request) {
        PermissionsUtils.showPoint(this, "相机、定位", request);
    }



    /**
     * options1 indexes equipmentList directly. The bean's name goes into both equipmentName and
     * equipmentCode, which satisfies the equipment rule in check(). The manufacturer is kept for
     * the success screen.
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        GetEquipmentBean.GetEquipmentResponse.Databean databean = equipmentList.get(options1);
        if (databean == null) {
            Snackbar.make(findViewById(android.R.id.content), "数据为空", Snackbar.LENGTH_LONG).show();
            return;
        }
        equipmentName = databean.getEquipmentName();
        equipmentManufacturer = databean.getEquipmentManufacturer();
        tvEquipmentName.setText(equipmentName);
        equipmentCode = databean.getEquipmentName();

    }
}
