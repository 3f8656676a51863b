/*
 * Runs the competition tab: a banner carousel, a row of five category buttons with an expandable
 * grid of further categories, and a paged, pull-to-refresh list of matches. onViewCreated wires
 * views first, then starts the asynchronous banner, category and first-page requests, whose
 * callbacks fill the shared matchList, datas and list collections and update the adapters.
 * Choosing a category stores its id in gridAdapter.sportId and sends a broadcast that the inner
 * RefreshReciver turns into a page-1 reload. The page, isRefresh and isLoadMore fields coordinate
 * refresh and load-more so that a late load-more answer is dropped. A pending shared match id is
 * held until the list holding that match arrives.
 */
package app.part.competition.model.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.SportsApplication;
import app.model.ApiSerivce.ApiSerivce;
import app.model.ApiSerivce.BannerBean;
import app.model.ApiSerivce.OnlineNumberBean;
import app.model.AppWorker;
import app.model.Constant;
import app.model.help.NoDoubleItemClickListener;
import app.part.competition.model.ApiSerivce.ApplyCheckBean;
import app.part.competition.model.ApiSerivce.CompetitionSerivce;
import app.part.competition.model.ApiSerivce.ListBean;
import app.part.competition.model.ApiSerivce.SportClassBean;
import app.part.competition.model.ApiSerivce.TableMatchType;
import app.part.competition.model.adpter.AutoBannerAdapter;
import app.part.competition.model.adpter.GridAdapter;
import app.part.competition.model.adpter.MatchAdapter;
import app.part.competition.ui.activity.BannerWebActivity;
import app.part.competition.ui.activity.MatchDetailActivity;
import app.part.step.model.bean.SportRunShowBean;
import app.part.step.model.bean.WalkingUserInfoDataBean;
import app.part.step.steputil.utils.DbUtils;
import app.part.step.ui.activity.WalkingActivity;
import app.part.step.utils.http.ConnectUtils.PostResponseManager;
import app.ui.widget.EmptyView;
import app.ui.widget.NestedGridView;
import app.ui.widget.XListView;
import app.ui.widget.iOSProgressDialog;

import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * Implements GridAdapter.CallBack so the category grid can collapse the expandable area and report
 * a grid selection, and EmptyView.Callback so the empty view's retry reloads list, banner and
 * categories.
 */
public class CompetitionFragment extends Fragment implements View.OnClickListener, GridAdapter.CallBack, EmptyView.Callback {

