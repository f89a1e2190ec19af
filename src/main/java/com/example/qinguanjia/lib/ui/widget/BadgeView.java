/*
 * Styles a TextView as a small white-on-red pill for unread counts. show and hide only switch its
 * visibility.
 */
package com.example.qinguanjia.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red unread-count badge. The count is set with setText; show/hide toggle it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF23030);
        // A 9 dp radius on an 18 dp minimum height gives a circle for one digit and round ends
        // once padding widens it for more digits.
        bg.setCornerRadius(9 * dp);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * dp));
        setMinHeight((int) (18 * dp));
        setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
