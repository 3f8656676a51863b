/*
 * Binds the codes of one order to a RecyclerView, one row per entry of the list given at
 * construction. Each row shows the entry's uuid and a status badge: statusX 1 and 2 grey the badge
 * and strike the code through, while any other value shows an orange badge and removes the strike.
 * A null list yields zero rows, so onBindViewHolder is never reached with it.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.OrderDetailBean;

import com.wy.sport.R;

import java.util.List;

public class OrderCodeAdapter extends RecyclerView.Adapter<OrderCodeAdapter.OrderCodeViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount treats that as an empty list.
     */
    private List<OrderDetailBean.OrderDetailResponse.DataBean.WySportOrderExtsBean> wySportOrderExts;

    public OrderCodeAdapter(Context context, List<OrderDetailBean.OrderDetailResponse.DataBean.WySportOrderExtsBean> ext) {
        this.wySportOrderExts = ext;
        this.context = context;
    }

    @Override
    public OrderCodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, since
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_order_code, viewGroup, false);
        OrderCodeViewHolder holder = new OrderCodeViewHolder(view);
        return holder;
    }


    /**
     * Looks up the two text views once per inflated row, so binding does not search the view tree
     * again.
     */
    class OrderCodeViewHolder extends RecyclerView.ViewHolder {
        TextView tvCode;
        TextView tvStatus;

        public OrderCodeViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    @Override
    public void onBindViewHolder(OrderCodeViewHolder holder, int position) {
        OrderDetailBean.OrderDetailResponse.DataBean.WySportOrderExtsBean wySportOrderExtsBean = wySportOrderExts.get(position);
        holder.tvCode.setText("密码： " + wySportOrderExtsBean.getUuid());
        if (wySportOrderExtsBean.getStatusX() == 1) {
            holder.tvStatus.setText("已使用");
            holder.tvStatus.setTextColor(Color.parseColor("#8C8C8C"));
            // OR sets only the strike-through bit and keeps the other paint flags; the else branch
            // must clear it, because a holder that showed a used or expired code may be rebound to
            // an unused one.
            holder.tvCode.setPaintFlags(holder.tvCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.frame_gray));
        } else if (wySportOrderExtsBean.getStatusX() == 2) {
            holder.tvStatus.setText("已过期");
            holder.tvStatus.setTextColor(Color.parseColor("#8C8C8C"));
            holder.tvCode.setPaintFlags(holder.tvCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.frame_gray));
        } else {
            holder.tvStatus.setText("未使用");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.orange));
            // AND with the complement clears just the strike-through bit, undoing what an earlier
            // binding of this holder may have set.
            holder.tvCode.setPaintFlags(holder.tvCode.getPaintFlags() &(~ Paint.STRIKE_THRU_TEXT_FLAG));
            holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.frame_orange));
        }
    }

    @Override
    public int getItemCount() {
        return wySportOrderExts == null? 0 :wySportOrderExts.size();
    }
}
