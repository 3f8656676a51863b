/*
 * A ListView with a pull-down refresh header and a load-more footer. onTouchEvent grows the header
 * while the finger drags down at the top of the list. On release it either starts a refresh or
 * collapses the header. The footer loads more when it is tapped, or when scrolling stops with the
 * last row visible. Callers receive onRefresh and onLoadMore through IXListViewListener and answer
 * with stopRefresh and stopLoadMore, which reset refreshing and footState. The view is its own
 * scroll listener and forwards every scroll event to the caller's listener.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wy.sport.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、点击/滑到底部加载更多的ListView。头部占第0个位置，数据项位置需减1
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * These are the values of footState. NORMAL allows a load. LOADING blocks new loads until
     * stopLoadMore. NONE shows the no-more text.
     */
    public static final int FOOT_NORMAL = 0;
    public static final int FOOT_LOADING = 1;
    public static final int FOOT_NONE = 2;
    /**
     * Drag distance is divided by this factor. For example, moving the finger 90 px grows the
     * header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private ProgressBar headerProgress;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;

    private IXListViewListener listener;
    private CallBack callBack;
    private OnScrollListener userScrollListener;
    /**
     * A release with the header taller than this starts a refresh. It is also the header's height
     * during a refresh, and it is set in init from 60dp.
     */
    private int triggerHeight;
    /**
     * -1 marks that no starting Y is known yet for the current gesture.
     */
    private float lastY = -1;
    private boolean refreshing;
    private boolean pullLoadEnable;
    /**
     * When loading is disabled, true keeps the footer visible with the no-more text, and false
     * hides it.
     */
    private boolean isNeedNoneState = true;
    private int footState = FOOT_NORMAL;
    private boolean closed;// stopLoadMore(msg)后直到下次刷新不再加载
    /**
     * The last reported top state, so that CallBack fires only when the state changes.
     */
    private boolean atTop = true;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // For example, at density 3 this gives 180 px.
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        // The header row stays in the list. Only its content height changes, and it starts at 0.
        setHeaderHeight(0);
        // Added as a non-selectable header, so adapter positions are shifted by one.
        addHeaderView(header, null, false);

        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
        // Loading starts disabled. With isNeedNoneState still true, the footer shows the no-more
        // text.
        setPullLoadEnable(false);
        // Registered through super so that the override below does not store this view as the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Upward drags can compute negative heights, so they are clamped to 0.
        lp.height = Math.max(height, 0);
        headerContent.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no DOWN recorded takes its own position as the base, so its deltaY
                // is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull is handled only when no refresh is running and row 0 is visible. Once
                // the header is open, upward moves shrink it as well. Returning true stops the
                // list from scrolling while the header is being resized.
                if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example, a header of 100 px with a 36 px downward move becomes 100 + 20
                    // = 120 px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    headerHint.setText(getHeaderHeight() > triggerHeight ? "松开刷新数据" : "下拉刷新");
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture. A header pulled past
                // triggerHeight starts a refresh, and a shorter one snaps shut.
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > triggerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 显示刷新头部并回调onRefresh
     */
    public void startRefresh() {
        refreshing = true;
        // Clearing closed lets loading resume after an earlier stopLoadMore(msg).
        closed = false;
        setHeaderHeight(triggerHeight);
        headerHint.setText("正在刷新...");
        headerProgress.setVisibility(VISIBLE);
        setSelection(0);
        // With no listener set, only the header is shown, and it stays open until stopRefresh.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * @param success 刷新成功时记录更新时间
     */
    public void stopRefresh(boolean success) {
        refreshing = false;
        // On failure the previous time text is kept.
        if (success) {
            headerTime.setText("上次更新：" + new SimpleDateFormat("HH:mm").format(new Date()));
        }
        headerProgress.setVisibility(GONE);
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerContent.setVisibility(VISIBLE);
            // While closed, enabling keeps the stopLoadMore(msg) text instead of resetting the
            // footer to NORMAL.
            if (!closed) {
                setFootState(FOOT_NORMAL);
            }
        } else if (isNeedNoneState) {
            footerContent.setVisibility(VISIBLE);
            setFootState(FOOT_NONE);
        } else {
            footerContent.setVisibility(GONE);
        }
    }

    /**
     * 不可加载更多时是否显示“没有更多了”，否则隐藏底部
     */
    public void setIsNeedNoneState(boolean isNeedNoneState) {
        this.isNeedNoneState = isNeedNoneState;
        // Reapplies the current enable flag, so the footer updates at once.
        setPullLoadEnable(pullLoadEnable);
    }

    /**
     * @param state 0 可加载，1 加载中，2 没有更多
     */
    public void setFootState(int state) {
        footState = state;
        // Entering NORMAL always clears closed.
        if (state == FOOT_NORMAL) {
            closed = false;
        }
        footerProgress.setVisibility(state == FOOT_LOADING ? VISIBLE : GONE);
        switch (state) {
            case FOOT_NORMAL:
                footerHint.setText("查看更多");
                break;
            case FOOT_LOADING:
                footerHint.setText("正在加载...");
                break;
            default:
                footerHint.setText("没有更多了");
                break;
        }
    }

    public void setFootText(String text) {
        footerHint.setText(text);
    }

    public void stopLoadMore() {
        // Only a load in progress is reset. A NONE footer stays NONE.
        if (footState == FOOT_LOADING) {
            setFootState(FOOT_NORMAL);
        }
    }

    /**
     * 结束加载并显示提示，下次刷新前不再加载
     */
    public void stopLoadMore(String msg) {
        setFootState(FOOT_NONE);
        // closed is set after setFootState, which never sets it itself. msg then replaces the
        // default no-more text.
        closed = true;
        footerHint.setText(msg);
    }

    private void loadMore() {
        // Taps during a refresh, repeat taps while loading, and disabled loading all do nothing.
        // LOADING is set before the callback, so a re-entrant call is rejected.
        if (pullLoadEnable && !refreshing && footState == FOOT_NORMAL && listener != null) {
            setFootState(FOOT_LOADING);
            listener.onLoadMore();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is stored and called from the methods below. It does not replace
        // this view as the list's own listener.
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when scrolling stops with the last position visible and at least one data row
        // present. For example, with one header and one footer, a count of 2 means the list is
        // empty, so nothing loads.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the top means the first visible position is within the headers and the first child is
        // not scrolled above the list's edge.
        boolean top = firstVisibleItem <= getHeaderViewsCount() && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
        if (top != atTop) {
            atTop = top;
            if (callBack != null) {
                if (top) {
                    callBack.expand();
                } else {
                    callBack.close();
                }
            }
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 列表滑到顶部/离开顶部
     */
    public interface CallBack {
        void expand();

        void close();
    }
}
