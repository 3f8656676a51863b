/*
 * Lets the user report other participants of a duel for breaking an agreement. The duel id and the
 * reportable people arrive as Intent extras and fill one list, while a fixed set of reasons fills
 * another. Selections come back as ListEvent posts on the default EventBus: code 0 carries person
 * ids and code 1 carries reason strings. On submit, the selections and the typed description are
 * checked and filtered for sensitive words, then serialized to JSON and sent with Retrofit. A
 * non-cancelable loading dialog covers both the initial setup and the request.
 */
package app.part.venue.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.Events.ListEvent;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.DuelReportBean;
import app.part.venue.model.ApiService.DuelReportListBean;
import app.part.venue.model.adapter.ReportPersonAdapter;
import app.part.venue.model.adapter.ReportRemarksAdapter;
import app.ui.widget.CustomActionBar;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import utils.Sensitiveword.SensitivewordFilter;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * Acts as its own TextWatcher for the description box and its own click listener for the submit
 * button.
 */
public class ReportActivity extends AppCompatActivity implements TextWatcher,View.OnClickListener {
    private final static String TAG = "ReportActivity";
    private RecyclerView lvPerson;
    private RecyclerView lvReason;
    private EditText etMsg;
    private TextView tvNumWords;
    private Button btSubmit;
    private AlertDialog loadingBar;
    private ArrayList<DuelReportListBean.DuelReportListResponse.DataBean> datas;
    /**
     * Labels for the reason list; the strings the user picks reach remarks through ListEvent code
     * 1.
     */
    private String[] reasons = new String[]{"放我鸽子", "不按约定方式付款", "其他"};

    /**
     * 选中举报对象的id
     */
    private List<Long> personIds;
    /**
     * 选中理由的数据
     */
    private List<String> remarks;

    /**
     * pkId
     */
    private long pkId;

