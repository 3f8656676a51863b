/*
 * Lists a venue's tickets. Each row shows the name, current price, original price, sales count and
 * a rounded title image loaded through Glide. getView recycles the rows the list hands back and
 * keeps a ButterKnife-bound ViewHolder in each row's tag. It reads the constructor's list directly
 * on each call.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.venue.model.ApiService.VenueDetailBean;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.wy.sport.R;

import java.util.ArrayList;

import utils.okhttp.GlideRoundTransform;

public class VenueProjectAdapter extends BaseAdapter {

    private ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.WySportTicketsBean> list = new ArrayList<>();
    private Context context;
    /**
     * It is only read as the Glide signature, so every title-image load uses the same signature
     * string "1".
     */
    private int code = 1;
    /**
     * Overwritten with the current row's ticket on each getView call. It carries no state between
     * calls.
     */
    private VenueDetailBean.VenueDetailResponse.DataBean.WySportTicketsBean venueProjectBean;

    public VenueProjectAdapter(ArrayList<VenueDetailBean.VenueDetailResponse.DataBean.WySportTicketsBean> list, Context context) {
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
        ViewHolder holder;
        // Without a recycled row, item_venue_project is inflated against the parent for layout
        // params and a new holder is tagged on it. A recycled row brings its holder back through
        // getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_venue_project, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        venueProjectBean = list.get(position);
        holder.tvName.setText(venueProjectBean.getName());
        // String.valueOf turns each value into plain text, with no currency sign or rounding
        // applied.
        holder.tvPrice.setText(String.valueOf(venueProjectBean.getPrice()));
        holder.tvRetailPrice.setText(String.valueOf(venueProjectBean.getOriginalPrice()));
        holder.tvNum.setText(String.valueOf(venueProjectBean.getSales()));
        // image_unload serves as both the placeholder and the error image. GlideRoundTransform
        // shapes the loaded image before it is set on holder.iv.
        Glide.with(context)
                .load(venueProjectBean.getTitleImg())
                .signature(new StringSignature(code + ""))
                .crossFade(100)
                .placeholder(R.drawable.image_unload)
                .error(R.drawable.image_unload)
                .transform(new GlideRoundTransform(context))
                .into(holder.iv);

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_ticket_name)
        TextView tvName;
        @BindView(R.id.tv_venue_price)
        TextView tvPrice;
        @BindView(R.id.tv_venue_retail_price)
        TextView tvRetailPrice;
        @BindView(R.id.tv_saled_num)
        TextView tvNum;

        /**
         * Binding fills all five annotated fields from the row, and it throws if the layout lacks
         * any of their ids.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
