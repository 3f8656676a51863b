/*
 * Feeds an AdapterView with duel entries. getView fills one row for each DuelListBean entry in the
 * shared list, and a tap on a row opens DuelDetailsActivity with that entry's id.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.venue.model.ApiService.DuelListBean;
import app.part.venue.ui.activity.DuelDetailsActivity;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.Date;

import utils.time.MyTimeUtil;

/** 我要应战列表，点击条目进入约战详情 */
public class ApplyDuelAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the view
     * is refreshed through notifyDataSetChanged.
     */
    private ArrayList<DuelListBean.DuelListResponse.DataBean> list;

    public ApplyDuelAdapter(Context context, ArrayList<DuelListBean.DuelListResponse.DataBean> list) {
        this.context = context;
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
        // The row position doubles as the id, so ids do not stay with an entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive as convertView and only a missing one is inflated, with
        // attachToRoot false so that the list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_duel, parent, false);
        }
        // final so the click listener can capture this row's entry. The rows below show pkTime as
        // a Date of milliseconds and the counts as joinNum/inviteNumber, so 3 and 10 give 3/10.
        final DuelListBean.DuelListResponse.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_duel_name)).setText(bean.getPkName());
        ((TextView) convertView.findViewById(R.id.tv_duel_type)).setText(bean.getPkType());
        ((TextView) convertView.findViewById(R.id.tv_duel_time)).setText(MyTimeUtil.getTimeWithMin(new Date(bean.getPkTime())));
        ((TextView) convertView.findViewById(R.id.tv_duel_address)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_duel_num)).setText(bean.getJoinNum() + "/" + bean.getInviteNumber());
        // Set on every call because a recycled row still carries the listener of the entry it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DuelDetailsActivity.class);
                // Stored as a long extra under the key pkId.
                intent.putExtra("pkId", bean.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
