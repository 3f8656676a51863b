/*
 * Renders notice records in a RecyclerView, one row per record showing its title and its creation
 * time formatted with a year-month-day pattern. Rows are inflated in onCreateViewHolder and filled
 * in onBindViewHolder from the list given to the constructor. Each holder is its own row click
 * listener and forwards the tapped view and its current position to the optional callback set
 * through setOnItemClickListener.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.part.myInfo.model.ApiService.AddedNoticeListBean;

import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

public class AddedNoticeListAdapter extends RecyclerView.Adapter<AddedNoticeListAdapter.AddedNoticeListHolder> {

    private Context context;
    /**
     * Kept as the reference passed in, not copied, so its current size is the item count and its
     * entries are read at bind time.
     */
    private List<AddedNoticeListBean.AddedNoticeListResponse.Databean> data;

    /**
     * Null until setOnItemClickListener is called; while null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(View v, int position);
    }

    public AddedNoticeListAdapter(Context context, List<AddedNoticeListBean.AddedNoticeListResponse.Databean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public AddedNoticeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the item root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_notice, parent, false);
        AddedNoticeListHolder baseViewHolder = new AddedNoticeListHolder(view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(AddedNoticeListHolder holder, int position) {
        AddedNoticeListBean.AddedNoticeListResponse.Databean databean = data.get(position);
        holder.tvTitle.setText(databean.getTitle());
        // The creation time goes to MyTimeUtil.formatData with a "yyyy-MM-dd" pattern, so only the
        // date part is shown.
        holder.tvDate.setText(MyTimeUtil.formatData(databean.getCreateTime(), "yyyy-MM-dd"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class AddedNoticeListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvDate;

        public AddedNoticeListHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            // One listener is registered per holder and survives rebinding, which is why the
            // position is read when the click happens rather than captured at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getPosition gives the holder's position at click time, so the index stays valid
                // after recycling.
                onItemClickListener.setOnItemClickListener(v, getPosition());
            }
        }
    }
}
