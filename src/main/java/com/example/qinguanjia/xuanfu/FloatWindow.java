/*
 * Shows one View as an overlay window at the right edge, vertically centred, and removes it again.
 * The showing flag keeps addView and removeView from running twice in a row.
 */
package com.example.qinguanjia.xuanfu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗：把一个View作为系统悬浮窗显示或移除，重复调用无副作用
 */
public class FloatWindow {

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View floatView;
    private boolean showing;

    public FloatWindow(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and older versions use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input go to the window behind.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
    }

    /**
     * Set the view before show; dismiss removes whatever view is held at that time.
     */
    public void setFloatView(View view) {
        floatView = view;
    }

    public void show() {
        if (floatView != null && !showing) {
            windowManager.addView(floatView, params);
            showing = true;
        }
    }

    public void dismiss() {
        if (floatView != null && showing) {
            windowManager.removeView(floatView);
            showing = false;
        }
    }
}
