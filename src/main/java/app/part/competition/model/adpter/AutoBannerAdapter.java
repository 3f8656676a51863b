/*
 * Page holder for the match page banner carousel. createView makes one center-cropped ImageView,
 * and UpdateUI loads that page's image URL into it with Glide.
 */
package app.part.competition.model.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.model.ApiSerivce.BannerBean;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.wy.sport.R;

/**
 * 赛事页顶部轮播图
 */
public class AutoBannerAdapter implements Holder<BannerBean.BannerResponse.DataBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // The holder keeps this view in a field, so UpdateUI always draws into the view that this
        // holder created.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerBean.BannerResponse.DataBean data) {
        // The default banner is used as both the placeholder and the error image, so the page is
        // never blank while loading or after a failed load.
        Glide.with(context)
                .load(data.getImgUrl())
                .placeholder(R.drawable.default_banner)
                .error(R.drawable.default_banner)
                .crossFade()
                .into(imageView);
    }
}
