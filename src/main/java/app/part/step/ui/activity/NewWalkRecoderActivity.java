/*
 * Shows the user's walking history as a list. A blocking loading dialog is shown in onCreate.
 * initView posts JSON built from the user id and phone number to AppConfig.STEP_RECODER through
 * PostResponseManager, which parses the reply into the given response class. Success fills the
 * ListView through MyRecoderAdapter. Every outcome dismisses the dialog, and on failure the
 * activity stays open with an empty list.
 */
package app.part.step.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.SportsApplication;
import app.model.AppConfig;
import app.part.step.model.adpter.MyRecoderAdapter;
import app.part.step.model.bean.NewWalkRecoderData;
import app.part.step.utils.http.ConnectUtils.PostResponseManager;
import app.ui.widget.CustomActionBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.wy.sport.R;

import java.util.List;

import utils.normal.ToastUtil;

public class NewWalkRecoderActivity extends AppCompatActivity{
    private ListView nwrecoderlv;
    private AlertDialog alertDialog;
    private String TAG = "NewWalkRecoderActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_recoder);
        // Not cancelable, so the dialog closes only from the result callback, the error listener
        // or onDestroy.
        alertDialog = new AlertDialog.Builder(this)
                .setView(R.layout.window_loading)
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        initView();
    }
    // Always use the default configuration, e.g. ignore the system font scale
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
    private void initView(){
        nwrecoderlv = ((ListView) findViewById(R.id.nwrecoderlv));
        CustomActionBar.setBackActionBar("健步记录", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, "#FFFFFF");
        // The request body carries both the numeric user id and the phone number from the
        // application's shared static fields.
        String json = new Gson().toJson(new NewWalkRecoderData(SportsApplication.userId,SportsApplication.phoneNumber));

        // Arguments are the endpoint, the context, the success callback, the body, the class the
        // reply is parsed into, the error listener and a trailing null; nothing is sent until
        // getResponse is called.
        PostResponseManager postResponseManager = new PostResponseManager<NewWalkRecoderData.NewWalkRecoderaResponse>(AppConfig.STEP_RECODER, this, new PostResponseManager.GetResponse<NewWalkRecoderData.NewWalkRecoderaResponse>() {
            @Override
            public void getResult(NewWalkRecoderData.NewWalkRecoderaResponse result) {
                Log.i(TAG, "getResult: 健步走历史记录"+result);
                // A null result and a code other than 1 are both treated as failure.
                if (result!=null && result.getCode()==1){
                    Log.i(TAG, "getResult: "+result.getCode());
                    List<NewWalkRecoderData.NewWalkRecoderaResponse.DataBean> list = result.getData();
                    MyRecoderAdapter adater = new MyRecoderAdapter(NewWalkRecoderActivity.this, list);
                    nwrecoderlv.setAdapter(adater);
                    alertDialog.dismiss();
                }else {
                    ToastUtil.showShort(NewWalkRecoderActivity.this, "数据请求失败。。。。。。。。。");
                    alertDialog.dismiss();
                }
            }
        }, json, NewWalkRecoderData.NewWalkRecoderaResponse.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors, such as no connection or a timeout, arrive here; unlike the
                // leaderboard screen, this one does not finish.
                ToastUtil.showShort(NewWalkRecoderActivity.this, "网络连接失败。。。。。。。。。");
                alertDialog.dismiss();
            }
        },null);
        // Sends the request; the callbacks above run later, once the reply or error arrives.
        postResponseManager.getResponse();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the activity is destroyed before a callback has dismissed
        // it.
        alertDialog.dismiss();
    }
}
