/*
 * Collects a competition publication form, checks it, and sends it with up to five picked images
 * as a multipart request that either creates a new publication or updates an existing one.
 * onCreate wires the views, fills the type spinner and project rows, and loads the area picker
 * data. In update mode (intent "code" 99) it also copies an existing publication from
 * MyLaunchActivity into the form and downloads its images. Pop-up windows and pickers report back
 * through the implemented callback interfaces, writing into the views, sportClass and the image
 * slots. Submitting runs check(), which builds the shared info payload only when every rule
 * passes; AlertWindow then calls closeWindow, and only a true result there calls upload().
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import app.part.competition.model.ApiSerivce.LaunchMatchBean.LaunchResponse;
import app.part.competition.model.ApiSerivce.SportClassBean;
import app.part.competition.model.adpter.LaunchMatchAdapter;
import app.part.competition.ui.widget.AlertWindow;
import app.part.competition.ui.widget.CalendarWindows;
import app.part.competition.ui.widget.EditextWindow;
import app.part.competition.ui.widget.SelectItemWayWindow;
import app.part.competition.ui.widget.SportClassWindow;
import app.part.myInfo.model.ApiService.UpdateMatchBean;
import app.part.myInfo.ui.activity.MyLaunchActivity;
import app.part.myInfo.ui.widget.AreaBean;
import app.ui.activity.RichEditorActivity;
import app.ui.activity.WebActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.NestedListView;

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
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.storage.PhotoMannager;
import utils.time.MyTimeUtil;

/**
 * 发起比赛activity
 */
public class LaunchMatchActivity extends AppCompatActivity implements View.OnClickListener, EditextWindow.CallBack, CalendarWindows.CallBack, LaunchMatchAdapter.CallBack, SportClassWindow.CallBack,AlertWindow.CallBack {

    @BindView(R.id.et_assitant_company)
    EditText mEtAssitantCompany;
    private static final String TAG = "ym";
    private String title = "发起比赛";

