/*
 * Shows the picked image paths as tiles, plus one trailing "add image" placeholder tile while
 * fewer than five paths are held. The tile count comes from getItemCount, and onBindViewHolder
 * treats position == paths.size() as that placeholder and hides its remove icon. Each tile's
 * holder forwards clicks, with the adapter position, to the listener set through
 * setOnItemClickedListener. That listener is called without a null check, so it has to be set
 * before any tile can be clicked.
 */
package app.part.myInfo.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.List;

public class VenueUploadAdapter extends RecyclerView.Adapter<VenueUploadAdapter.MaterialRepairHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up after the caller
     * notifies the adapter.
     */
    private List<String> paths;
    private Context context;
    private VenueUploadAdapter.OnItemClickedListener onItemClickedListener;

    public VenueUploadAdapter(Context context, List<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public VenueUploadAdapter.MaterialRepairHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_pick, viewGroup, false);
        VenueUploadAdapter.MaterialRepairHolder holder = new VenueUploadAdapter.MaterialRepairHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VenueUploadAdapter.MaterialRepairHolder holder, int position) {
        // With no paths, getItemCount returns 1, so the only position is the placeholder.
        if (paths.size() == 0) {
            Glide.with(context).load(R.drawable.default_add_image).into(holder.ivImage);
            holder.ivRemove.setVisibility(View.GONE);
        } else if (paths.size() < 5) {
            // Example with 3 paths: the count is 4, positions 0 to 2 load images, and position 3
            // equals paths.size(), so it gets the placeholder.
            if (position != paths.size()) {
                Glide.with(context).load(paths.get(position)).into(holder.ivImage);
                holder.ivRemove.setVisibility(View.VISIBLE);
            } else {
                // 最后一项是添加图片的占位图，不显示删除按钮
                Glide.with(context).load(R.drawable.default_add_image).into(holder.ivImage);
                holder.ivRemove.setVisibility(View.GONE);
            }
        } else if (paths.size() == 5) {
            Glide.with(context).load(paths.get(position)).into(holder.ivImage);
            holder.ivRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the placeholder below five paths. For example, 4 paths give
        // 5 items and 5 paths give 5 items.
        return paths.size() < 5 ? paths.size() + 1 : paths.size();
    }

    class MaterialRepairHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImage;
        ImageView ivRemove;

        public MaterialRepairHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivRemove = (ImageView) itemView.findViewById(R.id.iv_remove);
            // The whole tile is the click target; the remove icon has no listener of its own here.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // For the placeholder, the reported position equals paths.size(), which lets the
            // receiver tell an "add" tap from a tap on an existing image.
            onItemClickedListener.setOnItemClickedListener(v, getPosition());
        }
    }

    public void setOnItemClickedListener(VenueUploadAdapter.OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        void setOnItemClickedListener(View view, int postion);
    }
}
