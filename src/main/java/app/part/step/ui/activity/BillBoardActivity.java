/*
 * Shows a step-count leaderboard loaded from the server, with the current user's own entry pinned
 * in a header above the list. onCreate shows a blocking loading dialog and then calls initView.
 * initView builds a JSON body from the phone number and sends the request through Retrofit
 * asynchronously. Only the response callbacks or onDestroy close that dialog. The Call is kept in
 * a field so onDestroy can cancel it, and onFailure ignores the resulting cancellation.
 */
package app.part.step.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.SportsApplication;
import app.part.step.ApiService.StepServices;
import app.part.step.model.adpter.MyBillBoardAdapter;
import app.part.step.model.bean.BillBoardBean;
import app.part.step.utils.TimeUtil;
import app.ui.widget.CustomActionBar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wy.sport.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.GlideCircleTransform;
import utils.okhttp.RetrofitManager;

public class BillBoardActivity extends AppCompatActivity {
    private ListView lv_billboard;
    /**
     * The signed-in user's entry, found by matching userId in the response; it stays null when the
     * list has no such entry.
     */
    private BillBoardBean.BillBoardResponse.DataBean myDataBean;
    private AlertDialog alertDialog;
    private static final String TAG = "BillBoardActivity";
    /**
     * Held so onDestroy can cancel a request that is still running.
     */
    private Call<BillBoardBean.BillBoardResponse> billBoardCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billboard_activity);
        // Not cancelable by back press or outside touch, so the user waits until a callback or
        // onDestroy dismisses it.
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
        CustomActionBar.setBackActionBar("排行榜", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, "#FFFFFF");
        lv_billboard = ((ListView) findViewById(R.id.lv_billboard));
        String json = new Gson().toJson(new BillBoardBean(SportsApplication.phoneNumber));

        // Building the Call does not send anything; the request starts only when enqueue is called
        // below.
        billBoardCall = RetrofitManager.getRetrofit().create(StepServices.class).getBillBoard(json);
        billBoardCall.enqueue(new Callback<BillBoardBean.BillBoardResponse>() {
            @Override
            public void onResponse(Call<BillBoardBean.BillBoardResponse> call, Response<BillBoardBean.BillBoardResponse> response) {
                BillBoardBean.BillBoardResponse body = response.body();
                // Retrofit gives a null body for non-2xx responses or an empty payload; the screen
                // then closes rather than showing an empty board.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    alertDialog.dismiss();
                    finish();
                } else {
                    // Any code other than 1 counts as a server-side failure: the screen stays open
                    // with an empty list and a toast.
                    if (body.getCode()==1){
                        List<BillBoardBean.BillBoardResponse.DataBean> list = body.getData();
                        Log.i(TAG, "排行榜数据："+list.toString());
                        // The loop does not break, so if several entries share the user's id, the
                        // last one becomes myDataBean.
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getUserId()== SportsApplication.userId){
                                myDataBean=list.get(i);
                            }
                        }
                        MyBillBoardAdapter adater = new MyBillBoardAdapter(BillBoardActivity.this, list);
                        // Inflated without a parent because ListView attaches it itself as a
                        // header.
                        View hv = LayoutInflater.from(BillBoardActivity.this).inflate(R.layout.phb_head_item, null);
                        TextView tv_hdmingci = ((TextView) hv.findViewById(R.id.tv_phbhdmc));
                        ImageView img_hdpic = ((ImageView) hv.findViewById(R.id.img_phbhdpic));
                        TextView tv_hdnick = ((TextView) hv.findViewById(R.id.tv_phbhdnick));
                        TextView tv_hdstep = ((TextView) hv.findViewById(R.id.tv_phbhdstep));
                        TextView tv_hdtv = ((TextView) hv.findViewById(R.id.tv_phbtv));
                        LinearLayout ly_phbbg = ((LinearLayout) hv.findViewById(R.id.ly_phbbg));
                        if (myDataBean!=null){
                            // Concatenating with an empty string turns the rank into text, because
                            // setText with an int would be read as a resource id.
                            tv_hdmingci.setText(""+myDataBean.getNumTmp());
                            Glide.with(BillBoardActivity.this)
                                    .load(myDataBean.getPersonImage())
                                    .bitmapTransform(new GlideCircleTransform(BillBoardActivity.this))
                                    .crossFade(1000)
                                    .error(R.drawable.phb_defaule)
                                    .into(img_hdpic);
                            tv_hdnick.setText(myDataBean.getNickName());
                            int step = myDataBean.getOverCount();
                            // A step count of 0 leaves the step field at its layout default
                            // instead of showing "0步".
                            if (step!=0){
                                tv_hdstep.setText(TimeUtil.getString(String.valueOf(step))+"步");
                            }
                        }else {
                            // With no entry for the user, the rank block is hidden and the
                            // alternative text view is shown instead.
                            ly_phbbg.setVisibility(View.GONE);
                            tv_hdtv.setVisibility(View.VISIBLE);
                        }
                        // The header is added before the adapter is set, because on platform
                        // versions before API 19 addHeaderView after setAdapter throws.
                        lv_billboard.addHeaderView(hv);
                        lv_billboard.setAdapter(adater);
                        alertDialog.dismiss();

                    } else {
                        alertDialog.dismiss();
                        ToastUtil.showShort(BillBoardActivity.this, "数据请求失败。。。。。。。。。");
                    }
                }
            }

            @Override
            public void onFailure(Call<BillBoardBean.BillBoardResponse> call, Throwable t) {
                // onDestroy cancels the call, and Retrofit reports that through onFailure;
                // returning here avoids a toast and finish on a destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(BillBoardActivity.this, "网络异常");
                finish();
                alertDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billBoardCall is set in initView, which runs in onCreate, so null only guards an
        // activity that failed before that point.
        if (billBoardCall != null) {
            billBoardCall.cancel();
        }
        // Dismissing here keeps the dialog window from outliving its activity when the screen
        // closes mid-load.
        alertDialog.dismiss();
    }
}
