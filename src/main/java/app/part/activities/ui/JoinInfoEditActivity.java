/*
 * Collects sign-up details for the event (nickname, sex, height, weight and venue) and submits
 * them with joinPk. check() reads and validates the form in a fixed order and stores each value in
 * fields that the submit handler then packs into a JoinPkBean. The sex field is kept current
 * separately by the radio buttons' check listener. The submit button is disabled on tap and
 * enabled again after each failed check and after either network callback. A response code of 1
 * moves the user to JoinSuccessActivity and closes this form.
 */
package app.part.activities.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.activities.custom.RandomColor;
import app.part.activities.custom.ShareObject;
import app.part.activities.services.ActivitiesServices;
import app.part.activities.services.JoinPkBean;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.StringUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 参与活动信息编辑界面
 */

public class JoinInfoEditActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private final String TITLE = "“11·11”心动盲约";
    private String TAG = "JoinInfoEditActivity";
    private EditText etName;
    private EditText etHeight;
    private EditText etWeight;
    private TextView tvLocation;
    private Button btSubmit;
    /**
     * These are written only by check(), and the submit handler reads them only after check() has
     * returned true.
     */
    private String name;
    private String height, weight, location;
    /**
     * Holds 1 for man or 0 for woman and is written by onCheckedChanged. Its default of 0 is never
     * what gets submitted unmarked, because check() refuses the form until one radio button is
     * checked.
     */
    private int sex;
    private RadioButton rbMan;
    private RadioButton rbWoman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_info_edit);
        initView();
    }

    private void initView() {
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //share ui
                ShareObject.share(JoinInfoEditActivity.this);
            }
        }, "#FF5722");

        etName = (EditText) findViewById(R.id.et_name);

        etHeight = (EditText) findViewById(R.id.et_height);

        etWeight = (EditText) findViewById(R.id.et_weight);

        tvLocation = (TextView) findViewById(R.id.tv_location);

        //网络请求
        btSubmit = (Button) findViewById(R.id.bt_submit);


        btSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Disabled before validation so that only one join request can be in flight.
                // check() turns it back on when it rejects the form.
                btSubmit.setClickable(false);
                //校验内容
                if (check()) {
                    //校验通过

                    //调用接口进行参加
                    String jsonReq = AppWorker.toJson(new JoinPkBean(name, SportsApplication.userId,
                            SportsApplication.phoneNumber, sex, height, weight, location, RandomColor.randomHexColor(sex)));
                    Call<JoinPkBean.JoinPkResponse> call = RetrofitManager.getRetrofit().create(ActivitiesServices.class).joinPk(jsonReq);
                    call.enqueue(new Callback<JoinPkBean.JoinPkResponse>() {
                        @Override
                        public void onResponse(Call<JoinPkBean.JoinPkResponse> call, Response<JoinPkBean.JoinPkResponse> response) {
                            //json转换java对象
                            JoinPkBean.JoinPkResponse body = response.body();
                            if (body == null) {
                                ToastUtil.showShort(JoinInfoEditActivity.this, "返回数据为空，请重试");
                                Log.i(TAG, "onResponse: 返回数据为空，请重试");
                            } else {
                                // Code 1 means the sign-up succeeded. Any other code shows the
                                // response's name field as the message and keeps the form open for
                                // another try.
                                if (body.getCode() == 1) {
                                    //参加成功返回报名成功界面
                                    Log.i(TAG, "onResponse: 报名成功");
                                    startActivity(new Intent(JoinInfoEditActivity.this, JoinSuccessActivity.class));
                                    // Finishing here keeps back from the success screen from
                                    // returning to this form.
                                    finish();
                                } else {
                                    ToastUtil.showShort(JoinInfoEditActivity.this, body.getName());
                                    Log.i(TAG, "onResponse: " + body.getName());
                                }
                            }
                            // Runs for a null body and for a non-success code as well, so the user
                            // can correct the form and submit again.
                            btSubmit.setClickable(true);
                        }

                        @Override
                        public void onFailure(Call<JoinPkBean.JoinPkResponse> call, Throwable t) {
                            Log.e(TAG, "onFailure: ", t);
                            // A network failure only logs and re-enables the button; no message is
                            // shown to the user.
                            btSubmit.setClickable(true);
                        }
                    });
                }
            }
        });
        // Only the venue text uses this activity's onClick; the submit button has its own
        // listener.
        tvLocation.setOnClickListener(this);

        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rbWoman = (RadioButton) findViewById(R.id.rb_woman);
        rbMan.setOnCheckedChangeListener(this);
        rbWoman.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                //弹出窗体让用户进行选择场馆
                final String[] venues = {"江北第一百货", "age18健身中心", "道恩健身会所(大润发店)", "奕健身"};
                new AlertDialog.Builder(this)
                        .setTitle("场馆选择")
                        .setItems(venues, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                tvLocation.setText(venues[i]);
                                tvLocation.setTextColor(getResources().getColor(R.color.sport_blue));
                            }
                        })
                        .show();
                break;

        }
    }

    /**
     * Returns true only when every field passes. The first failing check shows one toast,
     * re-enables the submit button and returns false, and later fields are not read. The checks
     * run in this order: nickname present, no emoji, sex chosen, height, weight, venue.
     */
    private boolean check() {
        boolean result = false;

        name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请填写您的昵称");
            btSubmit.setClickable(true);
        } else if (StringUtil.containsEmoji(name)) {
            ToastUtil.showShort(this, "昵称内不能包含emoji表情");
            btSubmit.setClickable(true);
        } else if (StringUtil.containsEmoji(name)) {
            ToastUtil.showShort(this, "昵称不能带有表情");
            btSubmit.setClickable(true);
        } else if ((!rbMan.isChecked()) && (!rbWoman.isChecked())) {
            ToastUtil.showShort(this, "请选择您的性别");
            btSubmit.setClickable(true);
        } else {
            height = etHeight.getText().toString().trim();
            if (TextUtils.isEmpty(height)) {
                ToastUtil.showShort(this, "请填写您的的身高");
                btSubmit.setClickable(true);
            } else {
                // Height is parsed as a whole number and must fall within 130 to 240 inclusive.
                // For example, 130 and 240 pass, while 129 or 241 are rejected.
                Integer height_int = Integer.valueOf(height);
                if (height_int < 130 || height_int > 240) {
                    ToastUtil.showShort(this, "请填写正常范围的身高");
                    btSubmit.setClickable(true);
                } else {
                    //身高校验成功
                    weight = etWeight.getText().toString().trim();
                    if (TextUtils.isEmpty(weight)) {
                        ToastUtil.showShort(this, "请填写您的体重");
                        btSubmit.setClickable(true);
                    } else {
                        // Weight must fall within 30 to 150 inclusive. For example, 150 passes and
                        // 151 is rejected.
                        Integer weight_int = Integer.valueOf(weight);
                        if (weight_int < 30 || weight_int > 150) {
                            ToastUtil.showShort(this, "请填写正常范围的体重");
                            btSubmit.setClickable(true);
                        } else {
                            //体重范围校验成功
                            //开始校验场馆
                            location = tvLocation.getText().toString();
                            // The literal "请选择" means no venue has been picked yet. A choice from
                            // the venue dialog replaces it.
                            if (location.equals("请选择")) {
                                ToastUtil.showShort(this, "请选择进行活动的场馆");
                                btSubmit.setClickable(true);
                            } else {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Only events with b true write sex, and unchecking events leave it unchanged, so sex
        // follows the most recently checked button.
        switch (compoundButton.getId()) {
            case R.id.rb_man://男
                if (b) {
                    //说明被选中
                    sex = 1;
                }
                break;
            case R.id.rb_woman://女
                if (b) {
                    //说明被选中
                    sex = 0;
                }

                break;
        }
    }

    /**
     * umeng 页面访问统计准备
     */
    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPageEnd("双11报名信息填写Activiry");
        MobclickAgent.onPause(this);
    }

    /**
     * umeng 页面访问统计准备
     */
    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onPageStart("双11报名信息填写Activiry");
        MobclickAgent.onResume(this);
    }
}
