package com.example.qinguanjia.chat.notification;

import android.graphics.Bitmap;

/**
 * ids passed to cancle are the ids used when the notification was posted, which here is (int)
 * userId.
 */
public interface NotificationCompatImpl {

    void showNotification(String customer_uid, String userName, String content, Bitmap head, long userId, String userAvatar);

    void cancleAll();

    void cancle(int id);


}
