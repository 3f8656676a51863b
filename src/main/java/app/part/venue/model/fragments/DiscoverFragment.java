/*
 * Drives the discover tab: a rolling line of equipment repair news plus entry points to repair
 * reports, equipment pages, venue booking, a code scanner and walking. News is fetched
 * asynchronously with the user id and rewritten into the rolling view when the view is created and
 * on every resume. Clicks on the bound views either open an activity or, for a user type of -1,
 * send the user to login first. Scanner results come back through onActivityResult and open the
 * web page when the content looks like a web address. A credit lookup can gate opening the duel
 * screens on a score of at least 90.
 */
package app.part.venue.model.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.material.ui.MaterialMainActivity;
import app.part.material.ui.MaterialRepairActivity;
import app.part.material.ui.ScanerActivity;
import app.part.myInfo.model.ApiService.CreditTgralBean;
import app.part.myInfo.model.ApiService.MyInfoService;
import app.part.register.ui.activity.LoginActivity;
import app.part.step.ui.activity.WalkingActivity;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.FixNewsBean;
import app.part.venue.ui.activity.ApplyDuelActivity;
import app.part.venue.ui.activity.LanuchDuelActivity;
import app.part.venue.ui.activity.ReserveVenueActivity;
import app.part.venue.ui.widget.RollingTextView;
import app.ui.activity.WebActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class DiscoverFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.ll_apply_duel)
    LinearLayout llApplyDuel;
    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    @BindView(R.id.ll_venue)
    LinearLayout llVenue;
    @BindView(R.id.tv_walk)
    TextView ivWalk;
    @BindView(R.id.iv_fix)
    ImageView ivFix;
    @BindView(R.id.tv_push_message)
    RollingTextView tvRollingText;

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "ym";
    /**
     * LAUNCH_DUEL and APPLY_DUEL are the two values checkCredit switches on to choose which duel
     * screen to open.
     */
    private static final int LAUNCH_DUEL = 0;
    private static final int APPLY_DUEL = 1;
    /**
     * Request code passed to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    public static final int SCAN = 20;
    /**
     * Holds the last score stored by checkCredit; it stays 0 until a lookup succeeds.
     */
    private int credit = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Before inflating, the fragment's Resources are updated with a default Configuration,
        // whose font scale is 1, so the layout is not inflated at the system's font scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initView, because the annotated view fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        initRollingNews();
        ivFix.setOnClickListener(this);
        ivWalk.setOnClickListener(this);
        llApplyDuel.setOnClickListener(this);
        llOrderDetail.setOnClickListener(this);
        llVenue.setOnClickListener(this);
    }

    /**
     * Posts the user id as JSON and fills the rolling view from the async callback. It runs from
     * initView and again from onResume, so the first display requests the news twice.
     */
    private void initRollingNews() {
        FixNewsBean fixNewsBean = new FixNewsBean(SportsApplication.userId);
        String json = AppWorker.toJson(fixNewsBean);
        Log.i(TAG, "initRollingNews: " + json);
        Call<FixNewsBean.FixNewsResponse> call = RetrofitManager.getRetrofit().create(DiscoverService.class).rollingFixNews(json);
        call.enqueue(new Callback<FixNewsBean.FixNewsResponse>() {
            @Override
            public void onResponse(Call<FixNewsBean.FixNewsResponse> call, Response<FixNewsBean.FixNewsResponse> response) {
                FixNewsBean.FixNewsResponse body = response.body();
                // A null body, such as from an error HTTP status, shows the network message in
                // place of news.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    tvRollingText.setText("                                   请检查网络连接                                   ");
                    return;
                }
                // Only code 1 is treated as success; any other code logs the response name and
                // shows the network message.
                if (body.getCode() == 1) {
                    List<FixNewsBean.FixNewsResponse.DataBean> data = body.getData();
                    // A null or empty list shows the no-news message and does not build the text.
                    if (data == null || data.size() == 0) {
                        tvRollingText.setText("                                暂无器材维护的新消息                                ");
                        return;
                    }
                    // Each entry is the date (millis formatted as yyyy-MM-dd), the message and the
                    // state, followed by a long run of spaces so the entries scroll past one after
                    // another.
                    StringBuffer stringBuffer = new StringBuffer();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    for (int i = 0; i < data.size(); i++) {
                        FixNewsBean.FixNewsResponse.DataBean dataBean = data.get(i);
                        stringBuffer.append(format.format(new Date(dataBean.getDate())) + " "
                                + dataBean.getMessage() + "  " + dataBean.getState() + "                                                                        ");
                    }
                    tvRollingText.setText(stringBuffer.toString());
                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    tvRollingText.setText("                                   请检查网络连接                                   ");
                }
            }

            @Override
            public void onFailure(Call<FixNewsBean.FixNewsResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());
                tvRollingText.setText("                                 请检查网络连接                                 ");
            }
        });
    }

    /**
     * Page tracking starts here and ends in onPause, so each visible period is reported as one
     * page view.
     */
    @Override
    public void onResume() {
        super.onResume();
        initRollingNews();
        MobclickAgent.onPageStart("发现模块");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发现模块");
    }

    /**
     * A user type of -1 is handled as not logged in: the repair entry asks for confirmation before
     * opening login, while the walk entry shows a toast and opens login at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fix:
                MobclickAgent.onEvent(getContext(), "fix_report");
                if (SportsApplication.userType == -1)
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("请先登录账号再继续")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                else
                    startActivity(new Intent(getContext(), MaterialRepairActivity.class));
                break;
            case R.id.ll_order_detail:
                startActivity(new Intent(getContext(), MaterialMainActivity.class));
                break;
            case R.id.ll_venue:
                MobclickAgent.onEvent(getContext(), "discover_venue");
                startActivity(new Intent(getContext(), ReserveVenueActivity.class));
                break;
            // The apply-duel layout opens the scanner instead of a duel screen; its result arrives
            // in onActivityResult under SCAN.
            case R.id.ll_apply_duel:
                Intent intent = new Intent(getContext(), ScanerActivity.class);
                intent.putExtra("title", "查看器材");
                startActivityForResult(intent, SCAN);
                break;
            case R.id.tv_walk:
                MobclickAgent.onEvent(getContext(), "go_walk");
                if (SportsApplication.userType == -1) {
                    ToastUtil.showShort(getContext(), "请先登录！");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (SportsApplication.userType == 1 || SportsApplication.userType == 0)
                    startActivity(new Intent(getContext(), WalkingActivity.class));
                break;
        }
    }

    /**
     * The resultCode is ignored and a null Intent is skipped without a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCAN:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // A missing result_type reads as 2, so only an explicit 1 counts as a
                    // successful scan; anything else shows the scan-failed toast.
                    if (bundle.getInt("result_type", 2) == 1) {
                        String result = bundle.getString("result_string");
                        Log.i(TAG, "onActivityResult: " + result);
                        // Only text starting with "http" or "www" is opened in WebActivity as the
                        // url extra; any other text gets the unsupported-code toast.
                        if (result.startsWith("http") || result.startsWith("www")) {
                            Intent intent = new Intent(getContext(), WebActivity.class);
                            intent.putExtra("title", "查看器材");
                            intent.putExtra("url", result);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(getContext(), "不支持的二维码内容");
                        }
                    } else
                        ToastUtil.showShort(getContext(), "扫描失败，请重试");
                }
                break;
        }
    }

    /**
     * Fetches the user's credit score and, on code 1, stores it in credit before choosing what to
     * open. For example, a score of 90 opens the screen chosen by where, while 89 only shows the
     * below-90 toast. A where value other than the two constants opens nothing, even with a
     * passing score.
     */
    private void checkCredit(int where) {
        CreditTgralBean creditTgralBean = new CreditTgralBean(SportsApplication.userId);
        String json = AppWorker.toJson(creditTgralBean);
        Log.i(TAG, "checkCredit: " + json);
        Call<CreditTgralBean.CreditTgralResponse> call = RetrofitManager.getRetrofit().create(MyInfoService.class).getMyCreditTgral(json);
        call.enqueue(new Callback<CreditTgralBean.CreditTgralResponse>() {
            @Override
            public void onResponse(Call<CreditTgralBean.CreditTgralResponse> call, Response<CreditTgralBean.CreditTgralResponse> response) {
                CreditTgralBean.CreditTgralResponse body = response.body();
                // A null body and a failed call both show the same data-failed toast, while a
                // non-1 code shows the internal-error toast.
                if (body == null) ToastUtil.showShort(getContext(), "数据获取失败");
                else if (body.getCode() == 1) {
                    credit = body.getData();
                    Log.i(TAG, "onResponse: 信誉分：" + credit);
                    if (credit >= 90) {
                        switch (where) {
                            case LAUNCH_DUEL:
                                startActivity(new Intent(getContext(), LanuchDuelActivity.class));
                                break;
                            case APPLY_DUEL:
                                startActivity(new Intent(getContext(), ApplyDuelActivity.class));
                                break;
                        }
                    } else ToastUtil.showShort(getContext(), "信誉分低于90，不能约战");
                } else {
                    Log.i(TAG, "onFailure: 数据获取失败：");
                    ToastUtil.showShort(getContext(), "系统内部错误");
                }
            }

            @Override
            public void onFailure(Call<CreditTgralBean.CreditTgralResponse> call, Throwable t) {
                ToastUtil.showShort(getContext(), "数据获取失败");
                Log.i(TAG, "onFailure: 数据获取失败：" + t.getMessage());
            }
        });
    }
}
