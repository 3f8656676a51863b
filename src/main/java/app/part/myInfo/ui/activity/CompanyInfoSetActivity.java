/*
 * Lets the user view and edit their company profile and avatar. The form is first filled from
 * values cached in SportsApplication, then initData asks the server for the stored profile and
 * overwrites the fields, spinner and avatar when the reply code is 1. Tapping the image label
 * opens the gallery; the picked image goes through a square UCrop crop, is scaled and saved to a
 * file kept in fileBit, which submit later sends as a multipart part. The action bar's save action
 * runs submit, which validates six inputs, posts the JSON profile plus an optional image, and on
 * code 1 broadcasts an account update and closes.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.CompanyInfoBean;
import app.part.myInfo.model.ApiService.CompanyInfoSetBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.ui.widget.CustomActionBar;

import com.bumptech.glide.Glide;
import com.wy.sport.R;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.GlideCircleTransform;
import utils.okhttp.RetrofitManager;
import utils.storage.PhotoMannager;

public class CompanyInfoSetActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView mTvImage;
    private EditText mEtName;
    private EditText mEtCompanyname;
    private EditText mEtMail;
    private Spinner mSpinner;
    private EditText mEtTel;
    private EditText mEtAddress;
    private String title = "单位资料";
    private String action = "保存";
    private ImageView mIvTouxiang;
    private CompanyInfoBean bean;
    private CompanyInfoSetBean infoSetBean;
    /**
     * Multipart image part, built in submit only when fileBit is set; it keeps its value between
     * submits.
     */
    private MultipartBody.Part body;
    private CompanyInfoBean.CompanyInfoResponse.DataBean dataBean;
    private String TAG  = "jxy";
    private ByteArrayOutputStream baos;
    /**
     * Compressed avatar file written after cropping; when it is non-null, submit attaches an
     * image.
     */
    private File fileBit;
    private Context context = this;
    /**
     * Text of the current spinner item, set only by the selection listener; submit compares it
     * with the placeholder entry.
     */
    private String nature;
    /**
     * Held so onDestroy can cancel the profile load, keeping its callback from updating views of a
     * finished activity.
     */
    private Call<CompanyInfoBean.CompanyInfoResponse> companyInfoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        // initView must run first: it finds the views that the save handler and the initData
        // callback write to.
        initView();
        init();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the profile load is cancelled; a save request started by submit keeps running.
        if (companyInfoCall != null) {
            companyInfoCall.cancel();
        }
    }

    /**
     * Sends the userId as a JSON string. For a non-null body with code 1 it copies each non-null
     * server field into its view, so a null field keeps the value prefilled from
     * SportsApplication; any other code or a failure only logs.
     */
    private void initData() {
        bean = new CompanyInfoBean(SportsApplication.userId);
        String s = AppWorker.toJson(bean);
        Log.e(TAG, "save: json"+s );
        companyInfoCall
                = RetrofitManager.getRetrofit().create(MyInfoService.class).getCompanyInfo(s);
        companyInfoCall.enqueue(new retrofit2.Callback<CompanyInfoBean.CompanyInfoResponse>() {
            @Override
            public void onResponse(Call<CompanyInfoBean.CompanyInfoResponse> call,
                                   Response<CompanyInfoBean.CompanyInfoResponse> response) {
                CompanyInfoBean.CompanyInfoResponse body = response.body();
                if(body == null){
                    Log.e(TAG, "onComplete: 返回数据为空");
                    return;
                }
                if(body.getCode()==1){
                    dataBean = body.getData();
                    Log.e(TAG, "获取数据成功onResponse: "+dataBean.getCorpName());
                    // The name field is filled with the account phone number, matching the
                    // phoneNumber default set in initView.
                    if(dataBean.getPhoneNumber()!=null)
                        mEtName.setText(dataBean.getPhoneNumber());
                    if(dataBean.getCorpName()!=null)
                        mEtCompanyname.setText(dataBean.getCorpName());
                    if(dataBean.getCorpEmail()!=null)
                        mEtMail.setText(dataBean.getCorpEmail());
                    // Maps the stored nature text to spinner positions 1 to 10, which assume the
                    // order of R.array.natures; an unrecognised text keeps the current selection.
                    if(dataBean.getCorpNature()!=null){
                        if(dataBean.getCorpNature().equals("国家机关")){
                            mSpinner.setSelection(1);
                        }else if(dataBean.getCorpNature().equals("事业单位")) {
                            mSpinner.setSelection(2);
                        }else if(dataBean.getCorpNature().equals("有限责任公司")) {
                            mSpinner.setSelection(3);
                        }else if(dataBean.getCorpNature().equals("股份有限公司")) {
                            mSpinner.setSelection(4);
                        }else if(dataBean.getCorpNature().equals("合伙企业")) {
                            mSpinner.setSelection(5);
                        }else if(dataBean.getCorpNature().equals("办事处(代表处、联络处)")) {
                            mSpinner.setSelection(6);
                        }else if(dataBean.getCorpNature().equals("社会团体")) {
                            mSpinner.setSelection(7);
                        }else if(dataBean.getCorpNature().equals("独资企业")) {
                            mSpinner.setSelection(8);
                        }else if(dataBean.getCorpNature().equals("民办非企业单位")) {
                            mSpinner.setSelection(9);
                        }else if(dataBean.getCorpNature().equals("其他")) {
                            mSpinner.setSelection(10);
                        }
                    }
                    if(dataBean.getPhone()!=null)
                        mEtTel.setText(dataBean.getPhone());
                    if(dataBean.getCorpAddress()!=null)
                        mEtAddress.setText(dataBean.getCorpAddress());
                    Log.e(TAG, "onResponse: 头像地址"+dataBean.getCorpImage()+"地址"+dataBean.getCorpAddress());
                    // The server avatar replaces the cached one, drawn as a circle with a 200 ms
                    // fade.
                    Glide.with(CompanyInfoSetActivity.this)
                            .load(dataBean.getCorpImage())
                            .crossFade(200)
                            .transform(new GlideCircleTransform(context))
                            .into(mIvTouxiang);
                }
            }

            @Override
            public void onFailure(Call<CompanyInfoBean.CompanyInfoResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 请求失败");
            }


        });
    }

    /**
     * The back button closes the activity and the save action triggers submit.
     */
    private void init() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }, "#FF5722");
    }

    private void initView() {
        mTvImage = (TextView) findViewById(R.id.tv_image);
        mTvImage.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtName.setOnClickListener(this);
        // Fields are prefilled from the cached account values so the form shows data before the
        // server reply arrives.
        mEtName.setText(SportsApplication.phoneNumber);
        mEtCompanyname = (EditText) findViewById(R.id.et_companyname);
        mEtCompanyname.setOnClickListener(this);
        mEtCompanyname.setText(SportsApplication.corpName);
        mEtMail = (EditText) findViewById(R.id.et_mail);
        mEtMail.setOnClickListener(this);
        mEtMail.setText(SportsApplication.email);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mEtTel = (EditText) findViewById(R.id.et_tel);
        mEtTel.setOnClickListener(this);
        mEtTel.setText(SportsApplication.corpPhone);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtAddress.setOnClickListener(this);
        mEtAddress.setText(SportsApplication.corpAddress);
//        选择单位性质
             mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                 @Override
                 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                     // The selected view may be null, so styling is applied only when it is
                     // present; nature is updated either way.
                     TextView tv = (TextView) view;
                     if (tv != null) {
                         tv.setGravity(Gravity.RIGHT);    //设置下拉框选项内容居右
                         tv.setTextSize(14.0f);    //设置大小
                         tv.setTextColor(Color.parseColor("#888888"));        //设置颜色
                     }
                     nature = (String) mSpinner.getSelectedItem();
                 }

                 @Override
                 public void onNothingSelected(AdapterView<?> parent) {

                 }
             });
    //       在下拉列表中设置默认项的值
            String[] stringArray = getResources().getStringArray(R.array.natures);
            // indexOf gives -1 when the cached nature isn't one of the array entries. nature
            // itself stays null until the listener above reports a selection.
            int i = Arrays.asList(stringArray).indexOf(SportsApplication.corpNature);
            mSpinner.setSelection(i);
        mIvTouxiang = (ImageView) findViewById(R.id.iv_touxiang);
        mIvTouxiang.setOnClickListener(this);
        // Shows the cached image path as a circle until the server avatar replaces it.
        Glide.with(this)
                .load(SportsApplication.personImage)
                .transform(new GlideCircleTransform(this))
                .into(mIvTouxiang);
    }

    /**
     * Checks the inputs in order and stops at the first empty one with a toast; values are
     * trimmed, so whitespace-only input counts as empty. The name value is only validated and is
     * not put into the request bean.
     */
    private void submit() {
       // 验证
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        String companyname = mEtCompanyname.getText().toString().trim();
        if (TextUtils.isEmpty(companyname)) {
            Toast.makeText(this, "请输入单位名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String mail = mEtMail.getText().toString().trim();
        if (TextUtils.isEmpty(mail)) {
            Toast.makeText(this, "请输入单位邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the placeholder text is rejected; any other selected entry passes.
        if (nature.equals("请选择单位性质")) {
            Toast.makeText(context, "请选择单位性质", Toast.LENGTH_SHORT).show();
            return;
        }
        String tel = mEtTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入单位地址", Toast.LENGTH_SHORT).show();
            return;
        }

        infoSetBean = new CompanyInfoSetBean();
        infoSetBean.setUserId(SportsApplication.userId);
        infoSetBean.setCorpName(companyname);
        infoSetBean.setCorpEmail(mail);
        infoSetBean.setCorpNature(nature);
        // The contact phone field is sent as registerPhone.
        infoSetBean.setRegisterPhone(tel);
        infoSetBean.setCorpAddress(address);
        //用户头像
        if(fileBit!=null) {
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse(RetrofitManager.DATA_NATRUE), fileBit);
            body = MultipartBody.Part.createFormData(
                    "imgFile",   //传给服务器的名字
                    fileBit.getName(),
                    requestFile);
        }
        String s = AppWorker.toJson(infoSetBean);
        Log.e(TAG, "修改信息 save: json"+s );
        // The profile JSON goes as a second request body, with the same media type as the file.
        Call<CompanyInfoSetBean.CompanyInfoSetResponse> request
                = RetrofitManager.getRetrofit().create(MyInfoService.class)
                .setCompanyInfo(body,
                        RequestBody.create(MediaType.parse(RetrofitManager.DATA_NATRUE), s)
                        );
//        执行请求
        request.enqueue(new retrofit2.Callback<CompanyInfoSetBean.CompanyInfoSetResponse>() {
            @Override
            public void onResponse(Call<CompanyInfoSetBean.CompanyInfoSetResponse> call,
                                   Response<CompanyInfoSetBean.CompanyInfoSetResponse> response) {
                CompanyInfoSetBean.CompanyInfoSetResponse body = response.body();
                if (body == null) {
                    Toast.makeText(CompanyInfoSetActivity.this, "返回数据为空，请重试",
                            Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "onResponse:成功" +
                            " name = " + body.getName() +
                            "code = " + body.getCode());
                    // On code 1 the server's data field is taken as the new avatar location, other
                    // screens are told through the account update broadcast, and the activity
                    // closes. The server message is toasted for every non-null reply, success or
                    // not.
                    if(body.getCode()==1) {
                        Intent intent = new Intent("com.wy.sport.account.update");
                        SportsApplication.personImage = body.getData();
                        sendBroadcast(intent);
                        finish();
                    }
                    ToastUtil.show(CompanyInfoSetActivity.this, body.getName());
                        Log.e(TAG, "onResponse: 11111"+body.getName());

                }
            }

            @Override
            public void onFailure(Call<CompanyInfoSetBean.CompanyInfoSetResponse> call, Throwable t) {
                // A network failure only logs, so the user sees no message and can press save
                // again.
                Log.e(TAG, "onFailure: 失败");
            }
        });
    }

    /**
     * Only the image label starts an action; the edit texts are registered as listeners but fall
     * through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_image:
                //去相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 marks the gallery pick, handled at the end of onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Handles two steps of one chain: the gallery result (code 1) starts UCrop, and UCrop's own
     * result comes back under UCrop.REQUEST_CROP. The two checks are separate ifs keyed on
     * different request codes, so each call runs the branch matching its code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap photo;
        // 返回头像
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                final File file;
                // The cropped file is decoded, scaled and re-saved at quality 50 under a name
                // built from the bitmap hash code; that saved file, not the crop output, is what
                // submit uploads.
                photo = BitmapFactory.decodeFile(resultUri.getPath());
                photo = PhotoMannager.scaleBitmap(photo);
                String name = photo.hashCode() + ".jpg";
                file = PhotoMannager.saveBitmap(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT, name, photo, 50);//头像
                fileBit = file;
                // The new local path is also stored in the application state and in the login.txt
                // preferences under image, before the server has accepted it.
                SportsApplication.personImage = file.getPath();
                SharedPreferences sp = getSharedPreferences("login.txt", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("image", file.getPath()).commit();

                // The preview loads the crop output URI directly.
                Glide.with(this)
                        .load(resultUri)
                        .crossFade(500) //淡入淡出效果
                        .transform(new GlideCircleTransform(context))   //圆形
                        .into(mIvTouxiang);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                Log.i(TAG, "onActivityResult: " + UCrop.getError(data));
                final Throwable cropError = UCrop.getError(data);
            }
        }

        //裁剪所选图片
        if (requestCode==1) {
            if(data!=null) {
                // Forces a square crop; the output path uses the current time in milliseconds, so
                // each crop writes a new file.
                UCrop.of(data.getData(), Uri.parse(AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT + System.currentTimeMillis() + ".jpg"))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                        .start(this);
            }
        }
    }
}
