/*
 * Shows a paged list of highlight pictures for one match and lets a logged-in user add pictures to
 * it. The XListView's pull-to-refresh and load-more callbacks set the isRefresh or isLoadMore flag
 * and the page number, then call getData. getData posts the match id and page as JSON, and its
 * callback merges the result into the shared data list that the adapter renders. Pictures come
 * either from a multi-select gallery or from CameraActivity through onActivityResult. Both paths
 * build multipart parts and hand them to upload, which on success asks the list to refresh again.
 */
package app.part.competition.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.HighLightBean;
import app.part.competition.model.ApiSerivce.UploadHightlightBean;
import app.part.competition.model.adpter.MatchHighlightAdapter;
import app.part.competition.ui.widget.PicturePopupWindow;
import app.part.material.ui.CameraActivity;
import app.part.register.ui.activity.LoginActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.XListView;
import app.ui.widget.iOSProgressDialog;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import com.umeng.analytics.MobclickAgent;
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

public class MatchHighlightActivity extends AppCompatActivity implements View.OnClickListener, XListView.IXListViewListener {

    private final String TITLE = "赛事集锦";
    private XListView xlv;
    private MatchHighlightAdapter adapter;
    private Button btUpload;
    /**
     * Threshold for the load-more footer. It is enabled only when the list holds more than this
     * many items: 2 items leave it off and 3 turn it on.
     */
    private int DEFAULT_SIZE = 2;
    /**
     * 1-based page requested by getData. onRefresh resets it to 1 and onLoadMore increments it
     * before the call. The callbacks decrement it when a load-more fails or returns nothing, so
     * the same page is asked for again next time.
     */
    private int page = 1;
    private long publishId;// 比赛id
    /**
     * onRefresh and onLoadMore ignore a repeat while their flag is set, and each callback that is
     * not dropped as stale clears both flags when it finishes.
     */
    private boolean isRefresh, isLoadMore;
    private iOSProgressDialog dialog;
    private final String TAG = "MatchHighlightActivity";

