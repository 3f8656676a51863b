/*
 * Shows repair orders in a list. Each OrderListBean row becomes an item_fix_order view with its
 * region, address, handling time formatted as yyyy-MM-dd HH:mm, and a status word. Rows carry no
 * status, so the word comes from the from value, which is fixed for the adapter, and each adapter
 * therefore shows a single order kind. Recycled views keep their four TextViews in a ViewHolder
 * tag.
 */
package app.part.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.material.ApiServices.OrderListBean.OrderListResponse.Databean;

import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<Databean> data;
    /**
     * Set once in the constructor, so every row of this adapter gets the same status word.
     */
    private int from;

    /**
     * @param from 1：未结算订单，其他：已完结订单
     */
    public OrderAdapter(Context context, List<Databean> data, int from) {
        this.context = context;
        this.data = data;
        this.from = from;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fix_order, parent, false);
            holder = new ViewHolder();
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Databean bean = data.get(position);
        holder.tvLocation.setText(bean.getRegion());
        holder.tvAddress.setText(bean.getAddress());
        // Uses disposeTime, where FixProgressListAdapter uses createTime.
        holder.tvTime.setText(MyTimeUtil.formatData(bean.getDisposeTime(), "yyyy-MM-dd HH:mm"));
        // Only the value 1 gives 未结算; 0, 2 or any other value gives 已完结.
        holder.tvStatus.setText(from == 1 ? "未结算" : "已完结");
        return convertView;
    }

    private class ViewHolder {
        TextView tvLocation;
        TextView tvAddress;
        TextView tvTime;
        TextView tvStatus;
    }
}
