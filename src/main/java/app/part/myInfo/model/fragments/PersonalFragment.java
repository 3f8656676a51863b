/*
 * Shows the user's profile header (avatar, name, points), a menu list whose entries depend on the
 * global user type, and a notice icon that marks unseen notices. onViewCreated binds the views,
 * builds the menu adapter and registers two broadcast receivers for account and notice updates.
 * When a user is logged in, it also fetches page 1 of the notices and compares the first item's
 * createTime with the "lastNotice" value in shared preferences. Menu taps are routed by user type
 * and list position to activities. The identity entries first ask the server for the verification
 * state and open a screen only from the callback. Each resume after the first rebuilds the menu if
 * the user type changed, redraws the header and refreshes account info, reading and writing static
 * fields of SportsApplication throughout.
 */
package app.part.myInfo.model.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleAdapterViewItemClick;
import app.part.myInfo.model.ApiService.CompanyIdentityStateBean;
import app.part.myInfo.model.ApiService.IdentityStateBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.myInfo.model.ApiService.MyNoticeBean;
import app.part.myInfo.model.adapter.MyAppointentAdapter;
import app.part.myInfo.model.adapter.PersonalAdapter;
import app.part.myInfo.ui.activity.CompanyApproveActivity;
import app.part.myInfo.ui.activity.CompanyInfoSetActivity;
import app.part.myInfo.ui.activity.MyJoinActivity;
import app.part.myInfo.ui.activity.MyLaunchActivity;
import app.part.myInfo.ui.activity.MyNoticeActivity;
import app.part.myInfo.ui.activity.MyOrderActivity;
import app.part.myInfo.ui.activity.PersonalApproveActivity;
import app.part.myInfo.ui.activity.PersonalInfoSetActivity;
import app.part.myInfo.ui.activity.PersonalSettingActivity;
import app.part.myInfo.ui.activity.PointsActivity;
import app.part.register.ui.activity.LoginActivity;
import app.ui.activity.MainActivity;
import app.ui.widget.NestedListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.signature.StringSignature;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.AccountUtil;
import utils.normal.StringUtil;
import utils.normal.ToastUtil;
import utils.okhttp.GlideCircleTransform;
import utils.okhttp.RetrofitManager;

/**
 * 个人模块主界面
 */

public class PersonalFragment extends Fragment implements View.OnClickListener {

    private TextView mTvCity;
    private TextView mTvNumber;
    private NestedListView mLv;
    private NestedListView mAppointLv;
    private ScrollView mScroll;
    private ImageView mIvUserBit;
    private ImageView mIvUserNotice, mIvUserSet;
    private PersonalAdapter adapter;
    /**
     * Menu labels used when userType is neither 0 nor 1. Taps with userType -1 go to login
     * whatever the position, so these labels are never matched to a case in the click handler.
     */
    private String[] datas = {"我举办的", "我参加的", "我的订单", "我的邀请", "我的上报", "实名认证"};
    /**
     * Labels for userType 0, where the index is the position the click handler switches on.
     * Positions 0 and 1 open join and order screens, 2 and 3 show a not-available toast, and 4 is
     * identity verification. Reordering a label means reordering its case.
     */
    private String [] personal = {"我报名的","我的订单","我的邀请","我的上报","实名认证"};
    /**
     * Labels for userType 1. Positions 0 to 2 open launch, join and order screens, 3 and 4 show a
     * not-available toast, and 5 is company identity verification.
     */
    private String [] company = {"我举办的","我报名的","我的订单","我的邀请","我的上报","实名认证"};
    // 我的预约适配器
    private MyAppointentAdapter appointAdapter;

    private ArrayList<String> appointmentList = new ArrayList<>();
    private String TAG = "jxy";
    /**
     * Both receivers are created and registered in onViewCreated and unregistered in
     * onDestroyView, so they are tied to the lifetime of the view, not of the fragment.
     */
    private MyImageReceiver receiver;
    private IntentFilter filter;
    private NoticeReciver noticeReciver;
    /**
     * Counter used as the Glide signature for the avatar. MyImageReceiver increments it, for
     * example from 1 to 2, so the next load uses a new cache key and fetches the same URL again
     * instead of reusing the cached bitmap.
     */
    private int code = 1 ;
    private TextView tvPoint;
    // 判断用户类型有没有变化
    private boolean isFirst = true;
    /**
     * Snapshot of SportsApplication.userType taken in onViewCreated. onResume compares the global
     * value with it to decide whether to rebuild the menu. It is not reassigned afterwards, so
     * once the global type differs from the snapshot, every later resume rebuilds the adapter.
     */
    private int userType=-1;
    /**
     * Request and response holders for the identity-state calls. They are fields so the anonymous
     * callbacks can reach them, and each identity tap replaces them.
     */
    private IdentityStateBean bean;
    private IdentityStateBean.IdentityStateResponse.DataBean dataBean;

