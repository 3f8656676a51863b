/*
 * Shows the venues the user has reported in a grouped RecyclerView, where each group has a header
 * with its title and a run of child rows, and no footer. heads and childs are parallel lists:
 * heads.get(i) titles group i and childs.get(i) holds that group's venues. Each child row shows
 * name, address and a colored review status, and hides its divider on the group's last row.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.MyReportedBean;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.wy.sport.R;

import java.util.List;

public class ReportVenueListAdapter extends GroupedRecyclerViewAdapter {
    private final String TAG = "ReportVenueListAdapter";
    private List<List<MyReportedBean.DataBean>> childs;
    private Context context;
    private List<String> heads;

    public ReportVenueListAdapter(Context context, List<List<MyReportedBean.DataBean>> venueLists, List<String> heads) {
        super(context);
        this.context = context;
        this.childs = venueLists;
        this.heads = heads;
    }

    @Override
    public int getGroupCount() {
        Log.i(TAG, "ReportVenueListAdapter: "+childs.size());
        Log.i(TAG, "ReportVenueListAdapter: "+heads.size());
        // The group count follows heads alone, so childs must have an entry for every head or
        // getChildrenCount will index past its end.
        return heads.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childs.get(groupPosition).size();

    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Every header uses this one layout whatever the viewType; it must contain tv_head.
     */
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.head_venue_report;
    }

    /**
     * Never used, since hasFooter is false for every group.
     */
    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_report_venue;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView tvHead = holder.get(R.id.tv_head);

        tvHead.setText(heads.get(groupPosition));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        TextView tvName = holder.get(R.id.tv_name);
        TextView tvAddress = holder.get(R.id.tv_address);
        TextView tvStatus = holder.get(R.id.tv_status);
        View line = holder.get(R.id.line);
        MyReportedBean.DataBean dataBean = childs.get(groupPosition).get(childPosition);
        // Hides the divider under the last row of a group; with 3 children, only childPosition 2
        // loses it. The else branch restores it on a recycled holder.
        if (childPosition == childs.get(groupPosition).size()-1){
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        tvName.setText(dataBean.getName());
        tvAddress.setText(dataBean.getAddress());
        // Status 0 is under review, 1 passed and 3 rejected, each with its own text color.
        switch (dataBean.getStatus()) {
            case 0:
                tvStatus.setText("审核中");
                tvStatus.setTextColor(Color.parseColor("#2C4059"));
                break;
            case 1:
                tvStatus.setText("审核通过");
                tvStatus.setTextColor(Color.parseColor("#3EA4F8"));
                break;
            case 3:
                tvStatus.setText("审核不过");
                tvStatus.setTextColor(Color.parseColor("#FE5722"));
        }

    }
}
