/*
 * Shows and hides an overlay inside an activity's layout for loading, network-error and error
 * states. The three public show methods all go through showLoad, which finds fixed view IDs in the
 * activity, toggles the progress bar, message and button, and wires the button to the caller's
 * listener. The overlay it finds is kept in a static field so exceptionClose can hide it later
 * without an activity reference; calling exceptionClose before any show call does nothing.
 */
package com.example.qinguanjia.lib.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;

/**
 * 异常情况显示管理
 */
public class ExceptionManager {

    /**
     * Holds the overlay from the most recent showLoad call, so exceptionClose can only hide the
     * last activity's overlay.
     */
    private static RelativeLayout titleLayout;

    /**
     * The activity layout must contain lay_exception, progressbar, exception_msg and button; if
     * one is missing, findViewById returns null and the following setVisibility call throws.
     * imgRsId only matters as -1 (spinner shown) versus any other value (spinner hidden). An empty
     * message or button text hides that widget.
     */
    private static void showLoad(Activity activity, int imgRsId, final String content, final String buttonContent, final ExceptionButtonOnclickListener buttonOnclickListener) {
        titleLayout = activity.findViewById(R.id.lay_exception);
        ProgressBar imageView = activity.findViewById(R.id.progressbar);
        TextView exp_msg = activity.findViewById(R.id.exception_msg);
        TextView button = activity.findViewById(R.id.button);

        titleLayout.setVisibility(View.VISIBLE);
        if (imgRsId == -1) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(content)) {
            exp_msg.setVisibility(View.GONE);
        } else {
            exp_msg.setText(content);
            exp_msg.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(buttonContent)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonContent);
            button.setVisibility(View.VISIBLE);
        }

        // The click listener is replaced on every call, so a click reaches only the most recent
        // listener; a null listener makes the click do nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonOnclickListener != null) {
                    buttonOnclickListener.onclickLintener();
                }
            }
        });

    }

    /**
     * 加载中
     *
     * @param activity
     */
    public static void showLoading(Activity activity, String content) {
        // Null button text hides the button, so the loading state shows only the spinner and the
        // optional message.
        showLoad(activity, -1, content, null, null);
    }

    /**
     * 网络出现异常
     *
     * @param activity
     */
    public static void showNetwork(Activity activity, String content, String buttonContent, ExceptionButtonOnclickListener buttonOnclickListener) {
        showLoad(activity, 0, content, buttonContent, buttonOnclickListener);
    }

    /**
     * 异常情况
     *
     * @param activity
     * @param exceptionOnclickListener
     */
    public static void showException(Activity activity, String content, ExceptionButtonOnclickListener exceptionOnclickListener) {
        showLoad(activity, 0, content, "重试", exceptionOnclickListener);
    }

    /**
     * 关闭异常显示
     */
    public static void exceptionClose() {
        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }
    }
}