    /**
     * Set to this fragment each time its view is created, giving other code a static handle to the
     * latest instance.
     */
    public static PersonalFragment instance;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        instance = this;
        return inflater.inflate(R.layout.fragment_myinfo, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before init because init sets the adapter on the list view that
        // initView looks up. initView also draws the header once.
        initView(view);
        // Taken after initView, so the header drawn there and this snapshot both see the same user
        // type.
        userType = SportsApplication.userType;

        init();
        receiver = new MyImageReceiver();
        noticeReciver = new NoticeReciver();

        // Account updates go to MyImageReceiver and notice updates go to NoticeReciver. Each
        // receiver has its own filter, so it only receives its own action.
        filter = new IntentFilter();
        filter.addAction("com.wy.sport.account.update");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wy.sport.notice.update");
        getContext().registerReceiver(noticeReciver, intentFilter);
        getActivity().registerReceiver(receiver, filter);

        // Logged-out users (-1) skip the notice request, which leaves the icon at its layout
        // default.
        if (SportsApplication.userType!=-1){
            checkNotice();
        }
    }
    /**
     * Requests page 1 of the user's messages and sets the notice icon from the result. With a
     * stored lastNotice, the first item's createTime is compared to it: lastNotice 1000 and
     * createTime 1500 shows the new icon, while 1500 against 1500 shows the plain one. Without a
     * stored value (-1), any non-empty list counts as new.
     */
    private void checkNotice() {
        MyNoticeBean bean = new MyNoticeBean();
        bean.setUserId(SportsApplication.userId);
        bean.setPage(1);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "getData  MyNotice  json: "+json);
        Call<MyNoticeBean.MyNoticeRespone> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getMessageList(json);
        request.enqueue(new Callback<MyNoticeBean.MyNoticeRespone>() {
            @Override
            public void onResponse(Call<MyNoticeBean.MyNoticeRespone> call, Response<MyNoticeBean.MyNoticeRespone> response) {
                MyNoticeBean.MyNoticeRespone result = response.body();
                if (result==null){
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                }else {
                    Log.e(TAG, "getData  MyNotice:" + result.getCode()+ result.getName());
                    // Only code 1 is treated as success; any other code shows the server's name
                    // field as the message.
                    if (result.getCode() == 1) {
                       if (result.getData()!=null){
                           SharedPreferences loginInfo = SportsApplication.applicationContext.getSharedPreferences("login.txt", Activity.MODE_PRIVATE);
                           long lastNotice = loginInfo.getLong("lastNotice",-1);
                           // An empty list yields -1 here, so the comparison below shows the plain
                           // icon for any stored lastNotice that is zero or greater.
                           long createTime = result.getData().isEmpty() ? -1 : result.getData().get(0).getCreateTime();
                           if (lastNotice!=-1){
                               if (lastNotice<createTime){
                                   mIvUserNotice.setImageResource(R.drawable.usercenter_btn_notice_new);
                               }else {
                                   mIvUserNotice.setImageResource(R.drawable.usercenter_btn_notice);
                               }
                           }else {
                               if (result.getData().size()==0){
                                   mIvUserNotice.setImageResource(R.drawable.usercenter_btn_notice);
                               }else {
                                   mIvUserNotice.setImageResource(R.drawable.usercenter_btn_notice_new);
                               }
                           }
                       }
                    } else {
                        Toast.makeText(getContext(), "" + result.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyNoticeBean.MyNoticeRespone> call, Throwable t) {
                Log.e(TAG, "getData  MyNotice: " + t.getMessage());
                // The failure toast uses MainActivity.instance as its context rather than this
                // fragment's context.
                Toast.makeText(MainActivity.instance, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Chooses the label array by SportsApplication.userType and installs a new PersonalAdapter
     * with it. It then sets one click listener that reads the global userType again at tap time,
     * so the branch taken follows the current type even if the adapter was built for another type.
     */
    private void init() {

        if (SportsApplication.userType == 0){
            adapter = new PersonalAdapter(personal,getContext());
        }else if(SportsApplication.userType == 1){
            adapter = new PersonalAdapter(company,getContext());
        }else {
            adapter = new PersonalAdapter(datas, getContext());
        }
        // 设置 Adapter 操作
        mLv.setAdapter(adapter);

        mLv.setOnItemClickListener(new NoDoubleAdapterViewItemClick() {
            // Pending intent shared by the synchronous branches and the async callbacks. Whichever
            // code starts it sets it back to null, so a later tap does not relaunch a stale
            // intent.
            public Intent it;

            @Override
            protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                switch (SportsApplication.userType) {
                    // 未登录
                    case -1:
                        // For a logged-out user, any position builds a login intent and finishes
                        // the host activity. The intent is still started at the end of this
                        // method.
                        it = new Intent(getContext(), LoginActivity.class);
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        break;
                    // 个人
                    case 0:
                        switch (position) {
                            // 我报名的
                            case 0:
                                it = new Intent(getContext(), MyJoinActivity.class);
                                break;
                            case 1:
                                it = new Intent(getContext(), MyOrderActivity.class);
                                break;
                            case 2:
                                // Not-available entries leave it null, so nothing is started for
                                // them.
                                ToastUtil.showShort(getContext(),"此功能正在开发，敬请期待");
                                break;
                            case 3:
                                ToastUtil.showShort(getContext(),"此功能正在开发，敬请期待");
                                break;
                            case 4:
                                // An isIdentity of 0 opens the approve screen directly. Any other
                                // value asks the server for the current state first.
                                if (SportsApplication.isIdentity == 0) {
                                    it = new Intent(getActivity(), PersonalApproveActivity.class);
                                    break;
                                }else {
                                    bean = new IdentityStateBean();
                                    bean.setUserId(SportsApplication.userId);
                                    String json = AppWorker.toJson(bean);
                                    Log.e(TAG, "submit: " + json);
                                    Call<IdentityStateBean.IdentityStateResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getState(json);
                                    request.enqueue(new Callback<IdentityStateBean.IdentityStateResponse>() {

                                        @Override
                                        public void onResponse(Call<IdentityStateBean.IdentityStateResponse> call, Response<IdentityStateBean.IdentityStateResponse> response) {
                                            // The fragment may be detached by the time the
                                            // response arrives. getActivity() is then null, and
                                            // nothing is shown or started.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            IdentityStateBean.IdentityStateResponse result = response.body();
                                            if (result==null){
                                                Toast.makeText(getActivity(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                                                Log.e(TAG, "onComplete: 实名认证返回数据为空");
                                            }else {
                                                dataBean = result.getData();
                                                Log.e(TAG, "onResponse: code " + result.getCode());
                                                if(result.getCode()==1){
                                                    // The server's checkStatus overwrites the global
                                                    // isIdentity. Status 2 reopens the approve screen
                                                    // with the record id, while 1 and 3 only show a
                                                    // toast and start nothing.
                                                    SportsApplication.isIdentity = dataBean.getCheckStatus();
                                                    Log.e(TAG, "onResponse:  dataBean.getCheckStatus()  = "+dataBean.getCheckStatus());
                                                    if(SportsApplication.isIdentity == 2){
                                                        ToastUtil.showShort(getActivity(),"实名认证失败，请重新认证");
                                                        it = new Intent(getContext(), PersonalApproveActivity.class);
                                                        it.putExtra("id",dataBean.getId());
                                                        Log.e(TAG, "onResponse: PersonFragment id = "+dataBean.getId());
                                                    }else if(SportsApplication.isIdentity == 1){
                                                        ToastUtil.showShort(getActivity(),"实名认证审核中，请耐心等候");
                                                    }else if(SportsApplication.isIdentity == 3){
                                                        ToastUtil.showShort(getActivity(),"您已通过实名认证,无需再次认证");
                                                    }
                                                }else if(result.getCode()==0){
                                                }
                                                // The intent is started here because the click
                                                // handler has already returned before the response
                                                // arrives. It is then reset to null.
                                                if (it != null) {
                                                    startActivity(it);
                                                    it = null;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<IdentityStateBean.IdentityStateResponse> call, Throwable t) {
                                            if (getActivity() != null)
                                                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, "个人onError: " + t.getMessage());
                                        }
                                    });
                                }

                                break;
                        }
                        break;
                    // 单位
                    case 1:
                        switch (position) {
                            // 我举办的
                            case 0:
                                it = new Intent(getContext(), MyLaunchActivity.class);
                                break;
                            case 1:
                                it = new Intent(getContext(), MyJoinActivity.class);
                                break;
                            case 2:
                                it = new Intent(getContext(), MyOrderActivity.class);
                                break;
                            case 3:
                                ToastUtil.showShort(getContext(),"此功能正在开发，敬请期待");
                                break;
                            case 4:
                                ToastUtil.showShort(getContext(), "此功能正在开发，敬请期待");
                                break;
                            case 5:
                                // Reuses IdentityStateBean as the request body but calls
                                // getCompanyState, whose response carries the state as an int in
                                // data.
                                bean = new IdentityStateBean();
                                bean.setUserId(SportsApplication.userId);
                                String json = AppWorker.toJson(bean);
                                Log.e(TAG, "submit: " + json);
                                Call<CompanyIdentityStateBean.IdentityStateResponse> request = RetrofitManager.getRetrofit().create(MyInfoService.class).getCompanyState(json);
                                request.enqueue(new Callback<CompanyIdentityStateBean.IdentityStateResponse>() {

                                    @Override
                                    public void onResponse(Call<CompanyIdentityStateBean.IdentityStateResponse> call, Response<CompanyIdentityStateBean.IdentityStateResponse> response) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        CompanyIdentityStateBean.IdentityStateResponse result = response.body();
                                        if (result==null){
                                            Toast.makeText(getActivity(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, "onComplete: 实名认证返回数据为空");
                                        }else {
                                            Log.e(TAG, "onResponse: code " + result.getCode());
                                            Log.e(TAG, "onResponse 111code: " + result.getCode() + result.getData());
                                            if (result.getCode()==1) {
                                                // Data 0 leaves checkStus unchanged and queues the
                                                // approve screen, while a nonzero value is stored in
                                                // it. The checks below read checkStus in both cases.
                                                // So with data 0, a previous value of 2 replaces the
                                                // intent with another approve intent, and a previous
                                                // 1 or 3 shows its toast while the approve screen
                                                // still opens.
                                                if (result.getData()!=0) {
                                                    SportsApplication.checkStus = result.getData();
                                                }else {
                                                    it = new Intent(getActivity(), CompanyApproveActivity.class);
                                                }
                                                if (SportsApplication.checkStus == 2) {
                                                    Toast.makeText(getActivity(), "实名认证失败，请重新认证", Toast.LENGTH_SHORT).show();
                                                    it = new Intent(getContext(), CompanyApproveActivity.class);
                                                } else if (SportsApplication.checkStus == 1) {
                                                    Toast.makeText(getActivity(), "实名认证审核中，请耐心等候", Toast.LENGTH_SHORT).show();
                                                } else if (SportsApplication.checkStus == 3) {
                                                    Toast.makeText(getActivity(), "您已通过实名认证,无需再次认证", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                it = new Intent(getActivity(), CompanyApproveActivity.class);
                                                ToastUtil.showShort(getActivity(), result.getName());
                                            }
                                            if (it != null) {
                                                startActivity(it);
                                                it = null;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CompanyIdentityStateBean.IdentityStateResponse> call, Throwable t) {
                                        if (getActivity() != null)
                                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "单位onError: " + t.getMessage());
                                    }
                                });
                                break;
                        }
                        break;
                }
                // Starts the intent built by a synchronous branch. The identity branches leave it
                // null at this point and start their own intent from the callback.
                if (it != null) {
                    startActivity(it);
                    it = null;
                }
            }
        });
    }


    /**
     * Looks up the header, menu and notice views and routes clicks on the points, avatar, settings
     * icon, name and notice icon to onClick. It then draws the header once through
     * setAvaterAndName.
     */
    private void initView(View view) {
        mIvUserBit = (ImageView) view.findViewById(R.id.tv_touxiang);
        mIvUserNotice = (ImageView) view.findViewById(R.id.iv_user_notice);
        mIvUserSet = (ImageView) view.findViewById(R.id.iv_user_set);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        mLv = (NestedListView) view.findViewById(R.id.lv);
        mAppointLv = (NestedListView) view.findViewById(R.id.list_appointment);
        mScroll = (ScrollView) view.findViewById(R.id.sc);
        tvPoint = (TextView) view.findViewById(R.id.tv_point);

        tvPoint.setOnClickListener(this);
        mIvUserBit.setOnClickListener(this);
        mIvUserSet.setOnClickListener(this);
        mTvNumber.setOnClickListener(this);
        mIvUserNotice.setOnClickListener(this);
        setAvaterAndName();
    }

    /**
     * For the name, shows a login prompt for -1. For type 0 it shows the nickname, or the phone
     * number passed through hidePhoneNumber when the nickname is empty. Any other type shows the
     * phone number as is. For the avatar and points, -1 gets the default image with the points
     * hidden. Other types get personImage circle-cropped, with the default image on error, and the
     * points shown with a unit suffix.
     */
    private void setAvaterAndName() {
        //昵称
        if (SportsApplication.userType == -1) {
            mTvNumber.setText("马上登录");
        } else {
            if (SportsApplication.userType==0){
                if (TextUtils.isEmpty(SportsApplication.nickName)) {
                    mTvNumber.setText(StringUtil.hidePhoneNumber(SportsApplication.phoneNumber));
                } else {
                    mTvNumber.setText(SportsApplication.nickName);
                }
            }else {
                mTvNumber.setText(SportsApplication.phoneNumber);
            }
        }
        //圆形头像
        if (SportsApplication.userType == -1) {
            Glide.with(getContext())
                    .load(R.drawable.usercenter_image_defaultavatar).into(mIvUserBit);
            tvPoint.setVisibility(View.GONE);
        } else {
            // skipMemoryCache together with a signature built from code bypasses the memory cache
            // and keys the disk entry by the current counter. Incrementing code therefore forces
            // the same URL to load again.
            Glide.with(getActivity())
                    .load(SportsApplication.personImage)
                    .error(R.drawable.usercenter_image_defaultavatar)
                    .skipMemoryCache(true)
                    .signature(new StringSignature(code+""))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(mIvUserBit);
            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText(SportsApplication.storeTegral + "分");
        }
    }

    /**
     * Except for settings, each header action first checks userType -1 and sends logged-out users
     * to login. The avatar opens company settings for type 1 and personal settings for any other
     * logged-in type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_set:
                startActivity(new Intent(getContext(), PersonalSettingActivity.class));
                break;
            case R.id.tv_touxiang:
                if (SportsApplication.userType == -1) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if (SportsApplication.userType == 1) {
                    startActivity(new Intent(getActivity(), CompanyInfoSetActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PersonalInfoSetActivity.class));
                }
                break;
            case R.id.iv_user_notice:
                // The icon is reset to the plain image before navigating, whether or not the user
                // is logged in.
                mIvUserNotice.setImageResource(R.drawable.usercenter_btn_notice);
                if (SportsApplication.userType == -1) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyNoticeActivity.class));
                }
                break;
            // Tapping the name only acts when logged out.
            case R.id.tv_number:
                if (SportsApplication.userType == -1) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_point:
                if (SportsApplication.userType == -1) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), PointsActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first resume is skipped because onViewCreated has just built everything. Later resumes
     * rebuild the menu when the type differs from the snapshot, redraw the header, and refresh
     * account info for types 0 and 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: " + SportsApplication.storeTegral);
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("个人模块");
        if (isFirst) {
            isFirst = false;
        } else {
            if(userType!=SportsApplication.userType){
                init();
            }
            setAvaterAndName();
            if (SportsApplication.userType == 0) {
                AccountUtil.getPersonalInfo(getContext());
            } else if (SportsApplication.userType == 1) {
                AccountUtil.getCompanyInfo(getContext());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人模块");
    }


    /**
     * Any broadcast it receives switches the icon to the new-notice image without reading the
     * intent.
     */
    class NoticeReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            mIvUserNotice.setImageResource(R.drawable.usercenter_btn_notice_new);
        }
    }

    /**
     * Reads the image extra (-1 when absent), increments code so the next Glide load gets a fresh
     * signature, and then calls update.
     */
    class MyImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.wy.sport.account.update")) {
                int image = intent.getIntExtra("image",-1);
                code++;
                update(image);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both receivers to match their registration in onViewCreated; a recreated
        // view registers new ones.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(noticeReciver);
    }

    /**
     * Reloads the avatar only when image is 1, using the incremented code as its signature and
     * without skipping the memory cache. For any other value, including the -1 default, only the
     * points text is refreshed.
     */
    private void update(int image) {
        Log.e(TAG, "update: " + SportsApplication.personImage);
        if (image==1) {
            Glide.with(getActivity())
                    .load(SportsApplication.personImage)
                    .signature(new StringSignature(code + ""))
                    .error(R.drawable.usercenter_image_defaultavatar)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())})
                    .into(mIvUserBit);
        }
        tvPoint.setText(SportsApplication.storeTegral + "分");
    }
}
