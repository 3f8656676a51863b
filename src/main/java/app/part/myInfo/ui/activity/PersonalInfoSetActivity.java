/*
 * Loads the signed-in user's profile from the server into an edit form, checks the edited values,
 * and uploads them with an optional cropped avatar. onCreate binds the views, sets the action bar
 * whose save button calls submit, parses the bundled area.json into three parallel lists for the
 * city picker, and then requests the profile. For the avatar, a gallery pick (request code 1) goes
 * to UCrop for a square crop; the crop result is decoded, scaled and saved to fileBit, which
 * submit attaches as the multipart part "imgFile". When a save succeeds, the cached avatar file is
 * deleted, an update broadcast is sent and the screen closes. The picker lists are filled once by
 * initJson and read by initCityPicker, and poi1 to poi3 carry the last picker choice between
 * openings.
 */
package app.part.myInfo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.part.competition.ui.activity.BannerWebActivity;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.PersonalInfoBean;
import app.part.myInfo.model.ApiService.PersonalInfoSetBean;
import app.part.myInfo.ui.widget.AreaBean;
import app.ui.widget.CustomActionBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.normal.StringUtil;
import utils.normal.ToastUtil;
import utils.okhttp.GlideCircleTransform;
import utils.okhttp.RetrofitManager;
import utils.storage.PhotoMannager;

/**
 * 个人资料设置
 */

