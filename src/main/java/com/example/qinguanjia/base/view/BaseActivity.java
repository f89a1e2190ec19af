/*
 * Fixes the setup order of every activity built on it: it registers with MyActivityManager, sets
 * the layout from initViews, binds views, then calls initVariables and loadData. onDestroy unbinds
 * and removes the activity again.
 */
package com.example.qinguanjia.base.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qinguanjia.lib.utils.MyActivityManager;

/**
 * Base activity without the title/exception frame: the content layout from initViews() is the
 * whole window.
 */
public abstract class BaseActivity extends FragmentActivity {
    private Unbinder bind;

    //内容布局id
    protected abstract int initViews();

    //初始化变量
    protected abstract void initVariables();

    //请求数据
    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets MyActivityManager close this activity, for example when the app exits.
        MyActivityManager.getAppManager().addActivity(this);
        setContentView(initViews());
        // Binding must come after setContentView, because ButterKnife looks up the views in the
        // layout that was just set.
        bind = ButterKnife.bind(this);
        initVariables();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, so callbacks that arrive later must not use
        // them.
        bind.unbind();
        MyActivityManager.getAppManager().finishActivity(this);
    }
}
