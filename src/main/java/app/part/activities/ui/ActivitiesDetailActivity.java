/*
 * Shows one voting pair in detail. onCreate shows a progress dialog, binds the views in initView,
 * then initData sends the two user ids from the launching Intent and fills both players' stats,
 * rockets, venue icons and the comment list from the reply. The pair, both ticket counts,
 * commentList and adapter are set only by that reply, and the click handlers and comment sending
 * read them afterwards. Voting, rule lookup and comment sending each go through the same Retrofit
 * service with async callbacks. A vote or comment that succeeds updates the screen locally instead
 * of reloading the detail.
 */
package app.part.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.SportsApplication;
import app.model.AppWorker;
import app.model.help.NoDoubleClickListener;
import app.part.activities.adapter.ActivitiesDetailAdapter;
import app.part.activities.custom.EnterMessageWindow;
import app.part.activities.custom.Rocket;
import app.part.activities.custom.RuleWindow;
import app.part.activities.custom.ShareObject;
import app.part.activities.services.ActivitiesServices;
import app.part.activities.services.MatchCommentBean;
import app.part.activities.services.PkDetailBean;
import app.part.activities.services.RuleBean;
import app.part.activities.services.VoteBean;
import app.ui.widget.CustomActionBar;
import app.ui.widget.NestedListView;
import app.ui.widget.iOSProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 配对详情
 */

public class ActivitiesDetailActivity extends AppCompatActivity implements View.OnClickListener, EnterMessageWindow.Callback {
    /**
     * Title text that initView hands to the custom action bar along with back and share actions.
     */
    private final String TITLE = "“人气搭档”投票进行中";
    private final String TAG = "配对详情Activity";

    /**
     * Progress dialog shown in onCreate and cancelled only by the callbacks of the detail request;
     * votes, rules and comments run without it.
     */
    private iOSProgressDialog dialog;

    private NestedListView listView;
    private ScrollView scrollView;

    private TextView tvTip; //规则说明

    //双方球员信息
    private TextView tvP1Name, tvP2Name; //姓名
    private TextView tvP1Height, tvP2Height; //身高
    private TextView tvP1Weight, tvP2Weight; // 体重
    private TextView tvP1Beats, tvP2Beats; //跑步距离
    private LinearLayout btVoteP1, btVoteP2; //投票按钮

    private FrameLayout tvTalk; //我要交流
    private FrameLayout tvHome; // 返回

    /**
     * rorcket1 is player one (the man) and rorcket2 is player two (the girl), matching vote's sex
     * codes 1 and 0.
     */
    private Rocket rorcket1, rorcket2; //火箭
    private TextView tvTicketP1, tvTicketP2; //火箭上票数
    private ImageView ivP1Venue, ivP2Venue; //场地


    //评论展示数据
    private List<PkDetailBean.PkDetailResponse.DataBean.CommentList> commentList;
    /**
     * Created in initData over commentList; onMessageSend prepends to that same list and notifies
     * this adapter, so both must exist before a comment is sent.
     */
    private ActivitiesDetailAdapter adapter;
    /**
     * Set only by a successful detail reply; onClick and onMessageSend read the two user ids from
     * it.
     */
    private PkDetailBean.PkDetailResponse.DataBean.Pair pair;

    //场地图标
    private int location[] = new int[]{R.drawable.venue_first, R.drawable.venue_a18, R.drawable.venue_dawn, R.drawable.venue_yi};

