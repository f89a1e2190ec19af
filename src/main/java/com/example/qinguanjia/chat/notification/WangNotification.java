/*
 * Shows a push notification through WeiposImpl. The customer_uid argument carries the push payload
 * as JSON, which is parsed into JpushBean. Only type "sk" produces a notification; the bean's msg
 * is the text, and a tap opens OrderDetailsActivity with the bean's order_no. userId serves as the
 * notification id, the PendingIntent request code and the "code" extra. userName, content, head
 * and userAvatar are not read.
 */
package com.example.qinguanjia.chat.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.weipass.pos.sdk.impl.WeiposImpl;

import com.example.qinguanjia.R;
import com.example.qinguanjia.receiver.jpush.bean.JpushBean;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.google.gson.Gson;

public class WangNotification extends BaseNotification implements NotificationCompatImpl {

    private int code;

    public WangNotification(Context mContext) {
        super(mContext);
    }

    @Override
    public void showNotification(String customer_uid, String userName, String content, Bitmap head, long userId, String userAvatar) {
        // customer_uid 此处为推送的JSON内容
        if (!TextUtils.isEmpty(customer_uid)) {
            JpushBean jpushBean = new Gson().fromJson(customer_uid, JpushBean.class);
            // A missing type or any other type is ignored.
            if (!TextUtils.isEmpty(jpushBean.getType()) && jpushBean.getType().equals("sk")) {
                Notification notification = new Notification();
                notification.icon = R.mipmap.ic_launcher;
                notification.tickerText = "亲享";
                notification.when = System.currentTimeMillis();
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // 指定个性化视图
                RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_view);
                contentView.setImageViewResource(R.id.log, R.mipmap.ic_launcher);
                contentView.setTextViewText(R.id.title, "亲享");
                contentView.setTextViewText(R.id.content, jpushBean.getMsg());

                // 指定内容意图
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("order_no", jpushBean.getOrder_no());
                intent.putExtra("code", userId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags overwrites, so the final flags are NEW_TASK plus CLEAR_TOP.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_CANCEL_CURRENT means a newer push with the same userId replaces the earlier
                // pending intent and its order_no.
                PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) userId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(contentIntent);
                builder.setAutoCancel(true);


                /*
                 * contentView: 为通知栏内容
                 * contentIntent: 则是当用户点击这条通知栏の时候给出所跳转の页面*/
                contentView.setOnClickPendingIntent(R.id.notification, contentIntent);
                notification.contentView = contentView;
                notification.contentIntent = contentIntent;

                // Posted through WeiposImpl under the same int id as the request code.
                WeiposImpl.as().notify((int) userId, notification);
            }
        }
    }

    @Override
    public void cancleAll() {
        // Cancels through the system NotificationManager.
        manager.cancelAll();
    }

    @Override
    public void cancle(int id) {
        manager.cancel(id);
    }


}
