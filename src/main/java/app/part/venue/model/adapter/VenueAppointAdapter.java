/*
 * Shows the duels attached to a venue's detail data, one item_duel row each with name, type, start
 * time and a joined/invited count. It uses the same row layout as the venue-wide duel list but
 * fills no address field. The list passed in is read by reference.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.venue.model.ApiService.VenueDetailBean;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.Date;

import utils.time.MyTimeUtil;

/** 场馆详情中的约战列表 */
public class VenueAppointAdapter extends BaseAdapter {
    private ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.WySportPkBean> list;
    private Context context;

    public VenueAppointAdapter(ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.WySportPkBean> list, Context context) {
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
            // A new row is inflated only when no recycled view is offered; the four fields set
            // below are written again every time.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_duel, parent, false);
        }
        // pkTime goes through Date as epoch milliseconds, and the count reads joined over invited,
        // e.g. 4/8.
        VenueDetailBean.VenueDetailResponse.DataBean.WySportPkBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_duel_name)).setText(bean.getPkName());
        ((TextView) convertView.findViewById(R.id.tv_duel_type)).setText(bean.getPkType());
        ((TextView) convertView.findViewById(R.id.tv_duel_time)).setText(MyTimeUtil.getTimeWithMin(new Date(bean.getPkTime())));
        ((TextView) convertView.findViewById(R.id.tv_duel_num)).setText(bean.getJoinNum() + "/" + bean.getInviteNumber());
        return convertView;
    }
}
