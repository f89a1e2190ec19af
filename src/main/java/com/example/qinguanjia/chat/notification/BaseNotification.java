/*
 * Base for the notification classes: holds the context, the system NotificationManager and one
 * NotificationCompat builder preset to auto-cancel with the launcher icon. Subclasses configure
 * builder and call getNotification, which builds a Notification from its current settings.
 */
package com.example.qinguanjia.chat.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.example.qinguanjia.R;

public abstract class BaseNotification {

    protected Context mContext;
    protected NotificationManager manager;
    protected NotificationCompat.Builder builder;

    public BaseNotification(Context context) {
        this.mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);

    }

    protected Notification getNotification() {
        return builder.build();
    }


}
