/*
 * List adapter that shows comments, each with nickname, circular avatar, text and formatted time.
 * When the list is empty, it shows one placeholder row with an empty-state image, a line and
 * no-data text instead. getCount reports a single row for an empty list so that getView has a row
 * in which to draw the placeholder. Row views are reused through a holder stored in the view's
 * tag.
 */
package app.part.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.activities.services.PkDetailBean;

import com.bumptech.glide.Glide;
import com.today.step.lib.DateUtils;
import com.wy.sport.R;

import java.util.List;

import utils.okhttp.GlideCircleTransform;

public class ActivitiesDetailAdapter extends BaseAdapter {

    private List<PkDetailBean.PkDetailResponse.DataBean.CommentList> commentList;
    private Context context;

    public ActivitiesDetailAdapter(Context context,List<PkDetailBean.PkDetailResponse.DataBean.CommentList> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        // An empty list gives 1, so the placeholder row is drawn; three comments give 3.
        return commentList.size()==0?1:commentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the comment object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up only when there is no recycled view
        // to reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_message, viewGroup, false);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tvUsername = (TextView) view.findViewById(R.id.tv_username);
            holder.ivTouxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
            holder.ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
            holder.line = view.findViewById(R.id.line);
            holder.tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With a null list, the row is returned as inflated or recycled, without binding.
        if(commentList!=null){
            if(commentList.size()!=0){
                // Here i is always below size, because getCount equals size whenever the list is
                // non-empty.
                PkDetailBean.PkDetailResponse.DataBean.CommentList bean = commentList.get(i);
                //用户名
                holder.tvUsername.setText(bean.getNickName());
                //用户头像
                Glide.with(context)
                        .load(bean.getHeadPortrait())
                        .placeholder(R.drawable.usercenter_image_defaultavatar)
                        .error(R.drawable.usercenter_image_defaultavatar)
                        .transform(new GlideCircleTransform(context))
                        .into(holder.ivTouxiang);
                //评论内容
                holder.tvContent.setText(bean.getRemark());
                //发送时间
                String dateFormat = DateUtils.dateFormat(bean.getCreateTime(), "yyyy-MM-dd HH:mm");
                // createTime is formatted as "yyyy-MM-dd HH:mm" by DateUtils.
                holder.tvDate.setText(dateFormat);
                // The empty-state views are hidden explicitly because a recycled row may have been
                // used for the placeholder.
                holder.ivEmpty.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.tvNoData.setVisibility(View.GONE);
            }else{
                // The placeholder row shows the app logo as a circular avatar; the text fields
                // keep whatever they last held.
                Glide.with(context).load(R.mipmap.app_logo).transform(new GlideCircleTransform(context)).into(holder.ivTouxiang);
                holder.ivEmpty.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.tvNoData.setVisibility(View.VISIBLE);
            }
        }
    return view;
    }

    /**
     * Caches the child views so that getView does not call findViewById on every bind.
     */
    class ViewHolder {

        TextView tvContent;//评论
        TextView tvDate;//评论时间
        TextView tvUsername;//评论人
        ImageView ivTouxiang;//评论人头像
        ImageView ivEmpty;
        View line;
        TextView tvNoData;
    }
}
