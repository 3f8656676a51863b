/*
 * Supplies venue comment rows to an adapter-backed list. getView inflates a row only when none is
 * recycled and caches its holder in the view's tag. It then fills the name, the formatted time,
 * the text, a star rating and a circular avatar from the item at that position. The list passed to
 * the constructor is stored as is, and getCount and getItem read it directly. dataBean and starNum
 * are scratch fields that each getView call overwrites.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.venue.model.ApiService.CommentListBean;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.wy.sport.R;

import java.util.ArrayList;

import utils.okhttp.GlideCircleTransform;
import utils.time.MyTimeUtil;

public class AllCommentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CommentListBean.CommentListResponse.DataBean> list = new ArrayList<>();
    private CommentListBean.CommentListResponse.DataBean dataBean;
    /**
     * Goes into each avatar's Glide signature, which forms part of the cache key. Nothing here
     * changes it, so cached images for a given URL keep being reused.
     */
    private int code = 1;
    private int starNum = 0;

    public AllCommentAdapter(ArrayList<CommentListBean.CommentListResponse.DataBean> list, Context context) {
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
        // The position doubles as the id, so ids follow list order rather than staying attached to
        // a comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, one is inflated without being attached, because the list attaches
        // it itself. The holder is stored in the tag so that later reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_venue_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        dataBean = list.get(position);

        holder.tvName.setText(dataBean.getNickName());
        holder.tvTime.setText(MyTimeUtil.getTimeWithDay(dataBean.getCreateTime()));
        holder.tvContent.setText(dataBean.getContent());

        // The score picks how many stars stay visible. All five are first reset to visible below,
        // and the switch then hides some from the left.
        starNum = dataBean.getScore();

        // recycled rows may still have stars hidden from a previous item
        holder.ivStar1.setVisibility(View.VISIBLE);
        holder.ivStar2.setVisibility(View.VISIBLE);
        holder.ivStar3.setVisibility(View.VISIBLE);
        holder.ivStar4.setVisibility(View.VISIBLE);
        holder.ivStar5.setVisibility(View.VISIBLE);

        // A score of n hides the first 5−n stars, so the last n remain. For example, score 3 hides
        // ivStar1 and ivStar2 and leaves stars 3 to 5. Score 0 hides all five. Score 5, and any
        // value outside 0 to 4 (negatives included), falls to default and shows all five.
        switch (starNum) {
            case 0:

                holder.ivStar1.setVisibility(View.GONE);
                holder.ivStar2.setVisibility(View.GONE);
                holder.ivStar3.setVisibility(View.GONE);
                holder.ivStar4.setVisibility(View.GONE);
                holder.ivStar5.setVisibility(View.GONE);
                break;
            case 1:

                holder.ivStar1.setVisibility(View.GONE);
                holder.ivStar2.setVisibility(View.GONE);
                holder.ivStar3.setVisibility(View.GONE);
                holder.ivStar4.setVisibility(View.GONE);
                break;
            case 2:

                holder.ivStar1.setVisibility(View.GONE);
                holder.ivStar2.setVisibility(View.GONE);
                holder.ivStar3.setVisibility(View.GONE);
                break;
            case 3:

                holder.ivStar1.setVisibility(View.GONE);
                holder.ivStar2.setVisibility(View.GONE);
                break;
            case 4:

                holder.ivStar1.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The avatar is cropped to a circle by GlideCircleTransform. image_unload is shown while
        // loading and on failure, with a 100 ms cross-fade.
        Glide.with(context).load(dataBean.getImgUrl()).signature(new StringSignature("" + code)).crossFade(100)
                .placeholder(R.drawable.image_unload)
                .error(R.drawable.image_unload)
                .transform(new GlideCircleTransform(context))
                .into(holder.ivPerson);

        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching ViewBinding
     * class. The ids in the annotations must exist in item_venue_comment, and the Unbinder it
     * returns is not kept.
     */
    public class ViewHolder {

        @BindView(R.id.iv_person)
        ImageView ivPerson;
        @BindView(R.id.tv_username)
        TextView tvName;
        @BindView(R.id.tv_comment_time)
        TextView tvTime;
        @BindView(R.id.tv_comment_content)
        TextView tvContent;
        @BindView(R.id.iv_star1)
        ImageView ivStar1;
        @BindView(R.id.iv_star2)
        ImageView ivStar2;
        @BindView(R.id.iv_star3)
        ImageView ivStar3;
        @BindView(R.id.iv_star4)
        ImageView ivStar4;
        @BindView(R.id.iv_star5)
        ImageView ivStar5;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
