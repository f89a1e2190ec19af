/*
 * Wraps its first child so it can be dragged down to refresh and, when enabled, dragged up to load
 * more. dispatchTouchEvent turns finger movement into offset at half speed and moves a state
 * machine through pull, release and running states; onLayout shifts the content by offset, with
 * the head text above it and the foot text below. Releasing past refreshDist calls the listener
 * and holds the edge open until the owner calls refreshFinish or loadmoreFinish. Those show a
 * result and post hide, which resets to INIT after 800 ms.
 */
package com.example.qinguanjia.lib.ui.pulltorefresh.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Wraps one content view (a Pullable, or any view that can report its scroll edges). Pulling
 * down at the top past the head's height and letting go calls onRefresh; pulling up at the bottom
 * (when setUpPull(true)) calls onLoadMore. The owner ends them with refreshFinish/loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED is shown as
     * a failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * INIT, then RELEASE_TO_REFRESH or RELEASE_TO_LOAD past the threshold, then REFRESHING or
     * LOADING on release, DONE after finish, and INIT again when hide runs.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    /** Finger travel per pixel of pull. */
    private static final float RATIO = 2f;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener onRefreshListener;
    private int state = INIT;
    /**
     * Taken in onFinishInflate before the edge views are added, so child 0 is the inflated
     * content.
     */
    private View pullableView;
    private TextView headView;
    private TextView footView;
    /**
     * 60 dp in pixels (180 px at density 3); it is both the trigger distance and the height of the
     * head and foot.
     */
    private final float refreshDist;
    /** Offset of the content: positive shows the head, negative the foot. */
    private float offset;
    private float lastY;
    /**
     * Pull-up is on unless setUpPull(false) is called.
     */
    private boolean upPull = true;

    /**
     * Run through postDelayed by finish; it snaps the content back and restores the hint texts.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            offset = 0;
            changeState(INIT);
            requestLayout();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before onFinishInflate, which needs it to size the edge views.
        refreshDist = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        headView = edgeView();
        footView = edgeView();
        changeState(INIT);
    }

    private TextView edgeView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setTextSize(14);
        // With height refreshDist, a running refresh at offset refreshDist shows the head exactly
        // filling the gap.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) refreshDist));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Turns pull-up (load more) on or off.
     */
    public void setUpPull(boolean enable) {
        upPull = enable;
    }

    /**
     * Shows the head as if pulled and starts a refresh.
     */
    public void autoRefresh() {
        // Cancels a pending hide so it cannot snap the head shut during this refresh.
        removeCallbacks(hide);
        offset = refreshDist;
        changeState(REFRESHING);
        requestLayout();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * Ends a refresh: SUCCEED (0) or FAIL (1) is shown briefly, then the head hides.
     */
    public void refreshFinish(int result) {
        headView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    public void loadmoreFinish(int result) {
        footView.setText(result == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    private void finish() {
        state = DONE;
        removeCallbacks(hide);
        // Removing first leaves a single pending hide even if finish is called twice.
        postDelayed(hide, 800);
    }

    private void changeState(int to) {
        state = to;
        // DONE has no case, so the result text set by refreshFinish or loadmoreFinish stays until
        // hide resets to INIT.
        switch (state) {
            case INIT:
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
        }
    }

    private boolean canPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        // Without Pullable, the child can be pulled down once it cannot scroll further up.
        return !pullableView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // No new pull while a refresh or load is running or its result is showing.
                if (state == REFRESHING || state == LOADING || state == DONE) {
                    break;
                }
                // A pull starts only at rest with a downward move and the content at its top; once
                // the head shows, any move changes it. For example, offset 50 and dy -40 give 45,
                // and it never goes below 0.
                if (offset > 0 || (offset == 0 && dy > 0 && canPullDown())) {
                    offset = Math.max(0, offset + dy / RATIO);
                    changeState(offset >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                } else if (upPull && (offset < 0 || (offset == 0 && dy < 0 && canPullUp()))) {
                    offset = Math.min(0, offset + dy / RATIO);
                    changeState(offset <= -refreshDist ? RELEASE_TO_LOAD : INIT);
                } else {
                    // Neither edge applies, so the move goes to the content unchanged.
                    break;
                }
                requestLayout();
                // The content must not scroll or take a click while it is being pulled.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    // The head snaps to exactly refreshDist while refreshing. The listener runs on
                    // this touch thread before the layout request.
                    offset = refreshDist;
                    changeState(REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    offset = -refreshDist;
                    changeState(LOADING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onLoadMore(this);
                    }
                } else if (state == INIT) {
                    // A pull that did not reach the threshold springs back. In running or DONE
                    // states the offset is left for finish and hide to reset.
                    offset = 0;
                }
                requestLayout();
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always true, so this layout keeps receiving the rest of the gesture even if the child
        // would not.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child moves by offset: the head sits just above the content and the foot just
        // below it. For example, offset 90 with a 180 px head puts the head at -90..90.
        int top = (int) offset;
        int width = getMeasuredWidth();
        int contentBottom = top + pullableView.getMeasuredHeight();
        headView.layout(0, top - headView.getMeasuredHeight(), width, top);
        pullableView.layout(0, top, pullableView.getMeasuredWidth(), contentBottom);
        footView.layout(0, contentBottom, width, contentBottom + footView.getMeasuredHeight());
    }
}
