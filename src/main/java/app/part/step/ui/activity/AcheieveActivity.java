/*
 * Shows today's step achievements. It binds to VitalityStepService, reads the current step count
 * through ISportStepInterface once the connection is up, and then polls it every 500 ms through a
 * Handler. On each change it redraws the star rating, distance, calories and emission figures.
 * Age, sex, height and weight labels are filled by a POST request at startup and again by a
 * Retrofit query after the profile editor returns with request code 1. The polling loop starts in
 * onServiceConnected and ends in onDestroy, which also unbinds when the bind succeeded.
 */
package app.part.step.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.PersonalInfoBean;
import app.part.myInfo.ui.activity.PersonalInfoSetActivity;
import app.part.step.model.bean.WalkMainData;
import app.part.step.steputil.personinfo.StepPerson;
import app.part.step.steputil.personinfo.StepPersonHelper;
import app.part.step.steputil.utils.ScreenShot;
import app.part.step.utils.http.ConnectUtils.PostResponseManager;
import app.ui.widget.CustomActionBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.VitalityStepService;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import retrofit2.Call;

import utils.normal.ShareUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 今日成就
 *
 */
public class AcheieveActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Star icons that updateStepCount makes visible cumulatively, one to five; this class only
     * ever shows them and never hides them.
     */
    private ImageView img_star1,img_star2,img_star3,img_star4,img_star5;
    private String title = "今日成就";
    private String curSelDate;
    /**
     * Taken from the last StepPerson record, or from defaults when zero; used as the step-length
     * factor in the distance formula.
     */
    private int height;
    /**
     * Used as the body-mass factor in the calorie formula; filled the same way as height.
     */
    private int    weight;
    private StepPersonHelper helper;
    private TextView tv_achAge,tv_achSex,tv_achHeight,tv_achWeight;
    private TextView tv_achstep,tv_achdistance,tv_achkaluli,tv_achpaifangliang;
    private ImageButton img_achperinfo;
    private PersonalInfoBean.PersonalInfoResponse.DataBean dataBean;
    private PersonalInfoBean bean;
    private String image;
    /**今天的日期*/
    private String CURRENT_DATE;
    /**
     * Stays null until onServiceConnected, so the refresh handler checks it before every call.
     */
    private ISportStepInterface iSportStepInterface;
    /**定时刷新计步数据*/
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    /**时间间隔*/
    private long TIME_INTERVAL_REFRESH = 500;
    private PersonalInfoBean personalInfoBean;

    /**
     * 默认0
     */
    private int overCount;
    private static final String TAG="AcheieveActivity";
    /**
     * Truncated distance value; dividing it by 1000 gives the kilometre figure shown.
     */
    private int sportDist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acheieve);
        initView();

        // Created after initView has requested the bind; updateStepCount reads it only from
        // service callbacks, which arrive on the main thread after onCreate returns.
        helper = new StepPersonHelper(this);

    }

    @Override
    public Resources getResources() {
        // Replaces the configuration with defaults on every call, such as a font scale of 1, so
        // the user's system font size does not change this screen's layout.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    private void initView() {


        // Back closes the screen; the share action saves a screenshot and passes the returned
        // value to ShareUtil with empty text fields.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取屏幕截图并分享给好友

                image = ScreenShot.shoot(AcheieveActivity.this);
                ShareUtil.sharePicture(AcheieveActivity.this, "", "", "", image);

            }
        }, "#ffffff");
        img_star1 = (ImageView) findViewById(R.id.img_achstar1);
        img_star2 = (ImageView) findViewById(R.id.img_achstar2);
        img_star3 = (ImageView) findViewById(R.id.img_achstar3);
        img_star4 = (ImageView) findViewById(R.id.img_achstar4);
        img_star5 = (ImageView) findViewById(R.id.img_achstar5);
        img_achperinfo = (ImageButton) findViewById(R.id.img_achperinfo);
        tv_achAge = (TextView) findViewById(R.id.tv_achAge);
        tv_achSex = (TextView) findViewById(R.id.tv_achSex);
        tv_achHeight = (TextView) findViewById(R.id.tv_achHeight);
        tv_achWeight = (TextView) findViewById(R.id.tv_achWeight);
        tv_achstep = (TextView) findViewById(R.id.tv_achstep);
        /*设置加粗*/
        tv_achstep.getPaint().setFakeBoldText(true);
        tv_achdistance = (TextView) findViewById(R.id.tv_achDistance);
        tv_achkaluli = (TextView) findViewById(R.id.tv_achkaluli);
        tv_achpaifangliang = (TextView) findViewById(R.id.tv_achpaifangliang);
        img_achperinfo.setOnClickListener(this);
        /*按用户类型开始计步*/
        switch (SportsApplication.userType) {
            case 0:
                startCountStep();

                break;
            case 1:
                startCountStep();
                break;
        }

        Gson gson = new Gson();
        // The request body is the JSON form of WalkMainData built from the global user id and
        // phone number.
        String strRequest = gson.toJson(new WalkMainData(SportsApplication.userId, SportsApplication.phoneNumber));
        PostResponseManager<WalkMainData.WalkMainDataResponse> mainRequest = new PostResponseManager<WalkMainData.WalkMainDataResponse>(AppConfig.STEP_MAIN, this, new PostResponseManager.GetResponse<WalkMainData.WalkMainDataResponse>() {
            @Override
            public void getResult(WalkMainData.WalkMainDataResponse response) {
                // Code 1 marks success; sex 1 shows 男 and 0 shows 女, while any other value leaves
                // the label unchanged.
                if (response!=null&&response.getCode()==1){
                    Log.i(TAG, "今日成就" + response.toString());
                    tv_achAge.setText(response.getData().getPersonAge()+"");
                    if (response.getData().getPersonSex()==1){
                        tv_achSex.setText("男");
                    }else if (response.getData().getPersonSex()==0){
                        tv_achSex.setText("女");
                    }
                    tv_achHeight.setText(response.getData().getPersonHeight()+"");
                    tv_achWeight.setText(response.getData().getPersonWeight() + "");
                }

            }
        }, strRequest, WalkMainData.WalkMainDataResponse.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showShort(AcheieveActivity.this,"网络连接失败。。。。。。。。。");
            }
        }, null);
        // Sends the request; results arrive later through the callbacks above.
        mainRequest.getResponse();


    }

    /**开始计步*/
    public void startCountStep() {
        Intent intent = new Intent(this, VitalityStepService.class);
        // isBind records whether the bind succeeded so onDestroy unbinds only in that case;
        // startService also starts the service, so it can keep counting after this screen unbinds.
        isBind = this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);

    }



    /**
     * Re-reads the profile asynchronously after it has been edited. A null body shows a toast,
     * code 1 with data refills the four labels, and a failure is ignored. Only the labels are
     * updated, not the height and weight used in the formulas.
     */
    private void selectUserInfo() {
        bean = new PersonalInfoBean(SportsApplication.userId);
        String json = AppWorker.toJson(bean);

        Call<PersonalInfoBean.PersonalInfoResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .getPersonInfo(json);
        request.enqueue(new retrofit2.Callback<PersonalInfoBean.PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoBean.PersonalInfoResponse> call, retrofit2.Response<PersonalInfoBean.PersonalInfoResponse> response) {
                PersonalInfoBean.PersonalInfoResponse result = response.body();
                if (result == null) {
                    Toast.makeText(AcheieveActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                } else if (result.getCode() == 1) {
                    dataBean = result.getData();
                    if (dataBean != null) {
                        tv_achAge.setText(dataBean.getPersonAge() + "");
                        if (dataBean.getPersonSex() == 0) {
                            tv_achSex.setText("女");
                        } else if (dataBean.getPersonSex() == 1) {
                            tv_achSex.setText("男");
                        }

                        tv_achWeight.setText(dataBean.getPersonWeight() + "");
                        tv_achHeight.setText(dataBean.getPersonHeight() + "");

                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoBean.PersonalInfoResponse> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the refresh, including when the user backs out without saving.
        switch (requestCode) {
            case 1://设置完个人资料后刷新
                selectUserInfo();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_achperinfo://设置个人资料
                Intent intent = new Intent(AcheieveActivity.this, PersonalInfoSetActivity.class);
                // Request code 1 matches the case handled in onActivityResult.
                startActivityForResult(intent, 1);//有返回值的跳转
                break;

            default:break;
        }
    }

    /** 服务是否绑定*/
    private boolean isBind = false;

    /**
     * Rates the step count with stars and derives distance, calories and emission from it. For
     * example, 6000 steps falls in the 5000–8000 band and shows three stars, and 0 steps shows one
     * star.
     */
    private void updateStepCount() {
        if (overCount >= 0 && overCount <= 2000) {
            img_star1.setVisibility(View.VISIBLE);
        } else if (overCount > 2000 && overCount <= 5000) {
            img_star1.setVisibility(View.VISIBLE);
            img_star2.setVisibility(View.VISIBLE);
        } else if (overCount > 5000 && overCount <= 8000) {
            img_star1.setVisibility(View.VISIBLE);
            img_star2.setVisibility(View.VISIBLE);
            img_star3.setVisibility(View.VISIBLE);
        } else if (overCount > 8000 && overCount <= 12000) {
            img_star1.setVisibility(View.VISIBLE);
            img_star2.setVisibility(View.VISIBLE);
            img_star3.setVisibility(View.VISIBLE);
            img_star4.setVisibility(View.VISIBLE);
        } else if (overCount > 12000) {
            img_star1.setVisibility(View.VISIBLE);
            img_star2.setVisibility(View.VISIBLE);
            img_star3.setVisibility(View.VISIBLE);
            img_star4.setVisibility(View.VISIBLE);
            img_star5.setVisibility(View.VISIBLE);
        }

        tv_achstep.setText(String.valueOf(overCount));
        List<StepPerson> stepPersons = helper.queryAll();
        // Each record overwrites the previous values, so only the last record counts; an empty
        // list keeps the values from the earlier call.
        for (int i = 0; i < stepPersons.size(); i++) {
            height = stepPersons.get(i).getHeight();
            weight = stepPersons.get(i).getWeight();
        }
        // A zero value means there is no usable local value, so the global value is used, or 165
        // and 60 when that is also zero.
        if (height == 0) {//无本地记录时，同计步默认
            height = SportsApplication.height != 0 ? SportsApplication.height : 165;
        }
        if (weight == 0) {
            weight = SportsApplication.weight != 0 ? SportsApplication.weight : 60;
        }
        /*根据步长和步数计算运动距离*/
        Double a = overCount * height * 0.0037;
        sportDist = a.intValue();
        /*距离*/
        double wholeKm = sportDist / 1000;
        double fractionKm = ((sportDist % 1000) / 1000.0);
        double qianmi = wholeKm + fractionKm;
        /*设置距离保留小数*/
        NumberFormat df = new DecimalFormat("0.00");
        String format = df.format(qianmi);
        tv_achdistance.setText(format + "");
        //根据步数和体重计算卡路里
        double kll = weight * 3.4 * overCount / 1.5 / 3600;
        /*保留两位小数*/
        NumberFormat df2 = new DecimalFormat("0.00");
        String kaluli = df2.format(kll);
        tv_achkaluli.setText(kaluli + "");
        /*根据距离计算排放量*/
        double pfl = 0.18 * qianmi;
        /*保留两位小数*/
        NumberFormat df3 = new DecimalFormat("0.00");
        String paifangliang = df3.format(pfl);
        tv_achpaifangliang.setText(paifangliang + "");
    }

    /**
     * Reads the count as soon as the service is bound and then starts the polling loop. The loop
     * is scheduled even if the first read throws, so later polls can still fill the screen.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iSportStepInterface = ISportStepInterface.Stub.asInterface(service);

            try {
                overCount = iSportStepInterface.getCurrTimeSportStep();

                updateStepCount();

            } catch (RemoteException e) {
                e.printStackTrace();
            }

            mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending refresh messages; without this the self-reposting loop would keep calling
        // into a destroyed activity.
        mDelayHandler.removeCallbacksAndMessages(null);
        if (isBind) {
            this.unbindService(conn);
        }
    }
    private static final int REFRESH_STEP_WHAT = 0;

    /**
     * Each refresh message re-posts itself after the interval, so polling continues until
     * onDestroy removes the messages. Returning false does not stop the loop.
     */
    class TodayStepCounterCall implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: {
                    //每隔500毫秒获取一次计步数据刷新UI
                    if (null != iSportStepInterface) {
                        // If the remote call throws, step stays 0 and is compared with overCount
                        // like any other reading.
                        int step = 0;
                        try {
                            step = iSportStepInterface.getCurrTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (overCount != step) {
                            overCount = step;

                            updateStepCount();

                        }

                    }

                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }
                break;

            }
            return false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking; onPageStart here and onPageEnd in onPause use the same page name so
        // the visit is paired.
        MobclickAgent.onPageStart("今日成就activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("今日成就activity");
    }
}
