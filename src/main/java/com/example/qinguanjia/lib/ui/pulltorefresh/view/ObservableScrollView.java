/*
 * Tells the pull-to-refresh layout whether this scroll content sits at its top or its bottom edge,
 * so it can decide which way a pull may go.
 */
package com.example.qinguanjia.lib.ui.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.qinguanjia.lib.ui.pulltorefresh.listener.Pullable;

/**
 * ScrollView content of a PullToRefreshLayout: pulls down at the top, up at the bottom.
 */
public class ObservableScrollView extends ScrollView implements Pullable {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // No child counts as the bottom; e.g. with a 1500 px child in a 600 px view, scrollY 900
        // or more is the end.
        return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
