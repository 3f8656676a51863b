/*
 * Base for screens that pay through the Ping++ SDK. A subclass implements pay(), obtains a charge
 * string and passes it to payCharge, which opens the SDK's payment screen. The outcome returns in
 * onActivityResult under Pingpp.REQUEST_CODE_PAYMENT and is routed to onPaySuccessed, onPayFailed
 * or onPayCancel. The result and messages are kept in fields for showMsg, and getOrderNo reads the
 * order number out of the same charge JSON.
 */
package app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import app.part.competition.model.ApiSerivce.PayOrderBean;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class PayActivity extends AppCompatActivity {
    /**
     * Status constants for subclasses; onActivityResult uses its own local codes 0 to 3 instead.
     */
    public static final int PAY_FAILED = 0;
    public static final int PAY_SUCCESSED = 1;
    public static final int PAY_CANCEL=-1;
    private static final String TAG="ym";

    public abstract void onPayCancel();

    public abstract void onPayFailed();

    public abstract void onPaySuccessed();

    private String result;
    private String errorMsg;
    private String extraMsg;


    public abstract void pay();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled; other result codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                int payResult = -1;
                // Maps success, fail, cancel and invalid to 0 to 3; any other string keeps -1 and
                // triggers no callback. An invalid result, meaning no payment plug-in is
                // installed, also goes to onPayFailed.
                switch (result){
                    case "success":payResult=0;
                        break;
                    case "fail":payResult=1;
                        break;
                    case "cancel":payResult=2;
                        break;
                    case "invalid":payResult=3;
                        break;
                    default:
                        break;

                }
                switch (payResult) {
                    case 0:
                        this.result = "支付成功";
                        onPaySuccessed();
                        break;
                    case 1:
                        this.result = "支付失败";
                        onPayFailed();
                        break;
                    case 2:
                        this.result = "支付取消";
                        onPayCancel();
                        break;
                    case 3:
                        this.result = "没有安装支付插件";
                        onPayFailed();
                        break;
                    default:
                        break;
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

                this.result = result;
                this.errorMsg = errorMsg;
                this.extraMsg = extraMsg;
            }
        }
    }

    /**
     * Shows a dialog whose text is the stored result at the time of the call; before any payment
     * result arrives, that text is null. The listener handles the confirm button.
     */
    public void showMsg(DialogInterface.OnClickListener listener) {
        String str = result;
        Log.e(TAG, "showMsg: title"+ result+"msg1\n" + errorMsg + "msg2\n" + extraMsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("支付结果");
        builder.setPositiveButton("确定", listener);
        builder.create().show();
    }

    public void payCharge(String charge) {
        Pingpp.createPayment(this, charge);
    }

    /**
     * Sends json as a UTF-8 JSON POST with a new OkHttpClient and returns the body text. execute
     * blocks, so this must not run on the main thread.
     */
    private static String postJson(String url, String json) throws IOException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }


    /**
     * Parses the charge JSON into PayOrderBean and returns its order_no.
     */
    public String getOrderNo(String charge) {
        // 支付凭据不写入日志
        Log.e(TAG, "getOrderNo");
        PayOrderBean obj = new Gson().fromJson(charge, PayOrderBean.class);
        return obj.getOrder_no();
    }
}
