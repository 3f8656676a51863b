/*
 * Shows points of interest from a Baidu map search as a pickable RecyclerView list, with one
 * placeholder row when there are no results. For an empty list, getItemCount reports one item and
 * getItemViewType marks it NO_DATA. onCreateViewHolder then inflates the empty layout, and
 * onBindViewHolder leaves that row untouched. Row taps go to the listener given through
 * setListener, which must be set before any row is tapped.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.wy.sport.R;

import java.util.List;

public class DuelLocationPickAdapter extends RecyclerView.Adapter<DuelLocationPickAdapter.DuelLocationPickHolder> {
    private List<PoiInfo> list;
    private Context context;

    public DuelLocationPickAdapter(Context context, List<PoiInfo> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public DuelLocationPickHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == NO_DATA) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty_data, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poinfo, parent, false);
        }

        DuelLocationPickHolder holder = new DuelLocationPickHolder(view);
        return holder;
    }

    /**
     * A type tag for the placeholder row. It only has to differ from the default type 0 that
     * super.getItemViewType returns.
     */
    private final int NO_DATA = 9;

    @Override
    public int getItemViewType(int position) {
        return list.size() == 0 ? NO_DATA : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(DuelLocationPickHolder holder, int position) {
        // For an empty list the only position, 0, is the placeholder, so there is no entry to read
        // and binding stops here.
        if (list.size() == 0) {
            return;
        }
        PoiInfo poiInfo = list.get(position);
        // An entry without a city gets the prefix "推荐场地：" before its name, and entries with a city
        // show the name alone.
        if (poiInfo.city == null) {
            holder.name.setText("推荐场地：" + poiInfo.name);
        } else {
            holder.name.setText(poiInfo.name);
        }

        holder.addr.setText(poiInfo.address);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty one give 1 so that the placeholder appears. For example, 0
        // results give 1 row and 3 results give 3 rows.
        return list == null || list.size() == 0 ? 1 : list.size();
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);
    }

    class DuelLocationPickHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name, addr;

        public DuelLocationPickHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            addr = (TextView) itemView.findViewById(R.id.addr);
            // Every row, the placeholder included, is clickable and reports its position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition is read at click time, so the listener gets the holder's position when
            // the tap happens, not when the row was bound.
            listener.setOnItemClickListener(view, getPosition());
        }
    }

}
