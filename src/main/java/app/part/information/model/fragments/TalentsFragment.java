/*
 * Shows a filterable, paged list of talent records fetched from a remote service, with two
 * spinners that narrow it by project type and certificate grade. On view creation the two option
 * lists are requested, the spinners and list adapter are set up, and a pull-to-refresh is started
 * if nothing is loaded yet. Refresh, load-more, spinner changes and the empty view's retry all go
 * through initData, which sends the current filters and page as JSON and merges the reply into the
 * shared list. The isRefresh and isLoadMore flags keep each gesture to one request at a time and
 * tell the reply handler which footer or header to close.
 */
package app.part.information.model.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.AppWorker;
import app.part.information.model.ApiSerivce.AdvisoryTalentBean;
import app.part.information.model.ApiSerivce.AdvisoryTalentTypeBean;
import app.part.information.model.ApiSerivce.GradeBean;
import app.part.information.model.ApiSerivce.InformationService;
import app.part.information.model.adpter.MyTalentAdapter;
import app.ui.activity.MainActivity;
import app.ui.widget.EmptyView;
import app.ui.widget.XListView;

import com.umeng.analytics.MobclickAgent;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

/**
 * 人才库碎片
 */
public class TalentsFragment extends Fragment implements EmptyView.Callback {

    /**
     * Views are looked up again on every view creation, so these fields always point at the
     * current view hierarchy.
     */
    private Spinner mSpinnerType;
    private Spinner mSpinnerGrade;
    private ImageView mIvTypedown, mIvGradedown;
    private XListView lv;
    private EmptyView empty;
    private MyTalentAdapter adapter;