    private static final String TAG = "ym";
    private static final String MORE = "更多";
    /**
     * Assigned to this fragment in onViewCreated and never cleared.
     */
    public CompetitionFragment instance;
    private ExpandableLayout mExpandLayout;
    private ExpandableLayout mExpandLayoutBanner;
    private XListView mLv;
    private ConvenientBanner banner;
    private EmptyView empty;
    private MatchAdapter adpter;
    private GridAdapter gridAdapter;

    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    private ImageView iv1;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    /**
     * Grid categories: every category after the first four, padded with null cells to fill the
     * last row.
     */
    private List<SportClassBean.SportClassResponse.DataBean> datas;
    /**
     * Top-row categories: index 0 is a null placeholder for the "all" button, indexes 1 to 4 hold
     * the first four categories, so list.get(4) backs the fifth, expandable button.
     */
    private List<SportClassBean.SportClassResponse.DataBean> list;
    private NestedGridView mGrid;
    private String url = "https://203.0.113.10:6443/BicycleWebServer/app/newEnterWalking.action";
    private String json;
    private iOSProgressDialog pd;
    private Handler handler;
    private RefreshReciver reciver;
    private RelativeLayout rl5;
    private TextView tv5;
    private ImageView iv5;
    /**
     * 1-based page number sent with each list request; raised by load-more, reset to 1 by refresh
     * and by category broadcasts, and lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * Shared by reference with the MatchAdapter, so clearing or appending here and calling
     * notifyDataSetChanged updates the list view.
     */
    private List<ListBean.ListResponse.DataBean> matchList = new ArrayList<>();
    /**
     * True while a pull-to-refresh request is in flight; the next answer clears matchList before
     * appending and ends the refresh animation.
     */
    private boolean isRefresh = false;
    /**
     * True while a load-more request is in flight; initData() compares it with the value captured
     * at send time to discard answers a refresh has overtaken.
     */
    private boolean isLoadMore = false;
    private boolean isExpanded = false;
    private long choosePublishType = 0;
    /**
     * Selected button: 0 to 3 are rl1 to rl4, 4 is rl5, and a grid cell at position p is stored as
     * p + 5.
     */
    public int chooseType = 0;
    /**
     * Previous selection, read by setBackgroud() to reset that button to white before highlighting
     * the new one.
     */
    public int lastChooseType = 0;
    /**
     * Drawable used as the background of the highlighted button.
     */
    private int chooseBit = R.drawable.selected_btn_back;
    private ApplyCheckBean checkBean;
    /**
     * Match id taken from SportsApplication.sharedId that had no match in the list yet; each
     * successful list answer retries it until toShareWeb() finds it and clears it.
     */
    private String sharedId = null;
    private TextView mTvOnlineNumber;
    /**
     * Self-reposting task for the online count; kept in a field so onDestroyView can remove it
     * from onlineHandler.
     */
    Runnable showNumber;
    private Handler onlineHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first since every later step reads its views; initSport sets
        // gridAdapter.sportId to 0 before initData builds its request from it, and shareInfo runs
        // last so a deferred id can be picked up by the list answer.
        instance = this;
        initView(view);
        initBanner();
        init();
        initSport();
        initData();
        initOnlineNumber();
        shareInfo();
    }

    // Refreshes the online user count every 20 seconds
    private void initOnlineNumber() {
        // The first post runs the task at once; each run then queues itself again, so the loop
        // continues until onDestroyView removes showNumber.
        onlineHandler = new Handler();
        showNumber = new Runnable() {
            @Override
            public void run() {
                getOnlineNumber();
                onlineHandler.postDelayed(showNumber, 20 * 1000);
            }
        };
        onlineHandler.post(showNumber);
    }

    private void getOnlineNumber() {
        OnlineNumberBean bean = new OnlineNumberBean();
        String json = AppWorker.toJson(bean);

        Call<OnlineNumberBean.OnlineNumberResponse> request = RetrofitManager.getRetrofit().create(ApiSerivce.class).getOnlineNumbers(json);
        request.enqueue(new Callback<OnlineNumberBean.OnlineNumberResponse>() {
            @Override
            public void onResponse(Call<OnlineNumberBean.OnlineNumberResponse> call, Response<OnlineNumberBean.OnlineNumberResponse> response) {
                OnlineNumberBean.OnlineNumberResponse result = response.body();
                if (result == null) {
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "onResponse: " + result.getCode() + "  name  " + result.getName() + "    number" + result.getData());
                    // A code of 1 marks success; any other code leaves the previous count on
                    // screen without a message.
                    if (result.getCode() == 1) {
                        mTvOnlineNumber.setText("在线人数：" + result.getData() + "人");
                    }
                }
            }

            @Override
            public void onFailure(Call<OnlineNumberBean.OnlineNumberResponse> call, Throwable t) {
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });

    }

    private void initBanner() {
        // The banner width is set to the full screen width and the height keeps a 2.2378:1 ratio,
        // e.g. a 1080 px screen gives 1080 / 2.2378 = 482.6, cast to 482 px.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (params.width / 2.2378);
        banner.setLayoutParams(params);
        final BannerBean bean = new BannerBean(Constant.BANNER_MATCH);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "login: " + json);

        Call<BannerBean.BannerResponse> request = RetrofitManager.getRetrofit().create(ApiSerivce.class).getBannerImgs(json);
        request.enqueue(new Callback<BannerBean.BannerResponse>() {
            @Override
            public void onResponse(Call<BannerBean.BannerResponse> call, Response<BannerBean.BannerResponse> response) {
                // The callback can arrive after the fragment is detached; with no context the
                // Toasts and view work below are skipped.
                if (getContext() == null) return;
                final BannerBean.BannerResponse result = response.body();
                if (result == null) {
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "onResponse: " + result.getCode() + "  name  " + result.getName());
                    if (result.getCode() == 1) {
                        if (result.getData() != null) {

                            // The carousel pages come straight from result.getData(), and the
                            // click listener below indexes that same list by the clicked position.
                            banner.setPages(
                                    new CBViewHolderCreator<AutoBannerAdapter>() {
                                        @Override
                                        public AutoBannerAdapter createHolder() {
                                            return new AutoBannerAdapter();
                                        }
                                    }, result.getData())
                                    //设置指示器的方向
                                    .setPageIndicator(new int[]{R.drawable.circle_advertisement_normal, R.drawable.circle_advertisement_checked})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                            banner.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    BannerBean.BannerResponse.DataBean dataBean = result.getData().get(position);
                                    try {
                                        // Only module 0 items react: type 0 treats data as a
                                        // numeric publish id for the match detail screen, any
                                        // other type passes data as a URL to the web screen with
                                        // the banner title.
                                        if (dataBean.getModule() == 0) {
                                            if (dataBean.getType() == 0) {
                                                Intent intent = new Intent(getContext(), MatchDetailActivity.class);
                                                intent.putExtra("publishId", Long.valueOf(dataBean.getData()));
                                                startActivity(intent);
                                            } else {
                                                String data = dataBean.getData();
                                                Intent intent = new Intent(getContext(), BannerWebActivity.class);
                                                intent.putExtra("url", data);
                                                intent.putExtra("title", dataBean.getTitle());
                                                startActivity(intent);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        ToastUtil.showShort(getContext(), "数据错误，请联系客服");
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Pages advance automatically every 5000 ms; initBanner also runs on
                            // each pull-to-refresh and empty-view retry, repeating this setup with
                            // new data.
                            banner.startTurning(5000);
                        }
                    } else {
                        Toast.makeText(getContext(), result.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerBean.BannerResponse> call, Throwable t) {
                if (getContext() != null)
                    ToastUtil.showShort(getContext(), "网络异常");
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }

    public void alertProgress() {
        // pd must be set here before closeProgress() is called, since closeProgress dereferences
        // it without a check.
        pd = iOSProgressDialog.getInstanse(getContext());
        pd.show();
    }

    public void closeProgress() {
        pd.cancle();
    }

    private void shareInfo() {
        // If the id is found now the detail screen opens at once; otherwise it is moved into
        // sharedId and the global is cleared so it is consumed once. Retrofit answers on the main
        // thread, so on first creation the list request from initData has not answered yet and the
        // id is usually deferred.
        if (SportsApplication.sharedId != null && !toShareWeb(SportsApplication.sharedId)) {
            sharedId = SportsApplication.sharedId;
            SportsApplication.sharedId = null;
        }
    }

    private boolean toShareWeb(String id) {
        Log.e(TAG, "toShareWeb: id  " + id + " size" + matchList.size());
        // Compares the id string with each match's publishId converted to a string; null entries
        // are skipped.
        for (int i = 0; i < matchList.size(); i++) {
            if (matchList.get(i) != null) {
                String dataId = String.valueOf(matchList.get(i).getPublishId());
                Log.e(TAG, "toShareWeb: " + dataId);
                // On a match the detail screen receives the match fields as extras and sharedId is
                // cleared so later list answers do not reopen it; true tells the caller the id was
                // consumed.
                if (id.equals(dataId)) {
                    ListBean.ListResponse.DataBean data = matchList.get(i);
                    Intent it = new Intent(getContext(), MatchDetailActivity.class);
                    it.putExtra("code", data.getPublishStatus());
                    it.putExtra("title", data.getPublishName());
                    it.putExtra("publishId", data.getPublishId());
                    it.putExtra("publishCost", data.getPublishCost());
                    it.putExtra("applyCostType", data.getApplyCostType());
                    it.putExtra("batchId", data.getBatchId());
                    it.putExtra("publishType", data.getPublishType());
                    it.putExtra("numRestrict", data.getNumRestrict());
                    it.putExtra("pictureUrl", data.getPictureUrl());
                    Log.e(TAG, "numRestrict: " + data.getNumRestrict());
                    checkBean = new ApplyCheckBean();
                    checkBean.setPublishId(data.getPublishId());
                    checkBean.setUserId(SportsApplication.userId);
                    getActivity().startActivity(it);
                    sharedId = null;
                    return true;
                }
            }
        }

        return false;
    }

    private void initSport() {
        datas = new ArrayList<>();
        list = new ArrayList<>();
        // The grid adapter is given datas by reference, so the category callback fills it and only
        // needs notifyDataSetChanged; sportId 0 is the value used by the "all" button.
        gridAdapter = new GridAdapter(datas, getContext(), this);
        gridAdapter.sportId = 0;
        mGrid.setAdapter(gridAdapter);
        getSportClaz();
    }

    private void getSportClaz() {
        final SportClassBean bean = new SportClassBean(0L);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "login: " + json);

        Call<SportClassBean.SportClassResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getSportClass(json);
        request.enqueue(new Callback<SportClassBean.SportClassResponse>() {
            @Override
            public void onResponse(Call<SportClassBean.SportClassResponse> call, Response<SportClassBean.SportClassResponse> response) {
                SportClassBean.SportClassResponse result = response.body();
                if (result == null) {
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        // The full category list is also kept in SportsApplication.sportClaz for
                        // use elsewhere.
                        SportsApplication.sportClaz = result.getData();
                        Log.e(TAG, "onResponse11111111111: " + result.getData().size());

                        // Both lists are cleared first because this request runs again on every
                        // refresh and retry; the leading null keeps list indexes aligned with
                        // buttons rl2 to rl5 at 1 to 4.
                        datas.clear();
                        list.clear();
                        list.add(null);

                        List<TableMatchType> matchDbList = new ArrayList<>();
                        // Example with 12 categories: list becomes [null, c0, c1, c2, c3] and
                        // datas gets c4 to c11.
                        for (int i = 0; i < result.getData().size(); i++)
                            if (i < 4) {
                                list.add(result.getData().get(i));
                            } else datas.add(result.getData().get(i));


                        // Every category, not just the grid ones, is stored as an id and name row
                        // through DbUtils.
                        for (int i = 0; i < result.getData().size(); i++) {

                            matchDbList.add(new TableMatchType(result.getData().get(i).getId(),
                                    result.getData().get(i).getName()));

                        }

                        // Pad the grid with empty cells up to a multiple of five
                        if (datas.size() > 0) {
                            // Continuing the example, 8 grid items give 5 - 8 % 5 = 2 null cells,
                            // so datas ends with 10 entries.
                            int num = 5 - datas.size() % 5;
                            for (int i = 0; i < num; i++) {
                                datas.add(null);
                            }
                        }
                        DbUtils.insertAll(matchDbList);
                        gridAdapter.notifyDataSetChanged();
                        setIcon();
                    } else {
                        Toast.makeText(getContext(), result.getName() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SportClassBean.SportClassResponse> call, Throwable t) {
                ToastUtil.showShort(getContext(), "网络异常");
                Log.e(TAG, "onError: " + t.getMessage());
            }
        });
    }


    /**
     * Fills the "all" button and, when list holds the null slot plus four categories, buttons two
     * to four with names and Glide-loaded icons, then makes them visible; it also wires the fifth
     * button and the expansion listener.
     */
    private void setIcon() {
        iv5.setImageResource(R.drawable.page_icon_more);
        tv5.setText(MORE);
        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fifth button has two roles: while the grid is collapsed a tap only expands
                // it, once expanded a tap selects list.get(4) and broadcasts a search for it.
                if (mExpandLayout.isExpanded()) {
                    gridAdapter.sportId = list.get(4).getId();
                    Intent match = new Intent("com.wy.sport.searchmatch");
                    getContext().sendBroadcast(match);
                    lastChooseType = chooseType;
                    chooseType = 4;
                    setBackgroud();
                } else {
                    mExpandLayout.expand();
                }
            }
        });
        mExpandLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction) {
                // At full expansion the fifth button shows the fifth category's name and icon;
                // when fully collapsed it returns to the "more" label and icon, and fractions in
                // between change nothing.
                if (expansionFraction == 1) {
                    tv5.setText(list.get(4).getName());
                    Glide.with(getContext())
                            .load(list.get(4).getImg_url())
                            .placeholder(R.drawable.page_icon_default)
                            .error(R.drawable.page_icon_default)
                            .crossFade(500)
                            .into(iv5);
                } else if (expansionFraction == 0) {
                    iv5.setImageResource(R.drawable.page_icon_more);
                    tv5.setText(MORE);
                }
            }
        });
        // "All" is highlighted here because chooseType starts at 0.
        tv1.setText("全部");
        iv1.setImageResource(R.drawable.page_icon_all);
        rl1.setBackgroundResource(chooseBit);
        rl1.setOnClickListener(this);
        if (list.size() < 5) {
            return; // 项目类别不足四个时只显示“全部”
        }

        tv2.setText(list.get(1).getName());
        Glide.with(getContext())
                .load(list.get(1).getImg_url())
                .placeholder(R.drawable.page_icon_default)
                .error(R.drawable.page_icon_default)
                .crossFade(500)
                .into(iv2);
        rl2.setOnClickListener(this);

        tv3.setText(list.get(2).getName());
        Glide.with(getContext())
                .load(list.get(2).getImg_url())
                .placeholder(R.drawable.page_icon_default)
                .error(R.drawable.page_icon_default)
                .crossFade(500)
                .into(iv3);
        rl3.setOnClickListener(this);

        tv4.setText(list.get(3).getName());
        Glide.with(getContext())
                .load(list.get(3).getImg_url())
                .placeholder(R.drawable.page_icon_default)
                .error(R.drawable.page_icon_default)
                .crossFade(500)
                .into(iv4);
        rl4.setOnClickListener(this);
        rl2.setVisibility(View.VISIBLE);
        rl3.setVisibility(View.VISIBLE);
        rl4.setVisibility(View.VISIBLE);
        rl5.setVisibility(View.VISIBLE);

    }

    /**
     * Reset the previous selection to white, then paint the current one with chooseBit; both
     * switches use the index scheme described at chooseType.
     */
    private void setBackgroud() {
        // Values of 5 or more are grid cells, so the default case clears the grid adapter's own
        // highlight by setting chooseType to -1.
        switch (lastChooseType) {
            case 0:
                rl1.setBackgroundColor(Color.WHITE);
                break;
            case 1:
                rl2.setBackgroundColor(Color.WHITE);
                break;
            case 2:
                rl3.setBackgroundColor(Color.WHITE);
                break;
            case 3:
                rl4.setBackgroundColor(Color.WHITE);
                break;
            case 4:
                rl5.setBackgroundColor(Color.WHITE);
                break;
            default:
                gridAdapter.chooseType = -1;
                gridAdapter.notifyDataSetChanged();
                break;

        }
        // Grid selections (5 or more) match no case; the grid adapter draws its own highlight.
        switch (chooseType) {
            case 0:
                rl1.setBackgroundResource(chooseBit);
                break;
            case 1:
                rl2.setBackgroundResource(chooseBit);
                break;
            case 2:
                rl3.setBackgroundResource(chooseBit);
                break;
            case 3:
                rl4.setBackgroundResource(chooseBit);
                break;
            case 4:
                rl5.setBackgroundResource(chooseBit);
                break;
        }
    }

    /**
     * Sends page and gridAdapter.sportId, then in the callback merges the answer into matchList
     * and ends whichever of refresh or load-more is running.
     */
    private void initData() {
        ListBean bean = new ListBean(page, gridAdapter.sportId);
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "login: " + json);
        // Captured at send time so the callbacks can tell a load-more answer from a normal one
        // after the flag has changed.
        final boolean loadMoreRequest = isLoadMore;

        Call<ListBean.ListResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getCompetitionList(json);
        request.enqueue(new Callback<ListBean.ListResponse>() {
            @Override
            public void onResponse(Call<ListBean.ListResponse> call, Response<ListBean.ListResponse> response) {
                // A load-more answer arriving after onRefresh cleared isLoadMore is dropped, so
                // page 2 rows are not appended to the freshly reloaded page 1.
                if (loadMoreRequest && !isLoadMore) {
                    return;
                }
                ListBean.ListResponse result = response.body();
                boolean flag = true;
                if (result == null) {
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onComplete: 返回数据为空");
                    // An empty body during load-more rolls page back so the next load-more asks
                    // for the same page again; flag false tells stopRefresh the refresh did not
                    // succeed.
                    if (isLoadMore) {
                        page--;
                    }
                    flag = false;
                } else {
                    Log.e(TAG, "RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) {
                        // Only a refresh replaces the list; plain and load-more answers append to
                        // it.
                        if (isRefresh) {
                            matchList.clear();
                        }
                        if (result.getData() != null) {
                            matchList.addAll(result.getData());
                        }
                        if (adpter != null) {
                            adpter.notifyDataSetChanged();
                        }

                        // Each successful answer retries a deferred shared id against the enlarged
                        // list.
                        if (sharedId != null) {
                            Log.e(TAG, "initData: sharedId  " + sharedId);
                            toShareWeb(sharedId);
                        }
                        setFootText();
                    } else {
                        Toast.makeText(getContext(), result.getName() + "", Toast.LENGTH_SHORT).show();
                    }
                }
                // Each flag is reset only after its animation stops, which re-enables the matching
                // guard in onRefresh or onLoadMore.
                if (isRefresh) {
                    mLv.stopRefresh(flag);
                    isRefresh = false;
                }

                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                }
                // Load-more stays disabled while the list is empty, on both success and failure.
                mLv.setPullLoadEnable(matchList.size() > 0);

                // The empty view is set to its "no data" state only when nothing is shown; on
                // failure the same case uses the network-error state instead.
                if (matchList.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data2, "没有相关赛事");
                }
                empty.setRefresh(false);
            }

            @Override
            public void onFailure(Call<ListBean.ListResponse> call, Throwable t) {
                // Same stale load-more check as in onResponse.
                if (loadMoreRequest && !isLoadMore) {
                    return;
                }
                ToastUtil.showShort(getContext(), "网络异常");
                Log.e(TAG, "onError: " + t.getMessage());
                if (isRefresh) {
                    mLv.stopRefresh(false);
                    isRefresh = false;
                }

                if (isLoadMore) {
                    mLv.stopLoadMore();
                    isLoadMore = false;
                    // Undo the page++ from onLoadMore so a retry requests the page that failed.
                    page--;
                }
                mLv.setPullLoadEnable(matchList.size() > 0);

                if (matchList.size() == 0) {
                    empty.onNetworkError();
                }
                empty.setRefresh(false);
            }
        });
    }

    private void init() {

        // The adapter wraps matchList itself, so every later change to that list reaches the view
        // through notifyDataSetChanged.
        adpter = new MatchAdapter(getContext(), matchList);
        mLv.setAdapter(adpter);
        mLv.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e(TAG, "onItemClick: " + position);

                // The list has a header view, so positions are offset by one
                ListBean.ListResponse.DataBean data = matchList.get(position - 1);
                Log.e(TAG, "onNoDoubleClick:       SportsApplication.userId:   " + SportsApplication.userId);

                Intent it = new Intent(getContext(), MatchDetailActivity.class);
                it.putExtra("title", data.getPublishName());
                it.putExtra("publishId", data.getPublishId());
                it.putExtra("publishCost", data.getPublishCost());
                it.putExtra("publishType", data.getPublishType());
                it.putExtra("numRestrict", data.getNumRestrict());
                it.putExtra("batchId", data.getBatchId());
                it.putExtra("publishCost", data.getPublishCost());
                it.putExtra("applyCostType", data.getApplyCostType());

                checkBean = new ApplyCheckBean();
                checkBean.setPublishId(data.getPublishId());
                checkBean.setUserId(SportsApplication.userId);
                getActivity().startActivity(it);
            }
        });

        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Ignored while a refresh is running; cancels load-more mode so a pending
                // load-more answer is discarded, and restarts from page 1 while also reloading the
                // banner and categories.
                if (!isRefresh) {
                    mLv.setFootState(0);
                    isLoadMore = false;
                    page = 1;
                    isRefresh = true;
                    initData();
                    initBanner();
                    getSportClaz();
                }
            }

            @Override
            public void onLoadMore() {
                // page++ only when rows exist; with an empty list it asks for page 1 again.
                if (!isLoadMore) {
                    if (matchList.size() > 0) {
                        page++;
                    } else {
                        page = 1;
                    }
                    isLoadMore = true;
                    initData();
                }
            }
        });
        mLv.setFootState(0);
        mLv.setPullLoadEnable(matchList.size() > 0);


        handler = new Handler();
        // init runs on every onViewCreated while the fragment instance may survive, so an earlier
        // receiver is unregistered before a new one is made to avoid two registrations.
        if (reciver != null) {
            getContext().unregisterReceiver(reciver);
        }
        reciver = new RefreshReciver();

        IntentFilter it = new IntentFilter();
        it.addAction("com.wy.sport.searchmatch");
        it.addAction("com.wy.sport.refreshmatch");
        // The receiver listens for both the category search action sent by onClick and setIcon and
        // the refresh action; it is unregistered in onDestroy.
        getContext().registerReceiver(reciver, it);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赛事模块");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("赛事模块");
    }

    @Override
    public void onDestroyView() {
        if (onlineHandler != null) {
            // Stops the 20 s online-count loop so it no longer touches views that are being torn
            // down.
            onlineHandler.removeCallbacks(showNumber);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // Pairs with the registration in init().
        getContext().unregisterReceiver(reciver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from a started screen triggers a list refresh.
        if (resultCode == 1) {
            mLv.startRefresh();
        }
    }

    private void initView(View view) {
        iv5 = (ImageView) view.findViewById(R.id.iv5);
        tv5 = (TextView) view.findViewById(R.id.tv5);
        rl5 = (RelativeLayout) view.findViewById(R.id.clas5);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        rl2 = (RelativeLayout) view.findViewById(R.id.clas2);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        rl1 = (RelativeLayout) view.findViewById(R.id.clas1);
        iv3 = (ImageView) view.findViewById(R.id.iv3);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        rl3 = (RelativeLayout) view.findViewById(R.id.clas3);
        iv4 = (ImageView) view.findViewById(R.id.iv4);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        rl4 = (RelativeLayout) view.findViewById(R.id.clas4);


        empty = (EmptyView) view.findViewById(R.id.layout_empty);
        empty.setCallback(this);
        mLv = (XListView) view.findViewById(R.id.lv);
        mLv.setEmptyView(empty);

        mExpandLayout = (ExpandableLayout) view.findViewById(R.id.expand_value);
        mExpandLayoutBanner = (ExpandableLayout) view.findViewById(R.id.expand_value2);
        mTvOnlineNumber = (TextView) view.findViewById(R.id.tv_number_online);
        banner = (ConvenientBanner) view.findViewById(R.id.advertisement);
        mGrid = (NestedGridView) view.findViewById(R.id.grid);

        // The banner area starts open; the list's expand and close callbacks reopen or collapse
        // it, each only if it is not already in that state.
        mExpandLayoutBanner.expand();
        mLv.setCallBack(new XListView.CallBack() {
            @Override
            public void expand() {
                if (!mExpandLayoutBanner.isExpanded()) {
                    mExpandLayoutBanner.expand();
                }
            }

            @Override
            public void close() {
                if (mExpandLayoutBanner.isExpanded()) {
                    mExpandLayoutBanner.collapse();
                }
            }
        });
        // Runs before any data arrives, so with an empty matchList the footer text starts blank.
        setFootText();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shows the progress dialog, posts the user's phone number to the walking service, stores the
     * returned entry in SportsApplication.personData and then chains searchWalkingData(), which
     * closes the dialog and opens the walking screen.
     */
    private void searchInfo() {
        alertProgress();
        json = new Gson().toJson(new WalkingUserInfoDataBean(SportsApplication.phoneNumber));
        Log.i(TAG, "searchInfo: " + json);
        Log.i(TAG, "uri: " + url);
        PostResponseManager manager = new PostResponseManager<WalkingUserInfoDataBean.SearchInfoResponse>(url, getContext(), new PostResponseManager.GetResponse<WalkingUserInfoDataBean.SearchInfoResponse>() {
            @Override
            public void getResult(WalkingUserInfoDataBean.SearchInfoResponse result) {
                if (result == null) {
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                    closeProgress();
                } else {
                    // The dialog stays open here; searchWalkingData() closes it in its own
                    // callback.
                    SportsApplication.personData = result.getWalkEntry();
                    searchWalkingData();
                }

            }
        }, json, WalkingUserInfoDataBean.SearchInfoResponse.class, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "网络异常error:" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, null);
        manager.getResponse();
        // After 10 s, if a dialog has been created, it is closed and a slow-network toast is
        // shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd != null) {

                    closeProgress();
                    Toast.makeText(getContext(), "您的网速不太好", Toast.LENGTH_SHORT).show();
                }
            }
        }, 10000);


    }

    /**
     * Second step after searchInfo(): posts the phone number for run data and opens
     * WalkingActivity when any body comes back.
     */
    private void searchWalkingData() {
        SportRunShowBean bean = new SportRunShowBean(SportsApplication.phoneNumber);
        String url = "https://203.0.113.10:6443/BicycleWebServer/app/sportRunShow.action";

        String json = new Gson().toJson(bean);
        Log.i(TAG, "searchWalkingData: " + json);
        PostResponseManager manager = new PostResponseManager<SportRunShowBean.SportRunShowResponse>(url, getContext(), new PostResponseManager.GetResponse<SportRunShowBean.SportRunShowResponse>() {
            @Override
            public void getResult(SportRunShowBean.SportRunShowResponse result) {
                // Closed before checking the body so the dialog goes away on both outcomes.
                closeProgress();
                if (result == null) {
                    Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getContext(), WalkingActivity.class));
                }

            }
        }, json, SportRunShowBean.SportRunShowResponse.class, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "网络异常" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, null);
        manager.getResponse();

    }


    @Override
    public void onClick(View view) {
        // The same broadcast is sent for every button; RefreshReciver reads gridAdapter.sportId,
        // which the switch sets first, to reload page 1 for that category.
        Intent match = new Intent("com.wy.sport.searchmatch");
        switch (view.getId()) {
            case R.id.clas1:
                // 0 selects "all"; the other cases read ids from list, whose indexes 1 to 3 map to
                // buttons two to four.
                gridAdapter.sportId = 0;

                lastChooseType = chooseType;
                chooseType = 0;
                break;
            case R.id.clas2:
                gridAdapter.sportId = list.get(1).getId();

                lastChooseType = chooseType;
                chooseType = 1;
                break;
            case R.id.clas3:
                gridAdapter.sportId = list.get(2).getId();

                lastChooseType = chooseType;
                chooseType = 2;
                break;
            case R.id.clas4:
                gridAdapter.sportId = list.get(3).getId();

                lastChooseType = chooseType;
                chooseType = 3;

                break;
        }
        setBackgroud();
        // Sent after the highlight is updated, so the button change shows before the list reloads.
        getContext().sendBroadcast(match);

    }

    @Override
    public void clcollapse() {
        // Called by the grid adapter to close the expanded category grid.
        mExpandLayout.collapse();
    }

    @Override
    public void setBackgroud(int position) {

        // Called by the grid adapter with a grid position; the offset keeps grid cells clear of
        // the five top-row indexes.
        lastChooseType = chooseType;
        // Grid items come after the five top buttons
        chooseType = position + 5;
        setBackgroud();

    }

    /**
     * With three or fewer matches the footer is blank, four or more show the "see more" text; e.g.
     * 3 rows give "" and 4 rows give the label.
     */
    public void setFootText() {

        if (matchList.size() <= 3) {
            mLv.setFootText("");
        } else {
            mLv.setFootText("查看更多");
        }

    }

    /**
     * Retries all three loads, the same set onRefresh starts, without touching the refresh or
     * load-more flags.
     */
    @Override
    public void onEmptyViewRefresh() {
        initData();
        initBanner();
        getSportClaz();
    }

    /**
     * Inner class so it can reach the fragment's list, page and adapter fields directly.
     */
    public class RefreshReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The refresh action goes through the list's own refresh; any other registered action,
            // i.e. a category search, reloads directly below.
            if (intent.getAction().equals("com.wy.sport.refreshmatch")) {
                mLv.startRefresh();
            } else {

                // A category change always starts again at page 1 with the sportId set just before
                // the broadcast.
                page = 1;

                ListBean bean = new ListBean(page, gridAdapter.sportId);
                String json = AppWorker.toJson(bean);
                Log.e(TAG, "login: " + json);

                Call<ListBean.ListResponse> request = RetrofitManager.getRetrofit().create(CompetitionSerivce.class).getCompetitionList(json);
                request.enqueue(new Callback<ListBean.ListResponse>() {
                    @Override
                    public void onResponse(Call<ListBean.ListResponse> call, Response<ListBean.ListResponse> response) {
                        ListBean.ListResponse result = response.body();
                        if (result == null) {
                            Toast.makeText(getContext(), "返回数据为空，请重试", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onComplete: 返回数据为空");
                        } else {
                            if (result.getCode() == 1) {
                                // The answer replaces the whole list rather than appending, since
                                // it is page 1 of a new category; the refresh and load-more flags
                                // are left unchanged.
                                matchList.clear();
                                if (result.getData() != null) {
                                    matchList.addAll(result.getData());
                                }
                                if (adpter != null) {
                                    adpter.notifyDataSetChanged();
                                }
                                setFootText();
                            } else {
                                Toast.makeText(getContext(), result.getName() + "", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ListBean.ListResponse> call, Throwable t) {
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: ");
                    }
                });


            }


        }
    }
}
