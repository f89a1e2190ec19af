/*
 * Turns push-notification extras into app reactions: a readable dump of a Bundle for logging,
 * order, badge and sound updates when a notification arrives, and opening order details when one
 * is tapped. showRedDot takes the payload as a JSON string or a Map, parses it with Gson into a
 * JpushBean, then passes any order number to the live HomeActivity. It refreshes the unread badge
 * when a "token" preference is set, and then either shows a WangNotification and speaks the
 * message, or only speaks it. Any step that touches HomeActivity is skipped when
 * HomeActivity.getInstance() returns null. The static counter code and wangNotificationCompatImpl
 * are shared by every call in the process.
 */
package com.example.qinguanjia.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.qinguanjia.R;
import com.example.qinguanjia.chat.notification.NotificationCompatImpl;
import com.example.qinguanjia.chat.notification.WangNotification;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.lib.ui.widget.BadgeView;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.receiver.jpush.bean.JpushBean;
import com.example.qinguanjia.sound.SoundRemind;
import com.example.qinguanjia.transactiondetail.view.OrderDetailsActivity;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtil {
    /**
     * Notification id counter, pre-incremented before each WangPos notification, so the first id
     * shown is 1 and ids keep rising for the life of the process.
     */
    private static int code;


    /**
     * Writes one "\nkey:..., value:..." line per key, reading the notification id as an int and
     * the connection flag as a boolean to match their stored types. The EXTRA JSON is expanded
     * into one line per inner key; an empty EXTRA is logged and skipped, and malformed JSON is
     * logged and adds no lines.
     */
    public static String printBundle(Bundle bundle, String TAG) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Example: an EXTRA of {"order_no":"A1","msg":"hi"} adds two lines,
                    // "key:cn.jpush.android.EXTRA, value: [order_no - A1]" and the same for msg.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for a value that is not a String, so such keys
                // print "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Replaced by a new WangNotification on every WangPos message, so it only ever holds the most
     * recent one.
     */
    public static NotificationCompatImpl wangNotificationCompatImpl;

    /**
     * A String extra is used as-is and a Map is serialised to JSON with fastjson; any other type
     * leaves tokenStr empty, so the call does nothing.
     */
    public static <T> void showRedDot(Context context, T extra) {
        Log.e("xiao", "1");
        String tokenStr = "";
        if (extra instanceof String) {
            tokenStr = (String) extra;
        } else if (extra instanceof Map) {
            tokenStr = JSON.toJSONString((Map) extra);
        }
        if (!TextUtils.isEmpty(tokenStr)) {
            Gson gson = new Gson();
            JpushBean jpushBean = gson.fromJson(tokenStr, JpushBean.class);
            // Order pushes go to the home screen's order list together with their message and
            // type, but only when an order number is present and the home screen instance exists.
            if (!TextUtils.isEmpty(jpushBean.getOrder_no()) && HomeActivity.getInstance() != null) {
                //传到订单列表
                HomeActivity.getInstance().receiptOrder(jpushBean.getOrder_no(), jpushBean.getMsg(), jpushBean.getType());
            }
            if (!TextUtils.isEmpty(jpushBean.getMsg())) {
                try {
                    //此处是控制消息的角标
                    Log.e("xiao", "5");
                    // The badge is only refreshed when a non-empty "token" preference is stored;
                    // its text comes from AppUtils.getUpdateMessageNumber().
                    if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(context, "token", null))){
                        if (HomeActivity.getInstance() != null) {
                            BadgeView tab2Unread = (BadgeView) HomeActivity.getInstance().findViewById(R.id.tab2bade);
                            tab2Unread.setText(AppUtils.getUpdateMessageNumber());
                            tab2Unread.show();
                        }
                    }

                } catch (Exception e) {
                }
                try {
                    Log.e("xiao", "4");
                    // With the "WangPos" preference true, the raw JSON is shown through
                    // WangNotification with id ++code and the message is always spoken. Otherwise
                    // only messages without an order number are spoken, so order pushes make no
                    // sound on that path.
                    if(SharedPreferencesUtils.getBoolean(context, "WangPos",false)){
                        wangNotificationCompatImpl = new WangNotification(AppUtils.getContext());
                        wangNotificationCompatImpl.showNotification(tokenStr, null, null, null, ++code, null);
                        Log.e("xiao", "3");
                        yuYinBoBao(context, jpushBean.getMsg());
                    }else if (TextUtils.isEmpty(jpushBean.getOrder_no())) {
                        yuYinBoBao(context, jpushBean.getMsg());
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * 跳转到 推送订单
     */
    public static void IntoOrder_Np(Context context, String data) {
        // Opens OrderDetailsActivity with "order_no" only when the payload parses and carries an
        // order number; a parse error is caught, so the tap then does nothing.
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                JpushBean jpushBean = gson.fromJson(data, JpushBean.class);
                if (!TextUtils.isEmpty(jpushBean.getOrder_no())) {//跳转
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order_no", jpushBean.getOrder_no());
                    // NEW_TASK is needed because startActivity is called with a context that may
                    // not be an Activity, such as a receiver's.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This setFlags replaces the flags set just above, so the final set is
                    // NEW_TASK together with CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 播报简单的语音
     */
    public static void yuYinBoBao(Context context, String msg) {
        // A null or empty message skips SoundRemind entirely.
        if (!TextUtils.isEmpty(msg)) {
            SoundRemind.getInstance().getSound(context, msg);
        }
    }
}
