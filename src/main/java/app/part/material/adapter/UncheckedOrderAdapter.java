/*
 * Feeds a BaseAdapter-backed list with unchecked orders, each row showing the company name and the
 * creation time in year-month-day hour:minute form through MyTimeUtil. getView reuses convertView
 * when one is given and keeps the looked-up text views in a holder stored as the view's tag. As a
 * result, findViewById runs only when a row view is first inflated.
 */
package app.part.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.material.ApiServices.UncheckedOrderListBean.UncheckedOrderListResponse.Databean;

import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

public class UncheckedOrderAdapter extends BaseAdapter {
    private Context context;
    private List<Databean> data;

    public UncheckedOrderAdapter(Context context, List<Databean> data) {
        this.context = context;
        this.data = data;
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
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder attached. Otherwise the holder is read back from the tag set in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_unchecked_order, parent, false);
            holder = new ViewHolder();
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Databean bean = data.get(position);
        holder.tvUnit.setText(bean.getCorpName());
        holder.tvTime.setText(MyTimeUtil.formatData(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    /**
     * Attached to each inflated row as its tag and cast back on reuse, so every row view must come
     * from this method.
     */
    private class ViewHolder {
        TextView tvUnit;
        TextView tvTime;
    }
}
