/*
 * Feeds a list view with tender rows: each item of the given list is drawn into an item_tender
 * view showing title, source and a creation date that MyTimeUtil.formatData renders as yyyy-MM-dd.
 * getView reuses recycled row views and keeps their three TextViews in a ViewHolder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package app.part.information.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.information.model.ApiSerivce.AdvisoryTenderBean;

import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

/**
 * 招标列表适配器
 */
public class MyTenderAdapter extends BaseAdapter {

    private Context context;
    private List<AdvisoryTenderBean.AdvisoryTenderResponse.DataBean> list;

    public MyTenderAdapter(Context context, List<AdvisoryTenderBean.AdvisoryTenderResponse.DataBean> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied; getCount reads its size on every
        // call, and changes to it show once the list view is told to redraw, for example through
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false takes the layout params from parent without attaching the
            // row, because the list view adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tender, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvSource = (TextView) convertView.findViewById(R.id.tv_source);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdvisoryTenderBean.AdvisoryTenderResponse.DataBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSource.setText(bean.getSource());
        holder.tvDate.setText(MyTimeUtil.formatData(bean.getCreateTime(), "yyyy-MM-dd"));
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle, tvSource, tvDate;
    }
}
