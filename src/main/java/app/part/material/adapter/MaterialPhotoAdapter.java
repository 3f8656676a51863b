/*
 * Shows photos from ThumbViewInfo items in a RecyclerView. Glide loads each item's URL and falls
 * back to image_unload when loading fails. A click on a whole item is passed, with the item's
 * position, to an optional ClickListener.
 */
package app.part.material.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.wy.sport.R;

import java.util.ArrayList;

public class MaterialPhotoAdapter extends RecyclerView.Adapter<MaterialPhotoAdapter.PhotoHolder> {
    private Context context;
    /**
     * Held by reference; the adapter never copies the list or changes it.
     */
    private ArrayList<ThumbViewInfo> list;
    private ClickListener clickListener;

    public MaterialPhotoAdapter(Context context, ArrayList<ThumbViewInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_material_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Each bind starts a new Glide load into the recycled ImageView, so the view shows this
        // position's photo rather than the one it held before.
        Glide.with(context).load(list.get(position).getUrl()).error(R.drawable.image_unload).into(holder.ivPhoto);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivPhoto;

        PhotoHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1, while an update
            // is pending, and that value is passed on as it is.
            if (clickListener != null) clickListener.onItemClickListener(v, getAdapterPosition());
        }
    }

    public interface ClickListener {
        void onItemClickListener(View view, int position);
    }
}
