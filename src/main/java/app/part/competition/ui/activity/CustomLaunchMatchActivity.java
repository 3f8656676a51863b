/*
 * Shows a form for publishing a custom match, or for editing an existing one when started with the
 * extra "code" set to 99, and sends it to the server as JSON plus image parts. onCreate wires the
 * views, loads the province/city/district picker data from assets, fills five empty image slots
 * and, in edit mode, pre-fills the form and downloads the stored images. Pickers, popup windows,
 * the rich editor (through EventBus) and the photo album each write their results into the form's
 * views or into the buffBits/buffFiles slots. Submit runs check(), which turns the view contents
 * into info, then shows an AlertWindow whose closeWindow(true) callback calls upload(). The image
 * slot lists and the download counter code are shared by setPhoto, the delete button and
 * ImgDownloadAsyncTask.
 */
package app.part.competition.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.model.Events.EventConstant;
import app.model.Events.StringEvent;
import app.model.MatchType;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.LaunchMatchBean;
import app.part.competition.ui.widget.AlertWindow;
import app.part.competition.ui.widget.CalendarWindows;
import app.part.competition.ui.widget.EditextWindow;
import app.part.myInfo.model.ApiService.UpdateMatchBean;
import app.part.myInfo.ui.activity.MyLaunchActivity;
import app.part.myInfo.ui.widget.AreaBean;
import app.ui.activity.RichEditorActivity;
import app.ui.activity.WebActivity;
import app.ui.widget.CustomActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.storage.PhotoMannager;
import utils.time.MyTimeUtil;

/**
 * Acts as the callback for its popups: CalendarWindows returns dates through the two setDate
 * overloads, EditextWindow returns text through edit, and AlertWindow returns the user's choice
 * through closeWindow.
 */
public class CustomLaunchMatchActivity extends AppCompatActivity implements View.OnClickListener, CalendarWindows.CallBack, EditextWindow.CallBack, AlertWindow.CallBack{

    @BindView(R.id.ll_match_time)LinearLayout mLLMatchTime;
    @BindView(R.id.rr_rule)RelativeLayout mLLRule;
    @BindView(R.id.bt_submit) Button mBtSubmit;
    @BindView(R.id.et_show) TextView mWebShow;
    @BindView(R.id.et_match_name) EditText etMatchName;
    @BindView(R.id.et_match_startime) TextView etMatchStartTime;
    @BindView(R.id.et_apply_endtime) TextView etApplyEndTime;
    @BindView(R.id.et_match_poistion) TextView etMatchCity;
    @BindView(R.id.et_match_location)EditText etMatchLocation;
    @BindView(R.id.et_match_size) EditText etMatchSize;
    @BindView(R.id.et) EditText etRules;
    @BindView(R.id.et_company) EditText etCompany;
    @BindView(R.id.et_connect) EditText etConnect;
    @BindView(R.id.et_connect_number) EditText etConnectNumber;
    @BindView(R.id.person_charge) TextView mTvCharge;
    @BindView(R.id.et_pay) EditText mEtPay;
    /**
     * Holds three items. Positions 0, 1 and 2 are mapped in initPay to payCode -1, 1 and 2 and to
     * showing or hiding the fee row.
     */
    @BindView(R.id.spinner_chargetype) Spinner spinnerChargeType;

    @BindView(R.id.iv_problem1) ImageView mIvProblem1;
    @BindView(R.id.iv_delete1)ImageView mIvDelete1;

    @BindView(R.id.start_date) TextView tvStartData;
    @BindView(R.id.end_date) TextView tvEndData;
    @BindView(R.id.rl_charge)RelativeLayout rlCharge;

    /**
     * Built again on every tap of the start-time field by initPickTime.
     */
    private TimePickerView pvTime;
    private String cost;
    private String title = "自定义发布赛事";
    /**
     * Set by the spinner listener to -1, 1 or 2. check() decides the cost type from the spinner's
     * label text instead of this value.
     */
    private int payCode=-1;
    /**
     * Keeps the last chosen match start time so the time picker reopens on it.
     */
    private Calendar calendar;
    //地址选择器
    private OptionsPickerView pvOptions;
    /**
     * The last wheel indices chosen in the city picker, passed to setSelectOptions so the picker
     * reopens on the previous choice.
     */
    private int poi1 = 1;
    private int poi2 = 1;
    private int poi3 = 0;
    /**
     * Nested lists kept in step with each other: options2Items.get(i) holds the cities of province
     * i, and options3Items.get(i).get(j) holds the districts of city j in province i.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private File file;
    /**
     * Five slots filled with nulls by init(). Slot n belongs to request code n + 1, and slot 0 is
     * the title image that check() requires.
     */
    private List<Bitmap> buffBits = new ArrayList<>();
    private List<File> buffFiles = new ArrayList<>();
    private boolean isUpdate = false;   //只有当前标志为true的情况下，才能回显数据
    private UpdateMatchBean.UpdateMatchResponse.DataBean rebackDatas;

