/*
 * Shows one venue's details. It reads a venue id from the launching intent, sends it as JSON
 * through a Retrofit service, and on a successful reply fills a banner, the venue header and three
 * nested lists (ticket projects, challenges, comments) from that one response. The reply and its
 * parts are kept in fields that click handlers and later refreshes read, so those handlers only
 * work once a load has succeeded. An EventBus subscription re-runs the whole load when the integer
 * 300 is posted. The bottom button either opens an equipment-repair screen or starts a challenge,
 * depending on the venue's type.
 */
package app.part.venue.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.AppWorker;
import app.part.material.ui.MaterialRepairActivity;
import app.part.register.ui.activity.LoginActivity;
import app.part.venue.model.ApiService.DiscoverService;
import app.part.venue.model.ApiService.VenueDetailBean;
import app.part.venue.model.adapter.VenueAppointAdapter;
import app.part.venue.model.adapter.VenueCommentAdapter;
import app.part.venue.model.adapter.VenueDetailPagerViewHolder;
import app.part.venue.model.adapter.VenueProjectAdapter;
import app.ui.activity.MainActivity;
import app.ui.widget.CustomActionBar;
import app.ui.widget.NestedListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import utils.map.MapGuideUtil;
import utils.normal.PackageUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class VenueDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed to the custom action bar in initView as the screen title.
     */
    private String title = "场馆详情";
    @BindView(R.id.pager)
    ConvenientBanner mPager;
    @BindView(R.id.tv_ticket_name)
    TextView mTvVenueName;
    @BindView(R.id.tv_venue_number)
    TextView mTvVenueNumber;
    @BindView(R.id.more_venue)
    TextView mTvMoreVenue;
    @BindView(R.id.more_duel)
    TextView mTvMoreDuel;
    @BindView(R.id.lv_venue_project)
    NestedListView mLvVenueProject;
    @BindView(R.id.lv_venue_fight)
    NestedListView mLvVenueFight;
    @BindView(R.id.lv_comment)
    NestedListView mLvComment;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_venue_commentnum)
    TextView mTvVenueCommentnum;
    @BindView(R.id.tv_all_comment)
    TextView mTvAllComment;
    @BindView(R.id.bt_submit)
    Button mBtSubmit;
    @BindView(R.id.rl_venue_list)
    RelativeLayout rlVenueList;
    @BindView(R.id.rl_duel_list)
    RelativeLayout rlDuelList;

    private VenueDetailBean bean;
    /**
     * The three lists are created once and handed to their adapters in initList. Each load clears
     * and refills these same objects, so the adapters show the new rows after
     * notifyDataSetChanged.
     */
    private ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.WySportTicketsBean> projectList = new ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.WySportTicketsBean>();
    private ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.WySportPkBean> appointList = new ArrayList<>();
    private ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.VenuesCommentsBean> commentList = new ArrayList<>();

    private VenueProjectAdapter projectAdapter;
    private VenueAppointAdapter appointAdapter;
    private VenueCommentAdapter commentAdapter;
    private String TAG = "jxy";
    private VenueDetailBean.VenueDetailResponse.DataBean dataBean;
    private VenueDetailBean.VenueDetailResponse.DataBean.WySportVenuesBean venueInfoBean;
    private VenueDetailBean.VenueDetailResponse.DataBean.WySportTicketsBean projectBean;
    private int code = 1;
    private String phoneNumber;

    /**
     * Starts as the id from the intent, but a project item click overwrites it with that ticket's
     * venue id. The more_venue click sends whatever value it holds at that moment.
     */
    private long venuesId;
    private VenueDetailBean.VenueDetailResponse.DataBean.WySportVenuesBean wySportVenues;
    /**
     * Holds the last response body. initDuelInfo reads this field instead of taking a parameter,
     * so it must not run before a response has been stored.
     */
    private VenueDetailBean.VenueDetailResponse result;
    private long ticketId;
    private int duelPage = 1;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_details);
        // Binding has to come before initView, because initView attaches listeners to the bound
        // fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. EventBus rejects a subscriber that has no
        // @Subscribe method, so onEvent must stay.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPager = (ConvenientBanner) findViewById(R.id.pager);
        mTvVenueName.setOnClickListener(this);
        mTvMoreVenue.setOnClickListener(this);
        mTvMoreDuel.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvTel.setOnClickListener(this);
        mTvVenueCommentnum.setOnClickListener(this);
        mTvAllComment.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
    }

    /**
     * Loads the venue's details asynchronously and, on success, fills every section. It is also
     * called again from onEvent to refresh the screen.
     */
    private void initData() {
        //获取数据
        venuesId = getIntent().getLongExtra("venuesId", -1);
        if (venuesId == -1) {
            Log.i(TAG, "initData: 场馆ID获取失败");
            finish();
        }
        Log.e(TAG, "initData: " + venuesId);
        //封装Json数据
        bean = new VenueDetailBean(venuesId);
        String json = AppWorker.toJson(bean);
        Log.i(TAG, "initData: " + json);
        //调用接口
        Call<VenueDetailBean.VenueDetailResponse> request = RetrofitManager.getRetrofit().create(DiscoverService.class).getVenueDetail(json);
        // On Android, Retrofit delivers these callbacks on the main thread, so the views can be
        // updated directly inside them.
        request.enqueue(new retrofit2.Callback<VenueDetailBean.VenueDetailResponse>() {
            @Override
            public void onResponse(Call<VenueDetailBean.VenueDetailResponse> call, Response<VenueDetailBean.VenueDetailResponse> response) {
                // The body is null for an empty or unsuccessful HTTP reply. In that case only a
                // toast is shown and the screen stays open.
                result = response.body();
                if (result == null) {
                    ToastUtil.showShort(VenueDetailsActivity.this, "返回数据为空，请重试");
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    if (result.getCode() == 1) {

                        // Venues of type 0 get this label on the button. onClick compares the
                        // button's text with the same literal to choose its branch, so the two
                        // strings must stay identical.
                        if (result.getData().getWySportVenues().getType() == 0) {
                            mBtSubmit.setText("器材维护");
                            mBtSubmit.setTextColor(getResources().getColor(R.color.black));
                            mBtSubmit.setBackground(getResources().getDrawable(R.drawable.selector_green_background));
                        }
                        // Kept so the repair branch in onClick can send the venue's name, address
                        // and coordinates.
                        wySportVenues = result.getData().getWySportVenues();
                        // initList runs before the section methods, so the adapters already exist
                        // when they call notifyDataSetChanged. initDuelInfo uses appointAdapter
                        // without a null check, so it must come after initList.
                        initBanner(result.getData());
                        //初始化列表
                        initList();
                        //初始化场馆信息
                        initVenueInfo(result);
                        //初始化场馆项目
                        initVenueProjectInfo(result);
                        //初始化约战信息
                        initDuelInfo();
                        //初始化场馆评论信息
                        initCommentInfo(result);
                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "da" + result.getData());
                        // The toast uses MainActivity.instance as its context instead of this
                        // activity, which finishes on the next line.
                        ToastUtil.showShort(MainActivity.instance, result.getName());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<VenueDetailBean.VenueDetailResponse> call, Throwable t) {
                // A network failure closes the screen after the toast.
                ToastUtil.showShort(VenueDetailsActivity.this, "网络异常");
                Log.e(TAG, "onError: " + t.getMessage());
                finish();
            }
        });

    }

    /**
     * 初始化场馆信息
     */
    private void initVenueInfo(VenueDetailBean.VenueDetailResponse result) {
        // Stores dataBean and venueInfoBean. onClick tests venueInfoBean for null to ignore taps
        // made before the first successful load.
        dataBean = result.getData();
        venueInfoBean = dataBean.getWySportVenues();
        mTvVenueName.setText(venueInfoBean.getName());
        mTvLocation.setText(venueInfoBean.getAddress());
        mTvTel.setText(venueInfoBean.getPhone());
        // Both counts are numbers and are turned into strings here, because TextView.setText(int)
        // would treat the value as a resource id.
        mTvVenueNumber.setText(String.valueOf(venueInfoBean.getConsumptionCount()));
        mTvVenueCommentnum.setText(String.valueOf(dataBean.getCommentSum()));
    }

    /**
     * 初始化ConvenientBanner
     */
    private void initBanner(VenueDetailBean.VenueDetailResponse.DataBean result) {
        // Final so the click listener below can send the same slide list to the gallery screen.
        final List<VenueDetailBean.VenueDetailResponse.DataBean.WyVenuesSlideshowsBean> wyVenuesSlideshows = result.getWyVenuesSlideshows();
        // The creator builds a new VenueDetailPagerViewHolder for each page of the banner.
        mPager.setPages(new CBViewHolderCreator<VenueDetailPagerViewHolder>() {
            @Override
            public VenueDetailPagerViewHolder createHolder() {
                return new VenueDetailPagerViewHolder();
            }
        }, wyVenuesSlideshows);
        mPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击轮播图跳转到场馆图片展示界面
                Intent intent = new Intent(VenueDetailsActivity.this, VenueMienActivity.class);
                intent.putExtra("currentItem", position);
                Bundle bundle = new Bundle();
                // The cast only succeeds if the list object returned by the response implements
                // Serializable.
                bundle.putSerializable("wyVenuesSlideshows", (Serializable) wyVenuesSlideshows);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化适配器
     */
    private void initList() {
        //场馆项目Adapter
        projectAdapter = new VenueProjectAdapter(projectList, this);
        mLvVenueProject.setAdapter(projectAdapter);
        //约战Adapter
        appointAdapter = new VenueAppointAdapter(appointList, this);
        mLvVenueFight.setAdapter(appointAdapter);
        //场馆评论
        commentAdapter = new VenueCommentAdapter(commentList, this);
        mLvComment.setAdapter(commentAdapter);

        //项目列表的ItemClick监听
        mLvVenueProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into projectList, the list
                // backing this adapter.
                projectBean = projectList.get(position);
                Log.e(TAG, "场馆项目 +++++++++++onItemClick: " + position);
                // Writes into the activity-wide venuesId field, which changes what the more_venue
                // click later sends.
                venuesId = projectBean.getVenuesId();
                ticketId = projectBean.getId();
                Log.e(TAG, "initData: venueId = " + venuesId + " ticketId = " + ticketId);
                Intent intent = new Intent(VenueDetailsActivity.this, CommodityActivity.class);
                intent.putExtra("venueId", venuesId);
                intent.putExtra("ticketId", ticketId);
                startActivity(intent);
            }
        });

        //约战列表的ItemClick监听
        mLvVenueFight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VenueDetailsActivity.this, DuelDetailsActivity.class);
                intent.putExtra("pkId", appointList.get(position).getId());
                // hideApply is always true when a challenge is opened from this screen.
                intent.putExtra("hideApply", true);
                startActivity(intent);
            }
        });


    }

    /**
     * 初始化评论信息
     */
    private void initCommentInfo(VenueDetailBean.VenueDetailResponse result) {
        // A null comment list from the server is treated like an empty one.
        commentList.clear();
        if (result.getData().getVenuesComments() != null) {
            commentList.addAll(result.getData().getVenuesComments());
        }
        // With 0 comments the link shows the empty-state text and cannot be clicked. With one or
        // more comments it shows the view-all text and opens AllCommentActivity.
        if (commentList.size() == 0) {
            mTvAllComment.setText("暂无评价");
            mTvAllComment.setClickable(false);
        } else {
            mTvAllComment.setText("查看全部评价");
            mTvAllComment.setClickable(true);
        }
        //更新
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化约战信息
     */
    private void initDuelInfo() {

        // Reads the stored result field, so it reflects the most recent response.
        List<VenueDetailBean.VenueDetailResponse.DataBean.WySportPkBean> wySportPk = result.getData().getWySportPk();
        //清空列表
        appointList.clear();
        // The adapter is only notified when there are rows. An empty or null list hides the
        // section below instead.
        if (wySportPk != null && wySportPk.size() != 0) {
            appointList.addAll(wySportPk);
            //更新数据
            appointAdapter.notifyDataSetChanged();
        }

        // Both the header and the list are hidden. Nothing in this class sets them back to visible
        // on a later load.
        if (appointList.size() == 0 || wySportPk == null) {
            //隐藏
            rlDuelList.setVisibility(View.GONE);
            mLvVenueFight.setVisibility(View.GONE);
        }
    }

    /**
     * Receives every Integer posted on the default bus. Only 300 triggers a reload, and other
     * values are ignored. With the default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(Integer integer) {
        switch (integer) {
            case 300:
                //刷新界面
                initData();
                break;
        }
    }

    /**
     * 初始化场馆项目信息
     */
    private void initVenueProjectInfo(VenueDetailBean.VenueDetailResponse result) {

        //清空列表
        projectList.clear();
        // A null ticket list counts as empty. An empty list hides the header layout, but the list
        // view itself stays visible.
        if (result.getData().getWySportTickets() != null) {
            projectList.addAll(result.getData().getWySportTickets());
        }
        if (projectList.size() == 0) {
            //隐藏
            rlVenueList.setVisibility(View.GONE);
        }
        //更新数据
        if (projectAdapter != null) {
            projectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // The branch is chosen by the label text set in onResponse, not by reading the
                // venue type again.
                if (mBtSubmit.getText().equals("器材维护")) {
                    //跳转到器材维护
                    MobclickAgent.onEvent(this, "repair_from_venue");
                    Intent intent1 = new Intent(this, MaterialRepairActivity.class);
                    intent1.putExtra("name", wySportVenues.getName());
                    intent1.putExtra("address", wySportVenues.getAddress());
                    intent1.putExtra("lat", wySportVenues.getLat());
                    intent1.putExtra("lng", wySportVenues.getLng());
                    startActivity(intent1);
                } else {
                    //发起约战，要判断用户类型
                    MobclickAgent.onEvent(this, "launch_duel_from_venue");
                    // -1 sends the user to LoginActivity and 1 only shows a toast. Any other value
                    // is treated as a personal account that may launch a challenge.
                    if (SportsApplication.userType == -1) {
                        //游客
                        Toast.makeText(this, "当前为游客登陆,不能发布约战", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, LoginActivity.class));
                    } else if (SportsApplication.userType == 1) { //单位账户
                        ToastUtil.showShort(this, "单位账户不能发起约战");
                    } else { //个人
                        //跳转到发起约战界面
                        if (venueInfoBean == null) {
                            break;
                        }
                        String address = venueInfoBean.getName();
                        Intent intent1 = new Intent(this, LanuchDuelActivity.class);
                        intent1.putExtra("address", address);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.tv_location:
                // The coordinates come from venueInfoBean, so the dialog is not offered before the
                // first successful load.
                if (venueInfoBean == null) {
                    break;
                }
                MobclickAgent.onEvent(this, "map_guide");
                //导航前的Dialog
                new AlertDialog.Builder(this)
                        .setTitle("请选择地图进行导航。")
                        .setItems(new String[]{"高德地图", "百度地图"}, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // which is the index of the chosen item in the items array. Each
                                // case checks that the matching app package is installed, and
                                // otherwise only shows a toast.
                                switch (which) {
                                    case 0:
                                        //高德地图
                                        if (PackageUtil.isAvilible(VenueDetailsActivity.this, "com.autonavi.minimap")) {
                                            MapGuideUtil.guideGaode(VenueDetailsActivity.this, venueInfoBean.getLat(), venueInfoBean.getLng());
                                        } else {
                                            ToastUtil.showShort(VenueDetailsActivity.this, "您没有安装高德地图");
                                        }
                                        break;
                                    case 1:
                                        //百度地图
                                        if (PackageUtil.isAvilible(VenueDetailsActivity.this, "com.baidu.BaiduMap")) {
                                            MapGuideUtil.guideBaidu(VenueDetailsActivity.this, venueInfoBean.getLat(), venueInfoBean.getLng());
                                        } else {
                                            ToastUtil.showShort(VenueDetailsActivity.this, "您没有安装百度地图");
                                        }
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.tv_tel:
                //拨打电话
                phoneNumber = mTvTel.getText().toString().trim();
                if (!phoneNumber.equals("无")) {
                    MobclickAgent.onEvent(this, "call_venue");
                    AlertDialog.Builder callDialog = new AlertDialog.Builder(this);
                    callDialog.setTitle("联系场馆");
                    callDialog.setMessage("点击确认，拨打电话:" + phoneNumber);
                    callDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed.
                            Intent itent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            startActivity(itent);
                        }
                    });
                    callDialog.setNegativeButton("取消", null);
                    AlertDialog dialog = callDialog.create();
                    dialog.show();


                }
                break;
            case R.id.more_venue:
                //跳转到全部场馆项目
                Intent intent2 = new Intent(this, AllTicketsActivity.class);
                // Sends the current venuesId field, which may have been replaced by an earlier
                // project click.
                intent2.putExtra("venuesId", venuesId);
                startActivity(intent2);
                break;
            case R.id.more_duel:
                if (venueInfoBean == null) {
                    break;
                }
                //跳转到全部约战
                Intent intent3 = new Intent(this, DuelFromVenueActivity.class);
                // Like the challenge launch, this passes the venue's name under the "address" key.
                intent3.putExtra("address", venueInfoBean.getName());
                startActivity(intent3);
                break;
            case R.id.tv_all_comment:
                if (venueInfoBean == null) {
                    break;
                }
                //跳转到全部评论
                Intent intent4 = new Intent(this, AllCommentActivity.class);
                // Uses the id from the loaded response rather than the venuesId field.
                intent4.putExtra("venuesId", venueInfoBean.getId());
                startActivity(intent4);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            //返回刷新数据
            initDuelInfo();
            isFirst = false;
        }
        // Page tracking starts here and ends in onPause, so the two calls bracket the time the
        // screen is visible.
        MobclickAgent.onPageStart("场馆详情Activity");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("场馆详情Activity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the bus, so a later 300 event does not reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
