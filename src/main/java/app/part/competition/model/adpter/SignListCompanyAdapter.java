/*
 * RecyclerView adapter for the unit sign-in list. onCreateViewHolder inflates a row, Holder caches
 * its three text views, and onBindViewHolder fills in the unit name, the member count with its
 * suffix, and the contact phone.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.part.competition.model.ApiSerivce.SignListCompanyBean;

import com.wy.sport.R;

import java.util.List;

/**
 * 未签到的单位
 */
public class SignListCompanyAdapter extends RecyclerView.Adapter<SignListCompanyAdapter.Holder> {
    private final Context context;
    private final List<SignListCompanyBean.SignListCompanyRespsonse.Databean> data;

    public SignListCompanyAdapter(Context context, List<SignListCompanyBean.SignListCompanyRespsonse.Databean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sign_company, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SignListCompanyBean.SignListCompanyRespsonse.Databean bean = data.get(position);
        holder.tvName.setText(bean.getGroupName());
        // The count is joined into the text, so a value of 5 shows as 5人.
        holder.tvCount.setText(bean.getCount() + "人");
        holder.tvPhone.setText(bean.getMemberPhone());
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list each time, so the owner must notify the adapter
        // after changing the list.
        return data.size();
    }

    /**
     * Static nested holder, so it holds no reference to the adapter. Its views are found once when
     * the row is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;
        TextView tvPhone;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
