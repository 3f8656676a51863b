/*
 * Shows a grid of sport classes from SportsApplication.sportClaz with one extra trailing cell,
 * above a row of up to three recently chosen match types read from the "matchData.txt"
 * preferences. Tapping a grid cell or a history entry sets matchType and matchName, then calls
 * getSportClaz, which posts the type as JSON through Retrofit. On a response with code 1 the
 * returned list goes into the static items field, and jump() rotates the history and opens
 * LaunchMatchActivity. isClick drops further grid taps while a grid-started request is pending;
 * both callbacks reset it.
 */
package app.part.competition.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.model.help.NoDoubleItemClickListener;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.SportClassBean;
import app.part.competition.model.adpter.ChooseMatchAdpter;
import app.ui.widget.CustomActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import utils.okhttp.RetrofitManager;

/**
 * 选择发赛事
 */

public class ChooseMatchTypeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ym";
    public static ChooseMatchTypeActivity instance = null;
    private String title = "发布赛事";
    /**
     * -99 means no type has been chosen yet, and onClick only calls jump once it has changed.
     */
    private long matchType = -99;
    private SharedPreferences pref;
    /**
     * history holds the type-id keys and historyName the matching name keys, paired by index with
     * slot 0 as the most recent.
     */
    private String[] history = {"history1", "history2", "history3"};
    private String[] historyName = {"historyName1", "historyName2", "historyName3"};
    /**
     * Filled by addHistory and read by jump to shift entries down; a values slot of -1 means that
     * slot was never written.
     */
    private String[] names = new String[historyName.length];
    private Long[] values = new Long[history.length];
    @BindView(R.id.grid)
    GridView mGrid;
    private LinearLayout mHistory;

    /**
     * Static, so a list set by a successful response outlives this instance and changes which
     * extras jump sends.
     */
    public static List<SportClassBean.SportClassResponse.DataBean> items;
    private ChooseMatchAdpter adpter;
    private String matchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_math_type);
        ButterKnife.bind(this);
        instance = this;
        pref = getSharedPreferences("matchData.txt", MODE_PRIVATE);
        initView();
        initGrid();
    }

    private List<SportClassBean.SportClassResponse.DataBean> datas = new ArrayList<>();
    private boolean isClick = false;

    /**
     * 赛事类型网格，最后一项为综合赛事提示
     */
    private void initGrid() {

        // The appended null becomes the last cell, so the adapter must accept a null item; with 5
        // sport classes there are 6 cells and index 5 is the extra one.
        datas.addAll(SportsApplication.sportClaz);
        datas.add(null);

        adpter = new ChooseMatchAdpter(datas, this);
        mGrid.setAdapter(adpter);
        mGrid.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> adapterView, View view, int i, long l) {
                // isClick is set right after the request is enqueued and cleared in its callbacks,
                // so taps made meanwhile are ignored.
                if (!isClick) {

                    // The trailing cell only shows a dialog directing the user to the admin system
                    // for combined events; no request is made.
                    if (i == datas.size() - 1) {
                        new AlertDialog.Builder(ChooseMatchTypeActivity.this)
                                .setTitle("提示")
                                .setMessage("请移步到示例平台后台管理系统发布综合赛事\n（www.admin.example）")
                                .setPositiveButton("知道了", null)
                                .show();
                    } else {
                        matchType = datas.get(i).getId();
                        matchName = datas.get(i).getName();
                        getSportClaz();
                        isClick = true;
                    }
                }
            }
        });
    }


    /**
     * 历史赛事
     */
    private void initView() {
        mHistory = (LinearLayout) findViewById(R.id.history);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addHistory();
    }

    private void addHistory() {
        for (int i = 0; i < history.length; i++) {

            // The -1 default marks an empty slot, which gets no TextView, so the row shows only
            // the stored entries.
            values[i] = pref.getLong(history[i], -1);
            names[i] = pref.getString(historyName[i], "");
            if (values[i] != -1) {

                //动态添加赛事类型
                final String show = names[i];
                Log.e(TAG, "addHistory: " + show);
                TextView tvShow = new TextView(this);
                tvShow.setText("  " + show + "     ");
                tvShow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tvShow.setTextColor(Color.parseColor("#2d4059"));
                // j is a final copy of the loop index for the listener, which reads values[j] and
                // names[j] when tapped.
                final int j = i;
                tvShow.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // History taps do not check or set isClick, so they can start a request
                        // while a grid request is pending.
                        matchType = values[j];
                        matchName = names[j];
                        getSportClaz();
                    }
                });
                mHistory.addView(tvShow);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


        }
        if (matchType != -99) {
            jump();
        }
    }

    private void jump() {
        SharedPreferences.Editor editor = pref.edit();
        // The new type is pushed to slot 0 and the old slots 0 and 1 move down, dropping slot 2:
        // values {3,7,9} with type 5 become {5,3,7}. Only slot 0 is compared, so choosing 7
        // instead gives {7,3,7}.
        if (matchType != values[0]) {
            //将这个值插入第一位，并将类型传到下一个界面
            editor.putLong(history[0], matchType);
            editor.putLong(history[1], values[0]);
            editor.putLong(history[2], values[1]);

            editor.putString(historyName[0], matchName);
            editor.putString(historyName[1], names[0]);
            editor.putString(historyName[2], names[1]);
        }

        // commit() writes synchronously, so the rotated history is stored before the next activity
        // starts.
        editor.commit();

        // matchType is passed only while items is null; once a response has filled items, only
        // matchName is sent.
        if (items == null) {
            Intent itent = new Intent(ChooseMatchTypeActivity.this, LaunchMatchActivity.class);
            itent.putExtra("matchType", matchType);
            itent.putExtra("matchName", matchName);

            startActivity(itent);
        } else {
            Intent itent = new Intent(ChooseMatchTypeActivity.this, LaunchMatchActivity.class);
            itent.putExtra("matchName", matchName);
            startActivity(itent);

        }
    }

    /*
   * 获取分类
   * */
    private void getSportClaz() {
        Call<SportClassBean.SportClassResponse> request = null;
        // The request body is the JSON form of a SportClassBean built from the chosen matchType.
        String json = AppWorker.toJson(new SportClassBean(matchType));
        Log.e(TAG, "login: " + json);
        CompetitionSerivce loginSerivce = RetrofitManager.getRetrofit().create(CompetitionSerivce.class//CompetitionSerivce是个接口类
        );

        request = loginSerivce.getSportClass(json);//获取call对象
        request.enqueue(new retrofit2.Callback<SportClassBean.SportClassResponse>() {
            @Override
            public void onResponse(Call<SportClassBean.SportClassResponse> call, Response<SportClassBean.SportClassResponse> response) {
                // Cleared before inspecting the body, so the grid accepts taps again whatever the
                // outcome.
                isClick = false;
                SportClassBean.SportClassResponse result = response.body();
                if (null == result) {
                    Toast.makeText(ChooseMatchTypeActivity.this, "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    // Code 1 counts as success; for any other code, the name field of the response
                    // is shown as the message.
                    if (result.getCode() == 1) {
                        if (null != result.getData()) {
                            items = result.getData();
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getName().equals("活动")) {

                                }
                            }
                        }
                        // Runs on code 1 even when data is null, in which case items keeps
                        // whatever an earlier response stored.
                        jump();
                    } else {
                        Toast.makeText(ChooseMatchTypeActivity.this, "" + result.getName(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<SportClassBean.SportClassResponse> call, Throwable t) {
                isClick = false;
                Toast.makeText(ChooseMatchTypeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the refreshmatch broadcast when leaving by back, so receivers of that action can
        // reload their match lists.
        sendBroadcast(new Intent("com.wy.sport.refreshmatch"));
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd and onPageStart use the same page name so the analytics visit pairs up between
        // pause and resume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("选择比赛类型activty");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("选择比赛类型activty");
    }


}
