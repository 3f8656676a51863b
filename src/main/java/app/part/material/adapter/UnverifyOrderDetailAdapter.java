/*
 * Shows the detail lines of one unverified order in a RecyclerView, reusing the item_order_detail
 * layout with a name, an x-prefixed count and a yuan price with two decimals. It reads a single
 * list and reports zero rows when that list is null, so no row is bound then.
 */
package app.part.material.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.part.material.ApiServices.UncheckedOrderDetailBean.UncheckedOrderDetailResponse.Databean.Detail;

import com.wy.sport.R;

import java.text.DecimalFormat;
import java.util.List;

public class UnverifyOrderDetailAdapter extends RecyclerView.Adapter<UnverifyOrderDetailAdapter.LineHolder> {
    /**
     * Always two decimals: a price of 3 shows as 3.00, and 7.5 as 7.50.
     */
    private final DecimalFormat format = new DecimalFormat("#0.00");
    private List<Detail> details;

    public UnverifyOrderDetailAdapter(List<Detail> details) {
        this.details = details;
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        Detail detail = details.get(position);
        holder.tvName.setText(detail.getName());
        holder.tvCount.setText("x" + detail.getCount());
        holder.tvPrice.setText("￥" + format.format(detail.getPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return details == null ? 0 : details.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;
        TextView tvPrice;

        LineHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
