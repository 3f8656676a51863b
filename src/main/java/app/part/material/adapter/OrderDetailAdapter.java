/*
 * Shows one list of an order's detail lines in a RecyclerView, choosing which list of the shared
 * Databean to read from the type given at construction. getItemCount and onBindViewHolder switch
 * on the same type, so the row count and the bound rows come from the same list. Each row fills a
 * name, an x-prefixed count and a yuan price with two decimals, all in one item_order_detail
 * layout.
 */
package app.part.material.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.part.material.ApiServices.OrderDetailFixBean.OrderDetailFixResponse.Databean;

import com.wy.sport.R;

import java.text.DecimalFormat;

/**
 * 订单明细：type 0 维修材料，1 报废配件，2 人工费
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.LineHolder> {
    /**
     * The #0.00 pattern gives exactly two decimals and at least one integer digit, so 12.5 shows
     * as 12.50 and 0.5 as 0.50.
     */
    private final DecimalFormat format = new DecimalFormat("#0.00");
    private Databean data;
    /**
     * Set only in the constructor, so every row of one adapter comes from the same list.
     */
    private int type;

    public OrderDetailAdapter(Databean data, int type) {
        this.data = data;
        this.type = type;
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        // Any type other than 0 or 1 falls through to the labor cost list, just as getItemCount
        // does.
        switch (type) {
            case 0:
                Databean.Material material = data.getUnitList().get(position);
                holder.tvName.setText(material.getUnitName());
                // A count of 3 is shown as x3.
                holder.tvCount.setText("x" + material.getUnitCount());
                holder.tvPrice.setText("￥" + format.format(material.getUnitPrice()));
                break;
            case 1:
                Databean.Product product = data.getScrapList().get(position);
                holder.tvName.setText(product.getProductName());
                holder.tvCount.setText("x" + product.getCount());
                holder.tvPrice.setText("￥" + format.format(product.getPrice()));
                break;
            default:
                Databean.Artificial artificial = data.getCostOfLaborList().get(position);
                holder.tvName.setText(artificial.getName());
                // Labor cost lines carry no count, so the count view is set to an empty string.
                holder.tvCount.setText("");
                holder.tvPrice.setText("￥" + format.format(artificial.getCost()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case 0:
                return data.getUnitList().size();
            case 1:
                return data.getScrapList().size();
            default:
                return data.getCostOfLaborList().size();
        }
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