    private ImageView mAddSportClass;
    private Button mBtSubmit;
    private LinearLayout mLlMatchTime;
    private EditText mEtMatchName;
    /**
     * Static reference to the live activity, set in initView; dialogs, pop-up windows and the
     * Intent for the custom-type screen use it as their context.
     */
    public static LaunchMatchActivity instance;
    private TextView mEtMatchStartTime;
    private TextView mEtEndTime;
    private RelativeLayout mRule;
    private RelativeLayout mRrRule;
    private EditText mEt;
    private TextView mStartDate;
    private TextView mEndDate;
    private TextView mEtMatchPoistion;
    private EditText mEtLocation;
    private Spinner mTvMatchSort;
    private EditText mEtCompany;
    private EditText mEtConnect, mEtConnectNumber;
    private EditText mEtMatchSize;
    /**
     * Match types offered by the spinner, indexed in step with itemNames; stays empty when a type
     * came in the intent, so the spinner listener's bounds check ignores selections.
     */
    private List<SportClassBean.SportClassResponse.DataBean> items;
    private List<String> itemNames;
    private ImageView mIvDelete1;
    private ImageView mIvProblem1;
    /**
     * Five parallel image slots where index = request code - 1: slot 0 is the required title image
     * shown in mIvProblem1, and downloaded extra images fill later slots in arrival order. A
     * bitmap and a file at the same index describe the same picture.
     */
    private List<Bitmap> buffBits = new ArrayList<>();
    private List<File> buffFiles = new ArrayList<>();
    private File file;
    private LaunchMatchAdapter matchAdapter;
    private View mCompanyDivider;
    private LinearLayout mLlCompany;
    private Spinner mSpMaxNum;
    /**
     * matchType comes from the intent (-1 when absent); chooseMatchType is the type actually
     * submitted as the single entry of typeIds.
     */
    private long matchType, chooseMatchType;
    private String matchName;
    @BindView(R.id.et_pay)
    EditText mEtPay;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.rr_pay)
    RelativeLayout mRrPay;
    private int PayCode = -1;
    @BindView(R.id.et_match_sort)
    TextView mEtMatchSort;
    @BindView(R.id.et_launch_company)
    EditText mEtLaunchCompany;
    @BindView(R.id.et_name_company)
    EditText mEtNameCompany;
    @BindView(R.id.et_support_company)
    EditText mEtSupportCompany;
    @BindView(R.id.et_match_pay_type)
    Spinner mSpPayType;
    @BindView(R.id.et_show)
    TextView mWebShow;
    /**
     * Payload read by upload(); check() replaces its parts only after every rule passes, so
     * check() must run before upload().
     */
    private LaunchMatchBean info = new LaunchMatchBean();
    private NestedListView mLvSportClass;
    /**
     * Project rows shown by matchAdapter; a null entry is an empty row still to be filled, and
     * check() submits only the non-null rows. The add, delete, reset and echo paths keep the list
     * non-empty.
     */
    private List<LaunchMatchBean.GameProjectsBean> sportClass;
    private OptionsPickerView pvOptions;
    /**
     * Three-level area names for the city picker: options2Items.get(i) holds the children of
     * options1Items.get(i), and options3Items.get(i).get(j) holds the children of that child.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Last chosen picker positions, reused as the default selection each time the city picker is
     * rebuilt; before any choice it opens at (1, 1, 0).
     */
    private int poi1 = 1;
    private int poi2 = 1;
    private int poi3 = 0;
    private TimePickerView pvTime;
    /**
     * Holds the last picked match start time so the time picker reopens there; starts at the
     * current time.
     */
    private Calendar calendar = Calendar.getInstance();
    private boolean isUpdate = false;
    /**
     * Pay spinner index minus one: -1 means nothing chosen, index 1 gives 0 and index 3 gives 2.
     * check() reads the comprehensive fee field only for values other than 0.
     */
    private int applyCostType = -1;
    /**
     * Existing publication being edited; set only in update mode, and check() reads the
     * publication and rules ids from it.
     */
    private UpdateMatchBean.UpdateMatchResponse.DataBean rebackDatas;
    private boolean isSelectedPic = false;
    private int remark;
    /**
     * Request code for the next downloaded image: 1 for the title image, then raised after each
     * successful download so the next image lands in the next slot.
     */
    private Integer code = 0x01;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_match);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Intent code 99 switches to update mode; the flag must be set before initView, which
        // swaps the type spinner for a plain label.
        int intent = getIntent().getIntExtra("code",-1);
        if(intent==99){
            isUpdate=true;
        }
        // Order matters: initView finds the views init uses, init creates sportClass, matchAdapter
        // and the image slots that reBackDatas fills, and initPickData fills the picker lists
        // before the city picker can open.
        initView();
        init();
        initPickData();
        reBackDatas();
    }

    /**
     * 回显
     */
    private void reBackDatas() {
        // Precondition: MyLaunchActivity.instance is alive and holds rebackData, because update
        // mode reads it directly.
        if (isUpdate) {
            rebackDatas = MyLaunchActivity.instance.rebackData;
            mEtMatchSort.setText(matchName);
            mEtMatchName.setText(rebackDatas.getPublishName());
            // The spinner position is the stored restriction minus one, so a restriction of 3
            // selects position 2; check() reads the count back from the selected item's text.
            mSpMaxNum.setSelection(rebackDatas.getNumRestrict()-1);
            // Dates arrive as strings of epoch milliseconds and are formatted to day precision for
            // the date fields.
            mStartDate.setText(MyTimeUtil.getTimeWithDay(new Date(Long.valueOf(rebackDatas.getPublishDateStart()))));
            mEndDate.setText(MyTimeUtil.getTimeWithDay(new Date(Long.valueOf(rebackDatas.getPublishDateEnd()))));
            mEtEndTime.setText(MyTimeUtil.getTimeWithDay(new Date(Long.valueOf(rebackDatas.getApplyEndTime()))));
            mEtMatchStartTime.setText(rebackDatas.getPublishStartTime());
            mEtMatchPoistion.setText(rebackDatas.getCorpCity());
            mEtLocation.setText(rebackDatas.getPublishLocation());
            mEtMatchSize.setText(rebackDatas.getPublishScale()+"");
            mEtCompany.setText(rebackDatas.getPublishChief());
            mEtAssitantCompany.setText(rebackDatas.getPublishParticipation());
            if (rebackDatas.getPublishUndertake()!=null)mEtLaunchCompany.setText(rebackDatas.getPublishUndertake());
            if (rebackDatas.getPublishNaming()!=null)mEtNameCompany.setText(rebackDatas.getPublishNaming());
            if (rebackDatas.getPublishSupport()!=null)mEtSupportCompany.setText(rebackDatas.getPublishSupport());
            mEtConnect.setText(rebackDatas.getPublishLinkman());
            mEtConnectNumber.setText(rebackDatas.getPublishPhone());
            mEt.setText(rebackDatas.getRules().getRulesInfo());
            // The rules HTML stays in the hidden EditText as the value check() submits, while the
            // TextView shows it rendered.
            mEt.setVisibility(View.INVISIBLE);
            RichText.from(rebackDatas.getRules().getRulesInfo()).into(mWebShow);
            mWebShow.setVisibility(View.VISIBLE);
            // Inverse of initPay's applyCostType = index - 1: a stored type 0 selects index 1, and
            // the spinner listener derives applyCostType from the selected index.
            mSpPayType.setSelection(rebackDatas.getApplyCostType()+1);
            if (rebackDatas.getApplyCostType()!=0)mEtPay.setText(rebackDatas.getPublishCost()+"");
            // Replaces the placeholder row from init with one row per non-null stored item; each
            // row carries the stored item's id and this activity's remark value.
            sportClass.clear();
            boolean flag = false;
            for (int i = 0; i < rebackDatas.getItems().size(); i++) {
               UpdateMatchBean.UpdateMatchResponse.DataBean.ItemsBean item = rebackDatas.getItems().get(i);
                if (item!=null){
                    flag=true;
                    sportClass.add(new LaunchMatchBean.GameProjectsBean(item.getItemType(),item.getItemName(),item.getCharge(),item.getDiscount(),item.getId(),remark));
                    matchAdapter.notifyDataSetChanged();
                }
            }
            // With no stored items one empty row is kept, so the list is never empty.
            if (flag==false)sportClass.add(null);
            // 下载服务器返回的标题图片
            new ImgDownloadAsyncTask().execute(rebackDatas.getPublishTitleImage());
        }
    }

    /**
     * 加载其他标题图片
     */
    private void getOtherTitle() {
        // Runs after the first successful download; it splits the comma-separated extra image URLs
        // and starts a download for each non-empty one, so "a.jpg,,b.jpg" starts two. Each
        // download takes the next slot through code when it finishes, so slots follow completion
        // order, not list order.
        List<String> lists = new ArrayList<>();
        String [] strs = null;
        if (rebackDatas.getPublishDataImage()!=null){
            strs  = rebackDatas.getPublishDataImage().split(",");
        }
        if(strs!=null){
            for (String url: strs) {
                if(url!=null&&!url.equals("")){
                    Log.e(TAG, "getOtherTitle: "+url );
                    new ImgDownloadAsyncTask().execute(url);
                }
            }
        }
    }

    private void init() {
        // -1 marks that no type was passed in.
        matchType = getIntent().getLongExtra("matchType", -1L);
        matchName = getIntent().getStringExtra("matchName");
        if(isUpdate){
            mEtMatchSort.setText(matchName);
            // In update mode a custom-type publication stores its type id in MatchType.OTHER, as
            // choosing the custom entry in the spinner does.
            if (matchName.equals("自定义")) MatchType.OTHER=matchType;
        }
        items = new ArrayList<>();
        itemNames = new ArrayList<>();

        // A passed-in type, or update mode, shows just that one name and leaves items empty;
        // otherwise the list comes from ChooseMatchTypeActivity.items, which must be non-empty
        // because its first id becomes the default.
        if (matchType != -1L && matchName != null || isUpdate){
            itemNames.add(matchName);
            chooseMatchType=matchType;
        }
        else {
            items = ChooseMatchTypeActivity.items;
            for (int i = 0; i < items.size(); i++) {
                itemNames.add(items.get(i).getName());
            }
            chooseMatchType=items.get(0).getId();
        }

        mTvMatchSort.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, itemNames));
        mTvMatchSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // The bounds check skips selections while items is empty, and comparing with
                // chooseMatchType keeps the initial selection of the default first entry from
                // clearing the rows.
                if(i < items.size() && items.get(i).getId()!=chooseMatchType){
                    chooseMatchType=items.get(i).getId();
                    // Picking the custom type hands the form over to CustomLaunchMatchActivity and
                    // finishes this screen.
                    if(items.get(i).getName().equals("自定义")){
                        MatchType.OTHER=chooseMatchType;
                        LaunchMatchActivity.this.startActivity(new Intent(instance,CustomLaunchMatchActivity.class));
                        LaunchMatchActivity.this.finish();
                    }

                    //选择比赛类型改变，项目参与信息清空
                    sportClass.clear();
                    sportClass.add(null);
                    matchAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Five empty slots must exist before any set() call, because setPhoto and the delete
        // button write by index.
        for (int i = 0; i < 5; i++) {
            buffBits.add(null);
            buffFiles.add(null);
        }

        // Starts with one empty project row to fill.
        sportClass = new ArrayList<>();
        sportClass.add(null);
        matchAdapter = new LaunchMatchAdapter(sportClass, this, this);
        matchAdapter.setOnClickListenerEditOrDelete(new LaunchMatchAdapter.OnClickListenerEditOrDelete() {
            @Override
            public void OnClickListenerEdit(int position) {
                Toast.makeText(LaunchMatchActivity.this, "编辑", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnClickListenerDelete(int position) {
                // The last row cannot be removed, which keeps at least one row for the adapter.
                if (sportClass.size() > 1) {
                    sportClass.remove(position);
                    matchAdapter.isDelete=true;
                    matchAdapter.notifyDataSetChanged();
                    Toast.makeText(LaunchMatchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LaunchMatchActivity.this, "至少要有一条项目信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLvSportClass.setAdapter(matchAdapter);
    }

    private void initView() {
        // Set first because the back bar's dialog and later windows use it as context.
        instance = this;
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation flow as onBackPressed: the negative button, labelled as
                // confirmation, finishes the screen, and the positive one only dismisses.
                AlertDialog.Builder callDialog = new AlertDialog.Builder(instance);
                callDialog.setMessage("确定要退出？");
                callDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                callDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = callDialog.create();
                dialog.show();
            }
        });
        mEtMatchSize = (EditText) findViewById(R.id.et_match_size);
        mEtMatchSize.addTextChangedListener(new TextWatcher() {
            // Per-watcher flag so the warning shows once per screen; typing 60 and later 80 warns
            // only at 60.
            private boolean isShow = true;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().trim().equals("")){
                    // The trimmed text is parsed as an integer, and the warning threshold of 50 is
                    // inclusive.
                    if (Integer.parseInt(editable.toString().trim())>=50&&isShow){
                        ToastUtil.showShort(LaunchMatchActivity.this, "报名人数超过50人，需要到当地公安机关经行报备");
                        isShow=false;
                    }
                }
            }
        });
        mEtCompany = (EditText) findViewById(R.id.et_company);
        // The organizer field defaults to the app-wide company name and stays editable.
        mEtCompany.setText(SportsApplication.corpName);
        mEtConnect = (EditText) findViewById(R.id.et_connect);
        mEtConnectNumber = (EditText) findViewById(R.id.et_connect_number);
        mEtMatchName = (EditText) findViewById(R.id.et_match_name);
        mEtMatchName.setOnClickListener(this);
        mLlMatchTime = (LinearLayout) findViewById(R.id.ll_match_time);
        mLlMatchTime.setOnClickListener(this);
        mEtMatchPoistion = (TextView) findViewById(R.id.et_match_poistion);
        mEtMatchPoistion.setOnClickListener(this);
        mEtLocation = (EditText) findViewById(R.id.et_match_location);
        mLvSportClass = (NestedListView) findViewById(R.id.lv_sport_class);
        mEtMatchStartTime = (TextView) findViewById(R.id.et_match_startime);
        mEtMatchStartTime.setOnClickListener(this);
        mEt = (EditText) findViewById(R.id.et);
        mEt.setOnClickListener(this);
        mTvMatchSort = (Spinner) findViewById(R.id.tv_match_sort);
        mStartDate = (TextView) findViewById(R.id.start_date);
        mEndDate = (TextView) findViewById(R.id.end_date);
        mEtEndTime = (TextView) findViewById(R.id.et_apply_endtime);
        mEtEndTime.setOnClickListener(this);
        mRule = (RelativeLayout) findViewById(R.id.rl_rule);
        mRule.setOnClickListener(this);
        mRrRule = (RelativeLayout) findViewById(R.id.rr_rule);
        mRrRule.setOnClickListener(this);
        mIvProblem1 = (ImageView) findViewById(R.id.iv_problem1);
        mIvProblem1.setOnClickListener(this);
        mIvDelete1 = (ImageView) findViewById(R.id.iv_delete1);
        mIvDelete1.setOnClickListener(this);
        mAddSportClass = (ImageView) findViewById(R.id.et_add_match);
        mAddSportClass.setOnClickListener(this);
        mBtSubmit = (Button) findViewById(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        mCompanyDivider = findViewById(R.id.company_divider);
        mLlCompany = (LinearLayout)findViewById(R.id.ll_company);
        mSpMaxNum = (Spinner)findViewById(R.id.sp_match_maxnum);
        // In update mode the type spinner is hidden and the plain label shows the passed-in type
        // name instead.
        if(isUpdate){
            mTvMatchSort.setVisibility(View.GONE);
            mEtMatchSort.setVisibility(View.VISIBLE);

        }
        mSpMaxNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // Only a present selected view is right-aligned and recolored.
               TextView v = (TextView) view;
                if (v != null) {
                    v.setGravity(Gravity.RIGHT);
                    //设置颜色
                    v.setTextColor(Color.parseColor("#2d4059"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        initPay();
        mWebShow.setOnClickListener(this);
    }

    /**
     * 下拉框数据
     */
    private void initPay() {
        mSpPayType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView v = (TextView) view;
                if (v != null) {
                    v.setGravity(Gravity.RIGHT);
                    //设置颜色和大小
                    v.setTextColor(Color.parseColor("#2d4059"));
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0f);
                }
                // PayCode and the fee row follow the index: 0 none chosen, 1 no comprehensive fee,
                // 2 per-person fee, 3 per-unit fee; only 2 and 3 show the fee input with their
                // label and hint.
                switch (i){
                    case 0:
                        PayCode=-1;
                        mRrPay.setVisibility(View.GONE);
                        break;
                    case 1:
                        PayCode=0;
                        mRrPay.setVisibility(View.GONE);
                        break;
                    case 2:
                        PayCode=1;
                        mRrPay.setVisibility(View.VISIBLE);
                        mTvPay.setText("综合费个人");
                        mEtPay.setHint("按人头收费");
                        break;
                    case 3:
                        PayCode=2;
                        mRrPay.setVisibility(View.VISIBLE);
                        mTvPay.setText("综合费团体");
                        mEtPay.setHint("按单位收费");
                        break;
                }
                // For example, index 2 gives applyCostType 1, which makes check() read the fee and
                // require it to be non-negative.
                applyCostType=i-1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The image-pick intent is built on every click but used only by the title-image case,
        // where request code 1 routes the result to slot 0.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        switch (view.getId()) {

            case R.id.rr_rule:
                Intent it = new Intent(this, WebActivity.class);
                Bundle args = new Bundle();
                args.putString("url","http://www.sport-host.example/sportswriter/competition/to_protocol");
                args.putString("title", "畅享体育服务协议");
                it.putExtras(args);
                startActivity(it);
                break;
            case R.id.bt_submit:
                // The confirm window opens only when check() has filled info; its callback
                // closeWindow decides whether to upload.
                if (check()){
                    AlertWindow alertWindow = new AlertWindow(this,this,isUpdate);
                    alertWindow.showAtLocation(getWindow().getDecorView(),Gravity.CENTER,0,0);
                }
                break;
            case R.id.ll_match_time:
                // The two calendar windows differ only by the flag; results come back through the
                // two setDate callbacks, one filling the start and end dates and the other the
                // apply deadline.
                CalendarWindows calendarWindow = new CalendarWindows(this, this,true);
                calendarWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_match_startime:
                initPickTime();
                break;
            case R.id.et_apply_endtime:
                CalendarWindows calendarWindows = new CalendarWindows(this, this,false);
                calendarWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_match_poistion:
                // The picker is rebuilt on each open so it preselects the last chosen positions.
                initCityPicker();
                pvOptions.show();
                break;
            case R.id.et:
            case R.id.et_show:
                // The editor receives the current rules HTML; its result comes back as an event
                // handled in onEventMainThread.
                Intent editorIntent = new Intent(this, RichEditorActivity.class);
                editorIntent.putExtra("html",mEt.getText().toString().trim());
                startActivity(editorIntent);
                break;
            case R.id.iv_problem1:
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_delete1:
                // Removing the title image moves slot 1 into slot 0 when present, otherwise clears
                // slot 0 and restores the placeholder; later slots are not shifted.
                if (buffBits.get(1) != null) {
                    mIvProblem1.setImageBitmap(buffBits.get(1));
                    buffBits.set(0, buffBits.get(1));
                    buffBits.set(1, null);
                    buffFiles.set(0, buffFiles.get(1));
                    buffFiles.set(1, null);
                } else {
                    buffBits.set(0, null);
                    buffFiles.set(0, null);
                    mIvProblem1.setImageResource(R.drawable.default_add_image);
                    mIvDelete1.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.et_add_match:
                // Adds a new empty row; isDelete is set false for additions here and true after
                // deletions and saves.
                sportClass.add(null);
                matchAdapter.isDelete=false;
                matchAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 接受解析图片后的html
     * @param event
     */
    @Subscribe
    public void onEventMainThread(StringEvent event) {
        // Only the rich-editor success code is handled; a null message is stored as an empty
        // string, which check() then rejects as missing rules.
        switch (event.getCode()) {
            case EventConstant.EVENT_RICHEDITOR_SUCCESSED:
                mEt.setText(event.getMess()==null?"":event.getMess());
                mEt.setVisibility(View.INVISIBLE);
                RichText.from(event.getMess()==null?"":event.getMess()).into(mWebShow);
                mWebShow.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void upload() {
        // Serializes the info payload built by the last successful check().
        String json = AppWorker.toJson(info);
        Log.e(TAG, "fabu: " + json);

        List<MultipartBody.Part> files = new ArrayList<>();
        // Each filled slot becomes a "files" part named after its index, so slots 0 and 2 give
        // file0.jpg and file2.jpg; empty slots are skipped.
        for (int i = 0; i < buffFiles.size(); i++) {
            if (buffFiles.get(i) != null) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), buffFiles.get(i));
                MultipartBody.Part file = MultipartBody.Part.createFormData("files", "file" + i + ".jpg", body);
                files.add(file);
            }
        }
        Call<LaunchResponse> request = null;
        // The same parts go to the update or the create endpoint according to the mode.
        if (isUpdate){
            request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).updateCompettion(files, RequestBody.create(MediaType.parse("multipart/form-data"), json));
        }else {
            request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).uploadImage(files, RequestBody.create(MediaType.parse("multipart/form-data"), json));
        }

        request.enqueue(new Callback<LaunchResponse>() {
            @Override
            public void onResponse(Call<LaunchResponse> call, Response<LaunchResponse> response) {
                // A null body shows a retry toast and leaves the form open.
                LaunchResponse result = response.body();
                if (result == null) {
                    Toast.makeText(LaunchMatchActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Code 1 means success: a refresh broadcast goes out and both the type
                    // chooser, if open, and this screen finish; the server's message is shown for
                    // every non-null body.
                    if (result.getCode() == 1) {
                        sendBroadcast(new Intent("com.wy.sport.refreshmatch"));
                        if (ChooseMatchTypeActivity.instance != null) {
                            ChooseMatchTypeActivity.instance.finish();
                        }
                        finish();
                    }
                    Toast.makeText(LaunchMatchActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LaunchResponse> call, Throwable t) {
                Toast.makeText(LaunchMatchActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });

    }


    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, so the user sees
     * one message at a time; info is written only when all checks pass.
     */
    private boolean check() {

        LaunchMatchBean.GamePublishBean gamePublish = new LaunchMatchBean.GamePublishBean();
        LaunchMatchBean.PublishRulesBean rules = new LaunchMatchBean.PublishRulesBean();
        List<LaunchMatchBean.GameProjectsBean> gameProjects = new ArrayList<>();
        List<Long> typeIds = new ArrayList<>();
        //赛事名称
        String name = mEtMatchName.getText().toString().trim();
        if (name == null || name.equals("")) {
            Toast.makeText(this, "请填写赛事名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        gamePublish.setPublishName(name);
        //项目收费方式
        if (applyCostType==-1){
            // -1 means the pay spinner is still on its first entry.
            ToastUtil.showShort(this,"请选择付费方式");
            return false;
        }else {
            gamePublish.setApplyCostType(applyCostType);
            if (applyCostType!=0){
                // 综合费用
                String applyCost= mEtPay.getText().toString().trim();
                // An empty fee counts as 0.0; text that fails to parse and negative values are
                // both rejected.
                if (TextUtils.isEmpty(applyCost))applyCost="0.0";
                Log.e(TAG, "check: "+applyCost );
                try {
                    double cost = Double.valueOf(applyCost);
                    Log.e(TAG, "check:  xxxxx"+cost );
                    if(cost<0){
                        ToastUtil.showShort(this,"报名费用不能为负数");
                        return false;
                    }
                    gamePublish.setPublishCost(cost);
                }catch (Exception e){
                    ToastUtil.showShort(this,"请输入正确的报名费用");
                    return false;
                }
            }
        }

        //更新比赛发布id
        if (isUpdate) gamePublish.setId(rebackDatas.getId());

        //项目信息
        gameProjects.clear();
        // Drops the empty (null) rows; at least one filled row is required.
        for (int i = 0; i < sportClass.size(); i++) {
            if (sportClass.get(i) != null) gameProjects.add(sportClass.get(i));
        }
        if (gameProjects.size() <= 0) {
            Toast.makeText(this, "至少需要一个组别", Toast.LENGTH_SHORT).show();
            return false;
        }

        //报名人数
        int num= Integer.parseInt(mSpMaxNum.getSelectedItem().toString());
        // The count is the selected spinner item's text parsed as an integer.
        gamePublish.setNumRestrict(num);
        //赛事开始时间
        String startDate = mStartDate.getText().toString().trim();
        if (startDate == null || startDate.equals(""))
        {
            Toast.makeText(this, "请详细填写赛事日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        gamePublish.setPublishDateStart(startDate);

            //赛事结束时间
        String endDate = mEndDate.getText().toString().trim();
        if (endDate== null|| endDate.equals("")) {
            Toast.makeText(this, "请详细填写赛事日期", Toast.LENGTH_SHORT).show();
            return false;
        }

        gamePublish.setPublishDateEnd(endDate);

        //赛事地址 前(省市区)
        String poisition = mEtMatchPoistion.getText().toString().trim();

        if (poisition == null || poisition.equals("")) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
            return false;
        }
        gamePublish.setCorpCity(poisition);
        //赛事地址 后
        String location = mEtLocation.getText().toString().trim();
        if (location == null || location.equals("")) {
            Toast.makeText(this, "请填写地点", Toast.LENGTH_SHORT).show();
            return false;
        }
        gamePublish.setPublishLocation(location);
        //赛事规模
        String matchSize = mEtMatchSize.getText().toString().trim();
        if (matchSize == null || matchSize.equals("")) {
            Toast.makeText(this, "请填写赛事规模", Toast.LENGTH_SHORT).show();
            return false;
        }
        gamePublish.setPublishScale(matchSize);
        //赛事规程
        String matchRule = mEt.getText().toString().trim();
        // The placeholder text set by edit() counts as missing rules.
        if (matchRule == null || matchRule.equals("") ||matchRule.equals("请对赛事进行具体描述")) {
            Toast.makeText(this, "请填写赛事规程", Toast.LENGTH_SHORT).show();
            return false;
        }
        rules.setRulesInfo(matchRule);
        if (isUpdate) rules.setId(rebackDatas.getRules().getId());
        //报名截至时间
        String matchEndTime = mEtEndTime.getText().toString().trim();
        // The apply deadline must be filled before the date comparisons below run.
        if (matchEndTime == null || matchEndTime.equals("") || matchRule.equals("请对赛事进行具体描述")) {
            Toast.makeText(this, "请填写报名截止时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        //截止时间>赛事结束时间

        if (MyTimeUtil.compare_date(matchEndTime, endDate)) {
            Toast.makeText(this, "报名截至时间须早于报名结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        //  当天和截止日期比较

        if (!MyTimeUtil.compare_date(matchEndTime,MyTimeUtil.getTodayDate())){
            Toast.makeText(this,"截止时间须大于等于今天",Toast.LENGTH_SHORT).show();
            return false;
        }else {
            gamePublish.setApplyEndTime(matchEndTime);
        }

        // Organizer, undertaking unit, contact person and phone are required only for userType 1,
        // and the other three sponsor fields are set only when filled; other user types send none
        // of these fields.
        if (SportsApplication.userType==1){
            //主办方
            String company = mEtCompany.getText().toString().trim();
            if (company == null || company.equals("")) {
                Toast.makeText(this, "请填写主办方", Toast.LENGTH_SHORT).show();
                return false;
            }
            gamePublish.setPublishChief(company);
            //承办单位
            String undertakeCompany =  mEtLaunchCompany.getText().toString().trim();
            if (undertakeCompany == null || undertakeCompany.equals("")) {
                Toast.makeText(this, "请填写承办单位", Toast.LENGTH_SHORT).show();
                return false;
            }
            gamePublish.setPublishUndertake(undertakeCompany);
            //协办单位
            String assiCompany =mEtAssitantCompany.getText().toString().trim();
            if ( assiCompany != null && !assiCompany.equals("")) {
                gamePublish.setPublishParticipation(assiCompany);
            }
            //冠名单位
            String nameCompany = mEtNameCompany.getText().toString().trim();
            if (nameCompany != null && !nameCompany.equals("")) {
                gamePublish.setPublishNaming(nameCompany);
            }
            //协力单位
            String supportCompany = mEtSupportCompany.getText().toString().trim();
            if (supportCompany != null && !supportCompany.equals("")) {
                gamePublish.setPublishSupport(supportCompany);
            }
            //联系人
            String connect = mEtConnect.getText().toString().trim();
            if (connect == null || connect.equals("")) {
                Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                return false;
            }
            gamePublish.setPublishLinkman(connect);
            //联系电话
            String connectNumber = mEtConnectNumber.getText().toString().trim();
            if (connectNumber == null || connectNumber.equals("")) {
                Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                return false;
            }
            gamePublish.setPublishPhone(connectNumber);
        }




        //赛事时间
        String startTime = mEtMatchStartTime.getText().toString().trim();
        if (startTime == null || startTime.equals("")) {
            Toast.makeText(this, "请选择赛事时间", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            //当前比赛日期格式为 2017-08-20 14:14  需要截取 2017-08-20
            String buff = startTime.split(" ")[0];
            // The match start day must sit within the event's date range: it is compared with the
            // start date here and with the end date below.
            if (!MyTimeUtil.compare_date(buff, startDate)) {
                Toast.makeText(this, "赛事开始日期 须早于 开赛时间（比赛开始时间）", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!MyTimeUtil.compare_date(endDate, buff)) {
                Toast.makeText(this, "开赛时间（比赛开始时间）须早于 赛事结束日期", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Slot 0, the title image, is required; this check comes last, so its message shows only
        // after all text fields pass.
        if (buffFiles.get(0) == null) {
            Toast.makeText(this, "请选择标题图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        gamePublish.setPublishStartTime(startTime);

        gamePublish.setUserId(SportsApplication.userId);
        // Only the single chosen type is sent.
        typeIds.add(chooseMatchType);

        // info is assembled only here, after every check has passed.
        info.setGamePublish(gamePublish);
        info.setPublishRules(rules);
        info.setGameProjects(gameProjects);
        info.setTypeIds(typeIds);
        return true;
    }


    @Override
    public void edit(String text) {
        // Callback from the text window; empty input restores the gray placeholder, which check()
        // treats as missing.
        if (!text.equals("")) {
            mEt.setText(text);
            mEt.setTextColor(Color.parseColor("#000000"));
        } else {
            mEt.setText("请对赛事进行具体描述");
            mEt.setTextColor(Color.parseColor("#888888"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither the result code nor the request code is checked; any returned data with a
        // readable photo is scaled, saved with quality 50 under the buffer directory with the
        // bitmap's hash code as its name, and routed by requestCode.
        if (data != null) {
            Bitmap photo = PhotoMannager.getFromPhotoAlbum(data, this);
            if (photo != null) {
                photo = PhotoMannager.scaleBitmap(photo);
                String path = AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT;
                String name = photo.hashCode() + ".jpg";
                file = PhotoMannager.saveBitmap(path, name, photo, 50);
                setPhoto(requestCode, file);
            }
        }
    }

    private void setPhoto(int requestCode, File file) {
        // The bitmap is decoded from the saved file, the same file that upload() later sends.
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        // Only request code 1 updates the visible title image; other codes just fill their slot.
        switch (requestCode) {
            case 1:
                mIvProblem1.setImageBitmap(photo);
                mIvDelete1.setVisibility(View.VISIBLE);
                break;
        }
        // A code is stored at index code - 1, so code 3 fills slot 2.
        if (requestCode!=99){
            buffBits.set(requestCode - 1, photo);
            buffFiles.set(requestCode - 1, file);
        }

    }

    @Override
    public void setDate(String date) {
        // The single-date callback fills the apply deadline.
        mEtEndTime.setText(date);
    }

    @Override
    public void setDate(String startDate, String endDate) {
        // The range callback fills the event's start and end dates.
        mStartDate.setText(startDate);
        mEndDate.setText(endDate);
    }

    @Override
    public void openSportClassWindow(final int postion) {
        final int poi = postion;
        // First asks how to add the item; the chosen code goes to SportClassWindow, which reports
        // back through SportClassSave with the same position.
        SelectItemWayWindow siw = new SelectItemWayWindow(this, new SelectItemWayWindow.CallBack() {
            @Override
            public void chooseWay(int code) {
                // A pay type must be chosen first, because the project window is told whether
                // applyCostType is 0.
                if(applyCostType==-1){
                    ToastUtil.showShort(LaunchMatchActivity.instance,"请先选择付费方式");
                    return;
                }
                boolean flag =false;
                if(applyCostType==0){
                     flag = true;
                }
                Log.e(TAG, "openSportClassWindow: "+chooseMatchType+matchName );
                // An existing row pre-fills the window; an empty row opens it blank.
                LaunchMatchBean.GameProjectsBean item = sportClass.get(poi);
                SportClassWindow window;
                if (item!=null){
                    window = new SportClassWindow(instance,instance,poi,chooseMatchType,matchName,item.getItemType(),item.getItemName(),item.getCharge(),item.getDiscount(),flag,code);
                }else {
                    window = new SportClassWindow(instance,instance,poi,chooseMatchType,matchName,"","",null,null,flag,code);
                }
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        siw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void SportClassSave(String type, String name, Double cost, Integer discount, int position,int remark) {
        // Nothing is saved when both type and name are null.
        if (type==null&&name==null)return;
        // Rejects a type and name pair already used by another filled row; the row being edited is
        // skipped, so saving it unchanged works. With (A, B) at row 0, editing row 1 to (A, B) is
        // rejected.
        for (int i = 0; i < sportClass.size(); i++) {
            LaunchMatchBean.GameProjectsBean bean = sportClass.get(i);
            if (bean==null||TextUtils.isEmpty(bean.getType())||TextUtils.isEmpty(bean.getName()))continue;
            if (i!=position){
                if (bean.getType().equals(type)&&bean.getName().equals(name)){
                    ToastUtil.showShort(this,"存在相同项目，请修改");
                    return;
                }
            }
        }
        // The new bean replaces the row at position in place.
        LaunchMatchBean.GameProjectsBean bean = new LaunchMatchBean.GameProjectsBean(type,name,cost,discount);
            bean.setRemark(remark);
            sportClass.set(position,bean);
            matchAdapter.isDelete=true;
            matchAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化城市三级联动三级数据
     */
    private void initPickData() {
        try {
            // Reads the whole asset into one buffer sized by available() and parses it with Gson
            // into AreaBean.
            InputStream is = getResources().getAssets().open("area.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            String json = new String(buffer);
            AreaBean areaBean = new Gson().fromJson(json, AreaBean.class);
            ArrayList<AreaBean.DataBean> dataBeen = (ArrayList<AreaBean.DataBean>) areaBean.getData();
            // Each top-level entry's children and grandchildren are added at the same index,
            // keeping the three lists aligned for the linked picker.
            for (int i = 0; i < dataBeen.size(); i++) {
                options1Items.add(dataBeen.get(i).getName());
                ArrayList<AreaBean.DataBean.ChildsBeanX> childBeans = (ArrayList<AreaBean.DataBean.ChildsBeanX>) dataBeen.get(i).getChilds();
                ArrayList<String> child2_01 = new ArrayList<>();
                ArrayList<ArrayList<String>> child3_02 = new ArrayList<>();
                for (int j = 0; j < childBeans.size(); j++) {
                    child2_01.add(childBeans.get(j).getName());
                    ArrayList<AreaBean.DataBean.ChildsBeanX.ChildsBean> childBean = (ArrayList<AreaBean.DataBean.ChildsBeanX.ChildsBean>) childBeans.get(j).getChilds();
                    ArrayList<String> child3_01 = new ArrayList<>();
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
     * 城市选择器
     */
    private void initCityPicker() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The text joins the three level names with spaces; positions (1, 1, 0) give the
                // second entry, its second child and that child's first child. The positions are
                // stored to preselect the next time.
                String tx = options1Items.get(options1)
                        + " "
                        + options2Items.get(options1).get(option2)
                        + " "
                        + options3Items.get(options1).get(option2).get(options3);
                mEtMatchPoistion.setText(tx);
                poi1=options1;
                poi2=option2;
                poi3=options3;
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(20)//滚轮文字大小
                .setLinkage(true)//设置是否联动
                .setSelectOptions(poi1,poi2,poi3)//设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(Color.parseColor("#888888"))//设置分割线的颜色
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据源
    }

    /**
     * 时间选择
     */
    private void initPickTime() {
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked time is shown to the minute; check() later takes the part before the
                // space as the day.
                mEtMatchStartTime.setText(MyTimeUtil.getTimeWithMin(date));
                calendar.setTime(date);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)//显示年月日时分
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1990, 2200)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Reopens at the previously picked time.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    public void closeWindow(boolean allowRules) {
        // AlertWindow reports whether the rules were accepted; only then is the payload uploaded.
        if (allowRules)upload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session and page tracking, paired with onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("发起比赛activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("发起比赛activty");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the EventBus registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 回退时监听
     */
    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing, with the same flow as the action bar's
        // back button.
        AlertDialog.Builder callDialog = new AlertDialog.Builder(instance);
        callDialog.setMessage("确定要退出？");
        callDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        callDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = callDialog.create();
        dialog.show();
    }

    /**
     * Downloads one URL into the buffer directory on a background thread, then on the main thread
     * hands the file to setPhoto with the current code.
     */
    public class ImgDownloadAsyncTask extends AsyncTask<String, Integer, File> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onProgressUpdate(Integer... integers) {
            int cur = integers[0];
        }
        @Override
        protected File doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                String dirName = AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT + "/";
                File file = new File(dirName);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The file name is a random number below 10000 followed by the code, so 4821 with
                // code 1 gives 48211.jpg.
                String fileName = dirName + "/" + new Random().nextInt(10000) + String.valueOf(code) + ".jpg";
                File file1 = new File(fileName);
                // Data is copied 2 KB at a time; if the name is already taken, the old file is
                // deleted and null is returned, which onPostExecute reports as a failure.
                if (!file1.exists()) {
                    byte[] bs = new byte[2 * 1024];
                    int len = -1;
                    OutputStream os = new FileOutputStream(fileName);
                    while ((len = is.read(bs)) != -1) {
                        os.write(bs, 0, len);
                    }
                    Log.e("ym", "download-finish");
                    os.close();
                    is.close();
                    return file1;
                } else {
                    file1.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("ym", "IOException: " + e.getMessage());
            }
            return null;
        }
        @Override
        protected void onPostExecute(File file) {
            if (file != null) {
                // After an image is placed, code moves on so the next finished download takes the
                // next slot; the first success also starts the extra-image downloads.
                synchronized (code) {
                    setPhoto(code, file);
                    if (code == 1)
                    getOtherTitle();
                    code++;
                }
            } else {
                // A failed download shows a toast and leaves code unchanged.
                ToastUtil.showShort(LaunchMatchActivity.this, "图片加载失败");
            }
        }
    }

}
