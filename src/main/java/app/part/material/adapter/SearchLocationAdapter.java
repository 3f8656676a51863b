/*
 * Lists the sites from a region search in a RecyclerView, with each row showing the site name and
 * address. Taps on a row are reported through a listener that the caller may set. Each holder
 * registers itself as the click handler for its whole item view. Its onClick then forwards the
 * tapped view and the holder's current adapter position.
 */
package app.part.material.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.part.material.ApiServices.GetRegionBean.GetRegionResponse.Databean;

import com.wy.sport.R;

import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.LocationHolder> {
    private List<Databean> data;
    /**
     * Optional and may be set after construction; taps are ignored while it is null.
     */
    private OnClickListener onClickListener;

    public SearchLocationAdapter(List<Databean> data) {
        this.data = data;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_location, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        Databean bean = data.get(position);
        holder.tvName.setText(bean.getSiteName());
        holder.tvAddress.setText(bean.getAddress());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class LocationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvAddress;

        LocationHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            // Registered once, when the holder is created, so rebinding a recycled row does not
            // add handlers.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reads the row's position at tap time rather than at bind time, so
            // it stays right after the list shifts. During a pending layout it can be
            // RecyclerView.NO_POSITION.
            if (onClickListener != null) onClickListener.setOnItemClickListener(v, getAdapterPosition());
        }
    }

    public interface OnClickListener {
        /**
         * Called on each tap with the tapped item view and its adapter position.
         */
        void setOnItemClickListener(View view, int position);
    }
}
