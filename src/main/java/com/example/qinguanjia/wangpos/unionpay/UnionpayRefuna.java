/*
 * Polls the server for a refund result until it reports SUCCESS or the retry limit is reached. The
 * constructor sends the first query at once; each other outcome (INPROCESS, FAIL, another status,
 * empty data, a failure or a server message) calls startTimer, whose Timer task posts to mHandler
 * one second later, and the handler sends the query again. SUCCESS opens the success screen and
 * the tenth startTimer call opens the failure screen; both close the refund activities, dismiss
 * the Unionpay dialog and stop polling through onDestory.
 */
package com.example.qinguanjia.wangpos.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.view.ReceivablesResultActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


public class UnionpayRefuna {

    private Timer timer;
    /**
     * Counts startTimer calls. From 0, calls one to nine raise it to 1..9 and schedule a retry,
     * and the tenth raises it to 10 and ends polling, so at most ten queries are sent including
     * the first.
     */
    private int retryCount = 0;
    private String order_no;
    private Context mContext;
    private ProgressSubscriber progressSubscriber;


    public UnionpayRefuna(Context context, String order_no) {
        this.mContext = context;
        this.order_no = order_no;
        timer = new Timer();
        getUnionRequest(order_no);
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message and the query is then built on
     * mHandler's thread.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    }

    private void startTimer(int delay) {
        if (retryCount > -2) {
            retryCount++;
            if (retryCount >= 10) {
                ReceivablesResultActivity.startFallActivityReceivable(
                        mContext, 0, "获取退款订单失败", 12);
                MyActivityManager.getAppManager().finishAllActivityRefund();
                Unionpay.offLoading();
                onDestory();
                return;
            }
        }
        try {
            // timer is null after onDestory, so a late call schedules nothing; a cancelled Timer
            // throws on schedule, and the catch absorbs that.
            if (timer != null) {
                timer.schedule(new MyTask(), delay);
            }
        } catch (Exception e) {

        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!TextUtils.isEmpty(order_no)) {
                    getUnionRequest(order_no);
                }
            }
        }
    };


    private void getUnionRequest(final String order_no) {

        // Without a network the method returns without calling startTimer, so polling stops here
        // with no result screen and the Unionpay dialog left open.
        if (!NetworkManage.isNetwork(mContext,false)){
            return;
        }

        // Kept in a field so onDestory can unsubscribe a query still running.
        progressSubscriber = ApiManager.getInstance()
                .getRequest(mContext, "正在获取退款结果",false,false,
                        new ApiCallBack<ReceivablesResultBean>() {
                            @Override
                            public void onSucc(ReceivablesResultBean data) {

                                if (data != null) {
                                    if (!TextUtils.isEmpty(data.getThird_code())) {
                                        String orderStatus = data.getThird_code();
                                        if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals("SUCCESS")) {
                                            // onDestory runs first so the timer and subscription
                                            // are stopped before the success screen opens.
                                            onDestory();
                                            ReceivablesResultActivity.startSuccessActivityReceivable(
                                                    mContext, 0, data, 2, false);
                                            Unionpay.offLoading();
                                            MyActivityManager.getAppManager().finishAllActivityRefund();
                                        } else if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals("INPROCESS")) {
                                            startTimer(1000);
                                        } else if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals("FAIL")) {
                                            // FAIL is retried like INPROCESS, so a failed refund
                                            // only reaches the failure screen once the retry limit
                                            // runs out.
                                            startTimer(1000);
                                        } else {
                                            startTimer(1000);
                                        }
                                    } else {
                                        startTimer(1000);
                                    }
                                } else {
                                    startTimer(1000);
                                }

                            }

                            @Override
                            public void onFail() {
                                startTimer(1000);
                            }

                            @Override
                            public void onMessage(int code, String message) {
                                startTimer(1000);
                            }
                        });

        Map<String ,String> map = new HashMap<>();
        map.put("order_no" , order_no);

        // The query runs on the io scheduler and its callbacks on the main thread, so startTimer
        // and the activity starts run on the main thread.
        ApiManager.getInstance()
                .get_Refund_Query(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);

    }

    /**
     * Can be called more than once, since each step checks for or clears its state.
     * removeMessages(0) drops a retry the timer task has already posted but the handler has not
     * yet run.
     */
    public void onDestory() {
        if (progressSubscriber != null) {
            if (!progressSubscriber.isUnsubscribed()) {
                progressSubscriber.unsubscribe();
            }
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        mHandler.removeMessages(0);
    }

}
