/*
 * Supplies banner pages that show a venue image, its synopsis text and a page counter. createView
 * inflates pager_venue and keeps its three child views in fields, and UpdateUI then fills them.
 * The two must run in that order on one instance.
 */
package app.part.venue.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.venue.model.ApiService.VenueDetailBean;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.wy.sport.R;

public class VenueMienHolder implements Holder<VenueDetailBean.VenueDetailResponse.DataBean.WyVenuesSlideshowsBean> {

    private ImageView ivPager;
    private TextView tvText;
    private TextView tvPage;
    private int size;

    public VenueMienHolder(int size) {
        // The total page count shown after the slash. It is fixed at construction and is not
        // updated if the slide list changes.
        this.size = size;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_venue, null);
        ivPager = (ImageView) view.findViewById(R.id.iv_pager);
        tvText = (TextView) view.findViewById(R.id.tv_text);
        tvPage = (TextView) view.findViewById(R.id.tv_page);

        return view;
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
        // Position is zero-based. With size 5, the third page (position 2) reads "3/5".
        tvPage.setText((position + 1) + "/" + size);

        Glide.with(context)
                .load(data.getImgUrl())
                .crossFade()
                .into(ivPager);
        tvText.setText(data.getSynopsis());
    }
}
