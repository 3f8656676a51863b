/*
 * Shows a registration page for an event and drives its payment. The URL, title, ids and status
 * flags all come from the intent extras; the URL is loaded into a WebView with a progress bar, a
 * fixed set of page elements is stripped after each load, and a JavaScript bridge is exposed. The
 * extras also decide whether the pay button or the notice button is shown. When pay is pressed,
 * pay() fetches the fee data into number, cost and applyData and opens a PayWindow. getCharge then
 * receives a charge string, stores it and passes it to payCharge. The result callbacks report the
 * outcome through notifyService, which builds the order number from that stored charge.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.competition.model.ApiSerivce.ApplyDataBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.PayResultNotifyBean;
import app.part.competition.ui.activity.MatchNoticeActivity;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyJoinPayBean;
import app.ui.activity.PayActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.PayWindow;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

public class ApplyWebActivity extends PayActivity implements PayWindow.CallBack {

    private static final String TAG = "ym";
    private WebView mEnrollUserGuid;
    private String title = "";
    private String url = "";
    private Button mPay;
    /**
     * Stays -1 until pay() gets a code-1 reply; it is then passed to PayWindow together with cost.
     */
    private int number = -1;//后台于安卓确定缴费区别字段
    private double cost = -1;//缴费总费用
    private ProgressBar mProgressBar;
    /**
     * Set only by getCharge when the value is non-null; notifyService derives the order number
     * from it.
     */
    private String charge;//缴费凭证
    /**
     * The same instance is filled in pay(), handed to every PayWindow and read again by
     * notifyService.
     */
    private ApplyDataBean applyData = new ApplyDataBean();
    /**
     * Holds "-1" when the extra is missing; the notice button parses it with Long.valueOf, so "-1"
     * becomes -1L and a non-numeric value throws.
     */
    private String publishId;
    private String batchId;
    private Button btNotice;
    /**
     * getInt returns 0 when the extra is absent, which is the not-registered case in initView.
     */
    private int isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_web);
        // initView has to run first, since it reads the url that loadUrl uses below.
        initView();
        mEnrollUserGuid.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar becomes GONE. Only an INVISIBLE bar is made VISIBLE again, so
                // once it is GONE, later progress values update it without showing it.
                if(newProgress == 100){
                    mProgressBar.setVisibility(View.GONE);
                }
                else{
                    if(View.INVISIBLE== mProgressBar.getVisibility()){
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.e(TAG, "onCreate: "+url );
        // url is still "" if the extra was missing.
        mEnrollUserGuid.loadUrl(url);
        mEnrollUserGuid.getSettings().setJavaScriptEnabled(true);
        // Page JavaScript sees the Contact instance as "contact"; on API 17 and above only methods
        // marked @JavascriptInterface can be called, so callBack is reachable and showcontacts is
        // not.
        mEnrollUserGuid .addJavascriptInterface(new Contact(),"contact");
        mEnrollUserGuid.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Runs after every finished page. Each id is removed by its own javascript: load,
                // so if one element is missing and that script fails, the other removals still
                // run.
                webView.loadUrl("javascript:document.getElementById('statusholder').remove();");
                webView.loadUrl("javascript:document.getElementById('progresstextholder').remove();");
                webView.loadUrl("javascript:document.getElementById('ftsiappholder').remove();");
                webView.loadUrl("javascript:document.getElementById('tlbstoolbar').remove();");
                super.onPageFinished(webView, url);
            }
        });

    }



    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // "-1" marks a missing extra; title and url are replaced only when the extra exists, and
        // otherwise keep their "" defaults.
        String t = bundle.getString("title", "-1");

        String u = bundle.getString("url", "-1");
        publishId = bundle.getString("publishId", "-1");
        isPay = bundle.getInt("isPay");
        batchId = bundle.getString("batchId", "-1");

        if (!t.equals("-1")) {
            title = t;
        }
        if (!u.equals("-1")) {
            url = u;
        }

        btNotice = (Button) findViewById(R.id.bt_notice);
        btNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyWebActivity.this, MatchNoticeActivity.class);
                Log.i(TAG, "onClick: "+publishId);
                // The id is sent to the notice screen as a long, not as a String.
                intent.putExtra("publishId",Long.valueOf(publishId).longValue());
                startActivity(intent);
            }
        });
        mEnrollUserGuid = (WebView) findViewById(R.id.enroll_user_guid);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mPay = (Button) findViewById(R.id.bt_submit);
        mPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clicks go through onNoDoubleClick, and only from there to pay().
                pay();
            }
        });

        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyWebActivity.this.finish();
            }
        });


        // A missing status reads as 0, so the registration-open branch runs.
        int publishStatus = bundle.getInt("publishStatus");
        //赛事状态,0：报名中 1：报名截止 2:赛事进行中
        if (publishStatus == 0) {
            // For example, isPay 0 keeps pay visible and hides notice; 1 or 2 hide pay and show
            // notice. 3 and any other value hit default, which leaves pay visible and notice at
            // its layout visibility.
            mPay.setVisibility(View.VISIBLE);
            //报名状态,0-3,0:未报名,1:已报名未缴费,2:已现金报名,3:已线上报名缴费
            switch (isPay) {
                case 0:
                    mPay.setVisibility(View.VISIBLE);
                    btNotice.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    mPay.setVisibility(View.GONE);
                    btNotice.setVisibility(View.VISIBLE);
                    break;
                default:break;
            }
        } else if (publishStatus == 2||publishStatus == 1) {
            mPay.setVisibility(View.GONE);
            btNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaySuccessed() {
        // Reports code 1 to the server, then hides the pay button.
        notifyService(1);
        mPay.setVisibility(View.GONE);
        showMsg(null);
    }

    @Override
    public void onPayFailed() {
        // Reports code 0 to the server; the pay button stays visible, so the user can start
        // another pay() round.
        notifyService(0);
        showMsg(null);
    }

    @Override
    public void onPayCancel() {
        // A cancel is not reported to the server.
        showMsg(null);
    }

    @Override
    public void onDismiss() {

    }


    @Override
    public void getCharge(String charge) {
        // A null charge is ignored. Otherwise it is stored before payCharge so that a later
        // notifyService can build the order number from it.
        if (charge != null) {
            this.charge = charge;
            payCharge(charge);
        }

    }

    private void openPayWindow(int number, double cost) {
        // The window is centred over the decor view of the whole activity window.
        PayWindow payWindow = new PayWindow(this, number, cost, ApplyWebActivity.this, applyData);
        payWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void pay() {
        // The request uses the global SportsApplication.userId together with the publishId and
        // batchId extras, which are "-1" if missing.
        MyJoinPayBean applyBean = new MyJoinPayBean();
        applyBean.setUserId(String.valueOf(SportsApplication.userId));
        applyBean.setPublishId(publishId);
        applyBean.setBatchId(batchId);
        String json = AppWorker.toJson(applyBean);
        Log.e(TAG, "pay  json: " + json);
        Call<MyJoinPayBean.MyJoinPayReponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .getApplyPayInfo(json);
        request.enqueue(new Callback<MyJoinPayBean.MyJoinPayReponse>() {
            @Override
            public void onResponse(Call<MyJoinPayBean.MyJoinPayReponse> call, Response<MyJoinPayBean.MyJoinPayReponse> response) {
                MyJoinPayBean.MyJoinPayReponse response1 = response.body();
                // With a null body no pay window opens; the user just sees a toast.
                if (response1 == null) {
                    Toast.makeText(ApplyWebActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + response1.getCode() + response1.getName());
                    // On code 1 the reply's cost, number, publishId, userId and id are copied into
                    // the fields before the window opens. Both userType branches set the same id.
                    if (response1.getCode() == 1) {
                        cost = response1.getData().getApplyCost();
                        number = response1.getData().getNumber();
                        applyData.setPublishId(response1.getData().getPublishId());
                        applyData.setUserId(response1.getData().getUserId());
                        if (SportsApplication.userType == 1)
                            applyData.setId(response1.getData().getId());
                        else
                            applyData.setId(response1.getData().getId());
                        openPayWindow(number, cost);
                    } else {
                        Toast.makeText(ApplyWebActivity.this, "" + response1.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyJoinPayBean.MyJoinPayReponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
                Toast.makeText(ApplyWebActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void notifyService(int code) {
        // getOrderNo from PayActivity turns the stored charge into the order number sent back with
        // the result code.
        String orderNo = super.getOrderNo(charge);
        PayResultNotifyBean payResultNotifyBean = new PayResultNotifyBean();
        payResultNotifyBean.setCode(code);
        payResultNotifyBean.setOrderNo(orderNo);
        payResultNotifyBean.setPublishId(applyData.getPublishId());
        payResultNotifyBean.setUserId(applyData.getUserId());
        String json = AppWorker.toJson(payResultNotifyBean);
        Log.e(TAG, "notifyService  json: " + json);
        Call<PayResultNotifyBean.PayResultNotifyResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class)
                .notifyResultService(json);
        // The reply is only logged and does not change the UI; a failed report is not retried.
        request.enqueue(new Callback<PayResultNotifyBean.PayResultNotifyResponse>() {
            @Override
            public void onResponse(Call<PayResultNotifyBean.PayResultNotifyResponse> call, Response<PayResultNotifyBean.PayResultNotifyResponse> response) {
                PayResultNotifyBean.PayResultNotifyResponse response1 = response.body();
                if (response1 == null) {
                    Log.e(TAG, "报名支付结果上传服务器结果: " + "返回数据为空");
                } else {
                    Log.e(TAG, "报名支付结果上传服务器结果 " + response1.getCode() + response1.getName());
                    if (response1.getCode() == 1) {

                    }
                }
            }

            @Override
            public void onFailure(Call<PayResultNotifyBean.PayResultNotifyResponse> call, Throwable t) {
                Log.e(TAG, "报名支付结果上传服务器结果错误: " + t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("我参加的赛事Activity");
        MobclickAgent.onResume(this);
    }

    //在AcitivityPause中添加以下代码
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我参加的赛事Activity");
        MobclickAgent.onPause(this);
    }
    /**
     * Bridge object that page JavaScript reaches through the "contact" name.
     */
    private final class Contact{
        public void showcontacts( ) {

        }
        @JavascriptInterface
        public void callBack(String info) {
            Log.e(TAG, "网页交互:"+info );
            Toast.makeText(ApplyWebActivity.this,"网页交互:"+info,Toast.LENGTH_SHORT).show();
        }
    }
}
