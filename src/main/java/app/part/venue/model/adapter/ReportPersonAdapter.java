/*
 * Lets the user tick people in a RecyclerView of duel report entries and keeps the ticked user ids
 * in personIds. After every change it posts the whole list over EventBus as a ListEvent with code
 * 0. onBindViewHolder restores each checkbox from personIds, so ticks survive row recycling. The
 * list is created lazily on the first change.
 */
package app.part.venue.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.model.Events.ListEvent;
import app.part.venue.model.ApiService.DuelReportListBean;

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportPersonAdapter extends RecyclerView.Adapter<ReportPersonAdapter.ReportPersonViewHoler> {
    private ArrayList<DuelReportListBean.DuelReportListResponse.DataBean> data;

    public ReportPersonAdapter(ArrayList<DuelReportListBean.DuelReportListResponse.DataBean> data) {
        this.data = data;

    }

    @Override
    public ReportPersonViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_person_select, parent, false);

        ReportPersonViewHoler holer = new ReportPersonViewHoler(view);
        return holer;
    }

    /**
     * Holds the ids of ticked users, and stays null until the first checkbox change.
     */
    private List<Long> personIds;

    @Override
    public void onBindViewHolder(ReportPersonViewHoler holder, final int position) {
        holder.tvUsername.setText(data.get(position).getNickName());
        // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
        // state would fire the previous row's handler and change personIds.
        holder.checkBox.setOnCheckedChangeListener(null);
        // contains compares with equals, so ids match by value and not by identity.
        holder.checkBox.setChecked(personIds != null && personIds.contains(data.get(position).getUserId()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (personIds == null) {
                    personIds = new ArrayList<Long>();
                }
                // Unticking takes the id out by value, via remove(Object). The list is posted
                // after both adding and removing.
                if (b) {
                    personIds.add(data.get(position).getUserId());
                } else personIds.remove(data.get(position).getUserId());

                // Code 0 marks this list as person ids, while ReportRemarksAdapter posts its
                // reasons with code 1.
                EventBus.getDefault().post(new ListEvent(0, personIds));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }


    class ReportPersonViewHoler extends RecyclerView.ViewHolder {
        private TextView tvUsername;
        private CheckBox checkBox;

        public ReportPersonViewHoler(View itemView) {
            super(itemView);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
