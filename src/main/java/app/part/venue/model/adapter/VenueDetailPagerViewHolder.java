/*
 * Supplies banner pages that each show one venue slideshow image. createView builds a bare
 * ImageView and keeps it in iv. UpdateUI then loads the slide's image URL into that same view, so
 * UpdateUI works only after createView on the same instance.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.part.venue.model.ApiService.VenueDetailBean;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.wy.sport.R;

public class VenueDetailPagerViewHolder implements Holder<VenueDetailBean.VenueDetailResponse.DataBean.WyVenuesSlideshowsBean> {
    private ImageView iv;

    @Override
    public View createView(Context context) {
        iv = new ImageView(context);
        return iv;
    }

    /**
     * 为View绑定数据更新
     *
     * @param context
     * @param position
     * @param data
     */
    @Override
    public void UpdateUI(Context context, int position, final VenueDetailBean.VenueDetailResponse.DataBean.WyVenuesSlideshowsBean data) {
        // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
        // default_banner is shown while loading and when the load fails.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(data.getImgUrl())
                .error(R.drawable.default_banner)
                .placeholder(R.drawable.default_banner)
                .crossFade(100)
                .into(iv);
    }
}
