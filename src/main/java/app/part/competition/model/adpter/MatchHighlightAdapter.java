/*
 * List adapter for match highlight photos. Each row shows the caption, the creation time formatted
 * by MyTimeUtil with the given pattern, and the photo loaded with Glide, using the default banner
 * as the placeholder and error image.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.competition.model.ApiSerivce.HighLightBean;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

/**
 * 赛事集锦照片列表
 */
public class MatchHighlightAdapter extends BaseAdapter {
    private final Context context;
    private final List<HighLightBean.HighLightResponse.Databean> data;

    public MatchHighlightAdapter(Context context, List<HighLightBean.HighLightResponse.Databean> data) {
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
        // Reuses a recycled row when one is offered. The three views are looked up again on every
        // bind because no holder is stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_highlight, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        HighLightBean.HighLightResponse.Databean bean = data.get(position);
        tvText.setText(bean.getCollectCharacter());
        // The raw creation time and the pattern string are both passed to MyTimeUtil, which
        // produces the text shown.
        tvTime.setText(MyTimeUtil.formatData(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        Glide.with(context)
                .load(bean.getCollectImg())
                .placeholder(R.drawable.default_banner)
                .error(R.drawable.default_banner)
                .into(iv);
        // The same view is returned whether it was inflated or recycled, now bound to this
        // position.
        return convertView;
    }
}
