/*
 * Binds notice records to item_my_notice rows showing title, content and a formatted creation
 * time. The three text views are cached in a ViewHolder stored as the row's tag. The list is held
 * as passed, so getCount reads its current size on every call, and changes to it appear once the
 * adapter is told to refresh.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.MyNoticeBean;

import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

/**
 * 我的通知列表
 */
public class MyNoticeAdapter extends BaseAdapter {
    private Context context;
    private List<MyNoticeBean.MyNoticeRespone.DataBean> data;

    public MyNoticeAdapter(Context context, List<MyNoticeBean.MyNoticeRespone.DataBean> data) {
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
            // First creation of a row: inflate it, find the title, content and date views, and
            // store them in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_notice, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder, so only the text is rebound here.
            holder = (ViewHolder) convertView.getTag();
        }
        MyNoticeBean.MyNoticeRespone.DataBean bean = data.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        // The creation time goes through MyTimeUtil.formatData with the same pattern as the duel
        // list, so both lists show dates alike.
        holder.tvDate.setText(MyTimeUtil.formatData(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
    }
}
