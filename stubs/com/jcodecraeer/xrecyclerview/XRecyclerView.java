// Stand-in for jcodecraeer XRecyclerView: a RecyclerView that asks its LoadingListener to refresh on a pull at the top and to load more at the bottom.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEADER = 10000;
    private LoadingListener loadingListener;
    private boolean refreshing, loadingMore;
    private float downY;
    private View emptyView;
    private Adapter inner;
    // passes the wrapped adapter's changes on to the header wrapper and checks for an empty list
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getAdapter().notifyDataSetChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refresh() {
        if (loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    /** Like the library, shows the adapter's rows after a pull-to-refresh header row at position 0. */
    @Override
    public void setAdapter(final Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(emptyObserver);
        inner = adapter;
        super.setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position == 0 ? HEADER : adapter.getItemViewType(position - 1);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The header is an empty View, so no pull arrow or progress is shown, unlike the
                // library's refresh header.
                return viewType == HEADER ? new ViewHolder(new View(parent.getContext())) {
                } : adapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position > 0) adapter.onBindViewHolder(holder, position - 1);
            }

            @Override
            public int getItemCount() {
                // Only the header is added. The library also appends a load-more footer row below
                // the items.
                return adapter.getItemCount() + 1;
            }
        });
        adapter.registerAdapterDataObserver(emptyObserver);
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView == null || inner == null) return;
        boolean empty = inner.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && !canScrollVertically(-1)
                && ev.getY() - downY > 100 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Staggered grids never trigger onLoadMore here, although the library handles them.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || refreshing || loadingMore
                || !(layoutManager instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getChildCount() > 0 && last >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
