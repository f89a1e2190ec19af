package com.example.qinguanjia.base.view;

import com.example.qinguanjia.lib.view.SwipeBack_BaseActivity_base;

/**
 * 侧滑返回的基类: the frame and hooks are those of SwipeBack_BaseActivity_base.
 */
public abstract class SwipeBack_BaseActivity extends SwipeBack_BaseActivity_base {
}