    /**
     * Reused for every submit. check() overwrites its parts before upload() serializes it.
     */
    private LaunchMatchBean info = new LaunchMatchBean();
    private String TAG = "jxy";
    /**
     * The 1-based slot number for the next downloaded image. Starting at 1 sends the first
     * download, the title image, into slot 0.
     */
    private Integer code = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_launch_match);
        // Registration is needed to receive the rich editor's result in onEventMainThread.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        // 99 is the only value that turns on edit mode. A missing extra gives -1 and a new
        // publish.
        if (getIntent().getIntExtra("code",-1) == 99){
           isUpdate = true;             //记录标志，采取回显操作
        }
        initView();
        initPickData();
        // Has to run before reBackDatas, because the downloads it starts call setPhoto, and
        // buffBits.set on a list with no slots would throw IndexOutOfBoundsException.
        init();
        reBackDatas();
    }


    /**
     * 图片上传
     */
    private void upload(){
        // info is only filled after check() has passed. The single caller, closeWindow, is reached
        // only through the AlertWindow that submit opens after a successful check.
        String json = AppWorker.toJson(info);
        Log.e(TAG, "自定义发布的json : " + json);
        Call<LaunchMatchBean.LaunchResponse> request;
        List<MultipartBody.Part> files = new ArrayList<>();
        // Empty slots are skipped, but each part name keeps its slot index. For example, images in
        // slots 0 and 2 are sent as file0.jpg and file2.jpg.
        for (int i = 0; i < buffFiles.size(); i++) {
            if (buffFiles.get(i) != null) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), buffFiles.get(i));
                MultipartBody.Part file = MultipartBody.Part.createFormData("files", "file" + i + ".jpg", body);
                files.add(file);
            }
        }
        // The same file parts and JSON body go to the update endpoint in edit mode and to the
        // upload endpoint otherwise.
        if (isUpdate){
            request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).updateCompettion(files, RequestBody.create(MediaType.parse("multipart/form-data"), json));
        }else {
            request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).uploadImage(files, RequestBody.create(MediaType.parse("multipart/form-data"), json));
        }

        // Runs asynchronously. Retrofit on Android delivers these callbacks on the main thread, so
        // showing toasts and calling finish here works.
        request.enqueue(new retrofit2.Callback<LaunchMatchBean.LaunchResponse>() {
            @Override
            public void onResponse(Call<LaunchMatchBean.LaunchResponse> call, Response<LaunchMatchBean.LaunchResponse> response) {
                LaunchMatchBean.LaunchResponse result = response.body();
                if (result == null) {
                    Toast.makeText(CustomLaunchMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Only result code 1 refreshes match lists through the broadcast and closes
                    // the screen. The server's name text is shown as a toast whether or not the
                    // call succeeded.
                    if (result.getCode() == 1) {
                        //发送广播,进行赛事的刷新
                        sendBroadcast(new Intent("com.wy.sport.refreshmatch"));
                        finish();
                    }
                    Toast.makeText(CustomLaunchMatchActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LaunchMatchBean.LaunchResponse> call, Throwable t) {
                // Network or parsing failures leave the form open and its data in place, so the
                // user can submit again.
                Toast.makeText(CustomLaunchMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    private void init() {
        // Five slots, indexes 0 to 4, matching request codes 1 to 5 used by setPhoto.
        for (int i = 0; i < 5; i++) {
            buffBits.add(null);
            buffFiles.add(null);
        }
    }

    private void reBackDatas() {
        if (isUpdate){
            // Reads the record from a static field of MyLaunchActivity, so that activity must have
            // set rebackData before starting this screen with code 99.
            rebackDatas = MyLaunchActivity.instance.rebackData;
            Log.e(TAG, "11111111111111111111reBackDatas: " + MyLaunchActivity.instance.rebackData.getCorpCity()  );
            etMatchName.setText(rebackDatas.getPublishName());
            // The start, end and apply-deadline dates are stored as millisecond strings.
            // Long.valueOf parses them, and a non-numeric value throws NumberFormatException.
            tvStartData.setText(MyTimeUtil.getTimeWithDay(new Date(Long.valueOf(rebackDatas.getPublishDateStart()))));
            tvEndData.setText(MyTimeUtil.getTimeWithDay(new Date(Long.valueOf(rebackDatas.getPublishDateEnd()))));
            etApplyEndTime.setText(MyTimeUtil.getTimeWithDay(new Date(Long.valueOf(rebackDatas.getApplyEndTime()))));
            // The start time is stored as display text already, so it is shown unconverted.
            etMatchStartTime.setText(rebackDatas.getPublishStartTime());
            etMatchCity.setText(rebackDatas.getCorpCity());
            etMatchLocation.setText(rebackDatas.getPublishLocation());
            etCompany.setText(rebackDatas.getPublishChief());
            etConnect.setText(rebackDatas.getPublishLinkman());
            etConnectNumber.setText(rebackDatas.getPublishPhone());
            etRules.setText(rebackDatas.getRules().getRulesInfo());
            // The stored cost type is used directly as the spinner position, so 0, 1 and 2 select
            // the matching item and its fee row setting.
            spinnerChargeType.setSelection(rebackDatas.getApplyCostType());
            // A fee is shown only for the paid types. Type 0 leaves the fee field empty, and
            // check() then treats it as "0".
            if (rebackDatas.getApplyCostType() != 0){
                mEtPay.setText(rebackDatas.getPublishCost() +"");
            }
            Log.e(TAG, "reBackDatas: " + rebackDatas.getApplyCostType() );
            // Downloads only the title image here. Its successful completion, with code 1, starts
            // the downloads of the remaining images in getOtherTitle.
            new ImgDownloadAsyncTask().execute(rebackDatas.getPublishTitleImage());
        }
    }
    private void initView() {
        // The back arrow asks for confirmation. The negative button finishes the activity and the
        // positive button only closes the dialog, the same as onBackPressed.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder callDialog = new AlertDialog.Builder(CustomLaunchMatchActivity.this);
                callDialog.setMessage("确定要退出？");
                callDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomLaunchMatchActivity.this.finish();
                    }
                });
                callDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog=callDialog.create();
                dialog.show();
            }
        });
        // Each of these views sends taps to onClick. Only ids that have a case in its switch do
        // anything there.
        mLLMatchTime.setOnClickListener(this);
        etMatchStartTime.setOnClickListener(this);
        etApplyEndTime.setOnClickListener(this);
        etMatchCity.setOnClickListener(this);
        etMatchLocation.setOnClickListener(this);
        etCompany.setOnClickListener(this);
        etConnect.setOnClickListener(this);
        etConnectNumber.setOnClickListener(this);
        etRules.setOnClickListener(this);
        mLLRule.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        mWebShow.setOnClickListener(this);

        mIvProblem1.setOnClickListener(this);
        mIvDelete1.setOnClickListener(this);

        // Warns once when the entered size reaches 50. For example, typing 5 then 50 shows the
        // toast at 50, and a later 500 shows nothing, because isShow stays false for this watcher.
        etMatchSize.addTextChangedListener(new TextWatcher() {
            private boolean isShow = true;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!editable.toString().trim().equals("")){
                    if (Integer.parseInt(editable.toString().trim()) >=50){
                        if (isShow){
                            ToastUtil.showShort(CustomLaunchMatchActivity.this,"报名人数超过50人，需要到当地公安机关经行报备");
                            isShow = false;
                        }
                    }
                }

            }
        });
        initPay();
    }

    /**
     * 设置报名费用
     */
    private void initPay() {
        // The selection is applied both on user choice and on setSelection from reBackDatas.
        spinnerChargeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //设置选中项的显示样式
                TextView v = (TextView) view;
                // The selected view can be null, so the styling is guarded while the position
                // handling still runs.
                if (v != null) {
                    v.setGravity(Gravity.RIGHT);
                    v.setTextColor(Color.parseColor("#2d4059"));
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                // Position 0 hides the fee row. Positions 1 and 2 show it, with a per-person or
                // per-unit label and hint.
                switch (position){
                    case 0:
                        payCode = -1;
                        rlCharge.setVisibility(View.GONE);
                        break;
                    case 1:
                        payCode = 1;
                        rlCharge.setVisibility(View.VISIBLE);
                        mTvCharge.setText("综合费个人");
                        mEtPay.setHint("按人头收费");
                        break;
                    case 2:
                        payCode = 2;
                        rlCharge.setVisibility(View.VISIBLE);
                        mTvCharge.setText("综合费团体");
                        mEtPay.setHint("按单位收费");
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 基本格式验证，符合要求开始上传
     * @return
     */
    private boolean check(){
        // Builds fresh beans on each call and stops at the first empty or invalid field with a
        // toast, so the order of the checks decides which message the user sees. info is written
        // only when every check passes.
        LaunchMatchBean.GamePublishBean gamePublish = new LaunchMatchBean.GamePublishBean();
        LaunchMatchBean.PublishRulesBean rules = new LaunchMatchBean.PublishRulesBean();
        List<LaunchMatchBean.GameProjectsBean> gameProjects = new ArrayList<>();
        List<Long> typeIds = new ArrayList<>();
        // In edit mode the record id, and below the rules id, are carried over so the request
        // refers to the existing match.
        if (isUpdate){
            gamePublish.setId(rebackDatas.getId());
        }
        String name = etMatchName.getText().toString().trim();
        if(name == null || name.equals("")){
            Toast.makeText(this, "请填写赛事名称", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            gamePublish.setPublishName(name);
        }
        String startDate = tvStartData.getText().toString().trim();
        if(startDate == null || startDate.equals("")){
            Toast.makeText(this, "请详细填写赛事日期", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            gamePublish.setPublishDateStart(startDate);
        }

        String endDate = tvEndData.getText().toString().trim();
        if(endDate == null || endDate.equals("")){
            Toast.makeText(this, "请详细填写赛事日期", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            gamePublish.setPublishDateEnd(endDate);
        }

        String poisition = etMatchCity.getText().toString().trim();
        if(poisition == null || poisition.equals("")){
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            gamePublish.setCorpCity(poisition);
        }

        String location = etMatchLocation.getText().toString().trim();
        if(location == null || location.equals("")){
            Toast.makeText(this, "请填写地点", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            gamePublish.setPublishLocation(location);
        }

        String matchSize = etMatchSize.getText().toString().trim();
        if(matchSize == null || matchSize.equals("")){
            Toast.makeText(this, "请填写赛事规模", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            gamePublish.setPublishScale(matchSize);
        }

        String matchRule = etRules.getText().toString().trim();
        // The grey placeholder that edit() writes for empty text counts as no rules.
        if(matchRule == null || matchRule.equals("") ||matchRule.equals("请对赛事进行具体描述")){
            Toast.makeText(this, "请填写赛事规程", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            rules.setRulesInfo(matchRule);
            if (isUpdate){
                rules.setId(rebackDatas.getRules().getId());
            }
        }

        String matchEndTime = etApplyEndTime.getText().toString().trim();
        if(matchEndTime == null || matchEndTime.equals("") ||matchRule.equals("请对赛事进行具体描述")){
            Toast.makeText(this, "请填写报名截止时间", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            // The deadline is rejected when MyTimeUtil.compare_date(deadline, start date) returns
            // true, and also when compare_date(deadline, today) returns false.
            if (MyTimeUtil.compare_date(matchEndTime, startDate)){
                Toast.makeText(this, "报名截至时间须早于报名开始时间", Toast.LENGTH_SHORT).show();
                return false;
            }else if (!MyTimeUtil.compare_date(matchEndTime, MyTimeUtil.getTodayDate())){
                Toast.makeText(this, "截止时间须大于等于今天", Toast.LENGTH_SHORT).show();
                return false;
            }
            else {
                gamePublish.setApplyEndTime(matchEndTime);
            }
        }
        // Only userType 1 must give organizer, contact and phone. For other user types these
        // fields are not read and stay unset in gamePublish.
        if (SportsApplication.userType == 1){
            String company = etCompany.getText().toString().trim();
            if(company == null || company.equals("")){
                Toast.makeText(this, "请填写主办方", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                gamePublish.setPublishChief(company);
            }
            String connect = etConnect.getText().toString().trim();
            if(connect == null || connect.equals("")){
                Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                gamePublish.setPublishLinkman(connect);
            }
            String connectNumber = etConnectNumber.getText().toString().trim();
            if(connectNumber == null || connectNumber.equals("") ){
                Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                gamePublish.setPublishPhone(connectNumber);
            }
        }
        String startTime = etMatchStartTime.getText().toString().trim();
        if(startTime == null || startTime.equals("")){
            Toast.makeText(this, "请选择赛事时间", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            // Takes the date part, the text before the first space of the minute-resolution time,
            // and compares it with the match start and end dates.
            String buff = startTime.split(" ")[0];
            if (!MyTimeUtil.compare_date(buff, startDate)) {
                Toast.makeText(this, "赛事开始日期 须早于 开赛时间（比赛开始时间）", Toast.LENGTH_SHORT).show();
                return false;
            }else if (!MyTimeUtil.compare_date(endDate, buff)){
                Toast.makeText(this, "开赛时间（比赛开始时间）须早于 赛事结束日期", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The cost type is chosen by the label text. The per-person label gives 1, the group label
        // gives 2, and any other label leaves the type unset.
        String chargeType = spinnerChargeType.getSelectedItem().toString().trim();
        if (JudgeUtil.textIsEmpty(chargeType) && chargeType.equals("请选择")){
            ToastUtil.showShort(this, "请选择报名费类型");
            return false;
        }
        if (chargeType.equals("综合费个人"))
            gamePublish.setApplyCostType(1);
        else if (chargeType.equals("综合费团体"))
            gamePublish.setApplyCostType(2);

        // An empty fee becomes "0". It is then checked by JudgeUtil.isMoney against the 100000
        // limit, and any exception from that check counts as invalid input.
        cost = mEtPay.getText().toString().trim();
        if (cost == null || cost.equals(""))
            cost = "0";
        try {
            if (! JudgeUtil.isMoney(cost,100000)){
                ToastUtil.showShort(this,"请输入正确的费用，并且小于100000");
                return false;
            }
        }catch (Exception e){
            ToastUtil.showShort(this,"请输入正确的费用，并且小于100000");
            return false;
        }

        // Parsed only after isMoney has accepted the text.
        gamePublish.setPublishCost( Double.parseDouble(cost));
        // Slot 0 is the title image. It must hold a file, whether it was picked from the album or
        // downloaded in edit mode.
        if (buffFiles.get(0) == null){
            Toast.makeText(this, "请选择标题图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        gamePublish.setPublishStartTime(startTime);
        gamePublish.setUserId(SportsApplication.userId);
        // Every custom publish is sent with the single type id MatchType.OTHER and an empty
        // project list.
        typeIds.add((long) MatchType.OTHER);            //赛事类型设为其他
        info.setGamePublish(gamePublish);
        info.setPublishRules(rules);
        info.setGameProjects(gameProjects);
        info.setTypeIds(typeIds);
        return true;
    }

    /**
     * 获得多余的标题图片
     */
    private void getOtherTitle(){
        // publishDataImage is a comma-separated URL list. Empty entries, for example between two
        // commas, are skipped. Each remaining URL gets its own download, which takes the next code
        // slot when it completes.
        List<String> imgs = new ArrayList<>();
        String[] strs = null;
        if (rebackDatas.getPublishDataImage() != null){
            strs = rebackDatas.getPublishDataImage().split(",");
        }
        if (strs != null){
            for (String url : strs){
                if (url !=null && !url.equals("")){
                    Log.e(TAG, "getOtherTitle: " + url );
                    new ImgDownloadAsyncTask().execute(url);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The album pick intent is built on every click but is used only by the image cases.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        Intent it;
        switch (v.getId()){
            case R.id.ll_match_time:
                // The match-date row opens the calendar with true and the deadline field with
                // false. The results arrive through the two setDate callbacks.
                CalendarWindows calendarWindow = new CalendarWindows(this,this,true);
                calendarWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_match_startime:
                initPickTime();
                break;
            case R.id.et_apply_endtime:
                CalendarWindows calendarWindows = new CalendarWindows(this,this,false);
                calendarWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_match_poistion:
                // The picker is rebuilt on each tap so setSelectOptions uses the latest poi
                // values.
                initCityPicker();
                pvOptions.show();
                break;
            case R.id.et:
            case R.id.et_show:
                // The rules text, which may be HTML, is passed to the editor. The edited result
                // comes back as a StringEvent rather than through onActivityResult.
                Intent editorIntent = new Intent(this,RichEditorActivity.class);
                editorIntent.putExtra("html",""+ etRules.getText().toString().trim());
                startActivity(editorIntent);
                break;
            case R.id.bt_submit:
                // Nothing is sent here. Upload starts only when the AlertWindow reports
                // closeWindow(true).
                if(check()){
                    AlertWindow alertWindow = new AlertWindow(this,this,isUpdate);
                    alertWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.rr_rule:
                it = new Intent(this, WebActivity.class);
                Bundle args = new Bundle();
                args.putString("url", "http://www.sports-portal.example/sportswriter/competition/to_protocol");
                args.putString("title", "畅享体育服务协议");
                it.putExtras(args);
                startActivity(it);
                break;

            // Request code 1 puts the picked image into slot 0, the title image.
            case R.id.iv_problem1:
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_delete1:
                // If slot 1 holds an image, it moves into slot 0 so a title image remains.
                // Otherwise slot 0 is cleared, the add-image placeholder is restored and the
                // delete button is hidden.
                if(buffBits.get(1) != null){
                    mIvProblem1.setImageBitmap(buffBits.get(1));
                    buffBits.set(0,buffBits.get(1));
                    buffBits.set(1,null);
                    buffFiles.set(0,buffFiles.get(1));
                    buffFiles.set(1,null);
                }else {
                    buffBits.set(0,null);
                    buffFiles.set(0,null);
                    mIvProblem1.setImageResource(R.drawable.default_add_image);
                    mIvDelete1.setVisibility(View.INVISIBLE);
                }
                break;
            // Codes 2 to 4 fill slots 1 to 3. setPhoto updates a view only for code 1.
            case R.id.iv_problem2:
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_problem3:
                startActivityForResult(intent, 3);
                break;
            case R.id.iv_problem4:
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(StringEvent event) {
        switch (event.getCode()) {
            case EventConstant.EVENT_RICHEDITOR_SUCCESSED:
                etRules.setText("" + (event.getMess() == null ? "" : event.getMess()));
                etRules.setVisibility(View.INVISIBLE);
                RichText.fromHtml(""+(event.getMess() == null ? "" : event.getMess())).into(mWebShow);
                mWebShow.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void initPickTime() {
        // The chosen date and time is written at minute resolution into the field, and calendar is
        // updated so the next opening starts from it.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                etMatchStartTime.setText(MyTimeUtil.getTimeWithMin(date));
                calendar.setTime(date);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)//默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1990,2200)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Presets the wheels to the last chosen time, or to the current time when nothing has been
        // chosen yet.
        pvTime.setDate(calendar);
        pvTime.show();

    }

    /**
     * 初始化市选择器
     */
    private void initPickData() {
        // Reads area.json in one buffer sized by available() and fills the three option lists
        // level by level. On IOException the lists stay empty or partly filled.
        try {
            InputStream is = getResources().getAssets().open("area.json");
            int available = is.available();
            byte[] b = new byte[available];
            is.read(b);
            String json = new String(b);
            AreaBean areaBean = new Gson().fromJson(json, AreaBean.class);
            ArrayList<AreaBean.DataBean> dataBeen = (ArrayList<AreaBean.DataBean>) areaBean.getData();
            for (int i = 0; i < dataBeen.size(); i++) {
                options1Items.add(dataBeen.get(i).getName());
                // Each province's children are cities, and each city's children are districts.
                // Their names go into the parallel lists at the same indices.
                ArrayList<AreaBean.DataBean.ChildsBeanX> childBeans = (ArrayList<AreaBean.DataBean.ChildsBeanX>) dataBeen.get(i).getChilds();
                ArrayList<String> child2_01 = new ArrayList<>();      //第二级元素
                ArrayList<ArrayList<String>> child3_02 = new ArrayList<>();    //第二级元素内容

                for (int j = 0; j < childBeans.size(); j++) {
                    child2_01.add(childBeans.get(j).getName());
                    ArrayList<AreaBean.DataBean.ChildsBeanX.ChildsBean> childBean = (ArrayList<AreaBean.DataBean.ChildsBeanX.ChildsBean>) childBeans.get(j).getChilds();
                    ArrayList<String> child3_01 = new ArrayList<>();      //第三级元素
                    for (int k = 0; k < childBean.size(); k++) {
                        child3_01.add(childBean.get(k).getName());
                    }
                    child3_02.add(child3_01);
                }
                options3Items.add(child3_02);
                options2Items.add(child2_01);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 城市获取
     */
    private void initCityPicker() {
        //条件选择器初始化，加载省市区数据
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + " " + options2Items.get(options1).get(option2)
                        + " " + options3Items.get(options1).get(option2).get(options3);
                etMatchCity.setText(tx);
                poi1 = options1;
                poi2 = option2;
                poi3 = options3;
            }
        }).setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(20)//滚轮文字大小
                .setLinkage(true)//设置是否联动
                .setSelectOptions(poi1,poi2,poi3)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(Color.parseColor("#888888"))
                .setLineSpacingMultiplier(1.2f)    //设置滚轮间距
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    @Override
    public void setDate(String date) {
        etApplyEndTime.setText(date);
    }

    @Override
    public void setDate(String startDate, String endDate) {
        tvStartData.setText(startDate);
        tvEndData.setText(endDate);
    }

    @Override
    public void edit(String text) {
        if(!text.equals("")){
            etRules.setText(text);
            etRules.setTextColor(Color.parseColor("#000000"));
        }else {
            etRules.setText("请对赛事进行具体描述");
            etRules.setTextColor(Color.parseColor("#888888"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker is cancelled, and then nothing changes. resultCode is not
        // checked.
        if(data!=null){
            Bitmap photo = PhotoMannager.getFromPhotoAlbum(data, this);            //从相册中读取图片
            if(photo!=null) {
                photo = PhotoMannager.scaleBitmap(photo);//缩放图片
                // The scaled image is saved at quality 50 under a name built from its hash code,
                // and that file is what gets uploaded.
                String path = AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT;
                String name = photo.hashCode()+".jpg";
                file = PhotoMannager.saveBitmap(path, name, photo, 50);
                setPhoto(requestCode,file);
            }
        }
    }
    private void setPhoto(int requestCode,File file) {
        // The bitmap is decoded from the saved file, so the preview shows the compressed image
        // that will be sent.
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        switch (requestCode){
            case 1:
                mIvProblem1.setImageBitmap(photo);
                mIvDelete1.setVisibility(View.VISIBLE);
                break;
        }
        // Code 99 is excluded from the slots. Codes 1 to 5 map to slots 0 to 4, and the same code
        // also serves downloaded images.
        if (requestCode!=99) {
            buffBits.set(requestCode - 1, photo);
            buffFiles.set(requestCode - 1, file);
        }
    }

    @Override
    public void closeWindow(boolean allowRules) {
        if(allowRules){
            upload();
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder callDialog = new AlertDialog.Builder(this);
        callDialog.setMessage("确定要退出？");
        callDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomLaunchMatchActivity.this.finish();
            }
        });
        callDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog=callDialog.create();
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("自定义发布赛事activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("自定义发布赛事activity");
    }

    /**
     * 异步下载图片
     */
    public class ImgDownloadAsyncTask extends AsyncTask<String, Integer, File> {    //三个参数，输入，过度，输出
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected File doInBackground(String... params) {
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(params[0]);
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                String dirName = AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT + "/";
                File file = new File(dirName);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The file name is a random number from 0 to 9999 followed by the current code.
                // For example, random 42 with code 3 gives 423.jpg. If that file already exists,
                // it is deleted and null is returned.
                String fileName = dirName + "/" + new Random().nextInt(10000) + String.valueOf(code) + ".jpg";
                File file1 = new File(fileName);
                if (!file1.exists()) {
                    // Copies the stream in 2 KB chunks until read returns -1.
                    byte[] bs = new byte[1024 * 2];
                    OutputStream os = new FileOutputStream(fileName);
                    int len;
                    while (true) {
                        len = is.read(bs);
                        if (len == -1) {
                            break;
                        }
                        os.write(bs, 0, len);
                    }
                    Log.e(TAG, "download-finish");
                    os.close();
                    is.close();
                    return file1;
                }
                file1.delete();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "IOException: " + e.getMessage() );
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int num = values[0];
        }

        @Override
        protected void onPostExecute(File result) {
            // Runs on the main thread. A successful result goes to slot code - 1. The first
            // success, with code 1, starts the extra images, and code is raised only on success. A
            // failure shows a toast and leaves code unchanged.
            if(result != null) {
                synchronized (code) {
                    setPhoto(code,result);
                    if (code == 1)
                        getOtherTitle();
                    code++;
                }
            }else {
                ToastUtil.showShort(CustomLaunchMatchActivity.this, "图片加载失败");
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
