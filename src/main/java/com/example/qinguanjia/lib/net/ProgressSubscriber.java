/*
 * An RxJava subscriber that shows a waiting dialog while a request runs and hands results to a
 * SubscriberOnNextListener. onStart shows the dialog when enabled, onNext forwards each item, and
 * onCompleted or onError close it; onError also reports failure and logs. Pressing Back in the
 * dialog posts message 0 to mHandler, which calls onCancelProgress to unsubscribe.
 */
package com.example.qinguanjia.lib.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.qinguanjia.lib.utils.AppUtils;

import rx.Subscriber;

/**
 * 观察者
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    //是否显示加载进度条
    private boolean showDialogType;
    public CustomDialog customDialog;
    private Context context;

    /**
     * Bound to the constructing thread's Looper, so the subscriber must be built on a Looper
     * thread such as the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                onCancelProgress();
            }
        }
    };

    /**
     * 传入参数
     *
     * @param context             上下文
     * @param content             加载窗口提示内容
     * @param showDialogType      是否显示加载窗口
     * @param backLoseEfficacy    是否可以点击返回键取消加载窗口
     * @param subscriberOnNextListener 结果回调
     */
    public ProgressSubscriber(Context context, String content, boolean showDialogType, boolean backLoseEfficacy, SubscriberOnNextListener<T> subscriberOnNextListener) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
        this.showDialogType = showDialogType;
        // Built even when showDialogType is false; the text gets "... " appended.
        customDialog = new CustomDialog(context, content + "... ", backLoseEfficacy, mHandler);
    }

    private void showProgressDialog() {
        if (customDialog != null) {
            customDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            // Nulling makes later dismiss or show calls no-ops.
            customDialog = null;
        }
    }


    @Override
    public void onStart() {
        if (showDialogType) {
            showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        if (showDialogType) {
            dismissProgressDialog();
        }
        //请求完成销毁Dialog
    }

    @Override
    public void onError(Throwable e) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onFail();
        }
        AppUtils.Log("请求错误：" + e);
        // Dismissed regardless of showDialogType, unlike onCompleted.
        dismissProgressDialog();
    }


    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // The check keeps a repeated cancel from unsubscribing twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
