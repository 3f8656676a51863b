/*
 * A ConstraintLayout that inflates an empty-state layout with a message, an image and a
 * SwipeRefreshLayout, then shows a message and image taken from XML attributes. The constructors
 * that receive attributes fill msg and resourceId before initView applies them to the views.
 * Afterwards, onNetworkError or onGetEmptyData swap the image and text, and a swipe is forwarded
 * to the registered Callback. The host stops the spinner with setRefresh(false).
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.wy.sport.R;

/**
 * 默认显示空页面，提供网络失败方法
 */

public class EmptyView extends ConstraintLayout implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tvMsg;
    private ImageView ivPhoto;
    private SwipeRefreshLayout refreshLayout;

    private String msg;
    private int resourceId;

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * With no attributes, msg stays null and resourceId stays 0 when initView applies them.
     */
    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, which copies msg and resourceId into the views.
        getAttrs(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.orange, R.color.lightblue,
                R.color.green, R.color.sport_red);
        refreshLayout.setOnRefreshListener(this);
        tvMsg.setText(msg);
        ivPhoto.setImageResource(resourceId);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        // Indices 0 and 1 follow the LayoutEmpty styleable's attribute order: 0 is the message and
        // 1 is the image, which falls back to empty_data1 when unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutEmpty);
        CharSequence text = ta.getString(0);
        resourceId = ta.getResourceId(1, R.mipmap.empty_data1);
        msg = text != null ? text.toString() : null;
        // Hands the TypedArray back to the framework; it must not be read after this.
        ta.recycle();
    }

    public void onNetworkError() {
        ivPhoto.setImageResource(R.mipmap.empty_data5);
        tvMsg.setText("网络连接失败");
    }

    public void onGetEmptyData(@DrawableRes int id, String msg) {
        ivPhoto.setImageResource(id);
        tvMsg.setText(msg);
    }

    /**
     * Shows or hides the refresh indicator.
     */
    public void setRefresh(boolean isRefresh) {
        refreshLayout.setRefreshing(isRefresh);
    }


    @Override
    public void onRefresh() {
        // This only notifies the callback. The spinner keeps running until setRefresh(false) is
        // called, and with no callback set a swipe does nothing more.
        if (callback != null) {
            callback.onEmptyViewRefresh();
        }
    }

    public interface Callback{
        void onEmptyViewRefresh();
    }

}
