/*
 * Runs a résumé editing screen. onCreate binds the form widgets and their click handlers, sets a
 * back-style action bar, and loads a province–city–district tree from the area.json asset into
 * three parallel lists. Taps go through onClick to the album image picker, the date pickers, the
 * two three-level area pickers, the description and evaluation dialogs, or the completion check.
 * Each picker is rebuilt on every tap and writes its choice straight into its own TextView, so the
 * form's values live in the views themselves. A picked album image is scaled, saved, re-encoded
 * and shown with a circular crop, and the publish switch flips the isPublish flag.
 */
package app.part.myInfo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.model.AppConfig;
import app.part.myInfo.ui.widget.AreaBean;
import app.part.myInfo.ui.widget.DiscribeWindow;
import app.part.myInfo.ui.widget.EvaluateWindow;
import app.ui.widget.CustomActionBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wy.sport.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import utils.okhttp.GlideCircleTransform;
import utils.storage.PhotoMannager;

/**
 * 编辑简历
 */
public class CompileResumeActivity extends AppCompatActivity implements View.OnClickListener, DiscribeWindow.CallBack
        ,EvaluateWindow.CallBack{
    private ImageView mIvImage;
    private TextView mTvBirthChoose;
    private TextView mTvWorkChoose;
    private TextView mTvWorkExperience;
    private EditText mTvWorkDescribe;
    private TextView mTvChooseCity;
    private TextView mTvChooseArea;
    private TextView mChooseEnd;
    private TextView mChooseStart;
    private TextView mTvChooseEntrance;
    private TextView mTvChooseGratuate;
    private TextView mTvEducation;
    private EditText mTvEvaluate;

    private EditText mEtName;
    private EditText mEtWorkplace;
    private EditText mEtCollege;
    private EditText mEtCompany;
    private EditText mEtPostname;
    private EditText mEtMajor;

    private Spinner mSpinnerSex;
    private Spinner mSpinnerNature;
    private Spinner mSpinnerWorkIntention;
    private Spinner mSpinnerMoney;
    private Spinner mSpinnerWorkstate;
    private Spinner mSpinnerDegree;
    private Spinner mSpinnerWorkmoney;


    private ImageView mIvAddCollege;
    private ImageView mIvAddExperience;
    private Button mBtComplete;
    private ImageView mIvIfpublish;//是否公开简历

    /**
     * Holds the PNG bytes of the most recent avatar picked in onActivityResult; a new stream
     * replaces it on each pick.
     */
    private ByteArrayOutputStream baos;
    /**
     * Shown in the action bar by init.
     */
    private String title = "编辑简历";
    /**
     * File the scaled avatar is saved to in onActivityResult and then decoded back from, so the
     * shown image is the saved version.
     */
    private File fileBit;
    /**
     * Publish switch state, starting true; the listener set on mIvIfpublish at the end of initView
     * flips it and swaps the switch_on/switch_off image to match.
     */
    private boolean isPublish = true;

    /**
     * This activity, passed as the context to GlideCircleTransform when the avatar is loaded.
     */
    private Context context = this;

    //城市picker
    private String tx;
    /**
     * Shared by the city picker and the household-area picker. initCityPicker and initAreaPicker
     * each replace it, and onClick shows it right after, so it always holds the variant just
     * tapped.
     */
    private OptionsPickerView pvOptions;
    /**
     * Replaced by every date-picker builder method before show is called on it.
     */
    private TimePickerView pvTime;
    /**
     * Filled by initData. Index i is a province name, options2Items.get(i) holds its city names,
     * and options3Items.get(i).get(j) holds the district names of city j, so the three lists must
     * stay aligned by index for the picker linkage and the select callbacks to work.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Set when the field is initialized and again in initView; every date picker opens on this
     * moment, so it does not move forward while the screen stays open.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set in initView from calendar; month is zero-based as Calendar.MONTH returns it, so January
     * is 0.
     */
    private int year,month,day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_resume);
        // Views must be bound before init and before any click arrives. initData fills the lists
        // the area pickers read; here it runs synchronously in onCreate, so the lists are ready
        // before either area picker can be opened.
        initView();
        init();
        initData();

    }

    /**
     * Installs the custom action bar with the title and a back handler that only finishes this
     * activity.
     */
    private void init() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompileResumeActivity.this.finish();
            }
        });

    }
    //初始化view
    private void initView() {

        //初始化日期
        calendar = Calendar.getInstance();
        // Fixes the date that every date picker uses as its starting point.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Each view given this listener is routed to onClick; ids that have no case there fall to
        // default and do nothing.
        mBtComplete = (Button) findViewById(R.id.bt_complete);
        mBtComplete.setOnClickListener(this);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mIvImage.setOnClickListener(this);
        mIvAddCollege = (ImageView) findViewById(R.id.iv_add_college);
        mIvAddCollege.setOnClickListener(this);
        mIvAddExperience = (ImageView) findViewById(R.id.iv_add_experience);
        mIvAddExperience.setOnClickListener(this);
        mIvIfpublish = (ImageView) findViewById(R.id.iv_ifpublish);
        mIvIfpublish.setOnClickListener(this);
        mTvBirthChoose = (TextView) findViewById(R.id.tv_birth_choose);
        mTvBirthChoose.setOnClickListener(this);
        mTvWorkChoose = (TextView) findViewById(R.id.tv_work_choose);
        mTvWorkChoose.setOnClickListener(this);
        mTvWorkExperience = (TextView) findViewById(R.id.tv_work_experience);
        mTvWorkExperience.setOnClickListener(this);
        mChooseStart = (TextView) findViewById(R.id.choose_start);
        mChooseStart.setOnClickListener(this);
        mChooseEnd = (TextView) findViewById(R.id.choose_end);
        mChooseEnd.setOnClickListener(this);
        // The description and evaluation EditTexts register the click so that a tap on them opens
        // their editing dialogs in onClick.
        mTvWorkDescribe = (EditText) findViewById(R.id.tv_work_describe);
        mTvWorkDescribe.setOnClickListener(this);
        mTvChooseEntrance = (TextView) findViewById(R.id.tv_choose_entrance);
        mTvChooseEntrance.setOnClickListener(this);
        mTvChooseGratuate = (TextView) findViewById(R.id.tv_choose_graduate);
        mTvChooseGratuate.setOnClickListener(this);
        mTvEducation = (TextView) findViewById(R.id.tv_education);
        mTvEducation.setOnClickListener(this);
        mTvEvaluate = (EditText) findViewById(R.id.tv_evaluate);
        mTvEvaluate.setOnClickListener(this);
        mTvChooseCity = (TextView) findViewById(R.id.tv_choose_city);
        mTvChooseCity.setOnClickListener(this);
        mTvChooseArea = (TextView) findViewById(R.id.tv_choose_area);
        mTvChooseArea.setOnClickListener(this);

        // The text fields also get this listener, but onClick has no case for their ids, so a tap
        // only reaches default and normal text editing carries on.
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtName.setOnClickListener(this);
        mEtWorkplace = (EditText) findViewById(R.id.et_workplace);
        mEtWorkplace.setOnClickListener(this);
        mEtCollege = (EditText) findViewById(R.id.et_college);
        mEtCollege.setOnClickListener(this);
        mEtCompany = (EditText) findViewById(R.id.et_company);
        mEtCompany.setOnClickListener(this);
        mEtPostname = (EditText) findViewById(R.id.et_postname);
        mEtPostname.setOnClickListener(this);
        mEtMajor = (EditText) findViewById(R.id.et_major);
        mEtMajor.setOnClickListener(this);

        mSpinnerSex = (Spinner) findViewById(R.id.spinner_sex);
        mSpinnerNature = (Spinner) findViewById(R.id.spinner_nature);
        mSpinnerWorkIntention = (Spinner) findViewById(R.id.spinner_work_intention);
        mSpinnerMoney= (Spinner) findViewById(R.id.spinner_money);
        mSpinnerWorkstate = (Spinner) findViewById(R.id.spinner_workstate);
        mSpinnerDegree = (Spinner) findViewById(R.id.spinner_degree );
        mSpinnerWorkmoney = (Spinner) findViewById(R.id.spinner_workmoney);

        // Restyles the view showing the current selection to 15sp grey right-aligned text. The
        // null check skips styling when no view is passed, and the six listeners after this one
        // repeat the same styling for their spinners.
        mSpinnerSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires each spinner's selected item view to be a TextView, or it
                // throws ClassCastException.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(15.0f);
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerNature.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(15.0f);
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerWorkIntention.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(15.0f);
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerMoney.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(15.0f);
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerWorkstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(15.0f);
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerDegree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(15.0f);
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerWorkmoney.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(15.0f);
                    tv.setTextColor(Color.parseColor("#888888"));
                    tv.setGravity(Gravity.RIGHT);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Registered after the listener set on this view earlier, so it replaces that one: taps on
        // the switch only flip isPublish and swap its image, and never reach onClick.
        mIvIfpublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPublish) {
                    mIvIfpublish.setImageResource(R.drawable.switch_on);
                    isPublish = true;
                } else {
                    mIvIfpublish.setImageResource(R.drawable.switch_off);
                    isPublish = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the ids listed below have behaviour.
        switch(v.getId()){
            case R.id.iv_image:
                //选择头像
                Intent intent = new Intent(Intent.ACTION_PICK,null);

                intent.setType("image/*");
                startActivityForResult(intent,1 );
                break;
            case R.id.tv_birth_choose:
                //生日选择
                initBirthTime();
                break;
            case R.id.tv_work_choose:
                //工作时间选择
                initWorkTime();
                break;
            case R.id.tv_choose_city:
                //城市选择
                initCityPicker();
                pvOptions.show();
                break;
            case R.id.tv_choose_area:
                //户口所在地选择
                initAreaPicker();
                pvOptions.show();
                break;
            case R.id.tv_choose_entrance:
                //学校入学时间选择
                initEntranceTime();
                break;
            case R.id.tv_choose_graduate:
                initGraduateTime();
                break;
            case R.id.choose_start:
                initStartTime();
                break;
            case R.id.choose_end:
                initEndTime();
                break;
            case R.id.tv_work_describe:
                // Opens the description dialog seeded with the current trimmed text and passes
                // this activity as its CallBack; editDiscribe is the CallBack method that sets the
                // text.
                DiscribeWindow editNameDialog = new DiscribeWindow(this,mTvWorkDescribe.getText().toString().trim());
                editNameDialog.show(getFragmentManager(), "EditNameDialog");
                break;
            case R.id.tv_evaluate:
                // Same pattern for the self-evaluation dialog, with editEvaluate as its CallBack
                // method; both dialogs use the same fragment tag.
                EvaluateWindow editNameDialog2 = new EvaluateWindow(this,mTvEvaluate.getText().toString().trim());
                editNameDialog2.show(getFragmentManager(), "EditNameDialog");
                break;
            case R.id.bt_complete:
                submit();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts whenever data is returned; the only request started in this activity is the album
        // pick with code 1.
        if(data != null){
            Bitmap photo = PhotoMannager.getFromPhotoAlbum(data, this);
            if (photo != null) {
                // Scales the picked bitmap, then saves it as a JPEG under the buffer directory at
                // quality 50 and decodes the saved file back, so the displayed avatar shows the
                // saved, compressed version.
                photo = PhotoMannager.scaleBitmap(photo);
                String path = AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT;
                // The file name comes from the bitmap's hashCode, so each pick usually gets a new
                // name in the buffer directory.
                String name = photo.hashCode() + ".jpg";
                fileBit = PhotoMannager.saveBitmap(path, name, photo, 50);

                photo = BitmapFactory.decodeFile(fileBit.getPath());


                // 压缩为字节数组
                baos = new ByteArrayOutputStream();
                // Re-encodes the decoded bitmap as PNG into a fresh stream kept in baos; PNG is
                // lossless, so the quality value 100 is ignored. Glide then loads from these
                // bytes.
                photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();

                //设置头像
                Glide.with(this).load(bytes)
                        .crossFade(1000)
                        .transform(new GlideCircleTransform(context))
                        .into(mIvImage);
            }
        }


    }

    /**
     * Checks five required fields in order: name, workplace, college, company and post name, each
     * trimmed. The nested else chain stops at the first empty one and shows a single short toast,
     * so a tap gives at most one toast; for example, with name filled and workplace blank, college
     * is never read. When all five hold text, the method returns without a toast.
     */
    private void submit() {
        //判断是否完全填写
        //1.基本信息
        String name = mEtName.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this, "未填写", Toast.LENGTH_SHORT).show();
        }else{
            String workplace = mEtWorkplace.getText().toString().trim();
            if(TextUtils.isEmpty(workplace)){
                Toast.makeText(this, "未填写", Toast.LENGTH_SHORT).show();
            }else {
                // 2教育经历
                String college = mEtCollege.getText().toString().trim();
                if(TextUtils.isEmpty(college)){
                    Toast.makeText(this, "未填写", Toast.LENGTH_SHORT).show();
                }else{
                    //3工作经历
                    String company = mEtCompany.getText().toString().trim();
                    if(TextUtils.isEmpty(company)){
                        Toast.makeText(this, "未填写", Toast.LENGTH_SHORT).show();
                    }else {
                        String postname = mEtPostname.getText().toString().trim();
                        if(TextUtils.isEmpty(postname)){
                            Toast.makeText(this, "未填写", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    private void initData() {
        //省市县三级联动数据准备
        AssetManager assetManager = getResources().getAssets();
        try {
            InputStream is = assetManager.open("area.json");
            int len = is.available();
            byte[] b = new byte[len];
            is.read(b);

            String json = new String(b);
            Gson gson = new Gson();
            AreaBean areaBean = gson.fromJson(json, AreaBean.class);
            // The cast requires getData to return an ArrayList; Gson builds an ArrayList for List
            // fields by default.
            ArrayList<AreaBean.DataBean> dataBeen = (ArrayList<AreaBean.DataBean>) areaBean.getData();

            // Builds the three aligned levels. For a province with two cities of three districts
            // each, options1Items gets one name, options2Items gets a two-name list, and
            // options3Items gets a list holding two three-name lists.
            for (int i = 0; i < dataBeen.size(); i++) {// 遍历省份
                options1Items.add(dataBeen.get(i).getName());// 添加省份

                ArrayList<AreaBean.DataBean.ChildsBeanX> childBeans = (ArrayList<AreaBean.DataBean.ChildsBeanX>)
                        dataBeen.get(i).getChilds();
                ArrayList<String> child2_01 = new ArrayList<>();// 该省的城市列表（第二级）
                ArrayList<ArrayList<String>> child3_02 = new ArrayList<>();// 该省的所有地区列表（第三级）

                for (int j = 0; j < childBeans.size(); j++){// 遍历该省份的所有城市
                    child2_01.add(childBeans.get(j).getName());// 添加城市

                    ArrayList<AreaBean.DataBean.ChildsBeanX.ChildsBean> childBean = (ArrayList<AreaBean.DataBean.ChildsBeanX.ChildsBean>)
                            childBeans.get(j).getChilds();// 该城市对应地区所有数据
                    ArrayList<String> child3_01 = new ArrayList<>();// 该城市的所有地区列表

                    for (int k = 0; k < childBean.size(); k++)// 遍历该城市的所有地区
                        child3_01.add(childBean.get(k).getName());// 添加地区
                    child3_02.add(child3_01);// 添加该城市的地区数据
                }
                // options3Items is added before options2Items, but both receive exactly one entry
                // per province, so their indexes still line up with options1Items.
                options3Items.add(child3_02);// 添加该省所有地区数据
                options2Items.add(child2_01);// 添加城市数据
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three-level picker for the city field. Its callback joins the selected province,
     * city and district names with "-" and stores the result in tx and mTvChooseCity.
     */
    private void initCityPicker() {

            /*OptionsPickerView的使用，设置标题，以及每个item的文本*/
            pvOptions = new OptionsPickerView.Builder(CompileResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    tx = options1Items.get(options1)
                            +"-"
                            + options2Items.get(options1).get(option2)
                            + "-"
                            + options3Items.get(options1).get(option2).get(options3)
                          ;
                    mTvChooseCity.setText(tx);
                }
            })

                    .setSubmitText("完成")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("城市选择")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setContentTextSize(20)//滚轮文字大小
                    .setLinkage(true)//设置联动
                    .setSelectOptions(1,1,1)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .setDividerColor(Color.parseColor("#ffffff"))
                    .setLineSpacingMultiplier(1.2f)
                    .build();

            // With linkage on, the second and third wheels follow the parent selection through
            // these nested lists.
            pvOptions.setPicker(options1Items, options2Items,options3Items);//三级选择器


    }

    /**
     * Same picker as initCityPicker, with the same title and defaults, except that the joined
     * result goes to mTvChooseArea; both share pvOptions and tx.
     */
    private void initAreaPicker() {

        /*OptionsPickerView的使用，设置标题，以及每个item的文本*/
        pvOptions = new OptionsPickerView.Builder(CompileResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tx = options1Items.get(options1)
                        +"-"
                        + options2Items.get(options1).get(option2)
                        + "-"
                        + options3Items.get(options1).get(option2).get(options3)
                        ;
                mTvChooseArea.setText(tx);
            }
        })

                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(20)//滚轮文字大小
                .setLinkage(true)//设置联动
                .setSelectOptions(1,1,1)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(Color.parseColor("#ffffff"))
                .setLineSpacingMultiplier(1.2f)
                .build();

        pvOptions.setPicker(options1Items, options2Items,options3Items);//三级选择器


    }
    //生日选择器
    private void initBirthTime() {
        /*
        时间选择器*/
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the picked date as yyyy-MM-dd into the birth field through getTime.
                mTvBirthChoose.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1900,2200)//最小年份和最大年份
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Opens on the moment stored in calendar when the screen was created, not on any date the
        // field already shows.
        pvTime.setDate(calendar);//当前时间
        pvTime.show();

    }
    //结束时间
    private void initEndTime() {
        /*
        时间选择器*/
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Same builder as the birth picker; only the target changes, here the end date of
                // the work entry.
                mChooseEnd.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1900,2200)//最小年份和最大年份
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.setDate(calendar);//当前时间
        pvTime.show();

    }
    //开始时间
    private void initStartTime() {
        /*
        时间选择器*/
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Same builder again, writing to the start date of the work entry.
                mChooseStart.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1900,2200)//最小年份和最大年份
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.setDate(calendar);//当前时间
        pvTime.show();

    }
    //毕业时间
    private void initGraduateTime() {
        /*
        时间选择器*/
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
               // Writes the graduation date; the rest matches the birth picker.
               mTvChooseGratuate.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1900,2200)//最小年份和最大年份
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.setDate(calendar);//当前时间
        pvTime.show();

    }
    //入学时间
    private void initEntranceTime() {
        /*
        时间选择器*/
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the school entrance date; the rest matches the birth picker.
                mTvChooseEntrance.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1900,2200)//最小年份和最大年份
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.setDate(calendar);//当前时间
        pvTime.show();

    }
    //工作时间选择器
    private void initWorkTime() {
        /*
        时间选择器*/
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the work start date field; the rest matches the birth picker.
                mTvWorkChoose.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("日期选择")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRange(1900,2200)//最小年份和最大年份
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.setDate(calendar);//当前时间
        pvTime.show();

    }
    /**
     * Creates a new SimpleDateFormat on each call with the default locale and zero-pads month and
     * day to two digits, so a date in the third month prints its month as 03.
     */
    public static String getTime(Date date) {//格式化为 yyyy-MM-dd
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void editDiscribe(String text) {
        //描述返回
        if(!text.equals("")){
            mTvWorkDescribe.setText(text);
            mTvWorkDescribe.setTextColor(Color.parseColor("#000000"));
        }else {
            mTvWorkDescribe.setText("");
            mTvWorkDescribe.setTextColor(Color.parseColor("#888888"));
        }
    }

    @Override
    public void editEvaluate(String text) {
        //评价返回
        if(!text.equals("")){
            // Adds eight leading spaces as an indent. Because onClick seeds the dialog with
            // trimmed text, the indent is stripped before editing and added only once when the
            // text returns.
            mTvEvaluate.setText("        " + text);
            mTvEvaluate.setTextColor(Color.parseColor("#000000"));
        }else {
            mTvEvaluate.setText("");
            mTvEvaluate.setTextColor(Color.parseColor("#888888"));
        }
    }
}
