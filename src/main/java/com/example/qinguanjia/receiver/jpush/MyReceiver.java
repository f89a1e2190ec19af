/*
 * Receives JPush broadcasts and branches on the intent action. Every broadcast first logs its
 * extras through NotificationUtil.printBundle. A received notification hands its EXTRA JSON to
 * NotificationUtil.showRedDot, and an opened one hands it to IntoOrder_Np. Registration, custom
 * message, rich push and connection changes are only logged, and any other action is logged as
 * unhandled.
 */
package com.example.qinguanjia.receiver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.receiver.NotificationUtil;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        AppUtils.Log(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + NotificationUtil.printBundle(bundle, TAG));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            AppUtils.Log(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            AppUtils.Log(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            AppUtils.Log(TAG, "[MyReceiver] 接收到推送下来的通知");
            // This JPush notification id is only logged and is separate from the counter
            // NotificationUtil uses for its own notifications.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            AppUtils.Log(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            AppUtils.Log(TAG, "[MyReceiver] 接收到推送下来的通知的token: " + bundle.getString("cn.jpush.android.EXTRA"));
            // EXTRA is passed as a String, so showRedDot parses it directly without a fastjson
            // conversion.
            NotificationUtil.showRedDot(context,bundle.getString("cn.jpush.android.EXTRA"));


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            AppUtils.Log(TAG, "[MyReceiver] 用户点击打开了通知");
            // A tap opens order details only when the EXTRA JSON carries an order number.
            NotificationUtil.IntoOrder_Np(context, bundle.getString("cn.jpush.android.EXTRA"));


        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            AppUtils.Log(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Read from the intent rather than the bundle, and false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            AppUtils.Log(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