    //数据源
    private ArrayList<AdvisoryTalentBean.AdvisoryTalentResponse.DataBean> list = new ArrayList<>();
    /**
     * Holds the last reply body; it is overwritten on each response and read only inside that
     * response's callback.
     */
    private AdvisoryTalentBean.AdvisoryTalentResponse result; //返回数据json
    private AdvisoryTalentBean bean; //封装type，grade的bean
    /**
     * Current spinner labels; null until the spinner's first selection callback, and a placeholder
     * label here means no filter for that field.
     */
    private String type = null;
    private String grade = null;
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more moves it
     * forward.
     */
    private int currentPage = 1;
    /**
     * Set when a gesture starts and cleared when its reply or failure arrives, so a repeated
     * gesture is ignored while one is in flight.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    private ArrayAdapter<String> typeAdapter;
    /**
     * Raw project type records from the server; only their project type strings are copied into
     * typeList for the spinner.
     */
    private ArrayList<AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse.DataBean> projectList = new ArrayList<>();
    private ArrayList<String> typeList = new ArrayList<>(); //项目类型
    private ArrayList<String> gradeList = new ArrayList<>(); //证书类型
    private String TAG = "jxy";
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept for the life of the fragment object, so returning to this
        // screen reuses it with its list and spinners intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_talents, null);
        }
        // A cached view may still be attached to the old container, and a view cannot have two
        // parents, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both option requests are sent before init adds the placeholder labels; replies are
        // appended to typeList and gradeList when they arrive.
        initTypeData();
        initGradeData();
        initView(view);
        init();
        // The list field survives view recreation, so data already shown is kept and only an empty
        // list triggers an automatic refresh.
        if (list.size() <= 0) {  //列表为空时才主动刷新
            lv.startRefresh();
        }

    }

    //联网获取证书类型列表
    private void initGradeData() {
        // Fetches certificate grades asynchronously; the reply runs on the main thread and appends
        // to gradeList behind the placeholder.
        Call<GradeBean> call = RetrofitManager.getRetrofit().create(InformationService.class).getGradeType();
        call.enqueue(new retrofit2.Callback<GradeBean>() {
            @Override
            public void onResponse(Call<GradeBean> call, Response<GradeBean> response) {
                GradeBean body = response.body();
                // A null body means the HTTP reply could not be read as a GradeBean, so only a
                // message is shown and the spinner keeps its current entries.
                if (body == null) {
                    Log.i(TAG, "onResponse: 返回数据为空，请重试");
                    ToastUtil.showShort(getContext(), "返回数据为空，请重试");
                } else if (body.getCode() == 1) {
                    // A missing data array is treated as an empty one, so a success reply with no
                    // grades adds nothing.
                    List<GradeBean.Databean> data = body.getData() != null ? body.getData() : new ArrayList<GradeBean.Databean>();
                    for (GradeBean.Databean databean : data
                            ) {
                        gradeList.add(databean.getCertificateType());
                    }
                } else {
                    Log.i(TAG, "onResponse: " + body.getName());
                    ToastUtil.showShort(getContext(), body.getName());
                }
            }

            @Override
            public void onFailure(Call<GradeBean> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                ToastUtil.showShort(getContext(), "网络异常");
            }
        });
    }

    //联网获取项目类型列表
    private void initTypeData() {
        // Fetches project types; a success code of 1 copies each record's project type string into
        // typeList.
        Call<AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse> request = RetrofitManager.getRetrofit().create(InformationService.class).getAdvisoryTalentType();
        request.enqueue(new Callback<AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse>() {
            @Override
            public void onResponse(Call<AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse> call, Response<AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse> response) {
                AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse resultBean = response.body();
                if (resultBean == null) {
                    ToastUtil.showShort(MainActivity.instance, "返回数据为空，请重试spinner");
                    Log.e(TAG, "onComplete: spinner返回数据为空");
                } else {
                    Log.e(TAG, "类型RetrofitNetManager onComplete:执行了 " + resultBean.getCode() + resultBean.getName());
                    if (resultBean.getCode() == 1) {
                        // projectList is replaced rather than appended, but typeList is only
                        // appended to, so its entries come after the placeholder label.
                        projectList.clear();
                        if (resultBean.getData() != null) {
                            projectList.addAll(resultBean.getData());
                        }
                        // The loop runs to projectList.size(), which is zero when data was null,
                        // so getData is only indexed when it was non-null.
                        for (int i = 0; i < projectList.size(); i++) { //项目类型数据填入list
                            typeList.add(resultBean.getData().get(i).getProjectType());
                        }
                    } else {
                        Log.e(TAG, "onResponse: " + resultBean.getName() + "code" + resultBean.getCode() + "da" + resultBean.getData());
                        ToastUtil.showShort(MainActivity.instance, resultBean.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvisoryTalentTypeBean.AdvisoryTalentTypeResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(MainActivity.instance, "网络异常");
            }
        });
    }


    /**
     * Builds the query from the current filters and page, sends it, and applies the reply to the
     * list according to which gesture started it.
     */
    private void initData() {
        // A spinner still on its placeholder label sends null for that field. For example type
        // "项目类型" with grade "A" on page 2 sends (null, "A", 2); both placeholders send (null,
        // null, page).
        if ("项目类型".equals(type) && "证书类型".equals(grade)) {
            bean = new AdvisoryTalentBean(null, null, currentPage);
        } else {

            if ("项目类型".equals(type)) {
                bean = new AdvisoryTalentBean(null, grade, currentPage); //都要传json
            } else if ("证书类型".equals(grade)) {
                bean = new AdvisoryTalentBean(type, null, currentPage); //都要传json
            } else {
                bean = new AdvisoryTalentBean(type, grade, currentPage); //都要传json
            }
        }
        // The whole filter and page object is serialised and passed as one JSON string parameter.
        String json = AppWorker.toJson(bean);
        Log.e(TAG, "人才json : " + json);
        Call<AdvisoryTalentBean.AdvisoryTalentResponse> request = RetrofitManager.getRetrofit().
                create(InformationService.class).getAdvisoryTalentList(json);
        request.enqueue(new Callback<AdvisoryTalentBean.AdvisoryTalentResponse>() {
            @Override
            public void onResponse(Call<AdvisoryTalentBean.AdvisoryTalentResponse> call, Response<AdvisoryTalentBean.AdvisoryTalentResponse> response) {
                // Every branch below falls through to the shared code that closes the refresh or
                // load-more indicator and updates the footer and empty view.
                result = response.body();
                boolean flag = true;
                if (result == null) {
                    ToastUtil.showShort(MainActivity.instance, "返回数据为空，请重试人才库");
                    Log.e(TAG, "onComplete: 返回数据为空");
                    // A failed load-more steps the page back so the next attempt asks for the same
                    // page. For example page 3 fails and currentPage returns to 2, then the next
                    // load-more asks for 3 again.
                    if (isLoadMore) {  //数据为空时,current--
                        currentPage--;
                    }
                    flag = false;
                } else {
                    Log.e(TAG, "人才库列表RetrofitNetManager onComplete:执行了 " + result.getCode() + result.getName());
                    if (result.getCode() == 1) { //看是刷新还是上拉加载
                        // A refresh replaces the list, while a load-more appends; a null data
                        // array adds nothing, which happens when the last page has been passed.
                        if (isRefresh) { //如果是刷新
                            list.clear();//刷新先清空
                        }
                        if (result.getData() != null) {  //上拉全部加载完毕数据为空不去增加
                            list.addAll(result.getData());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e(TAG, "onResponse: " + result.getName() + "code" + result.getCode() + "da" + result.getData());
                        ToastUtil.showShort(MainActivity.instance, result.getName());
                    }

                }
                // flag is false only when the body was null, so the refresh header can show a
                // failed state for an unreadable reply.
                if (isRefresh) { //刷新完成
                    lv.stopRefresh(flag);
                    isRefresh = false;
                }
                if (isLoadMore) { //加载更多完成
                    lv.stopLoadMore();
                    isLoadMore = false;
                }
                // Load-more is offered only while the list has rows, so an empty result cannot
                // trigger paging.
                lv.setPullLoadEnable(list.size() > 0); //底部状态
                // The empty view's loading state is cleared on every reply, and it shows the
                // no-data message only when the list is still empty.
                empty.setRefresh(false);
                if (list.size() == 0) {
                    empty.onGetEmptyData(R.mipmap.empty_data1, "尚未发现您想要的人才");
                }
            }

            @Override
            public void onFailure(Call<AdvisoryTalentBean.AdvisoryTalentResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: 联网获取失败");
                ToastUtil.showShort(MainActivity.instance, "网络异常");
                if (isRefresh) { //刷新完成
                    lv.stopRefresh(false);
                    isRefresh = false;
                }
                if (isLoadMore) { //加载更多完成
                    lv.stopLoadMore();
                    isLoadMore = false;
                    currentPage--;
                }
                lv.setPullLoadEnable(list.size() > 0); //底部状态
                empty.setRefresh(false);
                if (list.size() == 0) {
                    empty.onNetworkError();
                }
            }
        });
    }

    private void init() {
        // The lists are cleared and given their placeholder label first, so position 0 of each
        // spinner always means no filter.
        typeList.clear();
        typeList.add("项目类型");
        gradeList.clear();
        gradeList.add("证书类型");

        //初始化type  spinner
        typeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, typeList);
        mSpinnerType.setAdapter(typeAdapter);

        //初始化grade spinner
        ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, gradeList);
        mSpinnerGrade.setAdapter(gradeAdapter);

        //绑定数据
        adapter = new MyTalentAdapter(list, getContext());
        lv.setAdapter(adapter);

        // Refresh and load-more both set their flag, adjust currentPage and then call initData;
        // the reply handler clears the flag.
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() { //下拉刷新
                // A refresh always restarts from page 1 and resets the footer, discarding the old
                // rows when the reply arrives.
                if (!isRefresh) {
                    lv.setFootState(0); //底部状态
                    currentPage = 1;
                    isRefresh = true;
                    //获取当前数据
                    initData();
                }
            }

            @Override
            public void onLoadMore() { //加载更多
                // With an empty list load-more asks for page 1 instead of advancing, so paging
                // never skips the first page.
                if (!isLoadMore) { //在没有加载的情况下进行数据加载
                    if (list.size() > 0) {
                        currentPage++;
                    } else {
                        currentPage = 1;
                    }
                    isLoadMore = true;

                    //获取当前数据
                    initData();
                }
            }
        });
        // The footer is reset and load-more is disabled until the first reply fills the list.
        lv.setFootState(0); //底部状态
        lv.setPullLoadEnable(list.size() > 0 ? true : false); //底部状态
    }


    private void initView(View view) {
        // These two arrow icons are looked up through rootView rather than the view argument;
        // rootView is the same object returned from onCreateView.
        mIvTypedown = (ImageView) rootView.findViewById(R.id.iv_typedown);
        mIvGradedown = (ImageView) rootView.findViewById(R.id.iv_gradedown);
        mSpinnerType = (Spinner) view.findViewById(R.id.spinner_type);
        mSpinnerGrade = (Spinner) view.findViewById(R.id.spinner_grade);
        lv = (XListView) view.findViewById(R.id.lv);
        empty = (EmptyView) view.findViewById(R.id.layout_empty);
        // Registers this fragment as the empty view's retry target, which calls initData with the
        // current filters and page.
        lv.setEmptyView(empty);
        empty.setCallback(this);

        //type点击事件
        mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view can be null, so styling is applied only when one is passed in.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(14);
                }
                // The first selection callback, fired when the adapter is set, only records the
                // placeholder label; later selections restart at page 1, clear the list and reload
                // with the new filter.
                if (type != null) {
                    type = mSpinnerType.getSelectedItem().toString();
                    currentPage = 1;
                    //获取当前数据
                    list.clear();
                    initData();
                } else {
                    type = mSpinnerType.getSelectedItem().toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //Grade点击事件
        mSpinnerGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(14);
                }
                if (grade != null) {
                    grade = mSpinnerGrade.getSelectedItem().toString();
                    currentPage = 1;
                    //获取当前数据
                    list.clear();
                    initData();
                } else {
                    grade = mSpinnerGrade.getSelectedItem().toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Page start and end are reported to the analytics library in onResume and onPause under the
     * same page name, so each visit is timed between them.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("人才库fragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人才库fragment");
    }

    /**
     * Retries with the current filters and page without setting either gesture flag, so no header
     * or footer is closed when the reply arrives.
     */
    @Override
    public void onEmptyViewRefresh() {
        initData();
    }
}
