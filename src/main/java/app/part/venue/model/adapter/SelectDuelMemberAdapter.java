/*
 * Lists the users who joined a duel with a 1-based index, nickname and checkbox, and records each
 * box's state by row position in checkedStates. Every toggle, on or off, posts a UserId event with
 * that member's id over EventBus. Subscribers therefore learn which member changed but not whether
 * the box was checked or cleared.
 */
package app.part.venue.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.part.venue.model.ApiService.DuelDetailBean;
import app.part.venue.model.ApiService.UserId;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wy.sport.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDuelMemberAdapter extends RecyclerView.Adapter<SelectDuelMemberAdapter.SelectDuelMemberHolder> {
    private List<DuelDetailBean.DuelDetailResponse.DataBean.JoinPkUserListBean> data;
    /**
     * Keyed by adapter position, not by user id. Missing keys read as false, so rows never toggled
     * start unchecked.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public SelectDuelMemberAdapter(List<DuelDetailBean.DuelDetailResponse.DataBean.JoinPkUserListBean> data) {
        this.data = data;

    }

    @Override
    public SelectDuelMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_duel_member, parent, false);

        SelectDuelMemberHolder holder = new SelectDuelMemberHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectDuelMemberHolder holder, final int position) {
        // The int sum runs before the string concatenation, so position 0 shows "1".
        holder.tvCount.setText(position + 1 + "");
        holder.tvUsername.setText(data.get(position).getNickName());
        // Detaching the listener before setChecked keeps a recycled row's restore from posting an
        // event or overwriting its stored state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedStates.get(position));
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // For example, ticking row 2 stores 2 as true, and clearing it stores 2 as false
                // rather than removing the key.
                checkedStates.put(position, b);
                // Logs the member id under the image loader library's tag.
                Log.i(ImageLoader.TAG, "onCheckedChanged: "+data.get(position).getUserIdX());
                EventBus.getDefault().post(new UserId(data.get(position).getUserIdX()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so data must not be null.
        return data.size();
    }


    class SelectDuelMemberHolder extends RecyclerView.ViewHolder {
        TextView tvCount,tvUsername;
        CheckBox checkBox;

        public SelectDuelMemberHolder(View itemView) {
            super(itemView);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
