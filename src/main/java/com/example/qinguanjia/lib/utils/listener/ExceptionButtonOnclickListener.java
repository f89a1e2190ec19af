/*
 * Declares one no-argument callback method, onclickLintener, for implementers to run.
 */
package com.example.qinguanjia.lib.utils.listener;

/**
 * 网络异常和访问异常的点击事件
 */
public interface ExceptionButtonOnclickListener {

    void onclickLintener();
}
