/*
 * Shows a chat-message notification when the NOTIFICATION preference (default true) is on and the
 * system allows notifications for the app. The "WangPos" preference picks one of two paths. One is
 * a custom RemoteViews notification posted through WeiposImpl. The other is the standard builder
 * posted through NotificationManager. Both paths use userId, cast to int, as the notification id
 * and the PendingIntent request code, so a new message from the same user replaces the previous
 * one. Both pass content through AppUtils.getBase64 and trigger VoiceShakeManagement's sound and
 * vibration.
 */
package com.example.qinguanjia.chat.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import cn.weipass.pos.sdk.impl.WeiposImpl;

import com.example.qinguanjia.R;
import com.example.qinguanjia.chat.view.MessageActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.NotificationsUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

public class FloatNotification extends BaseNotification implements NotificationCompatImpl {

    /**
     * Preference key for the master on/off switch; a missing value means on.
     */
    public static final String NOTIFICATION = "NOTIFICATION";


    public FloatNotification(Context context) {
        super(context);
    }

    @Override
    public void showNotification(String customer_uid, String userName, String content, Bitmap head, long userId, String userAvatar) {
        if (SharedPreferencesUtils.getBoolean(AppUtils.getContext(), NOTIFICATION, true) && NotificationsUtils.isNotificationEnabled(mContext)) {
            if (SharedPreferencesUtils.getBoolean(mContext, "WangPos", false)) {
                AppUtils.Log("旺POS通知");
                // Exceptions from the custom path are printed and dropped; the standard path is
                // not tried instead.
                try {
                    showNotification(mContext, customer_uid, userName, content, head, userId, userAvatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int SDK_INT = Build.VERSION.SDK_INT;
                //设置状态栏滚动显示的文字
                builder.setTicker(userName);
                //设置通知的标题
                builder.setContentTitle(userName);

                //设置通知栏中显示的通知信息
                builder.setContentText(AppUtils.getBase64(content));
                // Empty vibrate pattern; vibration is left to VoiceShakeManagement.messageToTemind
                // below.
                builder.setVibrate(new long[0]);

                builder.setPriority(Notification.PRIORITY_HIGH);
                Intent intent;
                // In the background a tap opens HomeActivity, otherwise MessageActivity; both get
                // the same four extras.
                if (AppUtils.isBackground()) {
                    intent = new Intent(mContext, HomeActivity.class);
                } else {
                    intent = new Intent(mContext, MessageActivity.class);
                }
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("userAvatar", userAvatar);
                intent.putExtra("customer_uid", customer_uid);
                // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so
                // the extras belong to the latest message from this user.
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) userId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(pendingIntent);

                if (head != null) {
                    builder.setLargeIcon(head);
                } else {
                    builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
                }
                //使用notify方法显示通知
                VoiceShakeManagement.messageToTemind();
                // The cast keeps only userId's low 32 bits, so two ids that differ only above them
                // share one notification.
                manager.notify((int) userId, getNotification());
            }
        }

    }

    @Override
    public void cancleAll() {
        manager.cancelAll();

    }

    @Override
    public void cancle(int id) {
        manager.cancel(id);
    }

    /**
     * Custom-layout path: takes a Notification built from the shared builder, then overrides icon,
     * ticker, time and flags and attaches a RemoteViews layout. Tapping the layout's root view, or
     * the notification itself, fires the same PendingIntent. The mContext parameter shadows the
     * field.
     */
    private void showNotification(Context mContext, String customer_uid, String userName, String content, Bitmap head, long userId, String userAvatar) {
        Notification notification = getNotification();
        notification.icon = R.mipmap.ic_launcher;
        notification.tickerText = "亲享客服";
        notification.when = System.currentTimeMillis();
        // Assignment replaces every flag the builder set, leaving only auto-cancel on tap.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // 指定个性化视图
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_view);
        // Falls back to the launcher icon when no avatar bitmap is given.
        if (head != null) {
            contentView.setImageViewBitmap(R.id.log, head);
        } else {
            contentView.setImageViewResource(R.id.log, R.mipmap.ic_launcher);
        }
        contentView.setTextViewText(R.id.title, userName);
        contentView.setTextViewText(R.id.content, AppUtils.getBase64(content));

        // 指定内容意图
        Intent intent;
        if (AppUtils.isBackground()) {
            intent = new Intent(mContext, HomeActivity.class);
        } else {
            intent = new Intent(mContext, MessageActivity.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userAvatar", userAvatar);
        intent.putExtra("customer_uid", customer_uid);
        AppUtils.Log("通知的id：" + userId);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) userId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);



        /* 旺POS适配
         * contentView: 为通知栏内容
         * contentIntent: 则是当用户点击这条通知栏の时候给出所跳转の页面*/
        contentView.setOnClickPendingIntent(R.id.notification, contentIntent);
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;

        // Posted through WeiposImpl rather than manager, under the same int id as the
        // PendingIntent.
        WeiposImpl.as().notify((int) userId, notification);
        // 声音/震动提醒
        VoiceShakeManagement.messageToTemind();
    }
}
