/*
 * Lists the members of an application in a RecyclerView, picking one of two row layouts per
 * record. Records whose member type is 3 use the content layout and every other type uses the head
 * layout. What is bound depends on a separate test, whether the record has apply items. Without
 * them the row shows phone number, a tap-to-call handler and the name with a role label. With them
 * it shows the items, the cost, the ID number and the name. Both layouts share one holder class.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.help.NoDoubleClickListener;
import app.part.myInfo.model.ApiService.ApplyMemberListBean;

import com.wy.sport.R;

import java.util.List;
import utils.normal.ServiceCall;

public class JoinDetailAdapter extends RecyclerView.Adapter<JoinDetailAdapter.CompanyJoinDetailHolder> {
    private Context context;
    /**
     * Held by reference and indexed by adapter position in both getItemViewType and
     * onBindViewHolder.
     */
    private List<ApplyMemberListBean.ApplyMemberListResponse.Databean> data;

    /**
     * Returned for every member type other than 3, not only for one type.
     */
    private final int TYPE_LEADER = 1;//队长
    private final int TYPE_CONTENT = 2;//内容

    /**
     * Indexed directly by getMemberType(), so the valid range is 0 to 8; for example type 0 labels
     * a coach and type 3 an athlete.
     */
    private String[] memberType = {"教练员", "领队", "助手", "运动员", "指挥员", "医生", "教师", "保育员", "其它"};

    public JoinDetailAdapter(Context context, List<ApplyMemberListBean.ApplyMemberListResponse.Databean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public CompanyJoinDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout follows the type from getItemViewType: TYPE_CONTENT gets the detail row,
        // anything else the head row.
        if (viewType == TYPE_CONTENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_join_detail, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_join_detail_head, parent, false);
        }
        CompanyJoinDetailHolder baseViewHolder = new CompanyJoinDetailHolder(view);
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: member type 3 gives TYPE_CONTENT and the item_company_join_detail layout; type
        // 0 gives TYPE_LEADER and the head layout.
        if (data.get(position).getMemberType() != 3) {
            return TYPE_LEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(CompanyJoinDetailHolder holder, int position) {
        ApplyMemberListBean.ApplyMemberListResponse.Databean databean = data.get(position);
        // This branch is chosen by the apply items text, not by the view type; TextUtils.isEmpty
        // is true for both null and an empty string.
        if (TextUtils.isEmpty(databean.getApplyItems())) {
            holder.tvId.setText(databean.getApplyPhone());
            // A fresh listener is set on each bind, replacing the one from a recycled row, and
            // NoDoubleClickListener filters rapid repeat taps before onNoDoubleClick runs.
            holder.tvId.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Dials whatever text the view holds when tapped, which is the phone number
                    // set just above.
                    ServiceCall.call(context, holder.tvId.getText().toString());
                }
            });
            // The role label sits in full-width parentheses after the name, looked up from
            // memberType by the record's type.
            holder.tvUsername.setText(databean.getApplyName() + "（" + memberType[databean.getMemberType()] + "）");
        } else {
            holder.tvItem.setText(databean.getApplyItems());
            // The yuan sign is prepended to the cost as returned by getApplyCost, with no number
            // formatting.
            holder.tvPrice.setText("￥" + databean.getApplyCost());
            holder.tvId.setText(databean.getIdNumber());
            holder.tvUsername.setText(databean.getApplyName());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Shared by both layouts; all four views are looked up once per inflated row.
     */
    class CompanyJoinDetailHolder extends RecyclerView.ViewHolder {
        TextView tvUsername;
        TextView tvPrice;
        TextView tvId;
        TextView tvItem;

        public CompanyJoinDetailHolder(View itemView) {
            super(itemView);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvId = (TextView) itemView.findViewById(R.id.tv_id);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }

}
