/*
 * Binds a list of duel records to item_my_duel rows showing name, type, address, a formatted time
 * and a joined-over-invited count. A ViewHolder cached in each row's tag saves repeated view
 * lookups when the list recycles rows. The list from the constructor is held by reference, so
 * changes to it appear after the adapter's data-changed notification.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.MyDuelBean;

import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

/**
 * 我的约战列表
 */
public class MyDuelAdapter extends BaseAdapter {
    private Context context;
    private List<MyDuelBean.MyDuelResponse.DataBean> datas;

    public MyDuelAdapter(Context context, List<MyDuelBean.MyDuelResponse.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First creation of a row: inflate it, look up all five text views once, and store them as
        // the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_duel, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            // A recycled row must carry the tag set above, so only views built by this adapter may
            // be passed back in.
            holder = (ViewHolder) convertView.getTag();
        }
        MyDuelBean.MyDuelResponse.DataBean bean = datas.get(position);
        holder.tvName.setText(bean.getPkName());
        holder.tvType.setText(bean.getPkType());
        holder.tvAddress.setText(bean.getAddress());
        // pkTime is passed to MyTimeUtil.formatData with a pattern for the year, month, day, hour
        // and minute.
        holder.tvTime.setText(MyTimeUtil.formatData(bean.getPkTime(), "yyyy-MM-dd HH:mm"));
        // String concatenation builds the count; for example, joinNum 3 and inviteNumber 10
        // display as 3/10人.
        holder.tvNumber.setText(bean.getJoinNum() + "/" + bean.getInviteNumber() + "人");
        return convertView;
    }

    /**
     * Holds the five text views of one row, so getView sets text without calling findViewById
     * again.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvAddress;
        TextView tvTime;
        TextView tvNumber;
    }
}
