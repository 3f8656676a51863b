/*
 * Shows the user's points history in a ListView, one row per record. getView reuses rows through a
 * ViewHolder kept in each row's tag, formats the record's createTime as a yyyy-MM-dd date, marks
 * the amount with + and an income icon for operation 0 or with - and an expense icon for operation
 * 1, and takes the description from the operation_point string array by the record's type.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.PointsListBean;

import com.wy.sport.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PointListAdapter extends BaseAdapter {
    private Context context;
    private List<PointsListBean.PointsListResponse.DataBeanX.DataBean> dataBaens;
    /**
     * Shared by all rows of this adapter; built with the default constructor, so it uses the
     * device's default locale and time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public PointListAdapter(Context context, List<PointsListBean.PointsListResponse.DataBeanX.DataBean> data) {
        this.context = context;
        this.dataBaens = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are not reached with it.
        return dataBaens== null ? 0:dataBaens.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBaens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_points, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = convertView.findViewById(R.id.iv_icon);
            holder.tvDate = convertView.findViewById(R.id.tv_date);
            holder.tvDescription = convertView.findViewById(R.id.tv_description);
            holder.tvResult = convertView.findViewById(R.id.tv_result);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PointsListBean.PointsListResponse.DataBeanX.DataBean dataBean = dataBaens.get(position);
        // createTime is taken as milliseconds since the epoch, which is what Date(long) expects.
        holder.tvDate.setText(simpleDateFormat.format(new Date(dataBean.getCreateTime())));
        // Example: operation 1 with integral 5 shows -5 next to the expense icon.
        switch (dataBean.getOperation()) {
            case 0:
                holder.tvResult.setText("+" + dataBean.getIntegral());
                holder.ivIcon.setImageResource(R.drawable.icon_income);
                break;
            case 1:
                holder.ivIcon.setImageResource(R.drawable.icon_expend);
                holder.tvResult.setText("-" + dataBean.getIntegral());
                break;
        }
        // type indexes the operation_point array directly, so it must lie between 0 and the
        // array's length minus one; the array is fetched from resources on every bind.
        holder.tvDescription.setText(context.getResources().getStringArray(R.array.operation_point)[dataBean.getType()]);
        return convertView;
    }

    public class ViewHolder {
        ImageView ivIcon;
        TextView tvDate;
        TextView tvDescription;
        TextView tvResult;
    }

}
