/*
 * Runs one customer-service agent's WebSocket chat session and dispatches every message the server
 * sends. connectToChatServer opens the shared client, and the server's replies then drive a fixed
 * handshake: "create" sends an auth token, a good "auth" calls login, and a good "slogin" stores
 * the agent uid and may send a status update answered by "sstatus". receptionMsg parses each
 * incoming string with Gson and dispatches on its type. It saves customers and messages through
 * the DAO helpers, pages through offline unread messages, posts EventChatMsg events on EventBus,
 * and raises notifications. Session state is kept in static fields and in SharedPreferences keys
 * such as SERVICESTATE, SERVICESTATEUID, SERVICESTATESETP, PING and CAHATSERVICE, which several
 * methods read and write.
 */
package com.example.qinguanjia.chat.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.example.qinguanjia.base.net.sign.MD5Util;
import com.example.qinguanjia.chat.bean.Create;
import com.example.qinguanjia.chat.bean.Ext;
import com.example.qinguanjia.chat.bean.MessageBean;
import com.example.qinguanjia.chat.bean.Sendmsg;
import com.example.qinguanjia.chat.bean.Sendresult;
import com.example.qinguanjia.chat.bean.Sgetcustomer;
import com.example.qinguanjia.chat.bean.Slogin;
import com.example.qinguanjia.chat.bean.Sstatus;
import com.example.qinguanjia.chat.bean.Sunread;
import com.example.qinguanjia.chat.bean.Sunreadlist;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.chat.constant.ConstantChat;
import com.example.qinguanjia.chat.event.EventChatMsg;
import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.greendao.bean.User;
import com.example.qinguanjia.chat.greendao.management.MessageDaoManagement;
import com.example.qinguanjia.chat.greendao.management.UserDaoManagement;
import com.example.qinguanjia.chat.notification.FloatNotification;
import com.example.qinguanjia.chat.notification.NotificationCompatImpl;
import com.example.qinguanjia.chat.notification.VoiceShakeManagement;
import com.example.qinguanjia.chat.service.ChatService;
import com.example.qinguanjia.chat.web_socket.EasyWebsocketClient;
import com.example.qinguanjia.chat.web_socket.Status;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.lib.utils.FrescoBitmapCallback;
import com.example.qinguanjia.lib.utils.NotificationsUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.net.URI;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Only static members, so every caller in the process shares the same client, notification object
 * and preference-backed login state.
 */
public class WebsocketManagement {

    //测试地址
    public static final String TESTCHARURL = "wss://chattest.chatvendor.example";

    //正式地址
    public static final String CHARURL = "wss://chat.chatvendor.example";

    //握手地址
    private static String url = CHARURL;


    /**
     * Null until the first connectToChatServer call; sendMessage checks it together with its
     * status, while the request helpers below check the static EasyWebsocketClient.mStatus
     * instead.
     */
    private static EasyWebsocketClient mClient;



    /**
     * Replaced by a new FloatNotification each time a notification is shown, so it holds only the
     * most recent one.
     */
    public static NotificationCompatImpl mNotificationCompatImpl;



    /**
     * 连接WebSocket
     */
    public static void connectToChatServer() {
        // Connect and disconnect lock on the application context object, so they cannot run at the
        // same time; the send methods do not take this lock.
        synchronized (AppUtils.getContext()) {
            try {
                String server = SharedPreferencesUtils.getString(AppUtils.getContext(), Constant.SERVEURL, "");
                mClient = EasyWebsocketClient.getSingleTon(new URI(server.isEmpty() ? url : server.replaceFirst("^http", "ws")));
                mClient.connect();
            } catch (Exception e) {
                // Any failure here, whether a malformed URI or a connect error, marks the agent
                // offline and tells EventBus subscribers that the connection failed.
                e.printStackTrace();
                SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATE", "离线");
                EventBus.getDefault().post(new EventChatMsg(Constant.SERVICESTATECODE, "连接错误"));
            }
        }
    }


    /**
     * 断开WebSocket
     */
    public static void disconnect() {
        synchronized (AppUtils.getContext()) {
            // close is skipped when no client was ever created; mClient keeps its reference
            // afterwards, so later sends rely on the client's status to stop them.
            if (mClient != null) {
                mClient.close();
                AppUtils.Log("聊天服务器已关闭");
            }
        }
    }