    /**
     * Shared with MatchHighlightAdapter by reference, so it is only mutated in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<HighLightBean.HighLightResponse.Databean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_highlight);
        initView();
        // The first load goes through the list's refresh, since getData is only reached from
        // onRefresh and onLoadMore.
        xlv.startRefresh();
    }


    private void getData() {
        HighLightBean highlight = new HighLightBean(publishId, page);
        String json = AppWorker.toJson(highlight);
        Log.i(TAG, "getData: " + json);
        // Records whether this call was a load-more. If onRefresh clears isLoadMore before the
        // reply arrives, the reply is stale, and both callbacks drop it without touching page, the
        // list or the flags.
        final boolean loadMoreRequest = isLoadMore;
        Call<HighLightBean.HighLightResponse> response = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).highLight(json);
        response.enqueue(new Callback<HighLightBean.HighLightResponse>() {
            @Override
            public void onResponse(Call<HighLightBean.HighLightResponse> call, Response<HighLightBean.HighLightResponse> response) {
                if (loadMoreRequest && !isLoadMore)
                    return;

                boolean isSuccess = true;

                HighLightBean.HighLightResponse body = response.body();
                if (body == null) {
                    isSuccess = false;
                    Log.e(TAG, "onResponse: 返回数据为空，请重试");
                } else {
                    if (body.getCode() == 1) {
                        // A refresh replaces the whole list, and a null data field leaves it
                        // empty.
                        if (isRefresh) {
                            data.clear();
                            if (body.getData() != null)
                                data.addAll(body.getData());
                        }
                        if (isLoadMore) {
                            // An empty page means the end was reached. Page is stepped back, say
                            // from 3 to 2, so a later load-more asks for 3 again, and the footer
                            // shows the no-more message.
                            if (body.getData() == null || body.getData().size() == 0) {
                                page--;
                                xlv.stopLoadMore("没有更多数据");
                            } else {
                                data.addAll(body.getData());
                                xlv.stopLoadMore();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        isSuccess = false;
                    }

                }
                // A null body or a code other than 1 counts as failure here. For a load-more that
                // also undoes the page increment.
                if (isRefresh)
                    xlv.stopRefresh(isSuccess);
                if (isLoadMore) {
                    if (!isSuccess) {
                        page--;
                    }
                    xlv.stopLoadMore();
                }

                isRefresh = false;
                isLoadMore = false;
                // After every handled reply, the load-more switch is recomputed from the merged
                // list size against DEFAULT_SIZE.
                xlv.setPullLoadEnable(data.size() <= DEFAULT_SIZE ? false : true);
            }

            @Override
            public void onFailure(Call<HighLightBean.HighLightResponse> call, Throwable t) {
                if (loadMoreRequest && !isLoadMore)
                    return;

                Log.e(TAG, "onFailure: ", t);


                // A network failure ends whichever request was pending. A failed load-more gives
                // back its page number so the same page is requested next time.
                if (isRefresh)
                    xlv.stopRefresh(false);
                if (isLoadMore) {
                    page--;
                    xlv.stopLoadMore("网络异常");
                }

                isRefresh = false;
                isLoadMore = false;
                xlv.setPullLoadEnable(data.size() <= DEFAULT_SIZE ? false : true);
            }
        });
    }


    private void initView() {
        // A missing extra yields match id 0, which is then sent as is in both the list query and
        // the upload.
        publishId = getIntent().getLongExtra("publishId",0);

        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MatchHighlightActivity.this.finish();
            }
        });
        xlv = (XListView) findViewById(R.id.xlv);
        adapter = new MatchHighlightAdapter(this, data);
        xlv.setDivider(getResources().getDrawable(R.drawable.divider_high));
        xlv.setAdapter(adapter);
        xlv.setXListViewListener(this);

        btUpload = (Button) findViewById(R.id.bt_upload);
        btUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_upload:

                // 先判断是否登录   -1 未登录
                if (SportsApplication.userType == -1) {
                    // Logging in means leaving this screen: LoginActivity is started, and both
                    // this activity and any live MatchDetailActivity instance are finished.
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("上传照片之前您需要先登录您的账号，现在是否登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(MatchHighlightActivity.this, LoginActivity.class));
                            if (MatchDetailActivity.instance != null)
                                MatchDetailActivity.instance.finish();
                            finish();
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    PicturePopupWindow pop = new PicturePopupWindow(this);

                    pop.setText("相机", "相册");
                    pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                // btnCancel opens the gallery for up to 5 images with the camera
                                // tile hidden. The subscriber turns each chosen file into a
                                // multipart part and uploads the batch.
                                case R.id.btnCancel:

                                    RxGalleryFinal
                                            .with(MatchHighlightActivity.this)
                                            .multiple()
                                            .image()
                                            .hideCamera()
                                            .maxSize(5)
                                            .cropropCompressionQuality(50)
                                            .imageLoader(ImageLoaderType.GLIDE)
                                            .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                                @Override
                                                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                                    List<MediaBean> list = imageMultipleResultEvent.getResult();

                                                    List<MultipartBody.Part> multipartBodyList = new ArrayList<MultipartBody.Part>();

                                                    for (int i = 0; i < list.size(); i++) {
                                                        // Each file goes under the shared field name files.
                                                        // Its generated name is the literal file, then the
                                                        // current milliseconds, then the index, so the third
                                                        // picture's name ends in the millis digits followed
                                                        // by 2.jpg, which keeps names within one batch
                                                        // distinct.
                                                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(list.get(i).getOriginalPath()));
                                                        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files", "file" + System.currentTimeMillis() + i + ".jpg", requestBody);
                                                        multipartBodyList.add(multipartBody);
                                                    }

                                                    upload(multipartBodyList);
                                                }
                                            }).openGallery();


                                    // Set on the gallery's singleton listener so that reaching the
                                    // 5-picture cap shows a toast. The per-picture callback is
                                    // left empty.
                                    RxGalleryListener.getInstance().setMultiImageCheckedListener(new IMultiImageCheckedListener() {
                                        @Override
                                        public void selectedImg(Object t, boolean isChecked) {
                                        }

                                        @Override
                                        public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
                                            ToastUtil.showShort(MatchHighlightActivity.this, "最多上传5张照片");

                                        }
                                    });

                                    break;

                                case R.id.btnSavePic:
                                    Intent intent = new Intent(MatchHighlightActivity.this, CameraActivity.class);
                                    // Request code 1 is matched in onActivityResult, which reads
                                    // the captured file path from the returned Intent.
                                    startActivityForResult(intent, 1);
                                    break;
                            }
                        }
                    });
                    pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A null Intent, as when the camera screen returns no data, skips the upload.
                // Otherwise the single file goes through the same upload path as gallery picks.
                if (data != null) {
                    String path = data.getStringExtra("path");

                    List<MultipartBody.Part> multipartBodyList = new ArrayList<MultipartBody.Part>();

                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("files", "file" + System.currentTimeMillis() + ".jpg", requestBody);
                    multipartBodyList.add(multipartBody);
                    upload(multipartBodyList);
                }
                break;
        }
    }


    /**
     * Sends the picture parts together with a JSON part holding the match id and user id. A
     * progress dialog stays up until either callback cancels it.
     */
    private void upload(List<MultipartBody.Part> list) {
        dialog = iOSProgressDialog.getInstanse(this);
        dialog.showstr("上传中");

        UploadHightlightBean uploadHightlightBean = new UploadHightlightBean(publishId, SportsApplication.userId, "");
        String jsonData = AppWorker.toJson(uploadHightlightBean);
        Log.i(TAG, "upload: " + jsonData);


        // The JSON string is wrapped as its own request body and passed alongside the file parts
        // in the same call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonData);


        Call<UploadHightlightBean.UploadHightlightResponse> response = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).uploadHighLight(list, requestBody);

