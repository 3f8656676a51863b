/*
 * Runs the splash screen: it shows a two-second countdown, fetches a splash banner from the server
 * and, once runtime permissions are granted, hands off to the login flow in LoginUtil. onCreate
 * wires the views, starts the banner request, asks the permission dispatcher to run init and reads
 * any deep-link data from the launching intent. init only starts the countdown Runnable, whose
 * final tick calls LoginUtil.bootUp and getUserInfo; tapping the skip area or button cancels that
 * Runnable and boots at once. Tapping a loaded banner instead cancels the countdown and opens a
 * match detail or a web page above MainActivity.
 */
package com.wy.sport;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.ApiSerivce.ApiSerivce;
import app.model.ApiSerivce.BannerBean;
import app.model.AppWorker;
import app.model.Constant;
import app.part.competition.ui.activity.BannerWebActivity;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.register.utils.LoginUtil;
import app.ui.activity.BaseActivity;
import app.ui.activity.MainActivity;

import com.bumptech.glide.Glide;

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
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ym";
    private ImageView mButton;
    /**
     * Drives the countdown; the handler is created with the activity, so its callbacks run on the
     * same thread and may update views.
     */
    private Handler handler = new Handler();
    private Runnable r;
    /**
     * Seconds left on the countdown; the Runnable in init shows 2, then 1, and boots when it
     * reaches 0.
     */
    private int count = 2;
    /**
     * Static reference set in onCreate and passed to LoginUtil by the countdown and by the skip
     * taps.
     */
    private static WelcomeActivity instance;
    private TextView mTv;
    private RelativeLayout mRl;
    /**
     * Stays true until a skip tap or a banner tap has started leaving the screen, so repeated skip
     * taps boot only once.
     */
    private boolean isClick = true;
    public static final int FROM_WELCOME = 0;
    public static final int FROM_DISCOVER = 1;
    public static final int FROM_WINDOW = 2;
    private ImageView ivSplash;
    /**
     * First banner of the splash response; null until the request succeeds, and banner taps do
     * nothing while it is null.
     */
    private BannerBean.BannerResponse.DataBean dataBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        // When launched with isRestart set to true, a toast tells the user they were signed out
        // because the account logged in elsewhere.
        if (getIntent().getBooleanExtra("isRestart",false)){
            ToastUtil.showShort(this,"您的账号在其它终端登录，您被迫下线。若不是本人操作，请及时更改登录密码。");
        }
        // Must be set before init can run, since the countdown and the skip taps pass it to
        // LoginUtil.
        instance = this;
        initView();
        initSplash();
        // Runs init right away if all four permissions are already held; otherwise the countdown
        // waits for the permission result.
        WelcomeActivityPermissionsDispatcher.initWithPermissionCheck(this);
        getShareInfo();
    }

    /**
     * Requests the banner list with the splash banner type as a JSON argument; the answer arrives
     * asynchronously, so the countdown may already be running when the image appears.
     */
    private void initSplash() {
        String json = AppWorker.toJson(new BannerBean(Constant.BANNER_SPLASH));
        Log.i(TAG, "initSplash: " + json);
        Call<BannerBean.BannerResponse> call = RetrofitManager.getRetrofit().create(ApiSerivce.class).getBannerImgs(json);
        call.enqueue(new Callback<BannerBean.BannerResponse>() {
            @Override
            public void onResponse(Call<BannerBean.BannerResponse> call, Response<BannerBean.BannerResponse> response) {
                BannerBean.BannerResponse body = response.body();
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                } else {
                    // Code 1 marks success; any other code only logs the response name field.
                    if (body.getCode() == 1) {
                        if (body.getData() != null && body.getData().size() != 0) {
                            // Ignores an answer that arrives after the activity is destroyed, so
                            // Glide is not asked to load into a finished activity.
                            if (!isDestroyed()) {
                                // Only the first entry is used; a null or empty list leaves
                                // dataBean null and the image without a click listener.
                                dataBean = body.getData().get(0);
                                Glide.with(WelcomeActivity.this).load(dataBean.getImgUrl())
                                        .into(ivSplash);
                                ivSplash.setOnClickListener(WelcomeActivity.this);
                            }
                        }
                    } else {
                        Log.i(TAG, "onResponse: " + body.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerBean.BannerResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * Forwards results so the dispatcher can run init or the denial handlers for its own request
     * code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Reads a deep link from the launching intent: for example a URI with type=game_detail and
     * id=42 stores "42" in SportsApplication.sharedId, while any other type or a missing id leaves
     * it unchanged. The full URL and scheme are only logged.
     */
    private void getShareInfo() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // 完整的url信息
            String ur = uri.toString();
            Log.e(TAG, "url: " + ur);
            //  scheme部分
            String scheme = uri.getScheme();
            Log.e(TAG, "scheme: " + scheme);
            //参数部分
            String type = uri.getQueryParameter("type");
            Log.e(TAG, "type: " + type);
            String id = uri.getQueryParameter("id");
            Log.e(TAG, "id: " + id);
            if (type != null && type.equals("game_detail") && id != null) {
                SportsApplication.sharedId = id;
            }
        }
    }


    /**
     * Called by the dispatcher once all four permissions are granted. Trace from count 2: the
     * first run shows 2 and sets count to 1, a second later it shows 1 and sets 0, and the next
     * run calls bootUp and getUserInfo, so the hand-off comes about two seconds after init.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.CALL_PHONE})
    void init() {
        r = new Runnable() {
            @Override
            public void run() {
                if (count == 0) {
                    LoginUtil.bootUp(instance);
                    LoginUtil.getUserInfo(instance);
                } else {
                    mTv.setText("跳过" + count + "秒");
                    handler.postDelayed(r, 1000);
                    count--;
                }
            }
        };
        handler.post(r);
    }

    private void initView() {
        mButton = (ImageView) findViewById(R.id.button);
        mButton.setOnClickListener(this);
        mTv = (TextView) findViewById(R.id.tv);
        mRl = ((RelativeLayout) findViewById(R.id.rl));
        // Alpha 40 out of 255 leaves the skip area's background mostly transparent.
        mRl.getBackground().setAlpha(40);
        mRl.setOnClickListener(this);
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
    }


    @Override
    public void onClick(View v) {
        // The skip area and the button both remove the pending countdown before booting, so the
        // Runnable cannot call bootUp a second time.
        switch (v.getId()) {
            case R.id.rl:
                if (isClick) {
                    handler.removeCallbacks(r);
                    LoginUtil.bootUp(instance);
                    mButton.setClickable(false);
                    isClick = false;
                }
                break;
            // A banner tap clears SportsApplication.isShowWindow and loads the saved account
            // before acting on the banner type; types other than 0 and 1 only make the image
            // unclickable and let the countdown go on.
            case R.id.iv_splash:
                if (dataBean != null) {
                    SportsApplication.isShowWindow = false;
                    ivSplash.setClickable(false);
                    LoginUtil.loadLocalAccount(this);
                    switch (dataBean.getType()) {
                        case 0:
                            handler.removeCallbacks(r);
                            mButton.setClickable(false);
                            isClick = false;
                            Intent intent1 = new Intent(this, MatchDetailActivity.class);
                            // For type 0 the banner data must be a decimal number string, since
                            // Long.valueOf throws NumberFormatException otherwise.
                            intent1.putExtra("publishId", Long.valueOf(dataBean.getData()));
                            // MainActivity is started before the detail page so the detail sits on
                            // top and back from it lands on MainActivity; finish then drops the
                            // splash from the stack.
                            startActivity(new Intent(this, MainActivity.class));
                            startActivity(intent1);
                            finish();
                            break;
                        case 1:
                            handler.removeCallbacks(r);
                            mButton.setClickable(false);
                            isClick = false;
                            // For type 1 the banner data is the page URL, passed on with the
                            // banner title.
                            String url = dataBean.getData();
                            Intent intent = new Intent(this, BannerWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", dataBean.getTitle());
                            startActivity(new Intent(this, MainActivity.class));
                            startActivity(intent);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.button:
                if (isClick) {
                    handler.removeCallbacks(r);
                    LoginUtil.bootUp(instance);
                    mButton.setClickable(false);
                    isClick = false;
                }
            default:
                break;
        }
    }

    /**
     * Left empty, so this screen adds no work to this hook.
     */
    @Override
    public void initWorker() {

    }

    /**
     * The empty body swallows the back key, so the splash cannot be closed with back while it
     * counts down.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows a toast naming the needed permissions and closes the splash instead of going on
     * without them.
     */
    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.CALL_PHONE})
    void onPermissionDenied() {
        ToastUtil.showShort(this,"没有获取到权限\n需要读写、人体传感器、电话权限");
        finish();
    }

    /**
     * Reached when the user has blocked further prompts; shows a notice naming the permission
     * groups and leaves the activity open.
     */
    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.CALL_PHONE})
    void onNerverAskAgain() {
        PermissionsUtils.showNotice(this, "读写、人体传感器、电话");
    }


    /**
     * Called when a rationale is due before the system prompt; the request lets the notice either
     * ask again through proceed or deny through cancel.
     */
    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.CALL_PHONE})
    void onShowRationale(PermissionRequest request) {
        PermissionsUtils.showPoint(this,"读写、人体传感器、电话",request);
    }


}
