/*
 * Feeds a ListView with one row per duel, filling the item_duel layout with name, type, start
 * time, address and a joined/invited count. Rows are read by position from the list given to the
 * constructor, which is kept by reference, so the owner changes that list and then calls
 * notifyDataSetChanged.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.venue.model.ApiService.DuelListBean;

import com.wy.sport.R;

import java.util.Date;
import java.util.List;

import utils.time.MyTimeUtil;

/** 某个场馆的全部约战 */
public class MoreDuelListAdapter extends BaseAdapter {
    private List<DuelListBean.DuelListResponse.DataBean> list;
    private Context context;

    public MoreDuelListAdapter(List<DuelListBean.DuelListResponse.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; every field is set again
            // below, so a reused row never keeps text from an earlier position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_duel, parent, false);
        }
        DuelListBean.DuelListResponse.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_duel_name)).setText(bean.getPkName());
        ((TextView) convertView.findViewById(R.id.tv_duel_type)).setText(bean.getPkType());
        ((TextView) convertView.findViewById(R.id.tv_duel_time)).setText(MyTimeUtil.getTimeWithMin(new Date(bean.getPkTime())));
        ((TextView) convertView.findViewById(R.id.tv_duel_address)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_duel_num)).setText(bean.getJoinNum() + "/" + bean.getInviteNumber());
        return convertView;
    }
}
