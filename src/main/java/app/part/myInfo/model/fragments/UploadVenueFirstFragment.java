/*
 * Collects a phone number, username and password, checks them locally, and posts them as JSON to
 * the venue-account registration endpoint. onViewCreated binds the fields and the next button, and
 * onClick runs the checks in a fixed order, stopping at the first failure with a toast. On a
 * response with code 1, the returned id is stored on UploadVenueActivity's static instance before
 * the activity switches to page 1; UploadVenueSecondFragment reads the same id back through
 * getInviteId. A progress dialog is shown before the request and cancelled in every callback
 * branch.
 */
package app.part.myInfo.model.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.VenueReportAccountBean;
import app.part.myInfo.ui.activity.UploadVenueActivity;
import app.ui.widget.iOSProgressDialog;

import com.wy.sport.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.NumberUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 上传场馆第一步表单
 */

public class UploadVenueFirstFragment extends Fragment implements View.OnClickListener {
    private Button btNext;
    private EditText etPhoneNumber, etUsername, etPassword;

    private final String TAG = "UploadVenueFirst";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_upload_first, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after inflation, since onClick reads the fields assigned here.
        findView(view);
    }

    /**
     * 初始化控件
     */
    private void findView(View view) {
        btNext = (Button) view.findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);
        etPhoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
        etUsername = (EditText) view.findViewById(R.id.et_username);
        etPassword = (EditText) view.findViewById(R.id.et_password);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                String phoneNumber = etPhoneNumber.getText().toString();
                String username = etUsername.getText().toString();
                String password = etPassword.getText().toString();
                // All three fields must be non-empty, otherwise the final else shows the "fill in
                // everything" toast; each check below uses break, which leaves onClick without
                // sending anything.
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    if (!NumberUtil.isMobileNO(phoneNumber)) {
                        ToastUtil.showShort(getActivity(), "请填写正确的手机号码");
                        break;
                    }
                    // A 5-character password is rejected and a 6-character one passes.
                    if (password.length() < 6) {
                        ToastUtil.showShort(getActivity(), "密码过短");
                        break;
                    }
                    // 16 characters pass and 17 are rejected.
                    if (username.length() > 16) {
                        ToastUtil.showShort(getActivity(), "请输入16个字符之内的用户名");
                        break;
                    }
                    // The first character must be an ASCII letter and the rest letters, digits or
                    // underscores, so "a_1" passes while "1abc" and "ab-c" both fail with the same
                    // toast.
                    String math = "^[a-zA-Z][a-zA-Z0-9_]*$";
                    if (!username.matches(math)) {
                        ToastUtil.showShort(getActivity(), "用户名必须以字母开头");
                        break;
                    }
                    final iOSProgressDialog dialog = iOSProgressDialog.getInstanse(getActivity());
                    dialog.showstr("请稍候");
                    // The current SportsApplication.userId is sent together with the three form
                    // values as one JSON string argument.
                    String json = AppWorker.toJson(
                            new VenueReportAccountBean(SportsApplication.userId, phoneNumber, username, password));
                    Call<VenueReportAccountBean.VenueReportAccountResponse> call = RetrofitManager
                            .getRetrofit()
                            .create(MyInfoService.class)
                            .registVenueAccount(json);
                    // enqueue returns at once; the outcome arrives later in one of the two
                    // callbacks, so the dialog must be cancelled there, not here.
                    call.enqueue(new Callback<VenueReportAccountBean.VenueReportAccountResponse>() {
                        @Override
                        public void onResponse(Call<VenueReportAccountBean.VenueReportAccountResponse> call,
                                               Response<VenueReportAccountBean.VenueReportAccountResponse> response) {
                            VenueReportAccountBean.VenueReportAccountResponse body = response.body();
                            // Retrofit gives a null body when the HTTP status is not successful,
                            // which lands in the "empty data" branch.
                            if (body != null) {
                                if (body.getCode() == 1) {
                                    // The id is saved before changePage so that the next step can
                                    // read it as soon as it is shown.
                                    long inviteId = body.getData();
                                    UploadVenueActivity.instance.setInviteId(inviteId);
                                    Log.i(TAG, "onResponse: getInvteId:" + inviteId);
                                    UploadVenueActivity.instance.changePage(1);
                                } else {
                                    // Any code other than 1 is treated as a failure, and the
                                    // server's name field is shown as the message.
                                    ToastUtil.showShort(getActivity(), body.getName());
                                    Log.i(TAG, "onResponse: " + body.getName());
                                }
                            } else {
                                ToastUtil.showShort(getActivity(), "返回数据为空，请重试");
                                Log.i(TAG, "onResponse: 返回数据为空，请重试");
                            }
                            dialog.cancle();
                        }

                        @Override
                        public void onFailure(Call<VenueReportAccountBean.VenueReportAccountResponse> call, Throwable t) {
                            // Reached on network or conversion errors, where no body exists at
                            // all.
                            ToastUtil.showShort(getActivity(), t.getMessage());
                            Log.e(TAG, "onFailure: ", t);
                            dialog.cancle();
                        }
                    });
                } else {
                    ToastUtil.showShort(getActivity(), "请将信息填写完整");
                }
                break;
        }
    }
}
