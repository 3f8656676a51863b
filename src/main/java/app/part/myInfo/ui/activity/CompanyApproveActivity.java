/*
 * Collects a company's verification details and a business-licence photo, then uploads them as one
 * multipart request. On creation the activity binds the form views, prefills the name from
 * SportsApplication.corpName, and asynchronously fetches the stored company info to fill the other
 * fields and the nature spinner. Picking an image writes a scaled copy to fileBit, which submit()
 * requires. submit() checks the fields in order and stops at the first failure, builds a
 * CompanyIdentityBean, and sends it as JSON alongside the image. Success stores the returned
 * status in SportsApplication.checkStus and closes the screen.
 */
package app.part.myInfo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppConfig;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.CompanyIdentityBean;
import app.part.myInfo.model.ApiService.CompanyInfoBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.ui.widget.CustomActionBar;

import com.wy.sport.R;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.JudgeUtil;
import utils.normal.StringUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;
import utils.storage.PhotoMannager;

/**
 * Also acts as the click listener for the photo button, the preview image and the submit button,
 * routing them through onClick.
 */
public class CompanyApproveActivity extends AppCompatActivity implements View.OnClickListener {


    private String title = "实名认证";
    private EditText mEtApproveName;
    private Spinner mSpinner;
    private EditText mEtApproveNumber;
    private EditText mEtApproveAddress;
    private EditText mEtApproveTel;
    private EditText mEtApproveBank;
    private EditText mEtApproveBanknumber;
    private EditText mEtApproveMail;
    private Button mBtPhoto;
    private ImageView mIvPhoto;
    /**
     * Compressed licence image chosen in onActivityResult; it stays null until a photo is picked,
     * and submit() refuses to send while it is null.
     */
    private File fileBit;
    private Button mButApprove;
    /**
     * Holds the spinner's current entry, looked up by position in R.array.natures; submit()
     * compares it with the placeholder text to require a real choice.
     */
    private String companyNature;
    /**
     * Starts as the company name registered at sign-up; submit() reads the name field directly and
     * does not use this field.
     */
    private String name;
    private String taxNumber;
    private String address;
    private String tel;
    private String bank;
    private String banknumber;
    private String mail;
    private CompanyIdentityBean identityData;
    private CompanyInfoBean bean;
    private EditText mEtApprovePrincipal;
    private EditText mEtApprovePrincipalphone;
    private String principal;
    private String principalPhone;
    private String TAG = "jxy";
    /**
     * Company record returned by the fetch in init(); it is used only inside that response handler
     * to fill the form.
     */
    private CompanyInfoBean.CompanyInfoResponse.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_approve);
        // initView must run first, because the fetch callback started in init() writes into the
        // views it looks up.
        initView();
        init();
    }

    private void initView() {
        //默认设置填写的企业名称为注册时填写的企业名称
        name = SportsApplication.corpName;
        mEtApproveName = (EditText) findViewById(R.id.et_approve_name);
        mEtApproveName.setText(name);
        // The edit fields register this activity as their click listener, but onClick has no case
        // for their ids, so tapping them has no effect there.
        mEtApproveName.setOnClickListener(this);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mEtApproveNumber = (EditText) findViewById(R.id.et_approve_number);
        mEtApproveNumber.setOnClickListener(this);
        mEtApproveAddress = (EditText) findViewById(R.id.et_approve_address);
        mEtApproveAddress.setOnClickListener(this);
        mEtApproveTel = (EditText) findViewById(R.id.et_approve_tel);
        mEtApproveTel.setOnClickListener(this);
        mEtApproveBank = (EditText) findViewById(R.id.et_approve_bank);
        mEtApproveBank.setOnClickListener(this);
        mEtApproveBanknumber = (EditText) findViewById(R.id.et_approve_banknumber);
        mEtApproveBanknumber.setOnClickListener(this);
        mEtApproveMail = (EditText) findViewById(R.id.et_approve_mail);
        mEtApproveMail.setOnClickListener(this);
        mBtPhoto = (Button) findViewById(R.id.bt_photo);
        mBtPhoto.setOnClickListener(this);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        mButApprove = (Button) findViewById(R.id.but_approve);
        mButApprove.setOnClickListener(this);
        mEtApprovePrincipal = (EditText) findViewById(R.id.et_approve_principal);
        mEtApprovePrincipal.setOnClickListener(this);
        mEtApprovePrincipalphone = (EditText) findViewById(R.id.et_approve_principalphone);
        mEtApprovePrincipalphone.setOnClickListener(this);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs whenever the spinner changes, including after setSelection in the fetch
                // callback, so companyNature always follows the visible choice.
                companyNature = getResources().getStringArray(R.array.natures)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    private void init() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requests the saved company info for the current user so that an earlier submission can
        // be edited rather than retyped.
        bean = new CompanyInfoBean(SportsApplication.userId);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "submit: " + json);
        Call<CompanyInfoBean.CompanyInfoResponse> request = RetrofitManager.getRetrofit()
                .create(MyInfoService.class)
                .getCompanyInfo(json);
        request.enqueue(new Callback<CompanyInfoBean.CompanyInfoResponse>() {
            @Override
            public void onResponse(Call<CompanyInfoBean.CompanyInfoResponse> call, Response<CompanyInfoBean.CompanyInfoResponse> response) {
                CompanyInfoBean.CompanyInfoResponse result = response.body();

                // A null body covers both an empty reply and an HTTP error status, since Retrofit
                // puts error payloads in errorBody instead.
                if (result == null) {
                    Toast.makeText(CompanyApproveActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "onResponse: " + result.toString());
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // The form is filled only when the server returns code 1; any other code
                    // leaves the fields empty apart from the prefilled name.
                    if (result.getCode() == 1) {
                        dataBean = result.getData();
                        // Turns the stored nature text into a spinner position, for example the
                        // first listed text selects position 1 and the last selects 10. Position 0
                        // is never chosen here, and a text matching none of the branches leaves
                        // the spinner where it was.
                        if (dataBean.getCorpNature() != null) {
                            if (dataBean.getCorpNature().equals("国家机关")) {
                                mSpinner.setSelection(1);
                            } else if (dataBean.getCorpNature().equals("事业单位")) {
                                mSpinner.setSelection(2);
                            } else if (dataBean.getCorpNature().equals("有限责任公司")) {
                                mSpinner.setSelection(3);
                            } else if (dataBean.getCorpNature().equals("股份有限公司")) {
                                mSpinner.setSelection(4);
                            } else if (dataBean.getCorpNature().equals("合伙企业")) {
                                mSpinner.setSelection(5);
                            } else if (dataBean.getCorpNature().equals("办事处(代表处、联络处)")) {
                                mSpinner.setSelection(6);
                            } else if (dataBean.getCorpNature().equals("社会团体")) {
                                mSpinner.setSelection(7);
                            } else if (dataBean.getCorpNature().equals("独资企业")) {
                                mSpinner.setSelection(8);
                            } else if (dataBean.getCorpNature().equals("民办非企业单位")) {
                                mSpinner.setSelection(9);
                            } else if (dataBean.getCorpNature().equals("其他")) {
                                mSpinner.setSelection(10);
                            }
                        }


                        // The company-name field is not overwritten here, so it keeps the value
                        // set in initView.
                        mEtApproveNumber.setText(dataBean.getTaxNum());
                        mEtApproveAddress.setText(dataBean.getCorpAddress());
                        mEtApproveTel.setText(dataBean.getPhone());
                        mEtApproveBank.setText(dataBean.getBankName());
                        mEtApproveBanknumber.setText(dataBean.getBankNumber());
                        mEtApproveMail.setText(dataBean.getCorpEmail());
                        mEtApprovePrincipal.setText(dataBean.getPhoneNumber());
                        mEtApprovePrincipalphone.setText(SportsApplication.corpPhone);
                    }
                    Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode() + "   result.getData() =  " + result.getData());
                }
            }

            @Override
            public void onFailure(Call<CompanyInfoBean.CompanyInfoResponse> call, Throwable t) {
                // A network failure is only logged, so the form stays empty with no message for
                // the user.
                Log.e(TAG, "onFailure: 失败");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_photo:
            // The button and the preview image open the same picker, so after a photo is chosen
            // the user can tap the image to choose another one.
            case R.id.iv_photo:
                //跳转系统相册进行选择图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 is what this screen uses for the picker; onActivityResult handles
                // the result without checking the code.
                startActivityForResult(intent, 1);
                break;
            case R.id.but_approve:
                submit();
                break;
        }
    }


    /**
     * Validates the fields top to bottom and shows a toast for the first one that fails. Each
     * check returns right away, so later fields are not read and nothing is sent until every check
     * passes.
     */
    private void submit() {

        //校验企业全称
        String cropName = mEtApproveName.getText().toString().trim();
        if (TextUtils.isEmpty(cropName)) {
            Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtil.containsEmoji(cropName)) {
            ToastUtil.showShort(this, "名称不能带有emoji表情");
            return;
        }
        //校验单位性质
        if (companyNature.equals("请选择单位性质")) {
            Toast.makeText(this, "请选择单位性质", Toast.LENGTH_SHORT).show();
            return;
        }
        //校验纳税人识别号
        taxNumber = mEtApproveNumber.getText().toString().trim();
        if (TextUtils.isEmpty(taxNumber)) {
            Toast.makeText(this, "请输入纳税人识别号(组织机构代码)", Toast.LENGTH_SHORT).show();
            return;
        }
        //校验地址
        address = mEtApproveAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入注册地址", Toast.LENGTH_SHORT).show();
            return;
        }
        //校验电话
        tel = mEtApproveTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel) && tel.length() < 11) {
            Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        //开户行
        bank = mEtApproveBank.getText().toString().trim();
        if (TextUtils.isEmpty(bank)) {
            Toast.makeText(this, "请输入开户行", Toast.LENGTH_SHORT).show();
            return;
        }
        //开户行账号
        banknumber = mEtApproveBanknumber.getText().toString().trim();
        // The account number must be non-empty and at most 20 characters; for example, 21 digits
        // is rejected and 20 digits passes.
        if (TextUtils.isEmpty(banknumber) || banknumber.length() > 20) {
            Toast.makeText(this, "请输入正确的开户行账号", Toast.LENGTH_SHORT).show();
            return;
        }
        //单位邮箱
        mail = mEtApproveMail.getText().toString().trim();
        if (TextUtils.isEmpty(mail) || !JudgeUtil.isEmail(mail)) {
            Toast.makeText(this, "请输入正确的单位邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        //负责人姓名
        principal = mEtApprovePrincipal.getText().toString().trim();
        if (TextUtils.isEmpty(principal)) {
            Toast.makeText(this, "请输入正确的负责人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        //负责人电话
        principalPhone = mEtApprovePrincipalphone.getText().toString().trim();
        // The contact phone must be at least 11 characters; for example, "1380013800" has 10 and
        // is rejected, while an 11-digit number passes. No digit-only check is made.
        if (TextUtils.isEmpty(principalPhone) || principalPhone.length() < 11) {
            Toast.makeText(this, "请输入正确的负责人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        //营业执照
        if (fileBit == null) {
            Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new bean is built on each submit, so a retry after a failure sends exactly what the
        // form holds now.
        identityData = new CompanyIdentityBean();
        identityData.setUserId(SportsApplication.userId);
        identityData.setCorpName(cropName);
        identityData.setCorpNature(companyNature);
        identityData.setTaxNum(taxNumber);
        identityData.setCorpAddress(address);
        identityData.setRegisterPhone(tel);
        identityData.setBankName(bank);
        identityData.setBankNumber(banknumber);
        identityData.setCorpEmail(mail);
        identityData.setPrincipal(principal);
        identityData.setPrincipalPhone(principalPhone);

        // The image and the JSON body both use the media type RetrofitManager.DATA_NATRUE. The
        // server receives the image under the form field name "imgFile" together with the original
        // file name.
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(RetrofitManager.DATA_NATRUE), fileBit);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", fileBit.getName(), requestFile);


        String json = AppWorker.toJson(identityData);
        Log.e(TAG, "submit: " + json);
        // The JSON is wrapped in a RequestBody so it goes out as its own part next to the image in
        // the same call.
        Call<CompanyIdentityBean.CompanyIdentifyResponse> request = RetrofitManager.getRetrofit()
                .create(MyInfoService.class)
                .companyApprove(body, RequestBody.create(MediaType.parse(RetrofitManager.DATA_NATRUE), json));
        request.enqueue(new Callback<CompanyIdentityBean.CompanyIdentifyResponse>() {
            @Override
            public void onResponse(Call<CompanyIdentityBean.CompanyIdentifyResponse> call, Response<CompanyIdentityBean.CompanyIdentifyResponse> response) {
                CompanyIdentityBean.CompanyIdentifyResponse result = response.body();

                if (result == null) {
                    Toast.makeText(CompanyApproveActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "onResponse: " + result.toString());
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    Log.e(TAG, "onComplete: " + result.getName() + "  code = " + result.getCode() + "   result.getData() =  " + result.getData());
                    // Only code 1 counts as success; the returned status is stored globally so
                    // other screens can read the new verification state after this one finishes.
                    if (result.getCode() == 1) {
                        SportsApplication.checkStus = result.getData();
                        Toast.makeText(CompanyApproveActivity.this, "实名认证提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Any other code keeps the screen open with the form unchanged, so the
                        // user can send it again.
                        Toast.makeText(CompanyApproveActivity.this, "实名认证提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyIdentityBean.CompanyIdentifyResponse> call, Throwable t) {
                // As with the fetch, a transport failure is only logged and the user sees no
                // toast.
                Log.e(TAG, "onFailure: 失败");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker is cancelled, which leaves fileBit and the preview as they
        // were.
        if (data != null) {
            //获取相册的图片
            Bitmap photo = PhotoMannager.getFromPhotoAlbum(data, getApplicationContext());
            if (photo != null) {
                // The bitmap is scaled before saving to limit the size of the upload.
                photo = PhotoMannager.scaleBitmap(photo);
                //创建图片文件，将bitmap压缩，file  压缩后的file
                String path = AppConfig.SAVEDFILE_LOCATION_BUFFER_BIT;
                // The file name comes from the bitmap's hash code. A repeated hash would give the
                // same name in the buffer folder.
                String name = photo.hashCode() + ".jpg";
                fileBit = PhotoMannager.saveBitmap(path, name, photo, 50);
                //将图片设置为上传的图片，将button设为不可见，image设为可见
                photo = BitmapFactory.decodeFile(fileBit.getPath());
                mIvPhoto.setImageBitmap(photo);
                mIvPhoto.setVisibility(View.VISIBLE);
                // INVISIBLE hides the button but keeps its layout space, so the surrounding views
                // do not move when the preview appears.
                mBtPhoto.setVisibility(View.INVISIBLE);
            }
        }
    }
}
