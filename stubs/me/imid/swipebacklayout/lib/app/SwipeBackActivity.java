// Stand-in for SwipeBackLayout's SwipeBackActivity: a FragmentActivity; the edge swipe gesture is not implemented,
// scrollToFinishActivity() just finishes.
package me.imid.swipebacklayout.lib.app;

import androidx.fragment.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {
    private boolean swipeBackEnabled = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
    }

    public void scrollToFinishActivity() {
        finish();
    }
}
