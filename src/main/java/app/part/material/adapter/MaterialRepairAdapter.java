/*
 * Shows up to three chosen photo paths and, while fewer than three are chosen, a trailing add
 * tile. Binding decides by position. Indices below the path count load that path and show the
 * remove icon, and the index equal to the count loads default_add_image and hides the icon. Item
 * clicks go to the listener with the position, which tells the receiver whether a photo or the add
 * tile was tapped.
 */
package app.part.material.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.List;

/**
 * 上报照片：最多3张，未满时最后一项为添加图片
 */
public class MaterialRepairAdapter extends RecyclerView.Adapter<MaterialRepairAdapter.MaterialRepairHolder> {
    private static final int MAX = 3;
    /**
     * Held by reference, so edits to this list show only after the adapter is notified of them.
     */
    private List<String> paths;
    private Context context;
    private OnItemClickedListener onItemClickedListener;

    public MaterialRepairAdapter(Context context, List<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public MaterialRepairHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_repair, viewGroup, false);
        return new MaterialRepairHolder(view);
    }

    @Override
    public void onBindViewHolder(MaterialRepairHolder holder, int position) {
        if (position < paths.size()) {
            Glide.with(context).load(paths.get(position)).into(holder.ivImage);
            holder.ivRemove.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(R.drawable.default_add_image).into(holder.ivImage);
            holder.ivRemove.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With 2 paths the count is 3 and the last item is the add tile; with 3 paths the count is
        // 3 and there is no add tile.
        return paths.size() < MAX ? paths.size() + 1 : paths.size();
    }

    class MaterialRepairHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImage;
        ImageView ivRemove;

        MaterialRepairHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivRemove = (ImageView) itemView.findViewById(R.id.iv_remove);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // setOnItemClickedListener must be called before any click, since this call has no
            // null check.
            onItemClickedListener.setOnItemClickedListener(v, getAdapterPosition());
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        void setOnItemClickedListener(View view, int position);
    }
}
