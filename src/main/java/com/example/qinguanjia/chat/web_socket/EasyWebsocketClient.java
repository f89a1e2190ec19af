package com.example.qinguanjia.chat.web_socket;

import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.chat.event.EventChatMsg;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 聊天WebSocket客户端。收到的文字交给WebsocketManagement.receptionMsg处理。
 */
public class EasyWebsocketClient extends WebSocketClient {

    //连接超时（毫秒）
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    //当前客户端的连接状态
    public static Status mStatus = Status.CLOSED;

    private static EasyWebsocketClient mClient;

    private Status status = Status.CLOSED;
    private boolean started;

    private EasyWebsocketClient(URI serverUri) {
        super(serverUri, new Draft_6455(), null, CONNECT_TIMEOUT);
    }

    /**
     * A client that has been closed cannot connect again, so it is replaced by a new one, as is
     * one made for another address. A client still connecting or connected is returned as it is.
     */
    public static synchronized EasyWebsocketClient getSingleTon(URI uri) {
        if (mClient == null || (mClient.started && mClient.status == Status.CLOSED) || !mClient.getURI().equals(uri)) {
            if (mClient != null) {
                mClient.close();
            }
            mClient = new EasyWebsocketClient(uri);
        }
        return mClient;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * 只有新的客户端才会去连接，正在连接或已连接时不做处理
     */
    @Override
    public void connect() {
        if (!started) {
            started = true;
            setStatus(Status.CONNECTING);
            super.connect();
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        AppUtils.Log("聊天服务器已连接");
        setStatus(Status.CONNECTED);
    }

    @Override
    public void onMessage(String message) {
        AppUtils.Log("收到聊天服务器消息：" + message);
        if ("pong".equals(message)) {
            WebsocketManagement.saveSucceedTime();
        }
        WebsocketManagement.receptionMsg(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        AppUtils.Log("聊天服务器连接关闭：" + code + " " + reason);
        setStatus(Status.CLOSED);
        // Only the current client reports the service offline; a replaced one closes silently.
        if (this == mClient) {
            SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATE", "离线");
            EventBus.getDefault().post(new EventChatMsg(Constant.SERVICESTATECODE, "连接断开"));
        }
    }

    /**
     * onClose follows every error, so only the error is logged here.
     */
    @Override
    public void onError(Exception ex) {
        AppUtils.Log("聊天服务器连接错误：" + ex);
    }

    private void setStatus(Status status) {
        this.status = status;
        if (this == mClient) {
            mStatus = status;
        }
    }
}
