/*
 * Shows the details of one duel as fixed label and value rows. The constructor turns the entry
 * into nine display strings once, and getView pairs LABELS[i] with values[i].
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.venue.model.ApiService.DuelDetailBean;

import com.wy.sport.R;

import java.util.Date;

import utils.time.MyTimeUtil;

/** 约战详情的信息条目 */
public class DuelDetailsAdapter extends BaseAdapter {
    /**
     * Order matters: each label must sit at the same index as its value built in the constructor,
     * and getCount uses this length.
     */
    private static final String[] LABELS = {"约战名称", "约战类型", "约战时间", "约战地点", "约战规模", "邀请人数", "约战时长", "约战费用", "付款方式"};
    private Context context;
    private String[] values;

    public DuelDetailsAdapter(Context context, DuelDetailBean.DuelDetailResponse.DataBean data) {
        this.context = context;
        // Computed once, so later changes to the entry are not shown. A scale of 5 and 5 gives
        // 5V5, and 10 invites give 10人. Duration and cost are checked for null because
        // concatenation would otherwise produce the text null, as in null小时.
        values = new String[]{
                data.getPkName(),
                data.getPkType(),
                MyTimeUtil.getTimeWithMin(new Date(data.getPkTime())),
                data.getAddress(),
                data.getPkScaleBefore() + "V" + data.getPkScaleAfter(),
                data.getInviteNumber() + "人",
                data.getDuration() == null ? null : data.getDuration() + "小时",
                data.getCost() == null ? null : data.getCost() + "元",
                data.getPaymentMode()};
    }

    @Override
    public int getCount() {
        return LABELS.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the display string, not the source entry.
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_duel_detail, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_label)).setText(LABELS[position]);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(values[position]);
        return convertView;
    }
}
