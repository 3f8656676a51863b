/*
 * Shows figures for one competition the user launched and a grid of actions for it. onCreate calls
 * findView to read the extras and set up the action bar and grid, then getData posts publishId as
 * JSON through Retrofit. The response fills the applicant, sign-in and fee figures and stores
 * isSign and isAffordStuff. Grid position 0 depends on those flags, so before the response arrives
 * both are 0 and sign-in reports that it is not needed. Position 1 opens ShareSignWindow, whose
 * submit callback shares a sign-in link with a local image, and a null body, an error code or a
 * network failure closes the activity.
 */
package app.part.myInfo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.model.AppConfig;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.service.DownApplyListService;
import app.part.competition.ui.activity.ApplyMainListActivity;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.competition.ui.activity.ScanQRActivity;
import app.part.competition.ui.activity.SignMainListActivity;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyLaunchedDetailBean;
import app.part.myInfo.model.adapter.MyLaunchedDetailAdatper;
import app.part.myInfo.ui.widget.ShareSignWindow;
import app.ui.widget.CustomActionBar;
import app.ui.widget.iOSProgressDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.wy.sport.R;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ServiceCall;
import utils.normal.ShareUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.storage.PhotoMannager;

public class MyLaunchedDetailActivity extends AppCompatActivity implements ShareSignWindow.Callback, AdapterView.OnItemClickListener {
    private String title = "我发起的";
    private long publishId;
    private TextView tvSumApply;
    private TextView tvSumSign;
    private TextView tvPrice;
    private GridView gridView;
    private final String TAG = "我发起的比赛";
    /**
     * Set from the response; a value of 1 sends sign-in to QR scanning instead of the sign list.
     */
    private int isAffordStuff;
    /**
     * Comes from the intent, defaults to -1, and only 1 allows sign-in.
     */
    private int publishStatus;
    /**
     * Set from the response; only 1 allows sign-in, and it stays 0 until data loads.
     */
    private int isSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_launched_detail);
        findView();
        getData();
    }

    private void getData() {
        // The loading dialog is cancelled in every path of both callbacks.
        final iOSProgressDialog dialog = iOSProgressDialog.getInstanse(this);
        dialog.showstr("加载中");

        // The request body is the bean serialized to JSON around publishId.
        String json = AppWorker.toJson(new MyLaunchedDetailBean(publishId));
        Log.i(TAG, "getData: " + json);

        Call<MyLaunchedDetailBean.MyLaunchedDetailResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class).myLaunchedDetail(json);
        call.enqueue(new retrofit2.Callback<MyLaunchedDetailBean.MyLaunchedDetailResponse>() {
            @Override
            public void onResponse(Call<MyLaunchedDetailBean.MyLaunchedDetailResponse> call, Response<MyLaunchedDetailBean.MyLaunchedDetailResponse> response) {
                MyLaunchedDetailBean.MyLaunchedDetailResponse body = response.body();
                // A null body, for example from a non-success HTTP status, is treated as an error
                // and closes the page.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(MyLaunchedDetailActivity.this, "返回数据为空，请重试");
                    finish();
                } else {
                    // Code 1 means success; otherwise getName() carries the message shown to the
                    // user before closing.
                    if (body.getCode() == 1) {

                        MyLaunchedDetailBean.MyLaunchedDetailResponse.Databean data = body.getData();
                        //显示数据
                        tvSumApply.setText(data.getApplySum() + "人");
                        tvSumSign.setText(data.getSignCount() + "人");
                        tvPrice.setText(data.getSumPayCost() + "元");
                        // These two flags drive the branching in onItemClick case 0.
                        isSign =data.getIsSign();
                        isAffordStuff =data.getIsAffordStuff();
                    } else {
                        Log.i(TAG, "onResponse: " + body.getName());
                        ToastUtil.showShort(MyLaunchedDetailActivity.this, body.getName());
                        finish();
                    }
                }

                dialog.cancle();
            }

            @Override
            public void onFailure(Call<MyLaunchedDetailBean.MyLaunchedDetailResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(MyLaunchedDetailActivity.this, "网络异常");
                dialog.cancle();
                finish();
            }
        });

    }

    private void findView() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, and that 0 is then sent to the server.
        publishId = intent.getLongExtra("publishId", 0);
        publishStatus = intent.getIntExtra("publishStatus", -1);
        // getStringExtra gives null when no title is passed.
        title = intent.getStringExtra("title");
        CustomActionBar.setBackActionBar(title, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        tvSumApply = (TextView) findViewById(R.id.tv_sum_apply);
        tvSumSign = (TextView) findViewById(R.id.tv_sum_sign);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        gridView = (GridView) findViewById(R.id.grid_view);
        // The switch in onItemClick uses fixed grid positions 0 to 6, so the adapter's item order
        // must match it.
        gridView.setAdapter(new MyLaunchedDetailAdatper(this));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onSubmitClickListener() {

        // The drawable is saved as share_sign.jpg at quality 75 in the buffer folder so the share
        // can use a local file path.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_sign);
        File file = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, "share_sign.jpg", bitmap, 75);
        OnekeyShare oks = new OnekeyShare();
        //隐藏QQ、新浪微博和QQ空间
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QZone.NAME);

        // The shared link carries publishId as a query value.
        ShareUtil.showShareLocalImg(this, oks, "签到小工具", "您有一个新的赛事即将开始 ，小畅为你准备了签到工具哦", "http://www.sport-share.example/sportswriter/gameMemberSign/toLoninWorker?publishId=" + publishId, file.getPath());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://签到签退
                // The order of checks is status first, then the sign flag, then the staffing flag.
                if (publishStatus == 1) {
                    if (isSign == 1) {
                        Intent intent;
                        // For example, isSign 1 and isAffordStuff 1 open ScanQRActivity, while
                        // isSign 1 and isAffordStuff 0 open SignMainListActivity.
                        if (isAffordStuff==1){
                            intent =new Intent(this, ScanQRActivity.class);
                        }else {
                            intent = new Intent(this, SignMainListActivity.class);

                        }
                        intent.putExtra("publishId",publishId);
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(this, "本赛事不需要签到");
                    }

                } else {
                    ToastUtil.showShort(this, "现在不是签到的时间");
                }


                break;
            case 1://分享签到
                ShareSignWindow shareSignWindow = new ShareSignWindow(this);
                // Registering this activity makes the window's submit button call
                // onSubmitClickListener.
                shareSignWindow.setCallback(this);
                shareSignWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 2://具体报名信息
                Intent intent2 = new Intent(this, ApplyMainListActivity.class);
                intent2.putExtra("publishId", publishId);
                startActivity(intent2);
                break;
            case 3://报名通知
                Intent intent3 = new Intent(this, ApplyNotificationActivity.class);
                // publishId is sent as a String here, matching the String extra
                // MyLaunchWebActivity passes to the same activity.
                intent3.putExtra("publishId", publishId + "");
                startActivity(intent3);
                break;
            case 4://比赛详情
                // MatchDetailActivity and ApplyMainListActivity receive publishId as a long extra.
                Intent intent = new Intent(this, MatchDetailActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
                break;
            case 5://客服
                ServiceCall.serviceCall(this);
                break;
            case 6://下载报名表单
                // The download starts only after the user confirms; cancel just closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否下载本赛事的全部报名列表?")
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtil.showShort(MyLaunchedDetailActivity.this, "开始下载ing...");
                                Intent it = new Intent(MyLaunchedDetailActivity.this, DownApplyListService.class);
                                it.putExtra("name", title);
                                // The service gets the publishId text as its data, with the
                                // activity title as the file name.
                                it.putExtra("data", publishId + "");
                                startService(it);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
                break;
        }
    }
}
