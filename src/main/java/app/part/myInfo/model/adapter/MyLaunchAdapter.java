/*
 * Lists the events the user has launched in a ListView, reusing rows through a ViewHolder kept in
 * each row's tag. A row's status depends on two fields: checkStatus tells whether review is
 * pending (0 or 1), passed (2) or failed (3), and only once it has passed does publishStatus
 * choose the icon and phrase for the event's phase. Colors come from textColor, indexed by
 * checkStatus, for rows not yet approved, and from textColorAfterCheck for the approved phases
 * that set one. The cover picture is loaded with Glide into the row's image view on every bind.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.MyLaunchBean;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.ArrayList;

import utils.okhttp.GlideRoundTransform;

public class MyLaunchAdapter extends BaseAdapter {
    private String TAG = "ym";
    private Context context;
    private ArrayList<MyLaunchBean.MyLaunchResponse.DataBean> launchList;
    /**
     * Item of the row being bound; overwritten on every getView call.
     */
    private MyLaunchBean.MyLaunchResponse.DataBean data;
    /**
     * Indexed by checkStatus for rows that are not approved: 0 and 1 give #FF5722, 3 gives
     * #2d4059.
     */
    private String[] textColor = {"#FF5722", "#FF5722", "#b2b2b2", "#2d4059"};
    /**
     * Used only for approved rows: index 1 while registration is open, index 0 once registration
     * has closed.
     */
    private String[] textColorAfterCheck = {"#2D4059", "#888888"};

    public MyLaunchAdapter(Context context, ArrayList<MyLaunchBean.MyLaunchResponse.DataBean> data) {
        this.context = context;
        this.launchList = data;
    }

    @Override
    public int getCount() {
        return launchList.size();
    }

    @Override
    public Object getItem(int position) {
        return launchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mylaunch, parent, false);
            holder = new ViewHolder();
            holder.ivImage = convertView.findViewById(R.id.iv_title);
            holder.ivState = convertView.findViewById(R.id.iv_state);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvLocation = convertView.findViewById(R.id.tv_city);
            holder.tvState = convertView.findViewById(R.id.tv_state);
            holder.tvShow = convertView.findViewById(R.id.tv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        data = launchList.get(position);
        Log.e(TAG, "getView: " + data);
        holder.tvTitle.setText(data.getPublishName());
        Log.e(TAG, "getView: " + data.getPublishName());
        holder.tvLocation.setText(data.getCorpCity());
        // Clears any icon left from a recycled row, since only the approved branch below sets one.
        holder.ivState.setImageDrawable(null);
        switch (data.getCheckStatus()) {
            case 0:
            case 1:
                holder.tvState.setText("审核中");
                break;
            case 2:
                switch (data.getPublishStatus()) {
                    case 0:
                        holder.ivState.setImageResource(R.drawable.match_icon_apply);
                        // willNum is placed inline; for example 12 gives 目前已报名 12 人.
                        holder.tvState.setText("目前已报名 " + data.getWillNum() + " 人");
                        holder.tvState.setTextColor(Color.parseColor(textColorAfterCheck[1]));
                        break;
                    case 1:
                        holder.ivState.setImageResource(R.drawable.match_icon_inprocess);
                        holder.tvState.setText("正在进行");
                        break;
                    case 2:
                        holder.ivState.setImageResource(R.drawable.match_icon_end);
                        holder.tvState.setText("活动已结束");
                        break;
                    case 3:
                        holder.ivState.setImageResource(R.drawable.match_icon_timesup);
                        holder.tvState.setText("报名截止");
                        holder.tvState.setTextColor(Color.parseColor(textColorAfterCheck[0]));
                        break;

                }
                break;
            case 3:
                holder.tvState.setText("审核未通过，修改");
                break;
        }
        // Approved rows choose their color above; every other checkStatus takes it from textColor,
        // so it must be 0, 1 or 3 here. For example checkStatus 3 gives textColor[3], #2d4059.
        if (data.getCheckStatus() != 2) {
            holder.tvState.setTextColor(Color.parseColor(textColor[data.getCheckStatus()]));
        }
        holder.tvShow.setText("查看详情");
        // Glide replaces any pending load on this ImageView, so a recycled row does not keep the
        // previous item's picture; image_unload shows while loading and on failure.
        Glide.with(context)
                .load(data.getPictureUrl())
                .placeholder(R.drawable.image_unload)
                .error(R.drawable.image_unload)
                .crossFade(200)
                .transform(new GlideRoundTransform(context))
                .into(holder.ivImage);
        return convertView;
    }

    /**
     * Caches a row's views in its tag; filled once when the row is inflated.
     */
    public class ViewHolder {
        ImageView ivState;
        ImageView ivImage;
        TextView tvTitle;
        TextView tvLocation;
        TextView tvState;
        TextView tvShow;
    }

}
