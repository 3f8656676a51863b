/*
 * Shows the venue's slideshow images one page at a time, starting at the page the caller chose.
 * onCreate sets up the back bar, reads the slide list from the "wyVenuesSlideshows" extra, hands
 * it to the banner together with a holder factory, and then jumps to the "currentItem" extra.
 */
package app.part.venue.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.part.venue.model.ApiService.VenueDetailBean;
import app.part.venue.model.adapter.VenueMienHolder;
import app.ui.widget.CustomActionBar;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.wy.sport.R;

import java.util.List;

/**
 * 场馆风采：逐张查看场馆图片及简介，从点击的那张开始
 */
public class VenueMienActivity extends AppCompatActivity {
    private String title = "场馆风采";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_mien);
        CustomActionBar.setBackActionBar(title, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must put a Serializable List under this key. Without it slideshows is null,
        // and size() throws as soon as the banner asks for a holder.
        final List<VenueDetailBean.VenueDetailResponse.DataBean.WyVenuesSlideshowsBean> slideshows =
                (List<VenueDetailBean.VenueDetailResponse.DataBean.WyVenuesSlideshowsBean>) getIntent().getSerializableExtra("wyVenuesSlideshows");
        ConvenientBanner pager = (ConvenientBanner) findViewById(R.id.pager);
        pager.setPages(new CBViewHolderCreator<VenueMienHolder>() {
            @Override
            public VenueMienHolder createHolder() {
                // Each holder is given the total number of slides.
                return new VenueMienHolder(slideshows.size());
            }
        }, slideshows);
        // Falls back to the first page (0) when the extra is absent. It runs after setPages so
        // that the pages already exist.
        pager.setcurrentItem(getIntent().getIntExtra("currentItem", 0));
    }
}
