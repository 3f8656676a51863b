/*
 * Shows a fixed array of report reasons as checkbox rows and tracks the ticked ones in remarks.
 * After each change it posts the full list over EventBus as a ListEvent with code 1. It reuses the
 * person-select row layout and puts the reason text in the username view. Binding restores each
 * box from remarks, so recycled rows keep their state.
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

import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportRemarksAdapter extends RecyclerView.Adapter<ReportRemarksAdapter.ReportReasonViewHolder> {

    private String[] data;

    public ReportRemarksAdapter(String[] data) {
        this.data = data;

    }

    @Override
    public ReportReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_person_select, parent, false);

        ReportReasonViewHolder holer = new ReportReasonViewHolder(view);
        return holer;
    }

    /**
     * Holds the ticked reason strings, and stays null until the first checkbox change.
     */
    private List<String> remarks;

    @Override
    public void onBindViewHolder(ReportReasonViewHolder holder, final int position) {
        holder.tvUsername.setText(data[position]);
        // Clearing the listener first stops setChecked on a recycled row from running the old
        // row's handler and editing remarks.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Matching uses string equality, so two identical reasons in the array would share one
        // checked state.
        holder.checkBox.setChecked(remarks != null && remarks.contains(data[position]));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (remarks == null) {
                    remarks = new ArrayList<>();
                }
                // Unticking removes the first equal string, and the list is posted whichever way
                // the box changed.
                if (b) {
                    remarks.add(data[position]);
                } else remarks.remove(data[position]);

                EventBus.getDefault().post(new ListEvent(1, remarks));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows.
        return data == null ? 0 : data.length;
    }


    class ReportReasonViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUsername;
        private CheckBox checkBox;

        public ReportReasonViewHolder(View itemView) {
            super(itemView);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
