/*
 * Category grid for the match page. Each cell shows a category's name and its image, and a null
 * entry is a blank white cell that calls clcollapse when tapped. Tapping a real category stores
 * its id and position, tells the callback, redraws the grid with that cell highlighted, and sends
 * a broadcast intent that receivers can react to. sportId and chooseType are public, so the owner
 * can read or reset the current choice.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
 * 赛事页“更多”展开的分类网格，空格子为 null
 */
public class GridAdapter extends BaseAdapter {
    /**
     * Id of the last category tapped; it stays 0 until the first tap.
     */
    public long sportId;
    /**
     * -1 means nothing is selected, since no position can equal it.
     */
    public int chooseType = -1;
    private final List<SportClassBean.SportClassResponse.DataBean> data;
    private final Context context;
    private final CallBack callBack;

    public GridAdapter(List<SportClassBean.SportClassResponse.DataBean> data, Context context, CallBack callBack) {
        this.data = data;
        this.context = context;
        this.callBack = callBack;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_grid, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        final SportClassBean.SportClassResponse.DataBean bean = data.get(position);
        // Filler cell. The image and text are cleared because a recycled view may still show a
        // category.
        if (bean == null) {
            iv.setImageDrawable(null);
            tv.setText("");
            // The background is reset as well, so a recycled cell that was highlighted does not
            // stay highlighted.
            convertView.setBackgroundColor(Color.WHITE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.clcollapse();
                }
            });
            return convertView;
        }
        tv.setText(bean.getName());
        Glide.with(context)
                .load(bean.getImg_url())
                .placeholder(R.drawable.page_icon_default)
                .error(R.drawable.page_icon_default)
                .into(iv);
        // The highlight follows the stored position, not the id, so it lands on a different
        // category if the list order changes.
        if (position == chooseType) {
            convertView.setBackgroundResource(R.drawable.selected_btn_back);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and position are stored and a redraw is requested before the broadcast
                // goes out, so sportId already holds the new choice when receivers handle it. For
                // example, tapping position 2 after position 0 changes chooseType from 0 to 2, and
                // the redraw moves the highlight.
                sportId = bean.getId();
                callBack.setBackgroud(position);
                chooseType = position;
                notifyDataSetChanged();
                context.sendBroadcast(new Intent("com.wy.sport.searchmatch"));
            }
        });
        return convertView;
    }

    public interface CallBack {
        void clcollapse();

        void setBackgroud(int position);
    }
}
