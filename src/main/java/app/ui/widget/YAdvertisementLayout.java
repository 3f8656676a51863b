/*
 * An auto-advancing banner carousel that shows three images on five ViewPager pages: page 0
 * repeats the third image and page 4 repeats the first. When a scroll settles on one of these end
 * copies, onPageScrolled jumps without animation to the matching middle page, so swiping appears
 * endless. A Handler runnable moves one page at a time: start() schedules the first move, and each
 * settling scroll schedules the next after 4000 ms. start() is also triggered by a broadcast
 * receiver that is registered only while the view is attached. setImages loads the URLs and bumps
 * a version number, so Glide reloads pages that are shown again.
 */
package app.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.model.ApiSerivce.BannerBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.wy.sport.R;

import java.util.ArrayList;
import java.util.List;

public class YAdvertisementLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;

    /**
     * The runnable does not repost itself; the next move is queued by onPageScrollStateChanged
     * when the pager settles.
     */
    private Handler handler;
    private Runnable r;

    private MyAdapter adpter;

    /**
     * Kept so the receiver is registered and unregistered on the same Context.
     */
    private Context context;
    private RadioGroup mRadioGroup;
    private RadioButton mRb1;
    private RadioButton mRb2;
    private RadioButton mRb3;
    private List<BannerBean.BannerResponse.DataBean> urlList;
    private StartReciver reciver;

    public YAdvertisementLayout(Context context) {
        super(context);
        initView(context);
    }

    public YAdvertisementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YAdvertisementLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View v = inflate(context, R.layout.widget_advertisement, this);
        mPager = (ViewPager) v.findViewById(R.id.pager);
        mRadioGroup = ((RadioGroup) v.findViewById(R.id.radio_group));
        mRb1 = (RadioButton) v.findViewById(R.id.rb1);
        mRb2 = (RadioButton) v.findViewById(R.id.rb2);
        mRb3 = (RadioButton) v.findViewById(R.id.rb3);
        initPager();
        mPager.addOnPageChangeListener(this);
        // Item 1 holds the first real image, because page 0 is a copy of the third.
        mPager.setCurrentItem(1);//切换到第二个item
        initHandler();//viewpager自动滑动线程
        fixSpeed();//修改viewpager滑动速度
        // Created once here but registered only in onAttachedToWindow, and paired with the
        // unregister in onDetachedFromWindow.
        reciver = new StartReciver();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter it = new IntentFilter();
        it.addAction("com.wy.sport.bannerstart");
        context.registerReceiver(reciver, it);
    }

    /**
     * 离开当前页面
     */
    @Override
    protected void onDetachedFromWindow() {
        context.unregisterReceiver(reciver);
        super.onDetachedFromWindow();
    }

    /**
     * viewpager自动滑动线程
     */
    private void initHandler() {
        handler = new Handler();
        r = new Runnable() {
            @Override
            public void run() {
                // Moving from page 3 to page 4 lands on the copy of the first image, and
                // onPageScrolled then jumps back to page 1.
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
        };
    }

    /**
     * 修改viewpager滑动速度
     */
    private void fixSpeed() {
        ViewPagerScroller pagerScroller = new ViewPagerScroller(mPager.getContext());
        pagerScroller.setScrollDuration(1000);
        pagerScroller.initViewPagerScroll(mPager);
    }

    /**
     * 设置自动滑动
     */
    public void start() {
        // Removing any pending move first means repeated start() calls or broadcasts leave a
        // single scheduled move.
        handler.removeCallbacks(r);
        handler.postDelayed(r, 4000);
    }

    public static final double SCALE = 2.2378;

    private final int IMG_COUNT = 3;
    /**
     * Incremented by each accepted setImages call and used as Glide's signature, so images cached
     * under an older version are not reused.
     */
    private int imgVersion = 0;

    private void initPager() {
        // Builds the five pages and fills imgs with empty placeholders, so indexes 0-4 exist
        // before setImages runs.
        for (int i = 0; i < 5; i++) {
            ImageView iv1 = new ImageView(context);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv1.setBackgroundColor(Color.BLACK);
            imgs.add("");
            list.add(iv1);
        }
        adpter = new MyAdapter();
        mPager.setAdapter(adpter);
        mRadioGroup.check(mRb1.getId());
    }

    /**
     * The five ImageViews, reused for their pages for the life of the view; the adapter's count is
     * this list's size.
     */
    private List<ImageView> list = new ArrayList<>();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the scroll has settled; at page 0 it jumps to size-2 (page 3), and
        // at page 4 it jumps to page 1, which show the same images.
        if (position == 0 && positionOffset == 0f) {
            mPager.setCurrentItem(list.size() - 2, false);
        } else if (position == list.size() - 1 && positionOffset == 0f) {
            mPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (list.size() > 3) {
            // Pages 1-3 map to rb1-rb3, and page 4, a copy of the first image, maps to rb1.
            switch (position) {
                case 0:
                    mRadioGroup.check(mRb3.getId());
                    // 继续执行 case 1
                case 1:
                    mRadioGroup.check(mRb1.getId());
                    break;
                case 2:
                    mRadioGroup.check(mRb2.getId());
                    break;
                case 3:
                    mRadioGroup.check(mRb3.getId());
                    break;
                case 4:
                    mRadioGroup.check(mRb1.getId());
                    break;

            }
        } else {
            mPager.setCurrentItem(1, false);
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // The values are ViewPager's scroll states: 1 is dragging, 2 is settling and 0 is idle.
        // Dragging cancels a pending move, and settling queues the next one, which keeps the loop
        // running after both automatic and manual scrolls.
        switch (state) {
            case 1:// 手势滑动
                handler.removeCallbacks(r);
                break;
            case 2:// 界面切换
                handler.postDelayed(r, 4000);
                break;
            case 0:// 滑动结束
                break;
        }
    }

    public void setImages(List<BannerBean.BannerResponse.DataBean> urlList) {
        // Lists with fewer than three entries are ignored, and only the first three are used; for
        // A,B,C,D the loop gives A,B,C, then C is inserted at 0 and A at 4, giving C,A,B,C,A.
        if (urlList.size() >= 3) {
            this.urlList = urlList;
            imgs.clear();
            for (int i = 0; i < urlList.size(); i++) {
                imgs.add(urlList.get(i).getImgUrl());
                if (i == 2) break;
            }
            imgs.add(0, urlList.get(2).getImgUrl());
            imgs.add(4, urlList.get(0).getImgUrl());
            imgVersion++;
            // Because getItemPosition returns POSITION_NONE, this destroys and re-creates every
            // page, which reruns Glide with the new URLs and version.
            adpter.notifyDataSetChanged();
        }
    }


    private static final String TAG = "ym";

    private List<String> imgs = new ArrayList<>();

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The ImageViews are reused, so each must be removed here before instantiateItem adds
            // it to the container again.
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            // Loading with the application context ties the request to the app rather than to an
            // Activity lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(imgs.get(position))
                    .signature(new StringSignature("" + imgVersion))//刷新标记，imgVersion变化时重新加载图片
                    .error(R.drawable.default_banner)
                    .placeholder(R.drawable.default_banner)
                    .crossFade(100)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(list.get(position));

            list.get(position).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead
            // of keeping existing ones.
            return POSITION_NONE;
        }
    }


    /**
     * Any broadcast with the registered action restarts the timer through start().
     */
    public class StartReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            start();
        }
    }


}
