// Stand-in for donkingliang GroupedRecyclerViewAdapter: lays groups out as header, children, footer rows and maps each row back to its group and child.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1, TYPE_CHILD = 2, TYPE_FOOTER = 3;

    /**
     * Only child rows get a click listener in this stub, while the library also offers header and
     * footer click listeners.
     */
    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected Context mContext;
    // per group: {hasHeader ? 1 : 0, childrenCount, hasFooter ? 1 : 0}, rebuilt after each notify
    private final List<int[]> structures = new ArrayList<>();
    private boolean dataChanged = true;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataChanged = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public void changeDataSet() {
        notifyDataSetChanged();
    }

    public void removeAll() {
        notifyItemRangeRemoved(0, getItemCount());
        structures.clear();
    }

    private void structureChanged() {
        structures.clear();
        for (int i = 0; i < getGroupCount(); i++) {
            structures.add(new int[]{hasHeader(i) ? 1 : 0, getChildrenCount(i), hasFooter(i) ? 1 : 0});
        }
        dataChanged = false;
    }

    @Override
    public int getItemCount() {
        if (dataChanged) structureChanged();
        int count = 0;
        for (int[] s : structures) count += s[0] + s[1] + s[2];
        return count;
    }

    // {type, groupPosition, childPosition} of an adapter position
    private int[] locate(int position) {
        if (dataChanged) structureChanged();
        for (int group = 0; group < structures.size(); group++) {
            int[] s = structures.get(group);
            if (position < s[0]) return new int[]{TYPE_HEADER, group, -1};
            position -= s[0];
            if (position < s[1]) return new int[]{TYPE_CHILD, group, position};
            position -= s[1];
            if (position < s[2]) return new int[]{TYPE_FOOTER, group, -1};
            position -= s[2];
        }
        throw new IndexOutOfBoundsException("no item at position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] at = locate(position);
        final BaseViewHolder h = (BaseViewHolder) holder;
        if (at[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(h, at[1]);
        } else if (at[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(h, at[1]);
        } else {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener != null) onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, h, at[1], at[2]);
                }
            });
            onBindChildViewHolder(h, at[1], at[2]);
        }
    }
}