public class PersonalInfoSetActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag shared by every Log call in this activity.
     */
    private static final String TAG = "jxy";
    private String title = "个人资料";
    private String action = "保存";
    /**
     * Holds the activity so that the anonymous callbacks below can pass it to
     * GlideCircleTransform, where "this" would be the callback object.
     */
    private Context context = this;
    private ImageView mIvTouxiang;
    private TextView mTvImage;
    private EditText mEtName;
    private Spinner mEtSex;
    private EditText mEtAge;
    private EditText mEtWeight;
    private EditText mEtHeight;
    private EditText mEtCity;
    private EditText mEtMail;
    /**
     * name through city are written only by submit, from the trimmed form text, just before the
     * request body is built.
     */
    private String name;
    private String sex;
    private int age;
    private int weight;
    private int height;
    private String mail;
    private String city;
    /**
     * A new bean is built on each submit, so nothing from an earlier attempt is carried into its
     * JSON.
     */
    private PersonalInfoSetBean infoSetBean;
    /**
     * Cropped and scaled avatar file written in onActivityResult; while it is null, submit sends
     * no image part and personImage is left as it was.
     */
    private File fileBit;
    private ByteArrayOutputStream baos;
    /**
     * Multipart image part, assigned in submit only when fileBit is non-null; being a field, it
     * keeps its value for later submits from the same screen.
     */
    private MultipartBody.Part body;
    private PersonalInfoBean bean;
    /**
     * Profile data from the last load that returned code 1 with non-null data.
     */
    private PersonalInfoBean.PersonalInfoResponse.DataBean dataBean;
    /**
     * Association row, shown only when the loaded profile has isAssociation equal to 1.
     */
    private RelativeLayout rlHood;
    private OptionsPickerView pvOptions;
    /**
     * The three lists are indexed in parallel: options2Items.get(i) holds the second-level names
     * under options1Items.get(i), and options3Items.get(i).get(j) holds the third-level names
     * under that pair.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Initial wheel indices passed to setSelectOptions each time the picker is rebuilt; after a
     * valid selection they are replaced, so reopening the picker shows the last choice.
     */
    private int poi1 = 1;
    private int poi2 = 1;
    private int poi3 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        // initView must run before initData, because the response callback writes into these views
        // and would fail if they were still null.
        initView();    //初始化控件
        init();
        // Parsing runs synchronously on the main thread, so the picker lists are complete before
        // any tap on the city field can open the picker.
        initJson();    //提前加载json数据并解析
        initData();
    }

    private void initData() {
        // The request sends the user id as a JSON string built by AppWorker rather than as
        // separate parameters.
        bean = new PersonalInfoBean(SportsApplication.userId);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "save: json" + json);
        Call<PersonalInfoBean.PersonalInfoResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getPersonInfo(json);
        request.enqueue(new Callback<PersonalInfoBean.PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoBean.PersonalInfoResponse> call, Response<PersonalInfoBean.PersonalInfoResponse> response) {
                // Retrofit gives a null body when the HTTP status is not successful or the body
                // cannot be converted, and both cases end in the same toast.
                PersonalInfoBean.PersonalInfoResponse result = response.body();
                if (result == null) {
                    Toast.makeText(PersonalInfoSetActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Only code 1 fills the form; any other code is only logged by the line after
                    // this block.
                    if (result.getCode() == 1) {
                        dataBean = result.getData();
                        if (dataBean == null) {
                            ToastUtil.showShort(PersonalInfoSetActivity.this, "返回数据为空，请重试");
                            return;
                        }
                        // The row is only ever made visible here, never hidden again.
                        if (dataBean.getIsAssociation() == 1) {
                            rlHood.setVisibility(View.VISIBLE);
                        }
                        // Server sex 1 selects spinner position 0 and 0 selects position 1,
                        // matching the "男"→1 and "女"→0 mapping in submit; any other value leaves
                        // the spinner where it is.
                        if (dataBean.getPersonSex() == 1) {
                            mEtSex.setSelection(0);
                        } else if (dataBean.getPersonSex() == 0) {
                            mEtSex.setSelection(1);
                        }
                        // The name field is filled from SportsApplication.nickName, not from the
                        // loaded profile data.
                        mEtName.setText(SportsApplication.nickName);
                        // Zero counts as unset, so a stored age of 0 leaves the field blank; the
                        // same holds for weight and height below.
                        if (dataBean.getPersonAge() != 0) {
                            mEtAge.setText(dataBean.getPersonAge() + "");
                        }
                        if (dataBean.getPersonWeight() != 0) {
                            mEtWeight.setText(dataBean.getPersonWeight() + "");
                        }
                        if (dataBean.getPersonHeight() != 0) {
                            mEtHeight.setText(dataBean.getPersonHeight() + "");
                        }
                        if (dataBean.getLocation() != null) {
                            mEtCity.setText(dataBean.getLocation());
                        }
                        if (dataBean.getPersonEmail() != null) {
                            mEtMail.setText(dataBean.getPersonEmail());
                        }
                        //设置头像
                        Log.e(TAG, "onResponse: dataBean.getPersonImage()-----" + dataBean.getPersonImage());
                        // Uses the application context rather than the activity; the loaded server
                        // image replaces the default avatar set in initView.
                        Glide.with(SportsApplication.applicationContext)
                                .load(dataBean.getPersonImage())
                                .crossFade(200)
                                .transform(new GlideCircleTransform(context))
                                .into(mIvTouxiang);
                    }
                    Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode() + "   result.getData() =  " + result.getData());
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoBean.PersonalInfoResponse> call, Throwable t) {
                // A network failure is only logged, so the form keeps the values set in initView.
                Log.e(TAG, "onFailure: 失败");
            }
        });
    }

    private void initView() {
        // Several EditTexts get this listener, but onClick acts only on tv_image, et_city and
        // rl_hood; clicks on the others reach the default branch.
        mTvImage = (TextView) findViewById(R.id.tv_image);                //选择图片
        mTvImage.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtSex = (Spinner) findViewById(R.id.et_sex);
        mEtAge = (EditText) findViewById(R.id.et_age);
        mEtAge.setOnClickListener(this);
        mEtWeight = (EditText) findViewById(R.id.et_weight);
        mEtWeight.setOnClickListener(this);
        mEtHeight = (EditText) findViewById(R.id.et_height);
        mEtHeight.setOnClickListener(this);
        mEtCity = (EditText) findViewById(R.id.et_city);
        mEtCity.setOnClickListener(this);
        rlHood = (RelativeLayout) findViewById(R.id.rl_hood);
        rlHood.setOnClickListener(this);
        mEtMail = (EditText) findViewById(R.id.et_mail);
        mEtMail.setOnClickListener(this);
        mIvTouxiang = (ImageView) findViewById(R.id.iv_touxiang);
        mIvTouxiang.setOnClickListener(this);
        //为头像设置默认
        Glide.with(this).load(SportsApplication.personImage).transform(new GlideCircleTransform(this)).into(mIvTouxiang);
        mEtSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips the styling when the spinner passes no view, while sex is
                // still updated.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextSize(14.0f);    //设置大小
                    tv.setGravity(Gravity.RIGHT);
                    tv.setTextColor(Color.parseColor("#888888"));
                }
                // Also runs after the setSelection calls in initData, so sex follows the loaded
                // value; submit compares this text with "男" and "女".
                sex = (String) mEtSex.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void init() {
        // Back finishes without saving; the action text calls submit.
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();//保存
            }
        }, "#FF5722");
    }

    //保存并提交
    private void submit() {
        // Checks run in order (name, age, weight, height, city, mail); each failure shows a toast
        // and returns before any request is built.
        name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtil.containsEmoji(name)) {
            ToastUtil.showShort(this, "名称中不能包含emoji表情");
            return;
        }
        //年龄非空判断和范围判断
        try {
            // Empty or non-numeric text throws here; for example "abc" ends with the age toast,
            // while "0" parses and is rejected by the range check below.
            age = Integer.parseInt(mEtAge.getText().toString().trim());
        } catch (Exception e) {
            Toast.makeText(this, "请输入正确的年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        // The accepted age is 1 to 200 inclusive: 200 passes and 201 is rejected.
        if (age <= 0 || age > 200 || TextUtils.isEmpty(mEtAge.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的年龄", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            weight = Integer.parseInt(mEtWeight.getText().toString().trim());
        } catch (Exception e) {
            Toast.makeText(this, "请输入正确的体重（kg）", Toast.LENGTH_SHORT).show();
            return;
        }
        // Weight uses the same 1 to 200 inclusive limit.
        if (weight <= 0 || weight > 200 || TextUtils.isEmpty(mEtWeight.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的体重（kg）", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            height = Integer.parseInt(mEtHeight.getText().toString().trim());
        } catch (Exception e) {
            Toast.makeText(this, "请输入正确的体身高（cm）", Toast.LENGTH_SHORT).show();
            return;
        }
        // Height also uses the 1 to 200 inclusive limit, so 200 passes and 201 is rejected.
        if (height <= 0 || height > 200 || TextUtils.isEmpty(mEtHeight.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的身高（cm）", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picker fills this field as three names joined by spaces, but any non-empty text
        // passes.
        city = mEtCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(this, "请输入所在城市", Toast.LENGTH_SHORT).show();
            return;
        }
        mail = mEtMail.getText().toString().trim();
        // Mail is optional: an empty value is sent as is, and only a non-empty value must pass
        // JudgeUtil.isEmail.
        if (!TextUtils.isEmpty(mail) && !JudgeUtil.isEmail(mail)) {
            Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        infoSetBean = new PersonalInfoSetBean();
        infoSetBean.setUserId(SportsApplication.userId);
        infoSetBean.setNickName(name);
        // Spinner text maps to 1 or 0; for any other text the bean's sex is left unset.
        if (sex.equals("男")) {
            infoSetBean.setPersonSex(1);
        } else if (sex.equals("女")) {
            infoSetBean.setPersonSex(0);
        }
        infoSetBean.setPersonAge(age);
        infoSetBean.setPersonWeight(weight);
        infoSetBean.setPersonHeight(height);
        infoSetBean.setLocation(city);
        infoSetBean.setPersonEmail(mail);
        // The file is sent under the form field "imgFile" with its own file name, using the media
        // type from RetrofitManager.DATA_NATRUE.
        if (fileBit != null) {
            final RequestBody requestFile = RequestBody.create(MediaType.parse(RetrofitManager.DATA_NATRUE), fileBit);
            body = MultipartBody.Part.createFormData("imgFile", fileBit.getName(), requestFile);
        }
        String json = AppWorker.toJson(infoSetBean);
        Log.e(TAG, "修改信息 save: json" + json);
        // The JSON is sent as a request body with the same media type, next to the image part,
        // which may be null.
        Call<PersonalInfoSetBean.PersonalInfoSetResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .setPersonInfo(body, RequestBody.create(MediaType.parse(RetrofitManager.DATA_NATRUE), json));
        request.enqueue(new Callback<PersonalInfoSetBean.PersonalInfoSetResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoSetBean.PersonalInfoSetResponse> call, Response<PersonalInfoSetBean.PersonalInfoSetResponse> response) {
                PersonalInfoSetBean.PersonalInfoSetResponse result = response.body();
               Log.e(TAG, "onResponse: result = " + result);
               Log.e(TAG, "onResponse: 成功 ");
               Log.e(TAG, "onResponse: ");
                if (result == null) {
                    Toast.makeText(PersonalInfoSetActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    // On code 1 the cached avatar named after the user id is removed, the shared
                    // avatar path is pointed at the new file when one was chosen, then the
                    // broadcast goes out and the activity finishes.
                    if (result.getCode() == 1) {
                        //删除本地缓存的头像文件
                        File file = new File(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, SportsApplication.userId + ".jpg");
                        if (file.exists()) {
                            file.delete();
                        }
                        //更新ui
                        Intent intent = new Intent("com.wy.sport.account.update");
                        if (fileBit != null) {
                            SportsApplication.personImage = fileBit.getPath();
                        }
                        sendBroadcast(intent);
                        finish();
                    }
                    // The server message is shown for success and failure codes alike.
                    ToastUtil.show(PersonalInfoSetActivity.this, result.getName());
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoSetBean.PersonalInfoSetResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 失败" + t.getMessage());
                // The screen stays open after a failure, so the user can tap save again.
                ToastUtil.show(PersonalInfoSetActivity.this, t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_image:
                //打开图库选择图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);

                break;
            case R.id.et_city:
                // The picker is rebuilt on every tap so that it opens at the indices saved in poi1
                // to poi3.
                initCityPicker();
                pvOptions.show();
                break;
            case R.id.rl_hood:
                // Opens the association details page in BannerWebActivity, passing the user id as
                // a query parameter.
                intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("url", "http://sports.example/sportswriter/admin/cxAssociationMemberNo/toDetailed?userId=" + SportsApplication.userId);
                intent.putExtra("title", "协会资料");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch handles UCrop's result: the cropped file is decoded, scaled by PhotoMannager
        // and saved into the buffer directory.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {//结果非空
                final Uri resultUri = UCrop.getOutput(data);
                Bitmap photo = BitmapFactory.decodeFile(resultUri.getPath());
                photo = PhotoMannager.scaleBitmap(photo);//缩放解码后的图片
                String dirPath = AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT;
                // The file name comes from the bitmap's hash code, so each crop writes to a new
                // name.
                String imgPath = photo.hashCode() + ".jpg";
                fileBit = PhotoMannager.saveBitmap(dirPath, imgPath, photo, 50);//将照片保存成本地文件file
                //本地保存头像路径
                SharedPreferences sp = getSharedPreferences("login.txt", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("image", fileBit.getPath()).commit();
                //图片展示
                Glide.with(this).load(resultUri).crossFade(500).transform(new GlideCircleTransform(context)).into(mIvTouxiang);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                Log.i(TAG, "onActivityResult: " + UCrop.getError(data));
                final Throwable cropError = UCrop.getError(data);
            }
        }
        // A gallery pick starts UCrop with a 1:1 aspect ratio, writing to a file in the buffer
        // directory named by the current time; UCrop then returns with REQUEST_CROP to the branch
        // above.
        if (requestCode == 1) {//选择照片
            if (data != null) {//结果非空
                //裁剪图片为方形
                UCrop.of(data.getData(), Uri.parse(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT + System.currentTimeMillis() + ".jpg"))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                        .start(this);
            }
        }
    }

    /**
     * Builds the three picker lists in one pass; for example, a first-level entry with two
     * children adds its name to options1Items, a list of two names to options2Items, and a list of
     * two name lists to options3Items. An IOException is only printed, leaving the lists empty or
     * partly filled.
     */
    private void initJson() {//解析data
        try {
            InputStream is = getResources().getAssets().open("area.json");
            // available() is used as the full asset length, so the whole file is read into one
            // buffer and decoded with the platform charset.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            String result = new String(buffer);
            Gson gson = new Gson();
            AreaBean areaBean = gson.fromJson(result, AreaBean.class);
            ArrayList<AreaBean.DataBean> dataBeen = (ArrayList<AreaBean.DataBean>) areaBean.getData();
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

    private void initCityPicker() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options11, int options21, int options3, View v) {
                try {
                    // The shown text joins the three chosen names with spaces; if a level has
                    // fewer entries than the index, the exception below is caught and a toast is
                    // shown instead.
                    String tx = options1Items.get(options11)
                            + " " + options2Items.get(options11).get(options21)
                            + " " + options3Items.get(options11).get(options21).get(options3);
                    // The indices are stored only after the text has been built, so a failed
                    // selection keeps the previous poi values.
                    poi1 = options11;
                    poi2 = options21;
                    poi3 = options3;
                    mEtCity.setText(tx);
                } catch (IndexOutOfBoundsException e) {//下标越界
                    Log.e(TAG, "onOptionsSelect: ", e);
                    ToastUtil.showShort(PersonalInfoSetActivity.this, "地址选择出错，请重试");
                }
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(20)//滚轮文字大小
                .setLinkage(true)//设置是否联动
                .setSelectOptions(poi1, poi2, poi3)//设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(Color.parseColor("#ffffff"))//隔线颜色
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .build();
        // Hands over the three parallel lists from initJson; the picker shows nothing when parsing
        // failed.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and page end are paired with the resume and page start in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("个人资料activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("个人资料activity");
    }
}
