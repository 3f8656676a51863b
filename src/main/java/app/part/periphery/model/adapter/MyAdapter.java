/*
 * A RecyclerView adapter for a bottom list with fixed entries. Each row is the stock single-line
 * list item, and a click is passed to the listener set through setItemClickListener, if any,
 * together with the row's current adapter position.
 */
package app.part.periphery.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** 底部弹出列表，点击条目开始模拟导航 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Row texts. getItemCount follows the array's length, so adding an entry here adds a row.
     */
    private static final String[] ITEMS = {"模拟导航"};
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(ITEMS[position]);
        // A new listener is attached on every bind and replaces the previous one for that holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition reads the position at click time rather than at bind
                    // time. It can be NO_POSITION (-1) while the adapter is updating.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ITEMS.length;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // text1 is the TextView id inside android.R.layout.simple_list_item_1.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
