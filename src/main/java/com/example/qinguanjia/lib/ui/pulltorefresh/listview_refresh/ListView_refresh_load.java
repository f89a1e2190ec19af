/*
 * Adds a pull-down refresh header and a load-more footer to a ListView, and reports both through
 * an IXListViewListener. While the list shows its first position, finger moves change the header
 * text's height. A release at or past headerHeight calls startRefresh; a shorter pull lets the
 * header collapse. The refreshing, loading and noMore flags gate each other: startLoadMore does
 * nothing during a refresh, and startRefresh clears noMore. These flags stay set until the caller
 * runs a stop or noMore method. The list registers itself as its own scroll listener and forwards
 * events to the listener the app sets.
 */
package com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header (header view 0, so item positions are one ahead of
 * the adapter) and a load-more footer. Reaching the footer, or tapping it, calls onLoadMore.
 */
public class ListView_refresh_load extends ListView implements AbsListView.OnScrollListener {

    /**
     * onRefresh runs from startRefresh and onLoadMore from startLoadMore, each after its flag and
     * text are set, so a listener can call the matching stop method right away.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Finger travel per pixel of header growth. */
    private static final float RATIO = 1.8f;

    /**
     * May be null; both starts then only change flags and text.
     */
    private IXListViewListener listViewListener;
    /**
     * The app's listener, stored by the overridden setOnScrollListener so that it never replaces
     * this list's own scroll handling.
     */
    private OnScrollListener scrollListener;
    private TextView headerText;
    private TextView footerText;
    /**
     * Full header height in pixels (60 dp, 180 px at density 3); a pull reaching it arms the
     * refresh, and a refresh holds the header at it.
     */
    private int headerHeight;
    private int touchSlop;
    /**
     * Finger position at the last move, shifted by the rounding carry; downY keeps the press
     * position for the upward-drag test at release.
     */
    private float lastY;
    private float downY;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoadEnable;
    private boolean noMore;

    /**
     * Posted 800 ms after a refresh ends; every path that sets the header height cancels it first,
     * so a late collapse cannot cut into a new pull or refresh.
     */
    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            setHeaderHeight(0);
        }
    };

    public ListView_refresh_load(Context context) {
        super(context);
        init(context);
    }

    public ListView_refresh_load(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListView_refresh_load(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float dp = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * dp);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(0xFF999999);
        // The text starts at height 0, so the header is hidden until pulled, and its height is the
        // whole pull state.
        header.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added before any rows, so position 0 is this header and a first visible position of 0
        // means the top is reached.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(0xFF999999);
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        addFooterView(footer, null, false);

        // Calls super directly, because this class's own override would only store the listener
        // for forwarding.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * Shows or hides the load-more footer. Enabling also clears a "no more" state.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Re-enabling resets the footer text and the no-more state together.
        if (enable) {
            noMore = false;
            footerText.setText("加载更多");
            footerText.setVisibility(VISIBLE);
        } else {
            footerText.setVisibility(GONE);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        // Collapses at once and drops any pending delayed collapse, with no result message.
        removeCallbacks(hideHeader);
        setHeaderHeight(0);
    }

    /**
     * Ends a refresh that brought new data; "刷新成功" shows briefly.
     */
    public void stopRefreshT() {
        endRefresh("刷新成功");
    }

    /**
     * Ends a refresh that failed; "刷新失败" shows briefly.
     */
    public void refreshFall() {
        endRefresh("刷新失败");
    }

    private void endRefresh(String text) {
        refreshing = false;
        headerText.setText(text);
        removeCallbacks(hideHeader);
        // Replaces any earlier pending collapse, so only the latest result text is hidden 800 ms
        // later.
        postDelayed(hideHeader, 800);
    }

    public void stopLoadMore() {
        loading = false;
        // After noMore, the "no more" text stays; only the loading flag clears.
        if (!noMore) {
            footerText.setText("加载更多");
        }
    }

    public void noMore() {
        noMore("没有更多了");
    }

    /**
     * The footer shows text and load-more stops until a refresh or setPullLoadEnable(true).
     */
    public void noMore(String text) {
        noMore = true;
        loading = false;
        footerText.setText(text);
        footerText.setVisibility(VISIBLE);
    }

    /**
     * Scrolls to the top and refreshes as if pulled; ignored while a refresh runs.
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        setSelection(0);
        startRefresh();
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        // The footer text is reset only when load-more is on, since otherwise the footer is
        // hidden.
        if (pullLoadEnable) {
            footerText.setText("加载更多");
        }
        removeCallbacks(hideHeader);
        setHeaderHeight(headerHeight);
        headerText.setText("正在刷新...");
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Allows one load at a time, none during a refresh, and none once noMore is set.
        if (!pullLoadEnable || noMore || loading || refreshing) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerText.getLayoutParams();
        // Clamps at 0, so an upward drag cannot give the header a negative height.
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top a downward move opens the header; once it is open, upward moves
                // (negative dy) shrink it. Moves are ignored while refreshing, so the header stays
                // at full height.
                if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
                    removeCallbacks(hideHeader);
                    int step = (int) (dy / RATIO);
                    // Carries the rounding remainder: a 10 px move gives step 5 (10 / 1.8 = 5.55),
                    // and 10 − 9 = 1 px is counted again on the next move.
                    lastY -= dy - step * RATIO;
                    setHeaderHeight(getHeaderHeight() + step);
                    headerText.setText(getHeaderHeight() >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    // Keeps the list pinned at the header while its height changes.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With headerHeight 180, a release at 150 collapses the header and one at 180 or
                // more refreshes. Otherwise, an upward drag longer than touch slop that ends with
                // the last row visible starts a load.
                if (!refreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() >= headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (downY - ev.getRawY() > touchSlop && getLastVisiblePosition() >= getCount() - 1) {
                    // A short list does not scroll, so an upward drag at the end loads too.
                    startLoadMore();
                }
                break;
        }
        // Always passed on, so normal scrolling and flinging still happen.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so this fires when scrolling stops with the
        // footer or the last row in view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
