/*
 * Gives the same overlay behaviour as the activity version, but looks up the overlay views under a
 * given root view, for example a fragment's layout. showLoading, showNetwork and showException all
 * route through showLoad. The static titleLayout remembers the last overlay shown so
 * exceptionClose can hide it. This field is separate from the activity version's, so each class's
 * exceptionClose only hides overlays that its own class showed.
 */
package com.example.qinguanjia.lib.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;

public class ExceptionManagerFragment {

    private static RelativeLayout titleLayout;

    /**
     * The search covers only views under this root, so the four IDs must exist there. The spinner
     * is visible only when imgRsId is -1, and an empty message or button text hides that widget.
     */
    private static void showLoad(View view, int imgRsId, final String content, final String buttonContent, final ExceptionButtonOnclickListener buttonOnclickListener) {
        titleLayout = view.findViewById(R.id.lay_exception);
        ProgressBar imageView = view.findViewById(R.id.progressbar);
        TextView exp_msg = view.findViewById(R.id.exception_msg);
        TextView button = view.findViewById(R.id.button);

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
     * @param view
     */
    public static void showLoading(View view, String content) {
        showLoad(view, -1, content, null, null);
    }

    /**
     * 网络出现异常
     *
     * @param view
     */
    public static void showNetwork(View view, String content, String buttonContent, ExceptionButtonOnclickListener buttonOnclickListener) {
        showLoad(view, 0, content, buttonContent, buttonOnclickListener);
    }

    /**
     * 异常情况
     *
     * @param view
     * @param exceptionOnclickListener
     */
    public static void showException(View view, String content, ExceptionButtonOnclickListener exceptionOnclickListener) {
        // The button label is fixed to "重试", so the button is always shown and its clicks reach
        // exceptionOnclickListener when it is non-null.
        showLoad(view, 0, content, "重试", exceptionOnclickListener);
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
