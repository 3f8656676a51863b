/*
 * Grid adapter for choosing a match type when publishing. Each cell shows a category's name and
 * its image loaded with Glide, and a null entry is drawn as the fixed combined-match cell with a
 * local icon. The adapter holds the owner's list itself, so after changing that list the owner
 * must call notifyDataSetChanged for the grid to redraw.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.competition.model.ApiSerivce.SportClassBean;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.List;

/**
 * 发布赛事时的类型网格，最后一项(null)为综合赛事
 */
public class ChooseMatchAdpter extends BaseAdapter {
    private final List<SportClassBean.SportClassResponse.DataBean> data;
    private final Context context;

    public ChooseMatchAdpter(List<SportClassBean.SportClassResponse.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is offered. The two views are looked up again on
        // every bind because no holder is stored.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_grid, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        SportClassBean.SportClassResponse.DataBean bean = data.get(position);
        // A null entry marks the combined-match cell, so it gets fixed text and a local icon
        // instead of a Glide load.
        if (bean == null) {
            tv.setText("综合赛事");
            iv.setImageResource(R.drawable.page_icon_more);
        } else {
            tv.setText(bean.getName());
            // Loading into the same ImageView each bind makes Glide replace any earlier request on
            // a recycled cell. The placeholder covers the gap until the new image arrives.
            Glide.with(context)
                    .load(bean.getImg_url())
                    .placeholder(R.drawable.page_icon_default)
                    .error(R.drawable.page_icon_default)
                    .into(iv);
        }
        return convertView;
    }
}
