package com.example.qinguanjia.lib.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理. The bases add every activity in onCreate and pass it to finishActivity in
 * onDestroy. The refund screens are also kept in a second stack so the refund flow can be
 * closed at once.
 */
public class MyActivityManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final Stack<Activity> activityRefundStack = new Stack<>();
    private static MyActivityManager instance;

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getAppManager() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 添加退款流程的Activity
     */
    public void addActivityRefund(Activity activity) {
        activityRefundStack.add(activity);
    }

    /**
     * 结束当前Activity（最后加入的）
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 结束指定的Activity. Null and already finishing activities are only removed from the stacks.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        activityRefundStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束退款流程的所有Activity
     */
    public void finishAllActivityRefund() {
        for (Activity activity : new ArrayList<>(activityRefundStack)) {
            finishActivity(activity);
        }
        activityRefundStack.clear();
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
        activityRefundStack.clear();
    }

    /**
     * 退出应用程序: closes every screen and returns, callers may still start a new one.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
