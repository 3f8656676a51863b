/*
 * Shows the user's event applications in a ListView, one row per item of the list passed in.
 * getView reuses rows through a ViewHolder stored in the row's tag, then fills title, city, status
 * icon and label, the pay tag and the cover image from the item at that position. publishStatus 0
 * to 3 picks an icon, a label and a color from textColor, and the same index colors the details
 * link. The list is held by reference, so changes to it show once the owner calls
 * notifyDataSetChanged.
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

import app.part.myInfo.model.ApiService.MyApplyBean;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.ArrayList;

import utils.okhttp.GlideRoundTransform;

public class MyJoinAdapter extends BaseAdapter {
    private String TAG = "jxy";
    private Context context;
    private ArrayList<MyApplyBean.MyApplyResponse.DataBean> applyList;
    /**
     * Item of the row being bound; overwritten on every getView call and only meaningful within
     * it.
     */
    private MyApplyBean.MyApplyResponse.DataBean data;
    // 赛事状态 0:接受报名,1:正在进行中,2:活动结束,3:报名截止
    private String[] textColor = {"#FF5722", "#FF5722", "#b2b2b2", "#2d4059"};

    public MyJoinAdapter(Context context, ArrayList<MyApplyBean.MyApplyResponse.DataBean> applyList) {
        this.context = context;
        this.applyList = applyList;
    }

    @Override
    public int getCount() {
        // applyList must be non-null, as its size is read directly.
        return applyList.size();
    }

    @Override
    public Object getItem(int position) {
        return applyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only for a new row; a recycled row already carries its ViewHolder in
        // its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myjoin, parent, false);
            holder = new ViewHolder();
            holder.ivImage = convertView.findViewById(R.id.iv_title);
            holder.ivState = convertView.findViewById(R.id.iv_state);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvLocation = convertView.findViewById(R.id.tv_city);
            holder.tvState = convertView.findViewById(R.id.tv_state);
            holder.tvShow = convertView.findViewById(R.id.tv_more);
            holder.tvPay = convertView.findViewById(R.id.tv_pay_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        data = applyList.get(position);
        holder.tvTitle.setText(data.getPublishName());
        Log.e(TAG, "getView: " + data.getPublishName());
        holder.tvLocation.setText(data.getCorpCity());
        switch (data.getPublishStatus()) {
            case 0:
                holder.ivState.setImageResource(R.drawable.match_icon_apply);
                holder.tvState.setTextColor(Color.parseColor(textColor[data.getPublishStatus()]));
                holder.tvState.setText("接受报名");
                break;
            case 1:
                holder.ivState.setImageResource(R.drawable.match_icon_inprocess);
                holder.tvState.setTextColor(Color.parseColor(textColor[data.getPublishStatus()]));
                holder.tvState.setText("正在进行中");
                break;
            case 2:
                holder.ivState.setImageResource(R.drawable.match_icon_end);
                holder.tvState.setTextColor(Color.parseColor(textColor[data.getPublishStatus()]));
                holder.tvState.setText("活动结束");
                break;
            case 3:
                holder.ivState.setImageResource(R.drawable.match_icon_timesup);
                holder.tvState.setTextColor(Color.parseColor(textColor[data.getPublishStatus()]));
                holder.tvState.setText("报名截止");
                break;
        }
        // Unlike the switch, this line runs for every status, so publishStatus must be 0 to 3 to
        // index textColor; for example status 2 gives #b2b2b2 to both the state label and this
        // link.
        holder.tvShow.setTextColor(Color.parseColor(textColor[data.getPublishStatus()]));
        // isPay 0 marks an unpaid application; any other value clears the text, which a recycled
        // row needs so it does not keep the tag from an earlier item.
        if (data.getIsPay() == 0){
            holder.tvPay.setText("(未付款)");
        }else {
            holder.tvPay.setText("");
        }
        holder.tvShow.setText("查看详情");
        // Glide replaces any pending load on this ImageView, so a recycled row does not end up
        // with the previous item's picture; image_unload shows while loading and on failure.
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
        TextView tvPay;
    }

}
