/*
 * Grouped recycler adapter with two fixed groups: matched pairs under the first heading and
 * unmatched users under the second. Each group has a header whose title is hidden when its list is
 * empty. Only the second group has a footer, whose rules link fetches rule text from the server
 * and shows it in a RuleWindow. Each child row shows two people side by side with name, heart rate
 * and distance in km. Rows for unmatched users fill the second person with placeholder text.
 */
package app.part.activities.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.help.NoDoubleClickListener;
import app.part.activities.custom.RuleWindow;
import app.part.activities.services.ActivitiesServices;
import app.part.activities.services.MatchListBean;
import app.part.activities.services.RuleBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.wy.sport.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.normal.NumberUtil;
import utils.normal.ToastUtil;
import utils.okhttp.RetrofitManager;

public class MatchListAdapter extends GroupedRecyclerViewAdapter {
    private final String TAG = "MatchListAdapter";
    /**
     * The array length sets the group count, and its order decides that group 0 reads pairList and
     * group 1 reads noPairList.
     */
    private String[] heads = {"心动名单", "待匹配"};

    private Context context;
    private List<MatchListBean.MatchListResponse.DataBean.MatchedBean> pairList;
    private List<MatchListBean.MatchListResponse.DataBean.UnmatchBean> noPairList;

    public MatchListAdapter(Context context, List<MatchListBean.MatchListResponse.DataBean.MatchedBean> pairList, List<MatchListBean.MatchListResponse.DataBean.UnmatchBean> noPairList) {
        super(context);
        this.context = context;
        this.pairList = pairList;
        this.noPairList = noPairList;
    }

    @Override
    public int getGroupCount() {
        return heads.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any group other than 0 reads noPairList; a null list counts as no children.
        if (groupPosition == 0) {
            return pairList == null?0:pairList.size();
        } else {
            return noPairList == null?0:noPairList.size();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Only group 1 gets a footer, so the rules link appears once, after the unmatched list.
        return groupPosition == 1;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_bold_text;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_rules_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_match_date;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ImageView ivBanner = (ImageView) holder.get(R.id.iv_banner);
        TextView tvHead = (TextView) holder.get(R.id.tv_head);
        View line = holder.get(R.id.linee);
        switch (groupPosition) {
            case 0:
                if (pairList == null || pairList.size() == 0) {
                    tvHead.setVisibility(View.GONE);
                }
                break;
            case 1:
                ivBanner.setVisibility(View.GONE);
                if (noPairList == null || noPairList.size() == 0) {
                    tvHead.setVisibility(View.GONE);
                }
                // The divider separates the two sections, so it is shown only when both sections
                // have rows.
                if (pairList != null && noPairList != null && pairList.size() != 0 && noPairList.size() != 0) {
                    line.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The title text is set even when the title view was hidden above.
        tvHead.setText(heads[groupPosition]);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView tvRules = (TextView) holder.get(R.id.tv_rules);
        // The rules request runs in onNoDoubleClick of the NoDoubleClickListener, not in a plain
        // click handler.
        tvRules.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Call<RuleBean.RuleResponse> call1 = RetrofitManager.getRetrofit().create(ActivitiesServices.class).getRuels(2);
                call1.enqueue(new Callback<RuleBean.RuleResponse>() {
                    @Override
                    public void onResponse(Call<RuleBean.RuleResponse> call, Response<RuleBean.RuleResponse> response) {
                        RuleBean.RuleResponse body = response.body();
                        if (body == null) {
                            Log.i(TAG, "onResponse: 返回数据为空，请重试");
                            ToastUtil.showShort(context, "返回数据为空，请重试");
                            return;
                        }
                        if (body.getCode() == 1) {
                            RuleWindow ruleWindow = new RuleWindow(context);
                            ruleWindow.setContent(body.getData());
                            ruleWindow.show();
                        } else {
                            Log.i(TAG, "onResponse: " + body.getName());
                            ToastUtil.showShort(context, body.getName());
                        }
                    }

                    @Override
                    public void onFailure(Call<RuleBean.RuleResponse> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                        ToastUtil.showShort(context, "网络异常");
                    }
                });
            }
        });
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        TextView tvP1Name = (TextView) holder.get(R.id.tv_p1_name);
        TextView tvP1Distance = (TextView) holder.get(R.id.tv_p1_distance);
        ImageView ivP1Beats = (ImageView) holder.get(R.id.iv_p1_beats);
        TextView tvP1Beats = (TextView) holder.get(R.id.tv_p1_beats);

        TextView tvP2Name = (TextView) holder.get(R.id.tv_p2_name);
        TextView tvP2Distance = (TextView) holder.get(R.id.tv_p2_distance);
        ImageView ivP2Beats = (ImageView) holder.get(R.id.iv_p2_beats);
        TextView tvP2Beats = (TextView) holder.get(R.id.tv_p2_beats);

        // Rows for unmatched users show the second person as "???" and "??km", with an empty heart
        // and no heart rate.
        if (groupPosition == 1) {
            ivP2Beats.setBackgroundResource(R.mipmap.icon_heart_empty);
            tvP2Beats.setText("");
            tvP2Beats.setTextColor(context.getResources().getColor(R.color.sport_blue));
            tvP2Distance.setText("??km");
            tvP2Name.setText("???");
            MatchListBean.MatchListResponse.DataBean.UnmatchBean unmatchBean = noPairList.get(childPosition);
            tvP1Name.setText(unmatchBean.getUserName());
            tvP1Beats.setText(unmatchBean.getHeartRate() + "");
            // Run length is passed to NumberUtil.div with 1000.00 and 2 as its other arguments,
            // and the result gets a km suffix.
            tvP1Distance.setText(NumberUtil.div(unmatchBean.getRunLength() , 1000.00, 2)+"km");

        } else {
            // Only matched rows animate the second heart; DiskCacheStrategy.SOURCE caches the
            // original GIF data, and dontAnimate turns off Glide's load transition.
            Glide.with(context)
                    .load(R.drawable.heart_beats)
                    .asGif()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivP2Beats);
            // childPosition is within pairList because getChildrenCount returned its size for
            // group 0.
            MatchListBean.MatchListResponse.DataBean.MatchedBean matchedBean = pairList.get(childPosition);
            tvP1Name.setText(matchedBean.getManName());
            tvP1Beats.setText(matchedBean.getManHeartRate() + "");
            tvP1Distance.setText(NumberUtil.div(matchedBean.getManRunLength(),1000.00,2)+"km");
            tvP2Name.setText(matchedBean.getGirlName());
            tvP2Beats.setText(matchedBean.getGirlHeartRate() + "");
            tvP2Distance.setText(NumberUtil.div(matchedBean.getGirlRunLength(),1000.00,2)+"km");

        }
        // The first person's heart GIF is loaded for rows in both groups.
        Glide.with(context)
                .load(R.drawable.heart_beats)
                .asGif()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivP1Beats);
    }
}
