/*
 * Second registration step: gathers a venue name, an address with coordinates, a tag, an optional
 * remark and one to five photos, then uploads them in one multipart request. The address is picked
 * in VenueFoundActivity and delivered back as a LocationEvent over EventBus; the registration made
 * in onViewCreated is removed in onDestroy. Photos come either from the RxGalleryFinal
 * multi-picker or from CameraActivity via onActivityResult; both append to paths, the list the
 * adapter displays, and bump ImgSelected so the picker's limit stays at five minus what is already
 * chosen. The request carries the invite id stored by the first step, and on code 1 the host
 * activity switches to page 2.
 */
package app.part.myInfo.model.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.model.AppWorker;
import app.model.Events.LocationEvent;
import app.part.competition.ui.widget.PicturePopupWindow;
import app.part.material.ui.CameraActivity;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.RegistVenueBean;
import app.part.myInfo.model.adapter.VenueUploadAdapter;
import app.part.myInfo.ui.activity.UploadVenueActivity;
import app.part.myInfo.ui.activity.VenueFoundActivity;
import app.ui.widget.iOSProgressDialog;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class UploadVenueSecondFragment extends Fragment implements View.OnClickListener, TextWatcher, VenueUploadAdapter.OnItemClickedListener {
    private TextView tvAddress, tvCount;
    private Button btNext;
    private RecyclerView recyclerView;
    private EditText etVenueName, etTag, etRemark;
    /**
     * The adapter holds this same list instance, so it must be mutated in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<String> paths = new ArrayList<>();
    private VenueUploadAdapter venueUploadAdapter;
    /**
     * Kept equal to paths.size() by incrementing or decrementing next to every add and remove; it
     * sets how many more images the gallery may return.
     */
    private int ImgSelected = 0;
    /**
     * Written only by onEvnet; both stay 0.0 if no address event has arrived before submitting.
     */
    private double longitude, latitude;

    private final String TAG = "UploadVenueSecond";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_second, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before any address can be chosen, so the LocationEvent posted after the
        // VenueFoundActivity visit reaches onEvnet.
        EventBus.getDefault().register(this);
        findView(view);
    }

    /**
     * 初始化控件
     */
    private void findView(View view) {
        btNext = (Button) view.findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);
        etVenueName = (EditText) view.findViewById(R.id.et_venue_name);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layout);
        // The click handler treats position paths.size() as the add-photo slot and lower positions
        // as existing photos.
        venueUploadAdapter = new VenueUploadAdapter(getActivity(), paths);
        venueUploadAdapter.setOnItemClickedListener(this);
        recyclerView.setAdapter(venueUploadAdapter);
        etTag = (EditText) view.findViewById(R.id.et_tag);
        etRemark = (EditText) view.findViewById(R.id.et_remark);
        etRemark.addTextChangedListener(this);
        tvCount = (TextView) view.findViewById(R.id.tv_count_word);

        //最多选择 5 张照片
        RxGalleryListener.getInstance().setMultiImageCheckedListener(new IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object t, boolean isChecked) {

            }

            @Override
            public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
                ToastUtil.showShort(getActivity(), "最多选择5张照片");
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //地址
            case R.id.tv_address:
                // No result is read back here; the chosen address arrives through onEvnet instead.
                getActivity().startActivity(new Intent(getActivity(), VenueFoundActivity.class));
                break;
            //下一步（信息提交）
            case R.id.bt_next:
                String venueName = etVenueName.getText().toString();
                String address = tvAddress.getText().toString();
                String tag = etTag.getText().toString();
                String remark = etRemark.getText().toString();
                // Name, address and tag are required; the remark may be empty.
                if (!(TextUtils.isEmpty(venueName) || TextUtils.isEmpty(address) || TextUtils.isEmpty(tag))) {
                    if (paths.size() == 0) {
                        ToastUtil.showShort(getActivity(), "请至少选择一张场馆照片");
                        break;
                    }
                    final iOSProgressDialog dialog = iOSProgressDialog.getInstanse(getActivity());
                    dialog.showstr("请稍候");
                    List<MultipartBody.Part> imgFiles = new ArrayList<>();
                    // With three paths this builds parts named "ohterImg" with file names
                    // file0.jpg, file1.jpg and file2.jpg; OkHttp reads each file only when the
                    // body is written.
                    for (int i = 0; i < paths.size(); i++) {
                        RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(paths.get(i)));
                        MultipartBody.Part file = MultipartBody.Part.createFormData("ohterImg", "file" + i + ".jpg", imgFile);
                        imgFiles.add(file);
                    }
                    String json = AppWorker.toJson(
                            new RegistVenueBean(UploadVenueActivity.instance.getInviteId(), venueName, address, tag, remark, latitude, longitude));
                    Log.i(TAG, "onClick: " + json);
                    Call<RegistVenueBean.RegistVenueResponse> call = RetrofitManager
                            .getRetrofit()
                            .create(MyInfoService.class)
                            .registVenue(imgFiles, RequestBody.create(MediaType.parse("multipart/form-data"), json));
                    call.enqueue(new Callback<RegistVenueBean.RegistVenueResponse>() {
                        @Override
                        public void onResponse(Call<RegistVenueBean.RegistVenueResponse> call,
                                               Response<RegistVenueBean.RegistVenueResponse> response) {
                            RegistVenueBean.RegistVenueResponse body = response.body();
                            if (body != null) {
                                if (body.getCode() == 1) {
                                    ToastUtil.showShort(getActivity(), "上传成功");
                                    // Page 2 is only requested when the server answers with code
                                    // 1.
                                    UploadVenueActivity.instance.changePage(2);
                                } else {
                                    ToastUtil.showShort(getActivity(), body.getName());
                                    Log.e(TAG, "onResponse: " + body.getName());
                                }
                            } else {
                                ToastUtil.showShort(getActivity(), "返回数据为空，请重试");
                                Log.i(TAG, "onResponse: 返回数据为空，请重试");
                            }
                            // Cancelled on every response branch, and in onFailure, so the dialog
                            // never stays open after the call ends.
                            dialog.cancle();
                        }

                        @Override
                        public void onFailure(Call<RegistVenueBean.RegistVenueResponse> call, Throwable t) {
                            Log.e(TAG, "onFailure: ", t);
                            ToastUtil.showShort(getActivity(), t.getMessage());
                            dialog.cancle();
                        }
                    });
                } else {
                    ToastUtil.showShort(getActivity(), "请将信息填写完整");
                }
                break;
        }
    }

    /**
     * 选取地址时通过 EventBus 进行传递
     */
    @Subscribe
    public void onEvnet(LocationEvent event) {
        tvAddress.setText(event.getAddr());
        latitude = event.getLatitude();
        longitude = event.getLongitude();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 场馆简介字数提示
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        // Only exactly 100 characters turns the counter red; 99 shows the normal color, e.g.
        // "99/100".
        if (length == 100) {
            tvCount.setTextColor(Color.RED);
        } else {
            tvCount.setTextColor(getResources().getColor(R.color.settingLightText));
        }
        tvCount.setText(length + "/100");
    }


    /**
     * Item 点击事件
     */
    @Override
    public void setOnItemClickedListener(View view, int position) {
        // With two photos, position 2 opens the popup and position 0 removes the first photo; with
        // five photos there is no add branch and any tapped position is removed.
        if (position == paths.size() && paths.size() != 5) {
            //显示 PopupWindow
            PicturePopupWindow picturePopupWindow = new PicturePopupWindow(getActivity());
            picturePopupWindow.setText("相机", "相册");
            picturePopupWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        // btnCancel opens the multi-select gallery and btnSavePic starts
                        // CameraActivity.
                        case R.id.btnCancel:
                            RxGalleryFinal
                                    .with(getActivity())
                                    .multiple()
                                    .image()
                                    .hideCamera()
                                    .maxSize(5 - ImgSelected)
                                    .cropropCompressionQuality(65)
                                    .imageLoader(ImageLoaderType.GLIDE)
                                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                        @Override
                                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                            List<MediaBean> result = imageMultipleResultEvent.getResult();
                                            // Counter and list grow by the same amount, keeping
                                            // ImgSelected equal to paths.size().
                                            ImgSelected += result.size();
                                            for (int i = 0; i < result.size(); i++) {
                                                paths.add(result.get(i).getOriginalPath());

                                            }
                                            venueUploadAdapter.notifyDataSetChanged();
                                            // Scrolls toward the end so the newest photo and the
                                            // add slot come into view.
                                            recyclerView.smoothScrollToPosition(venueUploadAdapter.getItemCount());
                                        }
                                    })
                                    .openGallery();
                            break;
                        case R.id.btnSavePic:
                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                            // Request code 1 is the value matched in onActivityResult.
                            startActivityForResult(intent, 1);
                            break;
                    }
                }
            });
            if (!picturePopupWindow.isShowing()) {
                picturePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (paths.size() == 5) {
            paths.remove(position);
            // The decrement keeps ImgSelected in step with the shortened list, freeing one slot
            // for the next gallery pick.
            ImgSelected--;
            venueUploadAdapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(venueUploadAdapter.getItemCount());
        } else if (paths.size() != 0 && paths.size() != 5 && position != paths.size()) {
            // Handles one to four photos when an existing photo, not the add slot, is tapped.
            paths.remove(position);
            ImgSelected--;
            venueUploadAdapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(venueUploadAdapter.getItemCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                //相机返回的图片数据
                if (data != null) {
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        // One camera shot adds one photo, mirroring the gallery's count update.
                        ImgSelected++;
                        paths.add(path);
                        venueUploadAdapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(venueUploadAdapter.getItemCount());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so EventBus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}
