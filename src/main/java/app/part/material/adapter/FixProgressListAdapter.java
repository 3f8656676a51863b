/*
 * Shows maintenance progress rows in a list. Each FixProgressListBean row becomes an
 * item_fix_progress view with its region, address, creation time formatted as yyyy-MM-dd HH:mm,
 * and a status label. Recycled views keep their four TextViews in a ViewHolder tag, so lookups
 * happen once per inflated row. The data list is held by reference, so rows changed through
 * setResultStatus show after the list redraws.
 */
package app.part.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.material.ApiServices.FixProgressListBean.FixProgressListResponse.Databean;

import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

public class FixProgressListAdapter extends BaseAdapter {
    /**
     * Indexed by resultStatus, so status 2 shows 已处理; the order of the labels must match the 0 to
     * 3 codes of the row class.
     */
    private static final String[] STATUS = new String[]{"未处理", "处理中", "已处理", "已上报"};
    private Context context;
    private List<Databean> data;

    public FixProgressListAdapter(Context context, List<Databean> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fix_progress, parent, false);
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
        holder.tvTime.setText(MyTimeUtil.formatData(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // resultStatus must be 0 to 3, because any other value falls outside STATUS and throws
        // ArrayIndexOutOfBoundsException.
        holder.tvStatus.setText(STATUS[bean.getResultStatus()]);
        return convertView;
    }

    private class ViewHolder {
        TextView tvLocation;
        TextView tvAddress;
        TextView tvTime;
        TextView tvStatus;
    }
}
