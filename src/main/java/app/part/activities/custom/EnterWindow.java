/*
 * Shows a banner advertisement as a popup sized to the full screen and loads the banner image with
 * Glide. The close icon only dismisses. Tapping the image opens a screen chosen by the banner's
 * type and then dismisses. Type 0 opens match details with the banner data parsed as a numeric
 * publish id. Type 1 opens a web page with the data as its URL and the banner title. Any other
 * type just dismisses.
 */
package app.part.activities.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.model.ApiSerivce.BannerBean;
import app.part.competition.ui.activity.BannerWebActivity;
import app.part.competition.ui.activity.MatchDetailActivity;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import utils.normal.ScreenUtil;

/**
 * 窗口广告
 */

public class EnterWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View view;
    private ImageView ivClose, photo;
    private BannerBean.BannerResponse.DataBean dataBean;

    /**
     * dataBean must be non-null, because initView reads its image URL at once.
     */
    public EnterWindow(@NonNull Context context, BannerBean.BannerResponse.DataBean dataBean) {
        super(context);

        this.context = context;
        this.dataBean = dataBean;

        initView();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.window_enter, null);
        photo = (ImageView) view.findViewById(R.id.photo);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);
        photo.setOnClickListener(this);

        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ScreenUtil.getScreenWidth(context));
        setHeight(ScreenUtil.getScreenHeight(context));

        // The image loads asynchronously with a 200 ms cross-fade, so the popup can appear before
        // the picture does.
        Glide.with(context).load(dataBean.getImgUrl()).crossFade(200).into(photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.photo:
                switch (dataBean.getType()) {
                    case 0:
                        Intent intent = new Intent(context, MatchDetailActivity.class);
                        // Long.valueOf needs purely numeric data: data "42" gives the extra 42L,
                        // while non-numeric text throws NumberFormatException.
                        intent.putExtra("publishId", Long.valueOf(dataBean.getData()));
                        context.startActivity(intent);
                        break;

                    case 1:
                        String url = dataBean.getData();
                        Intent targetIntent = new Intent(context, BannerWebActivity.class);
                        targetIntent.putExtra("url", url);
                        targetIntent.putExtra("title", dataBean.getTitle());
                        context.startActivity(targetIntent);
                        break;

                    default:
                        break;
                }
                // Runs after either navigation and also for unknown types.
                dismiss();
                break;
        }
    }
}