    /**
     * Local vote count for player one, seeded from the server and raised by one per successful
     * vote, e.g. 12 becomes 13 and the label reads "13票".
     */
    private int ticketP1;
    private int ticketP2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_detail);
        // The dialog stays visible until one of the detail request's callbacks cancels it.
        dialog = iOSProgressDialog.getInstanse(this);
        dialog.show();
        // initView must run first because the detail callback writes into the views it looks up.
        initView();
        initData();
    }

    //联网获取数据
    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to 0; the keys differ in case ("girlId" vs "ManId") and must
        // match what the sender put exactly.
        long girlId = intent.getLongExtra("girlId", 0);
        long manId = intent.getLongExtra("ManId", 0);
        // The bean takes the girl id first, then the man id.
        PkDetailBean bean = new PkDetailBean(girlId, manId);
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "initData: " + json);
        // The whole request is one JSON string argument; the reply is parsed into
        // PkDetailResponse.
        Call<PkDetailBean.PkDetailResponse> call = RetrofitManager.getRetrofit().create(ActivitiesServices.class).getMatchDetail(json);
        call.enqueue(new retrofit2.Callback<PkDetailBean.PkDetailResponse>() {
            @Override
            public void onResponse(Call<PkDetailBean.PkDetailResponse> call, Response<PkDetailBean.PkDetailResponse> response) {
                // Retrofit leaves body() null for a non-success HTTP status or an empty body,
                // which the next branch handles.
                PkDetailBean.PkDetailResponse detailResponse = response.body();
                if (null == detailResponse) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(ActivitiesDetailActivity.this, "返回数据为空，请重试");
                    // finish() does not end this method, so dialog.cancle below still runs on this
                    // path.
                    finish();
                } else if (detailResponse.getCode() == 1) {
                    //数据初始化
                    pair = detailResponse.getData().getPair(); //配对信息
                    // Code 1 is the success code checked by every request in this class.
                    ticketP1 = pair.getManPkVoteNumber();
                    tvTicketP1.setText(ticketP1 + "票");
                    tvP1Name.setText(pair.getManName());
                    tvP1Height.setText(pair.getManHeight() + "cm");
                    tvP1Weight.setText(pair.getManWeight() + "kg");
                    tvP1Beats.setText(pair.getManRunLength() + "m");
                    // The rocket gets the raw server count here; later successful votes call
                    // vote() on it instead.
                    rorcket1.setValue(pair.getManPkVoteNumber());
                    rorcket1.setTouxiangBackground(pair.getManHeadColor());
                    // The first character of the name is used as the avatar text on the rocket.
                    rorcket1.setText(pair.getManName().substring(0, 1));
                    //球员训练场地
                    String manLocation = pair.getManLocation();
                    // Each location name is compared by equality against this string array, and a
                    // match at index i picks location[i], so the array's order must line up with
                    // the four drawables; with no match the image stays as the layout set it.
                    String venues[] = getResources().getStringArray(R.array.venue_pk);
                    for (int i = 0; i < venues.length; i++) {
                        if (manLocation.equals(venues[i])) {
                            ivP1Venue.setImageResource(location[i]);
                        }
                    }

                    // Player two is filled the same way from the girl fields, reusing the venues
                    // array loaded above.
                    ticketP2 = pair.getGirlPkVoteNumber();
                    tvTicketP2.setText(ticketP2 + "票");
                    tvP2Name.setText(pair.getGirlName());
                    tvP2Height.setText(pair.getGirlHeight() + "cm");
                    tvP2Weight.setText(pair.getGirlWeight() + "kg");
                    tvP2Beats.setText(pair.getGirlRunLength() + "m");
                    rorcket2.setValue(pair.getGirlPkVoteNumber());
                    rorcket2.setTouxiangBackground(pair.getGirlHeadColor());
                    rorcket2.setText(pair.getGirlName().substring(0, 1));
                    //球员训练场地
                    String girlLocation = pair.getGirlLocation();
                    for (int i = 0; i < venues.length; i++) {
                        if (girlLocation.equals(venues[i])) {
                            ivP2Venue.setImageResource(location[i]);
                        }
                    }

                    //评论列表
                    commentList = detailResponse.getData().getCommentList();
                    // The adapter keeps this list reference, which is why prepending in
                    // onMessageSend shows up after notifyDataSetChanged.
                    adapter = new ActivitiesDetailAdapter(ActivitiesDetailActivity.this, commentList);
                    listView.setAdapter(adapter);

                } else {
                    // For any other code, getName holds the server's message, which is shown
                    // before the screen closes.
                    Log.i(TAG, "onResponse: " + detailResponse.getName());
                    ToastUtil.showShort(ActivitiesDetailActivity.this, detailResponse.getName());
                    finish();
                }
                // Reached after all three branches, so the dialog is cancelled even when the
                // activity is finishing.
                dialog.cancle();
            }

            @Override
            public void onFailure(Call<PkDetailBean.PkDetailResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                // A network failure also closes the screen, since without pair the vote and
                // comment actions have no user ids.
                ToastUtil.showShort(ActivitiesDetailActivity.this, "网络异常");
                dialog.cancle();
                finish();
            }
        });
    }

    //界面初始化
    private void initView() {
        //标题栏
        CustomActionBar.setBackActionBar(TITLE, this, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        }, "分享", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShareObject.share(ActivitiesDetailActivity.this);
            }
        }, "#FF5722");
        // A NestedListView inside a ScrollView, so the comment list scrolls with the rest of the
        // page.
        listView = (NestedListView) findViewById(R.id.list_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Starts the page at its top.
        scrollView.smoothScrollTo(0, 0);

        tvTip = (TextView) findViewById(R.id.tv_tip);
        // The tip, both vote buttons, tvTalk and tvHome all route to onClick, which tells them
        // apart by view id.
        tvTip.setOnClickListener(this);

        //球员一信息
        tvP1Name = (TextView) findViewById(R.id.tv_p1_name);
        tvP1Height = (TextView) findViewById(R.id.tv_p1_height);
        tvP1Weight = (TextView) findViewById(R.id.tv_p1_weight);
        tvP1Beats = (TextView) findViewById(R.id.tv_p1_beats);
        //球员二信息
        tvP2Name = (TextView) findViewById(R.id.tv_p2_name);
        tvP2Height = (TextView) findViewById(R.id.tv_p2_height);
        tvP2Weight = (TextView) findViewById(R.id.tv_p2_weight);
        tvP2Beats = (TextView) findViewById(R.id.tv_p2_beats);

        //下端两个按钮  我要交流 返回
        tvTalk = (FrameLayout) findViewById(R.id.tv_talk);
        btVoteP1 = (LinearLayout) findViewById(R.id.bt_vote_p1);
        btVoteP2 = (LinearLayout) findViewById(R.id.bt_vote_p2);
        btVoteP2.setOnClickListener(this);
        btVoteP1.setOnClickListener(this);
        tvHome = (FrameLayout) findViewById(R.id.tv_home);

        //火箭  和  票数
        rorcket1 = (Rocket) findViewById(R.id.rocket_p1);
        rorcket2 = (Rocket) findViewById(R.id.rocket_p2);
        tvTicketP2 = (TextView) findViewById(R.id.tv_ticket_p2);
        tvTicketP1 = (TextView) findViewById(R.id.tv_ticket_p1);

        ivP1Venue = (ImageView) findViewById(R.id.iv_p1_venue);
        ivP2Venue = (ImageView) findViewById(R.id.iv_p2_venue);

        tvTalk.setOnClickListener(this);
        tvHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch on the clicked view's id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.bt_vote_p1:
                // Player one's button votes with sex 1 and the man's user id; sex decides which
                // rocket and counter change on success.
                vote(1, pair.getManUserId());
                break;
            case R.id.bt_vote_p2:
                vote(0, pair.getGirlUserId());
                break;
            case R.id.tv_tip:
                // Rule text is fetched again on every tap; the argument 3 is passed as it stands.
                Call<RuleBean.RuleResponse> call1 = RetrofitManager.getRetrofit().create(ActivitiesServices.class).getRuels(3);
                call1.enqueue(new retrofit2.Callback<RuleBean.RuleResponse>() {
                    @Override
                    public void onResponse(Call<RuleBean.RuleResponse> call, Response<RuleBean.RuleResponse> response) {
                        RuleBean.RuleResponse ruleResponse = response.body();
                        if (null == ruleResponse) {
                            Log.i(TAG, "onResponse: 返回数据为空，请重试");
                            ToastUtil.showShort(ActivitiesDetailActivity.this, "返回数据为空，请重试");
                        } else if (ruleResponse.getCode() == 1) {
                            RuleWindow ruleWindow = new RuleWindow(ActivitiesDetailActivity.this);
                            ruleWindow.setContent(ruleResponse.getData());
                            ruleWindow.setButtonColor(R.color.sport_blue);
                            ruleWindow.setButtonTextColor(R.color.sport_red);
                            ruleWindow.show();
                        } else {
                            Log.i(TAG, "onResponse: " + ruleResponse.getName());
                            ToastUtil.showShort(ActivitiesDetailActivity.this, ruleResponse.getName());
                        }
                    }

                    @Override
                    public void onFailure(Call<RuleBean.RuleResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                        ToastUtil.showShort(ActivitiesDetailActivity.this, "网络异常");
                    }
                });
                break;
            case R.id.tv_talk:
                // A new input window is built on every tap.
                EnterMessageWindow window = new EnterMessageWindow(this);
                window.setCallback(new EnterMessageWindow.Callback() {
                    @Override
                    public void onMessageSend(EnterMessageWindow window, String content) {
                        ToastUtil.showShort(ActivitiesDetailActivity.this, content);
                        window.dismiss();
                    }
                });
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // This second setCallback runs after the anonymous one above, registering this
                // activity's onMessageSend on the window.
                window.setCallback(this);
                break;
            case R.id.tv_home:
                finish();
                break;
        }
    }

    /**
     * 投票
     * @param sex 女生 传0   男生传1
     * @param id 被投票用户id
     */
    private void vote(final int sex, long id) {
        // The vote pairs the signed-in user from SportsApplication.userId with the voted-for user
        // id.
        VoteBean voteBean = new VoteBean(SportsApplication.userId, id);
        String json = AppWorker.toJson(voteBean);
        Log.i(TAG, "onClick: " + json);
        Call<VoteBean.VoteResponse> call = RetrofitManager.getRetrofit().create(ActivitiesServices.class).gameVote(json);
        call.enqueue(new retrofit2.Callback<VoteBean.VoteResponse>() {
            @Override
            public void onResponse(Call<VoteBean.VoteResponse> call, Response<VoteBean.VoteResponse> response) {
                VoteBean.VoteResponse voteResponse = response.body();
                if (null == voteResponse) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(ActivitiesDetailActivity.this, "投票失败");
                } else {
                    // Code 0 means this user has already voted, 1 means success, and anything else
                    // is shown as a failed vote.
                    switch (voteResponse.getCode()) {
                        case 0:
                            ToastUtil.showShort(ActivitiesDetailActivity.this, "您已经投过票了");
                            break;
                        case 1:
                            ToastUtil.showShort(ActivitiesDetailActivity.this, "投票成功");
                            // Only on success does sex pick the side; the pre-increment makes the
                            // label show the new count, e.g. 7 becomes "8票".
                            switch (sex) {
                                case 0:
                                    rorcket2.vote();
                                    tvTicketP2.setText((++ticketP2) + "票");
                                    break;
                                case 1:
                                    rorcket1.vote();
                                    tvTicketP1.setText((++ticketP1) + "票");
                                    break;
                            }

                            break;
                        default:
                            // Unknown codes leave both counters and rockets unchanged.
                            ToastUtil.showShort(ActivitiesDetailActivity.this, "投票失败");
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<VoteBean.VoteResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                // A network failure only toasts; no counter changes.
                ToastUtil.showShort(ActivitiesDetailActivity.this, "网络异常");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name passed here must match the one passed to onPageStart in onResume, so the
        // two calls pair up.
        MobclickAgent.onPageEnd("双11详情Activiry");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("双11详情Activiry");
        MobclickAgent.onResume(this);
    }


    //发送评论
    @Override
    public void onMessageSend(final EnterMessageWindow window, String content) {
        // The comment carries its author and both user ids of the pair shown, so pair must already
        // be loaded.
        MatchCommentBean bean = new MatchCommentBean(SportsApplication.userId, pair.getManUserId(), pair.getGirlUserId(), content);
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "onMessageSend: " + json);
        Call<MatchCommentBean.MatchCommentResponse> call =
                RetrofitManager.getRetrofit().create(ActivitiesServices.class).sendComment(json);
        call.enqueue(new retrofit2.Callback<MatchCommentBean.MatchCommentResponse>() {
            @Override
            public void onResponse(Call<MatchCommentBean.MatchCommentResponse> call, Response<MatchCommentBean.MatchCommentResponse> response) {
                MatchCommentBean.MatchCommentResponse commentResponse = response.body();
                if (null == commentResponse) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(ActivitiesDetailActivity.this, "发送失败");
                } else if (commentResponse.getCode() == 1) {
                    // The window is dismissed only on success, so on failure the typed text stays
                    // for another try.
                    window.dismiss();
                    ToastUtil.showShort(ActivitiesDetailActivity.this, "发送成功");
                    MatchCommentBean.MatchCommentResponse.DataBean data = commentResponse.getData();
                    // The reply fields are copied into a CommentList entry of the type the adapter
                    // already holds.
                    PkDetailBean.PkDetailResponse.DataBean.CommentList list =
                            new PkDetailBean.PkDetailResponse.DataBean.CommentList();
                    list.setRemark(data.getRemark());
                    list.setCreateTime(data.getCreateTime());
                    list.setNickName(data.getNickName());
                    list.setHeadPortrait(data.getHeadPortrait());
                    // Inserting at index 0 puts the new comment at the top without reloading the
                    // detail.
                    commentList.add(0, list);
                    adapter.notifyDataSetChanged();
                } else {
                    Log.i(TAG, "onResponse: " + commentResponse.getName());
                    ToastUtil.showShort(ActivitiesDetailActivity.this, commentResponse.getName());
                }
                // setSendable runs after every reply outcome and also in onFailure, so the send
                // action is re-enabled whatever happens.
                window.setSendable();
            }

            @Override
            public void onFailure(Call<MatchCommentBean.MatchCommentResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(ActivitiesDetailActivity.this, "网络异常");
                window.setSendable();
            }
        });
    }
}
