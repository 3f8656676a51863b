/*
 * Shows today's step count, date, weekday and a one-to-five star rating, and uploads the count
 * with an estimated distance. onCreate first runs initView, which binds the views and sets
 * CURRENT_DATE. It then posts a request for yesterday's count and ranking, reads the step counter
 * and chooses an upload path by SportsApplication.userType. The fields overCount, height and
 * sportDist are shared: the two send methods read them, so sportDist must be computed before
 * either send call. The asynchronous callbacks write height and draw the stars on the views
 * initView bound. A preference flag shows a whitelist dialog only on the first visit.
 */
package app.part.step.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.PersonalInfoBean;
import app.part.myInfo.ui.activity.ConnectHealthyActivity;
import app.part.register.utils.LoginUtil;
import app.part.step.model.bean.WalkMainData;
import app.part.step.model.bean.WalkSendFromSerData;
import app.part.step.steputil.personinfo.StepPerson;
import app.part.step.steputil.personinfo.StepPersonHelper;
import app.part.step.utils.TimeUtil;
import app.part.step.utils.http.ConnectUtils.PostResponseManager;
import app.ui.widget.CustomActionBar;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.today.step.lib.StepDbUtils;
import com.today.step.lib.StepDcretor;
import com.today.step.lib.VitalityStepData;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class WalkingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Labels for today's date, weekday and step count, bound in initView.
     */
    private TextView tv_nwtime, tv_nwDate, tv_nwstep;
    private ImageView img_star1, img_star2, img_star3, img_star4, img_star5, ivHealth;
    private LinearLayout ly_nwrecoder, ly_nwphb, ly_nwachieve;
    private TextView tv_nwrecoder, tv_nwphb;
    private boolean canFinish = false;
    /**
     * Step count used for the stars, the distance and the upload, taken from
     * StepDcretor.CURRENT_SETP in onCreate; the "stepCount" intent extra only changes the label,
     * not this value.
     */
    private int overCount;
    /**
     * Today in "yyyy年MM月dd日" form, set by getData during initView and used as the "today" value in
     * the step database query.
     */
    private String CURRENT_DATE;
    private String curSelDate;


    /**
     * Created after selectUserInfo is enqueued; only the selectHeight callback uses it, and that
     * callback runs later, after onCreate has returned.
     */
    private StepPersonHelper helper;
    /**
     * Stays 0 unless the profile response carries a nonzero weight, so a zero weight can be stored
     * with the height.
     */
    private int weight;
    /**
     * Written by the type 1 branch, the selectHeight callback and the selectUserInfo callback; a
     * distance uses whatever value the field holds when it is computed.
     */
    private int height;

    /**
     * overCount * height * 0.0037, truncated; e.g. 1234 steps at 165 gives 203610 * 0.0037 =
     * 753.357, stored as 753.
     */
    private int sportDist;
    /**
     * Main page data from the last successful STEP_MAIN response.
     */
    private WalkMainData.WalkMainDataResponse.DataBean walkData;

    private WalkSendFromSerData.WalkSendFromSerResponse nwdata;


    private String TAG = "WalkActivity";



    /**
     * The order matters: views and CURRENT_DATE must exist before the query and the labels, and
     * sportDist must be set before either send call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walking_new);
        // A zero userId, empty phone or userType of -1 means the session fields are unset, so the
        // stored account is loaded before selectUserInfo puts userId and phone into its request.
        if (SportsApplication.userId == 0 || TextUtils.isEmpty(SportsApplication.phoneNumber) || SportsApplication.userType == -1) {
            LoginUtil.loadLocalAccount(WalkingActivity.this);
        }
        // Static handle to the most recently created WalkingActivity.
        instance = this;

        // Must run before selectUserInfo and the step label below, which use the bound views, and
        // before the query, which needs CURRENT_DATE.
        initView();
        selectUserInfo();
        helper = new StepPersonHelper(this);


        overCount = StepDcretor.CURRENT_SETP;

        // The step database is opened only when no ORM instance exists yet, so the query below has
        // a database to read.
        if (StepDbUtils.liteOrm == null) {
            StepDbUtils.createDb(this, "stepcount");
        }

        /**
         * 以当前日期为参考，查询数据库中数据
         */
        List<VitalityStepData> list = StepDbUtils.getQueryByWhere(VitalityStepData.class, "today", new String[]{CURRENT_DATE});
        if (list.size() == 0 || list.isEmpty() || list.size() == 1) {
            overCount = StepDcretor.CURRENT_SETP;
        }
        // A nonzero extra, e.g. 3000, is shown in place of overCount; with 0 or no extra,
        // overCount is shown.
        int stepCount = getIntent().getIntExtra("stepCount", 0);


        if (stepCount != 0) {
            tv_nwstep.setText("" + stepCount);
        } else {
            tv_nwstep.setText("" + overCount);
        }


        //上传到服务器
        switch (SportsApplication.userType) {
            case 0://普通
                // Ordinary users: the distance, the stars and the upload all wait for the profile
                // response in selectHeight.
                selectHeight();
                break;
            case 1://服务企业
                // Service company users compute the distance at once from the cached height, or
                // 165 when it is 0, and upload immediately; other user types upload nothing.
                height = SportsApplication.height != 0 ? SportsApplication.height : 165;
                sportDist = new Double(overCount * height * 0.0037).intValue();
                sendFromServiceCompany();
                break;

            default:
                break;
        }


        // The flag is cleared with a synchronous commit before the dialog is built, so the dialog
        // appears on the first visit only, even if it is dismissed without choosing "去设置".
        SharedPreferences sp = getSharedPreferences("login.txt", WalkingActivity.MODE_PRIVATE);
        boolean isFirstWalk = sp.getBoolean("isFirstWalk", true);
        sp.edit().putBoolean("isFirstWalk", false).commit();

        if (isFirstWalk){


        // The only button opens ConnectHealthyActivity, the same screen the health icon opens.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("为了能正常使用健步功能，请将“畅享体育”加入后台管理白名单。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(WalkingActivity.this, ConnectHealthyActivity.class);
                        startActivity(intent);
                    }
                }).show();
        }

    }

    /**
     * 使用默认配置，使页面字体大小不随系统设置改变
     */
    @Override
    public Resources getResources() {
        // Each call rebuilds a default Configuration and applies it to the shared Resources object
        // before returning it.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Request and response of the profile lookup in selectHeight.
     */
    private PersonalInfoBean bean;
    private PersonalInfoBean.PersonalInfoResponse.DataBean dataBean;

    /**
     * Fetches the profile through Retrofit. On success it stores weight and height, draws the
     * stars, computes sportDist and uploads through sendFromServicePerson.
     */
    private void selectHeight() {

        bean = new PersonalInfoBean(SportsApplication.userId);

        String json = AppWorker.toJson(bean);

        Retrofit retrofit = RetrofitManager.getRetrofit();
        MyInfoService service = retrofit.create(MyInfoService.class);

        Call<PersonalInfoBean.PersonalInfoResponse> request = service.getPersonInfo(json);

        request.enqueue(new Callback<PersonalInfoBean.PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoBean.PersonalInfoResponse> call, Response<PersonalInfoBean.PersonalInfoResponse> response) {
                PersonalInfoBean.PersonalInfoResponse result = response.body();
                // A missing body shows a toast and stops, so no stars or upload happen.
                if (result == null) {
                    Toast.makeText(WalkingActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 1 means success; any other code shows the server's name field as the
                // message.
                if (result.getCode() == 1) {
                    dataBean = result.getData();
                    if (dataBean == null) {
                        ToastUtil.showShort(WalkingActivity.this, "返回数据为空，请重试");
                        return;
                    }
                    // A zero weight leaves the field at its previous value.
                    if (dataBean.getPersonWeight() != 0) {//先获取自己体重
                        SportsApplication.weight = weight = dataBean.getPersonWeight();
                    }

                    // A nonzero height is saved both in SportsApplication and through helper; the
                    // fallback branch saves neither.
                    if (dataBean.getPersonHeight() != 0) {//有身高时保存并使用
                        SportsApplication.height = height = dataBean.getPersonHeight();
                        helper.Insert(new StepPerson(weight, height));
                        // Thresholds: 0–2000 one star, 2001–5000 two, 5001–8000 three, 8001–12000
                        // four, above 12000 five; a negative count shows none. E.g. 6500 steps
                        // gives three stars.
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


                        // Computed before the send call because sendFromServicePerson reads
                        // sportDist.
                        sportDist = new Double(overCount * height * 0.0037).intValue();

                        sendFromServicePerson();


                    } else {//若无，默认165

                        // The fallback 165 is kept in this activity only and is not written to
                        // SportsApplication or the helper.
                        height = 165;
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


                        sportDist = new Double(overCount * height * 0.0037).intValue();

                        sendFromServicePerson();


                    }
                } else {
                    ToastUtil.showShort(WalkingActivity.this, result.getName());
                    Log.i(TAG, "onResponse: " + result.getName());
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoBean.PersonalInfoResponse> call, Throwable t) {
                // A failed request only logs, so the stars are not drawn and no upload is sent.
                Log.e(TAG, "onFailure: 失败");
            }
        });


    }

    /**
     * 得到日期
     */
    public void getData() {
        // Called from initView; the format must match the stored "today" values for the database
        // query to find rows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar mCalendar = Calendar.getInstance();
        CURRENT_DATE = format.format(mCalendar.getTime());
    }

    /**
     * 上传步数至服务器
     */
    private void sendFromServicePerson() {
        // Posts userId, phone, overCount and sportDist to AppConfig.STEP_SEND. A response that is
        // null or has a code other than 1 is only logged, and a network error shows a toast.
        Gson gson = new Gson();
        String json = gson.toJson(new WalkSendFromSerData(SportsApplication.userId, SportsApplication.phoneNumber, overCount, sportDist));
        PostResponseManager.GetResponse<WalkSendFromSerData.WalkSendFromSerResponse> listener = new PostResponseManager.GetResponse<WalkSendFromSerData.WalkSendFromSerResponse>() {
            @Override
            public void getResult(WalkSendFromSerData.WalkSendFromSerResponse result) {
                if (result == null || result.getCode() != 1) {
                    Log.i(TAG, "数据发送失败。。。。。。。。。。。。。");
                    return;
                } else {
                    Log.i(TAG, "WalkActivity" + result.toString());
                }

            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(WalkingActivity.this, "网络连接失败。。。。。。。。。");
            }
        };
        PostResponseManager<WalkSendFromSerData.WalkSendFromSerResponse> manager = new PostResponseManager<>(AppConfig.STEP_SEND, WalkingActivity.this,
                listener, json, WalkSendFromSerData.WalkSendFromSerResponse.class, errorListener, null);
        manager.getResponse();
    }


    //服务企业提交步数

    private void sendFromServiceCompany() {

        // Same payload as sendFromServicePerson. On this path the stars are drawn only after the
        // server replies with code 1.
        Gson gson = new Gson();
        String json = gson.toJson(new WalkSendFromSerData(SportsApplication.userId, SportsApplication.phoneNumber, overCount, sportDist));
        Log.i(TAG, "健步走首页发送的userId" + json);


        PostResponseManager.GetResponse<WalkSendFromSerData.WalkSendFromSerResponse> listener = new PostResponseManager.GetResponse<WalkSendFromSerData.WalkSendFromSerResponse>() {
            @Override
            public void getResult(WalkSendFromSerData.WalkSendFromSerResponse result) {
                if (result == null || result.getCode() != 1) {
                    return;
                } else {
                    Log.i(TAG, "WalkActivity" + result.toString());
                    //按步数显示星级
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
                }

            }
        };
        // Network errors on this path are ignored without a message.
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        PostResponseManager<WalkSendFromSerData.WalkSendFromSerResponse> manager = new PostResponseManager<>(AppConfig.STEP_SEND, WalkingActivity.this,
                listener, json, WalkSendFromSerData.WalkSendFromSerResponse.class, errorListener, null);
        manager.getResponse();
    }


    /**
     * 查询健步走首页数据
     */
    private void selectUserInfo() {
        // Posts userId and phone to AppConfig.STEP_MAIN and fills yesterday's count and the user's
        // ranking.
        Gson gson = new Gson();
        String json = gson.toJson(new WalkMainData(SportsApplication.userId, SportsApplication.phoneNumber));
        Log.i(TAG, "健步走首页查询的userId " + json);
        PostResponseManager.GetResponse<WalkMainData.WalkMainDataResponse> listener = new PostResponseManager.GetResponse<WalkMainData.WalkMainDataResponse>() {
            @Override
            public void getResult(WalkMainData.WalkMainDataResponse result) {
                if (result != null && result.getCode() == 1) {
                    walkData = result.getData();
                    Log.i(TAG, "查询健步走首页数据" + walkData.toString());
                    tv_nwrecoder.setText("" + walkData.getYesterdayOverCount());
                    tv_nwphb.setText("" + walkData.getMyTop());
                    // Overwrites height with the server value, even 0. Because this reply and the
                    // profile reply arrive asynchronously in either order, the ordinary-user
                    // distance may be computed before or after this write; the service company
                    // distance is computed in onCreate, before this reply can arrive.
                    height = walkData.getPersonHeight();
                } else {
                    ToastUtil.showShort(WalkingActivity.this, "数据请求失败。。。。。。。。。");
                }
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showShort(WalkingActivity.this, "网络连接失败。。。。。。。。。");
            }
        };
        PostResponseManager<WalkMainData.WalkMainDataResponse> manager = new PostResponseManager<WalkMainData.WalkMainDataResponse>(AppConfig.STEP_MAIN, WalkingActivity.this,
                listener, json, WalkMainData.WalkMainDataResponse.class, errorListener, null);
        manager.getResponse();
    }

    private void initView() {
        // Service company users get only the back button; other users also get a right-hand "步行比赛"
        // button that opens StepGameActivity.
        if (SportsApplication.userType == 1) {
            CustomActionBar.setBackActionBar("低碳健步", WalkingActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "", null, "#FFFFFF");
        } else {
            CustomActionBar.setBackActionBar("低碳健步", WalkingActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "步行比赛", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WalkingActivity.this, StepGameActivity.class));
                }
            }, "#FFFFFF");
        }


        tv_nwtime = (TextView) findViewById(R.id.tv_nwtime);
        tv_nwDate = (TextView) findViewById(R.id.tv_nwdate);
        tv_nwstep = (TextView) findViewById(R.id.tv_nwstep);
        // Makes the step count bold through the paint, without changing the typeface.
        tv_nwstep.getPaint().setFakeBoldText(true);
        tv_nwrecoder = (TextView) findViewById(R.id.tv_nwrecoder);
        tv_nwphb = (TextView) findViewById(R.id.tv_nwphb);
        img_star1 = (ImageView) findViewById(R.id.img_nwstar1);
        img_star2 = (ImageView) findViewById(R.id.img_nwstar2);
        img_star3 = (ImageView) findViewById(R.id.img_nwstar3);
        img_star4 = (ImageView) findViewById(R.id.img_nwstar4);
        img_star5 = (ImageView) findViewById(R.id.img_nwstar5);
        ivHealth = (ImageView) findViewById(R.id.iv_health);
        ivHealth.setOnClickListener(this);


        ly_nwrecoder = (LinearLayout) findViewById(R.id.ly_nwrecoder);
        ly_nwphb = (LinearLayout) findViewById(R.id.ly_nwphb);
        ly_nwachieve = (LinearLayout) findViewById(R.id.ly_nwachieve);
        ly_nwrecoder.setOnClickListener(this);
        ly_nwphb.setOnClickListener(this);
        ly_nwachieve.setOnClickListener(this);


        // Builds a date label without the leading zero of the day: the "M月dd号" text is split on
        // "月", "号" is stripped, and the day is parsed as an int, so a day of 05 becomes 5 in
        // "M月5日".
        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("M月dd号");
        String[] month = sdf.format(dt).split("月");

        String replace = month[1].replace("号", "");
        int riqi = Integer.parseInt(replace);

        String date = month[0] + "月" + riqi + "日";
        // Weekday text for the second label, from TimeUtil.
        String week = TimeUtil.getWeekDate(new Date(System.currentTimeMillis()));
        Log.i(TAG, "今天" + week);
        tv_nwtime.setText(date);
        tv_nwDate.setText(week);
        // Sets CURRENT_DATE here, so onCreate's database query runs with today's date.
        getData();
    }

    @Override
    public void onClick(View v) {
        // Routes taps on the health icon and the three panels; each tap opens its screen.
        switch (v.getId()) {
            case R.id.iv_health:
                Intent intent = new Intent(WalkingActivity.this, ConnectHealthyActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_nwrecoder:
                startActivity(new Intent(this, NewWalkRecoderActivity.class));//进入历史纪录
                break;
            case R.id.ly_nwphb:
                Intent intent1 = new Intent(this, BillBoardActivity.class);
                startActivity(intent1);//进入排行榜
                break;
            case R.id.ly_nwachieve:
                // Achievements open only for ordinary users; a tap from a service company user
                // does nothing.
                switch (SportsApplication.userType) {
                    case 0://普通
                        startActivity(new Intent(this, AcheieveActivity.class));
                        break;
                    case 1://服务企业
                        break;
                    default:
                        break;
                }


                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page and session timing; onPause ends both with the same page name.
        MobclickAgent.onPageStart("健步走Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("健步走Activity");
        MobclickAgent.onPause(this);
    }

    public static boolean isForground = true;

    /**
     * Assigned in onCreate.
     */
    public static WalkingActivity instance;

}
