/*
 * Background service that keeps the chat socket alive while the user is logged in with chat
 * rights. One Runnable is posted on start and re-posted every 30 seconds on the service's Handler.
 * Each run stops the service after logout, reconnects a closed socket, closes one whose previous
 * ping went unanswered, or sends a ping. Offline messages are requested from that loop or when a
 * SERVICESTATECODE event arrives, guarded by unreadAsked, which only a closed socket resets.
 * pingTime and unreadAsked are shared between those paths.
 */
package com.example.qinguanjia.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.chat.constant.ConstantChat;
import com.example.qinguanjia.chat.event.EventChatMsg;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.chat.web_socket.EasyWebsocketClient;
import com.example.qinguanjia.chat.web_socket.Status;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天服务：保持与聊天服务器的连接（心跳、断线重连），登录后获取离线消息
 */
public class ChatService extends Service {

    //心跳间隔（毫秒）
    private static final long PING_TIME = 30 * 1000;

    /**
     * Built on the main thread that creates the service, so heartbeat runs there too and shares
     * state with the MAIN-thread event handler without locking.
     */
    private Handler mHandler = new Handler();
    /**
     * Guards against registering with EventBus twice, since onStartCommand runs on every
     * startService call.
     */
    private boolean started;
    //本次心跳发送的时间，0表示还没有等待中的心跳
    private long pingTime;
    //本次连接是否已获取离线消息
    private boolean unreadAsked;

    /**
     * Each run checks the login, then reconnects a closed socket, drops one whose last ping got
     * no pong, or sends the next ping.
     */
    private Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (!isLogin()) {
                AppUtils.Log("已退出登录,关闭聊天服务");
                stopSelf();
                return;
            }
            if (EasyWebsocketClient.mStatus == Status.CLOSED) {
                // Reset so the new connection starts with no pending ping and asks for offline
                // messages again.
                pingTime = 0;
                unreadAsked = false;
                WebsocketManagement.connectToChatServer();
            } else if (EasyWebsocketClient.mStatus == Status.CONNECTED) {
                // GETPING is written on each pong, so one older than the ping sent last time
                // means the connection is dead. Closing it lets the next run reconnect.
                long getPing = toLong(SharedPreferencesUtils.getString(AppUtils.getContext(), ConstantChat.GETPING, ""));
                // Example: a ping sent at 1000 with the last pong stored at 900 means no reply, so
                // the socket is closed, while a pong at 1200 passes. A missing or unparseable
                // GETPING counts as 0.
                if (pingTime > 0 && getPing < pingTime) {
                    AppUtils.Log("心跳无响应,断开重连");
                    pingTime = 0;
                    WebsocketManagement.disconnect();
                } else {
                    // Tried on every healthy beat, so a login that finished after the socket
                    // connected is still picked up.
                    askUnread();
                    WebsocketManagement.pingService();
                    // If PING is missing or not a number, toLong gives 0 and the next beat skips
                    // the pong check.
                    pingTime = toLong(SharedPreferencesUtils.getString(AppUtils.getContext(), ConstantChat.PING, ""));
                }
            }
            // Reached on every path except logout, so the loop keeps going through states other
            // than CLOSED and CONNECTED without acting on them.
            mHandler.postDelayed(this, PING_TIME);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;
            EventBus.getDefault().register(this);
            mHandler.post(heartbeat);
        }
        // START_STICKY asks the system to recreate the service after it is killed; a recreated
        // start may bring a null intent, which is not read here.
        return START_STICKY;
    }

    /**
     * 客服登录或状态设置成功后获取离线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChatMsg event) {
        if (event.getCode() == Constant.SERVICESTATECODE) {
            askUnread();
        }
    }

    /**
     * Sent once per connection, after the service login has stored a uid and left the offline
     * state.
     */
    private void askUnread() {
        String uid = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICESTATEUID", "");
        String state = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICESTATE", "");
        if (!unreadAsked && EasyWebsocketClient.mStatus == Status.CONNECTED && !TextUtils.isEmpty(uid)
                && (state.equals("在线") || state.equals("忙碌"))) {
            unreadAsked = true;
            WebsocketManagement.sendMessage("{\"type\":\"sunread\",\"service_uid\":\"" + uid + "\"}");
        }
    }

    /**
     * 是否登录并有客服权限
     */
    private boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreferencesUtils.getString(AppUtils.getContext(), "token", ""))
                && SharedPreferencesUtils.getBoolean(AppUtils.getContext(), "OPRENCAHT_JURISDICTION", false);
    }

    private long toLong(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed first so a queued beat cannot reconnect after the disconnect below.
        mHandler.removeCallbacks(heartbeat);
        if (started) {
            EventBus.getDefault().unregister(this);
        }
        WebsocketManagement.disconnect();
        // Cleared so setOPenChatService starts the service again on the next login.
        SharedPreferencesUtils.setBoolean(AppUtils.getContext(), "CAHATSERVICE", false);
    }
}
