/*
 * Match list adapter that caches each row's views in a ViewHolder. Each row shows the title, date,
 * city, state label, sign-up count and a picture loaded through Glide. A static set of publish ids
 * marks matches that received an update push. update adds to that set, and every MatchAdapter
 * instance shows the update badge for those ids the next time it binds a row.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.competition.model.ApiSerivce.ListBean;
import app.part.competition.model.ApiSerivce.TableUpdateMatch;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 赛事列表
 */
public class MatchAdapter extends BaseAdapter {
    // 赛事状态 0:接受报名,1:正在进行中,2:活动结束,3:报名截止
    private static final String[] STATES = {"接受报名", "正在进行中", "活动结束", "报名截止"};
    // 收到补充通知推送的赛事
    private static final Set<Long> updated = new HashSet<>();
    private final Context context;
    private final List<ListBean.ListResponse.DataBean> data;

    public MatchAdapter(Context context, List<ListBean.ListResponse.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Static, so it can be called without an adapter instance. The set ignores duplicate ids, and
     * nothing here removes ids, so a badge stays until the process ends. It does not redraw, so a
     * list already on screen shows the badge only after it rebinds.
     */
    public static void update(TableUpdateMatch match) {
        updated.add(match.getPublishId());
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
        // Views are found once per inflated row and kept in the tag, so rebinding a recycled row
        // skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
            holder = new ViewHolder();
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvUpdate = (TextView) convertView.findViewById(R.id.tv_update);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListBean.ListResponse.DataBean bean = data.get(position);
        holder.tvTitle.setText(bean.getPublishName());
        holder.tvDate.setText(bean.getPublishDate());
        holder.tvCity.setText(bean.getCorpCity());
        int state = bean.getPublishStatus();
        // Checks the index so an out-of-range status shows empty text instead of throwing. For
        // example, 1 picks the second label, while 4 or -1 show nothing.
        holder.tvState.setText(state >= 0 && state < STATES.length ? STATES[state] : "");
        // The count is joined into the text, so a value of 3 shows the prefix, then 3, then the
        // suffix.
        holder.tvNumber.setText("已报名" + bean.getWillNum() + "人");
        // Visibility is set in both directions on every bind, or a recycled row would keep another
        // match's badge.
        holder.tvUpdate.setVisibility(updated.contains(bean.getPublishId()) ? View.VISIBLE : View.GONE);
        // crossFade(200) fades the image in over 200 ms once it has loaded.
        Glide.with(context)
                .load(bean.getPictureUrl())
                .placeholder(R.drawable.default_banner)
                .error(R.drawable.default_banner)
                .crossFade(200)
                .into(holder.ivPicture);
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivPicture;
        TextView tvTitle;
        TextView tvDate;
        TextView tvCity;
        TextView tvState;
        TextView tvNumber;
        TextView tvUpdate;
    }
}