    /**
     * 登录聊天服务器
     */
    public static void login() {
        // Builds the agent's identity from values saved earlier; store_id defaults to "0", and
        // every other field defaults to an empty string.
        String serviceName = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_NAME", "");
        String merchantId = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_MERCHANT_ID", "");
        String store_id = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_STORE_ID", "0");
        String service_id = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_ID", "");
        String avatar = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_AVATAR", "");

        // Serialised with Gson under type "slogin"; it is sent only after a successful "auth"
        // reply in receptionMsg, and the server answers with an "slogin" message.
        Slogin slogin = new Slogin("slogin", serviceName, merchantId, store_id, service_id, avatar);
        AppUtils.Log("登录的用户信息：" + slogin.toString());
        sendMessage(new Gson().toJson(slogin).toString());
        AppUtils.Log("登录聊天服务器");
    }

    /**
     * 发送消息给聊天服务器(公共方法)
     *
     * @param msg
     */
    public static void sendMessage(String msg) {
        try {
            //未连接时不能发送
            if (mClient == null || mClient.getStatus() != Status.CONNECTED) {
                AppUtils.Log("当前是未连接状态,不能发送消息");
                return;
            }
            // Null and empty strings are dropped only after the connection check, so on a dead
            // connection only the connection message is logged.
            if (TextUtils.isEmpty(msg)) {
                AppUtils.Log("消息内容不能为空");
                return;
            }
            //记录消息发送的时间
            saveSendTime();
            // The send time is saved under "PING" for every outgoing message, not only for pings,
            // so it marks the last send. Any failure is printed and the message is lost.
            mClient.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ping 服务
     */
    public static void pingService() {
        // Sends a fixed JSON ping; a bare "pong" reply is discarded at the top of receptionMsg
        // before any parsing.
        if (EasyWebsocketClient.mStatus == Status.CONNECTED) {
            AppUtils.Log("发送里面发送心跳");
            sendMessage("{\"type\":\"ping\"}");
        }
    }

    /**
     * 发送验证token
     *
     * @param key
     */
    public static void authgService(String key) {
        if (EasyWebsocketClient.mStatus == Status.CONNECTED) {
            // The token is placed between quotes exactly as given; the "create" case passes the
            // MD5 of the key's first five characters.
            String send = "{\"type\":\"auth\",\"token\":\"" + key + "\"}";
            AppUtils.Log("发送验证");
            sendMessage(send);
        }
    }


    /**
     * 发送消息告诉服务器客服的在线状态
     *
     * @param service_status
     */
    public static void updateServiceState(String service_status) {
        // The callers below pass only "swait" or "sbusy"; the server's answer comes back as an
        // "sstatus" message, and only that reply changes SERVICESTATE.
        if (EasyWebsocketClient.mStatus == Status.CONNECTED) {
            AppUtils.Log("发送客服在线状态:" + service_status);
            // Uses the uid saved by the "slogin" case and falls back to an empty string before any
            // login.
            String servic_uid = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICESTATEUID", "");
            String send = "{ \"type\": \"sstatus\"," + "\"service_status\": \"" + service_status + "\"," + "\"service_uid\": \"" + servic_uid + "\" }";
            sendMessage(send);
        }
    }


    /**
     * 接收信息
     */
    public static void receptionMsg(String msg) {


        AppUtils.Log("1");
        // Both ids are read once at entry with null defaults, so an "slogin" handled in this same
        // call does not change the server_uid used below.
        String server_id = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_ID", null);
        String server_uid = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICESTATEUID", null);
        try {
            if (!TextUtils.isEmpty(msg)) {
                // A bare "pong" is not JSON, so it must be filtered out before Gson sees it.
                if (msg.equals("pong")) {
                    return;
                }
                Gson gson = new Gson();
                AppUtils.Log("2");
                // Malformed JSON throws here and lands in the outer catch, so the message is
                // ignored.
                MessageBean messageBean = gson.fromJson(msg, MessageBean.class);
                AppUtils.Log("2-1");
                // A reply without a type is ignored; status "0" means success in every case below.
                if (messageBean != null && !TextUtils.isEmpty(messageBean.getType())) {
                    AppUtils.Log("3");
                    // Unknown types fall through with no effect. Any exception inside a case lands
                    // in the catch below, so that message is dropped after the error is printed.
                    switch (messageBean.getType()) {
                        //===== create ===== socket创建返回结果
                        case "create":
                            //闭环处理
                            Create create = messageBean.getCreate();
                            // A good create reply starts authentication. A key shorter than five
                            // characters throws on substring, the outer catch prints it, and no
                            // auth is sent.
                            if (create != null && !TextUtils.isEmpty(create.getStatus()) && create.getStatus().equals("0")) {
                                String s = create.getKey().substring(0, 5);
                                AppUtils.Log("已截取key");
                                String temp = MD5Util.EncodingMD5(s);
                                AppUtils.Log("已生成加密后的key");
                                authgService(temp);
                            }
                            break;

                        //===== auth ===== 验证返回结果
                        case "auth":
                            //闭环处理
                            if (messageBean.getAuth() != null && !TextUtils.isEmpty(messageBean.getAuth().getStatus()) && messageBean.getAuth().getStatus().equals("0")) {
                                // Only a good auth leads to login; any other auth status stops the
                                // handshake here.
                                login();
                            }
                            break;

                        //===== slogin ===== 客服登录返回结果
                        case "slogin":
                            //闭环处理
                            AppUtils.Log("客服登录成功");
                            Slogin slogin = messageBean.getSlogin();
                            // On a good login the agent is marked online before any pending status
                            // is applied.
                            if (slogin != null && !TextUtils.isEmpty(slogin.getStatus()) && slogin.getStatus().equals("0")) {
                                //设置当前客服服务为在线状态
                                SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATE", "在线");
                                // The uid is stored before updateServiceState, which reads
                                // SERVICESTATEUID itself, so that request carries the new uid.
                                SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATEUID", slogin.getService_uid());
                                // SERVICESTATESETP holds a status the agent chose earlier. If it
                                // is set, the success event is left to the "sstatus" reply, which
                                // also clears the value. If it is not set, success is announced
                                // right away.
                                String isSetPState = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICESTATESETP", "");
                                if (isSetPState.equals("在线")) {
                                    //更新为在线
                                    updateServiceState("swait");
                                } else {
                                    if (isSetPState.equals("忙碌")) {
                                        //更新为忙碌
                                        updateServiceState("sbusy");
                                    } else {
                                        EventBus.getDefault().post(new EventChatMsg(Constant.SERVICESTATECODE, "设置在线成功"));
                                    }
                                }
                            } else {
                                // Status "1" only posts the offline event; SERVICESTATE is left as
                                // it was.
                                if (slogin != null && !TextUtils.isEmpty(slogin.getStatus()) && slogin.getStatus().equals("1")) {
                                    EventBus.getDefault().post(new EventChatMsg(Constant.SERVICESTATECODE, "设置离线"));
                                }
                            }
                            break;

                        //===== sendmsg ===== 收到客户发来的消息
                        case "sendmsg":
                            Sendmsg sendmsg = messageBean.getSendmsg();
                            // A message is saved only when it has a message_type, and it is saved
                            // before the events are posted.
                            if (sendmsg != null && !TextUtils.isEmpty(sendmsg.getMessage_type())) {
                                //保存消息
                                setSqListMsg(sendmsg, server_id, server_uid);

                                AppUtils.Log("123接收到客户的消息3");
                                EventBus.getDefault().post(new EventChatMsg(ConstantChat.RECEIVEMSG, "收到消息", sendmsg));
                                EventBus.getDefault().post(new EventChatMsg(ConstantChat.RECEIVEMSGCAHT, "收到消息", sendmsg));
                                AppUtils.Log("123接收到客户的消息4");
                                AppUtils.Log("123接收到客户的消息5");
                                // The contact was inserted or updated by setSqListMsg just above;
                                // its avatar and database id are read back to build the
                                // notification.
                                User user = UserDaoManagement.getUser(server_id, sendmsg.getFrom_client_uid());
                                //消息提示
                                openRemindState(sendmsg.getFrom_client_uid(), user.getCustomer_avatar(), sendmsg.getFrom_name(), sendmsg.getContext(), user.getId());
                            }
                            break;

                        //===== sstatus ===== 设置状态返回结果
                        case "sstatus":
                            //闭环处理
                            //首先清空缓存
                            Sstatus sstatus = messageBean.getSstatus();
                            // emptyIfNull stops a missing service_status from reaching equals. A
                            // good reply always clears the pending state, but only "swait" and
                            // "sbusy" update SERVICESTATE and post an event.
                            if (sstatus != null && !TextUtils.isEmpty(sstatus.getStatus()) && sstatus.getStatus().equals("0") && !TextUtils.isEmpty(AppUtils.emptyIfNull(sstatus.getService_status()))) {
                                SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATESETP", "");
                                if (sstatus.getService_status().equals("swait")) {
                                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATE", "在线");
                                    EventBus.getDefault().post(new EventChatMsg(Constant.SERVICESTATECODE, "设置在线成功"));
                                }
                                if (sstatus.getService_status().equals("sbusy")) {
                                    SharedPreferencesUtils.saveString(AppUtils.getContext(), "SERVICESTATE", "忙碌");
                                    EventBus.getDefault().post(new EventChatMsg(Constant.SERVICESTATECODE, "设置忙碌成功"));
                                }
                            }
                            break;

                        //===== sgetcustomer ===== 客服获取客户资料返回结果
                        case "sgetcustomer":
                            //尝试解析客户列表
                            Sgetcustomer sgetcustomer = messageBean.getSgetcustomer();
                            // The local user data is updated only when the list has entries, but
                            // the success event is posted for any good reply, even an empty one.
                            if (sgetcustomer != null && !TextUtils.isEmpty(sgetcustomer.getStatus()) && sgetcustomer.getStatus().equals("0")) {
                                if (sgetcustomer.getCustomer_list() != null && sgetcustomer.getCustomer_list().size() > 0) {
                                    UserDaoManagement.editInformation(sgetcustomer.getCustomer_list());
                                }
                                EventBus.getDefault().post(new EventChatMsg(Constant.SERVICEINFORMATIONCODE, "资料获取成功"));
                            }
                            break;

                        //===== sendresult ===== 发送消息的结果
                        case "sendresult":
                            //闭环处理
                            Sendresult sendresult = messageBean.getSendresult();
                            AppUtils.Log("发送消息的结果:"+sendresult.toString());
                            // The stored message state is set to 4 on success and 2 on failure,
                            // with the server's time; replies with any other status leave the
                            // message unchanged.
                            if (sendresult != null && !TextUtils.isEmpty(sendresult.getStatus()) && sendresult.getStatus().equals("0")) {
                                //发送成功
                                MessageDaoManagement.updateMessageState(sendresult.getMessage_id(), 4,sendresult.getTime());
                                EventBus.getDefault().post(new EventChatMsg(ConstantChat.SEND_MSG_SUCC, "消息发送成功",sendresult.getMessage_id()));

                            } else {
                                if (sendresult != null && !TextUtils.isEmpty(sendresult.getStatus()) && sendresult.getStatus().equals("1")){
                                    //发送失败
                                    MessageDaoManagement.updateMessageState(sendresult.getMessage_id(), 2,sendresult.getTime());
                                    EventBus.getDefault().post(new EventChatMsg(ConstantChat.SEND_MSG_FAL, "消息发送失败",sendresult.getMessage_id()));

                                }
                            }
                            break;

                        //===== sunread ===== 客服获取离线消息列表结果
                        case "sunread":
                            // Replies with the list of customers who have unread messages; each
                            // customer's messages are fetched in batches of at most ten.
                            Sunread sunread = messageBean.getSunread();
                            AppUtils.Log("收到的离线用户列表:" + sunread.toString());
                            if (sunread != null && !TextUtils.isEmpty(sunread.getStatus()) && sunread.getStatus().equals("0")) {
                                if (sunread.getUnread_list() != null && sunread.getUnread_list().size() > 0) {
                                    AppUtils.Log("收到的离线用户大小:" + sunread.getUnread_list().size());
                                    for (Sunread.UnreadListBean unread_list : sunread.getUnread_list()) {
                                        AppUtils.Log("收到的离线用户名称:" + unread_list.getCustomer_name());
                                        long sizeLong = 0;
                                        try {
                                            // A count that is not a number leaves sizeLong at 0,
                                            // so the else branch below requests "1" to "0" with
                                            // "delete".
                                            sizeLong = Long.parseLong(unread_list.getUnread_count());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Example: 25 unread asks for 1 to 10 with a null flag,
                                        // and the next batch follows from the "sunreadlist" reply.
                                        // 7 unread asks for 1 to 7 with "delete" in a single
                                        // request.
                                        if (sizeLong > 10) {
                                            getSunreadlist("1", "" + 10, server_uid, unread_list.getCustomer_uid(),null);
                                        } else {
                                            getSunreadlist("1", "" + sizeLong, server_uid, unread_list.getCustomer_uid(), "delete");
                                        }
                                    }
                                }
                            }
                            break;

                        //===== sunreadlist ===== 请求离线消息列表结果
                        case "sunreadlist":
                            //闭环处理
                            AppUtils.Log("4");
                            AppUtils.Log("收到的离线消息列表");
                            Sunreadlist sunreadlist = messageBean.getSunreadlist();
                            AppUtils.Log("收到的离线消息列表:" + sunreadlist.toString());
                            if (sunreadlist != null && !TextUtils.isEmpty(sunreadlist.getStatus()) && sunreadlist.getStatus().equals("0")) {
                                try {
                                    // Pagination uses the server's unread_end and unread_count. If
                                    // either fails to parse, the inner catch skips this whole
                                    // batch, including saving it.
                                    long unread_end = Long.parseLong(sunreadlist.getUnread_end());
                                    long unread_count = Long.parseLong(sunreadlist.getUnread_count());
                                    if (unread_count > unread_end) {
                                        //剩余超过10条时继续分批请求
                                        if (unread_count - unread_end > 10) {
                                            //获取从最后一条开始的十条消息
                                            getSunreadlist((unread_end + 1) + "", (unread_end + 10) + "", server_uid, sunreadlist.getUnread_uid(), null);
                                        } else {
                                            getSunreadlist((unread_end + 1) + "", sunreadlist.getUnread_count(), server_uid, sunreadlist.getUnread_uid(),"delete");
                                        }
                                    }
                                    // The next page is requested before this page is saved, so
                                    // replies may overlap with the saving below.
                                    if (sunreadlist.getUnread_list() != null && sunreadlist.getUnread_list().size() > 0) {
                                        AppUtils.Log("收到的离线消息大小:" + sunreadlist.getUnread_list().size());
                                        for (Sendmsg sendmsgList : sunreadlist.getUnread_list()) {
                                            // Entries without a message_type are skipped, and no
                                            // notification is raised for offline messages.
                                            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(sendmsgList.getMessage_type()))) {
                                                AppUtils.Log("收到的离线消息内容：" + sendmsgList.getContext());
                                                setSqListMsg(sendmsgList, server_id, server_uid);

                                            }
                                        }
                                        // Only the last element of the list is posted, once per
                                        // batch, whether or not that entry was saved.
                                        EventBus.getDefault().post(new EventChatMsg(ConstantChat.RECEIVEMSG, "收到消息", sunreadlist.getUnread_list().get(sunreadlist.getUnread_list().size() - 1)));

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in a case, such as a null body in a case that calls toString, ends up
            // here; the message is dropped and the error printed.
            e.printStackTrace();
        }

    }

    /**
     * @param start        开始的位置
     * @param end          结束的位置
     * @param server_uid   客服的uid
     * @param customer_uid 客户的uid
     * @param delete       删除标记
     */
    public static void getSunreadlist(String start, String end, String server_uid, String customer_uid,String delete) {
        // Does nothing unless connected. The values are joined as text, so a null delete is sent
        // as the string "null", which is what the first batches of long lists send.
        if (EasyWebsocketClient.mStatus == Status.CONNECTED) {
            String send = "{\"type\":\"sunreadlist\"," + "\"start\":\"" + start + "\"," + "\"end\":\""  + end + "\"," + "\"service_uid\":\"" + server_uid + "\"," + "\"customer_uid\":\"" + customer_uid + "\"," + "\"del\":\"" +delete + "\"}";
            AppUtils.Log("获取离线消息列表：" + send);
            sendMessage(send);
        }
    }

    /**
     * 获取连接客户的资料
     */
    public static void getcustomer(String customer_uid) {
        // Asks for one customer's profile; the reply is handled in the "sgetcustomer" case. Before
        // login the uid is null and is written into the JSON as "null".
        if (EasyWebsocketClient.mStatus == Status.CONNECTED) {
            String servic_uid = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICESTATEUID", null);
            String send = "{\"type\":\"sgetcustomer\"," + "\"service_uid\":" + "\"" + servic_uid + "\"," + "\"customer_uid\":" + "\"" + customer_uid + "\"}";
            AppUtils.Log("获取连接客户的资料");
            sendMessage(send);
        }
    }


    /**
     * 设置保存消息数据到数据库
     *
     * @param sendmsg
     * @param server_id
     * @param server_uid
     * @return
     */
    private static Sendmsg setSqListMsg(Sendmsg sendmsg, String server_id, String server_uid) {
        // Every stored incoming message is marked as not sent by this agent.
        sendmsg.setOneself(false);
        //保存联系人
        User user_ = new User(null, server_id, server_uid, sendmsg.getFrom_client_uid(), sendmsg.getFrom_name(), null, sendmsg.getTime(), 0);
        UserDaoManagement.addOrEdit(AppUtils.getContext(), user_);
        //保存消息内容
        Ext ext = null;
        // A text message gets an empty Ext with zero sizes and empty strings, so every Ext getter
        // below returns a value.
        if (sendmsg.getMessage_type().equals("text")) {
            ext = new Ext(0, 0, "", "", "", "", "", "");
        }
        // An image keeps its image fields, drops the goods fields, and replaces the text with a
        // Base64 placeholder.
        if (sendmsg.getMessage_type().equals("img")) {
            ext = sendmsg.getExt();
            ext.setGoods_img(null);
            ext.setGoods_name(null);
            ext.setGoods_price(null);
            ext.setGoods_url(null);
            sendmsg.setContext(AppUtils.setBase64("[图片]"));

        }
        // A goods card zeroes the image size fields, clears the original image, and replaces the
        // text with its own placeholder.
        if (sendmsg.getMessage_type().equals("goods")) {
            ext = sendmsg.getExt();
            ext.setImg_width(0);
            ext.setImg_height(0);
            ext.setImg_original(null);
            ext.setImg_original(null);
            sendmsg.setContext(AppUtils.setBase64("[商品]"));
        }
        sendmsg.setExt(ext);
        // The message is saved with state 1 and the flag false. All Ext fields come from the
        // trimmed ext built above.
        MessageDaoManagement.addMessage(new Message(null, server_id, sendmsg.getFrom_client_uid(), sendmsg.getMessage_id(), sendmsg.getMessage_type(), sendmsg.getFrom_client_uid(), sendmsg.getTo_client_uid(), sendmsg.getTime(), sendmsg.getContext(), ext.getImg_width(), ext.getImg_height(), ext.getImg_original(), ext.getImg_min(), 1, false,
                ext.getGoods_img(), ext.getGoods_name(), ext.getGoods_price(), ext.getGoods_url()));

        // Returns the same object it changed; the callers shown here ignore the return value.
        return sendmsg;
    }

    /**
     * ping成功的时间戳
     */
    public static void saveSucceedTime() {
        // Saves the current epoch time in milliseconds under GETPING. Any exception is swallowed
        // without logging.
        try {
            String time = "" + new Date().getTime();
            SharedPreferencesUtils.saveString(AppUtils.getContext(), "GETPING", time);
        } catch (Exception e) {

        }
    }

    /**
     * ping发送的时间戳
     */
    public static void saveSendTime() {
        // Called by sendMessage before every send, so PING holds the time of the last outgoing
        // message of any kind. Failures are ignored silently.
        try {
            String time = "" + new Date().getTime();
            SharedPreferencesUtils.saveString(AppUtils.getContext(), "PING", time);
        } catch (Exception e) {

        }

    }


    /**
     * 启动应用监听服务
     */
    public static void setOPenChatService(Context context, boolean isTrue) {
        AppUtils.Log("准备启动--本地聊天服务器1");
        // Checks by class name whether the service is already running. Only when it is not does
        // this set the CAHATSERVICE flag and start ChatService.
        if (!AppUtils.isServiceWork(context, "com.example.qinguanjia.chat.service.ChatService")) {
            AppUtils.Log("启动--本地聊天服务器2");
            SharedPreferencesUtils.setBoolean(AppUtils.getContext(), "CAHATSERVICE", true);
            context.startService(new Intent(context, ChatService.class));
        }
    }

    /**
     * 判断服务是否已启动
     *
     * @return
     */
    public static boolean isOPenChatService() {
        // Returns the saved flag, not a live check of the service; it is false until
        // setOPenChatService starts the service once.
        return SharedPreferencesUtils.getBoolean(AppUtils.getContext(), "CAHATSERVICE", false);
    }


    /**
     * 处理消息提示
     *
     * @param customer_uid    客户uid
     * @param customer_avatar 客户头像
     * @param customer_name   客户名称
     * @param msg             消息
     * @param user_id         客户id
     */
    private static void openRemindState(String customer_uid, String customer_avatar, String customer_name, String msg, long user_id) {
        // A message from the customer whose chat is currently open (ISCUSTOMERID) produces no
        // reminder at all.
        AppUtils.Log("提醒1");
        //当前聊天界面是否有该客户,有的话就不提示
        if (TextUtils.isEmpty(ConstantChat.ISCUSTOMERID) || !ConstantChat.ISCUSTOMERID.equals(customer_uid)) {
            //ISCUSTOMERIDLIT不为空时只做声音提示
            if (TextUtils.isEmpty(ConstantChat.ISCUSTOMERIDLIT)) {
                AppUtils.Log("提醒2");
                //客户是否有头像,有头像就加载头像
                if (!TextUtils.isEmpty(customer_avatar)) {
                    AppUtils.Log("提醒3");
                    //加载头像并通知消息
                    openNotification(customer_uid, customer_avatar, customer_name, msg, user_id, customer_avatar);
                } else {
                    AppUtils.Log("提醒4");
                    //设置里是否有提示通知,系统是否有开启权限
                    if (SharedPreferencesUtils.getBoolean(AppUtils.getContext(), "NOTIFICATION", true)
                            && NotificationsUtils.isNotificationEnabled(AppUtils.getContext())) {
                        // Failures while showing the notification are printed and not passed on,
                        // so receptionMsg keeps going.
                        try {
                            mNotificationCompatImpl = new FloatNotification(AppUtils.getContext());
                            mNotificationCompatImpl.showNotification(customer_uid, customer_name, msg, null, user_id, customer_avatar);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        VoiceShakeManagement.messageToTemind();
                    }
                }
            } else {
                VoiceShakeManagement.messageToTemind();
            }
        }
    }

    /**
     * 消息显示并进行处理
     *
     * @param customer_uid    客户的uid
     * @param customer_avatar 客户的头像
     * @param customer_name   客户的昵称
     * @param msg             消息的内容
     * @param user_id         客户的id
     * @param userAvatar      传给通知的头像
     */
    public static void openNotification(final String customer_uid, String customer_avatar, final String customer_name, final String msg, final long user_id, final String userAvatar) {
        //设置里是否有提示通知,系统是否有开启权限
        if (SharedPreferencesUtils.getBoolean(AppUtils.getContext(), "NOTIFICATION", true)
                && NotificationsUtils.isNotificationEnabled(AppUtils.getContext())) {
            // Loading is asynchronous, so mNotificationCompatImpl is set when the load finishes,
            // not when this method returns. On success, failure and cancel the notification is
            // still shown; only success attaches the bitmap.
            FrecsoUtils.loadImageBitmap(customer_avatar, new FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onSuccess(Uri uri, Bitmap result) {
                    // customer_avatar is the image to load, and userAvatar is passed unchanged to
                    // the notification; openRemindState passes the same value for both.
                    mNotificationCompatImpl = new FloatNotification(AppUtils.getContext());
                    mNotificationCompatImpl.showNotification(customer_uid, customer_name, msg, result, user_id, userAvatar);
                    AppUtils.Log("通知图片加载成功");
                }

                @Override
                public void onFailure(Uri uri, Throwable tt) {
                    AppUtils.Log("通知图片加载失败");
                    mNotificationCompatImpl = new FloatNotification(AppUtils.getContext());
                    mNotificationCompatImpl.showNotification(customer_uid, customer_name, msg, null, user_id, userAvatar);
                }

                @Override
                public void onCancel(Uri uri) {
                    AppUtils.Log("通知图片取消加载");
                    mNotificationCompatImpl = new FloatNotification(AppUtils.getContext());
                    mNotificationCompatImpl.showNotification(customer_uid, customer_name, msg, null, user_id, userAvatar);
                }
            });
        } else {
            // Same fallback as in openRemindState when notifications are turned off in settings or
            // by the system.
            VoiceShakeManagement.messageToTemind();
        }
    }
}
