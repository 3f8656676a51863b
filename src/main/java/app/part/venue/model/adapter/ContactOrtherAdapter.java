/*
 * Lists other people to contact in a RecyclerView, one row per entry with a 1-based index, the
 * nickname and a contact button. Tapping the button opens the phone dialer filled with that
 * entry's number, through an ACTION_DIAL intent started from the stored context. The data list is
 * kept by reference, and both getItemCount and the click handler read from it.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.part.venue.model.ApiService.ContactOthersBean;

import com.wy.sport.R;

import java.util.List;

//联系其他人界面
public class ContactOrtherAdapter extends RecyclerView.Adapter<ContactOrtherAdapter.ContactOrtherViewHolder> {

    private List<ContactOthersBean.ContactOthersResponse.DataBean> data;
    private Context context;

    public ContactOrtherAdapter(Context context, List<ContactOthersBean.ContactOthersResponse.DataBean> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public ContactOrtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_orther, parent, false);

        ContactOrtherViewHolder holder = new ContactOrtherViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactOrtherViewHolder holder, final int position) {
        // The int sum runs before the string concatenation, so position 0 shows "1" and position 4
        // shows "5".
        holder.tvNum.setText(position + 1 + "");
        holder.tvUsername.setText(data.get(position).getNickName());
        // A fresh listener is set on every bind, so a recycled row dials the entry it currently
        // shows.
        holder.btContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The list is reached through ContactOrtherAdapter.this because the local Uri
                // variable named data shadows the field.
                Uri data = Uri.parse("tel:" + ContactOrtherAdapter.this.data.get(position).getPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ContactOrtherViewHolder extends RecyclerView.ViewHolder {

        TextView tvNum;
        TextView tvUsername;
        Button btContact;

        public ContactOrtherViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            btContact = (Button) itemView.findViewById(R.id.bt_contact);
        }

    }

}