    private String title = "举报违约";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Registered here and unregistered in onDestroy, so selection events are received only
        // while this screen exists.
        EventBus.getDefault().register(this);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Non-cancelable, so the back key cannot close it. It is dismissed by initPerson once the
        // person list is bound, and later by hideDialog after each submit outcome.
        loadingBar = new AlertDialog.Builder(this).setView(R.layout.window_loading).setCancelable(false).create();
        loadingBar.show();
        initView();
        afterInit();
    }

    /**
     * Replaces the stored selection with the event's full list rather than merging, so each event
     * must carry the complete current selection; a code 0 event with [3, 7] after one with [3]
     * leaves personIds as [3, 7]. Both fields stay null until their first event, which onClick
     * treats as nothing selected, and other codes are ignored.
     */
    @Subscribe
    public void getPersonId(ListEvent event) {
        switch (event.getCode()) {
            case 0:
                if(personIds == null) {
                    personIds = new ArrayList<>();
                }
                personIds.clear();
                personIds.addAll(event.getMes());
                Log.i(TAG, "getPersonId: " + personIds.toString());
                break;
            case 1:
                if(remarks == null) {
                    remarks = new ArrayList<>();
                }
                remarks.clear();
                remarks.addAll(event.getMes());
                Log.i(TAG, "getRemarks: " + remarks.toString());
                break;
        }
    }

    private void afterInit() {
        // A missing pkId falls back to 0. The data extra is cast to ArrayList, so the caller must
        // put an ArrayList of DataBean under that key.
        pkId = getIntent().getLongExtra("pkId",0);
        datas = (ArrayList<DuelReportListBean.DuelReportListResponse.DataBean>) getIntent().getExtras().getSerializable("data");
        initReason();
        // initPerson runs last because it dismisses the loading dialog shown in onCreate, which
        // stays up until both lists are bound.
        initPerson();
    }

    private void initPerson() {
        Log.i(TAG, "initPerson: datas" + datas.size());
        ReportPersonAdapter reportPersonAdapter = new ReportPersonAdapter(datas);
        lvPerson.setLayoutManager(new LinearLayoutManager(this));
        lvPerson.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        lvPerson.setAdapter(reportPersonAdapter);
        if (loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }

    private void initReason() {
        lvReason.setLayoutManager(new LinearLayoutManager(this));
        lvReason.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        lvReason.setAdapter(new ReportRemarksAdapter(reasons));
    }

    private void initView() {
        lvPerson = (RecyclerView) findViewById(R.id.lv_person);
        lvReason = (RecyclerView) findViewById(R.id.lv_reason);
        etMsg = (EditText) findViewById(R.id.et_msg);
        tvNumWords = (TextView) findViewById(R.id.tv_num_words);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        etMsg.addTextChangedListener(this);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates the counter as length/100; for example, 42 characters shows 42/100 in gray. Only at
     * exactly 100 characters does it turn red and show the limit toast.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(s.toString().length() == 100){
            tvNumWords.setTextColor(Color.RED);
            ToastUtil.showShort(this, "字数限制100字");
        }else{
            tvNumWords.setTextColor(getResources().getColor(R.color.cmbkb_category_name_gray));
        }
        tvNumWords.setText(s.toString().length() + "/100");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // The dialog is shown before validation, so every early return below must hide it
                // again with hideDialog(false).
                loadingBar.show();
                String msg = etMsg.getText().toString();

                // Checks run in order: people, reasons, description, sensitive words. The first
                // failure shows its toast and stops the submit.
                if (personIds == null || personIds.size() == 0) {
                    ToastUtil.showShort(this, "请选择举报违约的对象");
                    hideDialog(false);
                    return;
                }
                if (remarks == null || remarks.size() == 0) {
                    ToastUtil.showShort(this, "请选择违约原因");
                    hideDialog(false);
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, "请您先填写一下违约情况", Toast.LENGTH_SHORT).show();
                    hideDialog(false);
                    return;
                }

                SensitivewordFilter filter = new SensitivewordFilter(this);
                int setenceCount = filter.CheckSensitiveWord(msg, 0, 1);
                // Any nonzero match count blocks the submit.
                if (setenceCount != 0) {
                    ToastUtil.showShort(this, "填写内容包含敏感词汇，请检查！");
                    hideDialog(false);
                    return;
                }

                // 提交的理由为选中的理由加上填写的违约情况，不改动选中的理由以便重试
                List<String> reportRemarks = new ArrayList<>(remarks);
                reportRemarks.add(msg);


                // The body holds the duel id, the current user's id, the chosen person ids, and
                // the reasons plus description as one JSON string.
                final String json = AppWorker.toJson(new DuelReportBean(pkId, SportsApplication.userId, personIds, reportRemarks));
                Log.i(TAG, "onClick: " + json);

                Call<DuelReportBean.DuelReportResponse> call = RetrofitManager.getRetrofit().create(DiscoverService.class).reportDuel(json);
                // enqueue runs the call asynchronously. Retrofit on Android delivers these
                // callbacks on the main thread, so the toast and dialog calls here are made there.
                call.enqueue(new retrofit2.Callback<DuelReportBean.DuelReportResponse>() {
                    @Override
                    public void onResponse(Call<DuelReportBean.DuelReportResponse> call, Response<DuelReportBean.DuelReportResponse> response) {
                        DuelReportBean.DuelReportResponse body = response.body();
                        // A null body also covers non-2xx responses, because Retrofit puts those
                        // in errorBody instead.
                        if (body == null) {
                            Log.i(TAG, "onFailure: 操作失败：body == null");
                            ToastUtil.showShort(ReportActivity.this, "操作失败");
                            hideDialog(false);
                            return;
                        }
                        // Code 1 means success, so the dialog is cancelled and the screen closes.
                        // Any other code shows the body's name text as the message and leaves the
                        // form filled for another try.
                        if (body.getCode() == 1) {
                            Log.i(TAG, "onResponse: 举报成功：" + personIds.toString() + "::::" + remarks.toString());
                            ToastUtil.showShort(ReportActivity.this, "操作成功");
                            hideDialog(true);
                            finish();
                        } else {
                            ToastUtil.showShort(ReportActivity.this, body.getName());
                            Log.i(TAG, "onFailure: 操作失败：code != 1");
                            hideDialog(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<DuelReportBean.DuelReportResponse> call, Throwable t) {
                        Log.i(TAG, "onFailure: 操作失败" + t.getMessage());
                        hideDialog(false);
                        ToastUtil.showShort(ReportActivity.this, "操作失败");
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog still showing so it is not left attached to the destroyed window.
        hideDialog(true);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both branches act only when the dialog is showing. True uses cancel, which also fires a
     * cancel listener, and false uses dismiss; no listener is set here, so the visible effect is
     * the same.
     */
    private void hideDialog(boolean isFinish) {
        if (isFinish) {
            if (loadingBar.isShowing()) {
                loadingBar.cancel();
            }
        } else {
            if (loadingBar.isShowing()) {
                loadingBar.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name for analytics
        // timing.
        MobclickAgent.onPageStart("举报违约Activity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("举报违约Activity");
        MobclickAgent.onPause(this);
    }
}
