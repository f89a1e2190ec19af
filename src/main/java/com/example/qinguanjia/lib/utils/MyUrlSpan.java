/*
 * A clickable text span that only logs its stored URL when it is clicked.
 */
package com.example.qinguanjia.lib.utils;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 富文本框的点击
 */
public class MyUrlSpan extends ClickableSpan {
    private String mUrl;

    /**
     * The constructor is package-private, so only classes in this package can create the span.
     */
    MyUrlSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.Log("点击了："+mUrl);
    }

}