        response.enqueue(new Callback<UploadHightlightBean.UploadHightlightResponse>() {
            @Override
            public void onResponse(Call<UploadHightlightBean.UploadHightlightResponse> call, Response<UploadHightlightBean.UploadHightlightResponse> response) {
                UploadHightlightBean.UploadHightlightResponse body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(MatchHighlightActivity.this, "返回数据为空，请重试");

                } else {
                    if (body.getCode() == 1) {
                        ToastUtil.showShort(MatchHighlightActivity.this, "上传成功");
                        // A successful upload asks the list to start a refresh, as onCreate does,
                        // so the new pictures can appear.
                        xlv.startRefresh();
                    } else {
                        // For codes other than 1, the server-supplied name text is shown as the
                        // error message.
                        ToastUtil.showShort(MatchHighlightActivity.this, body.getName());
                        Log.i(TAG, "onResponse: " + body.getName());
                    }
                }
                dialog.cancle();
            }

            @Override
            public void onFailure(Call<UploadHightlightBean.UploadHightlightResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(MatchHighlightActivity.this, "网络异常");

                dialog.cancle();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is pending. Otherwise any running load-more is stopped and its
        // flag cleared, which makes its late reply fail the loadMoreRequest check in getData.
        if (!isRefresh) {
            xlv.stopLoadMore();
            isLoadMore = false;
            isRefresh = true;
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored while a load-more is pending. Page is advanced first so getData requests the
        // next page, for example going from 1 to 2.
        if (!isLoadMore) {
            page++;
            isLoadMore = true;
            getData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page timing ends here and starts again in onResume, so each visible period is
        // paired.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("赛事集锦");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("赛事集锦");
        MobclickAgent.onResume(this);
    }
}
