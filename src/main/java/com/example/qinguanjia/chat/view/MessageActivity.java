/*
 * Shows one conversation with one customer, backed by messages stored through
 * MessageDaoManagement; mList is the on-screen window of those rows, oldest first, and the adapter
 * draws the same list. loadData shows the newest stored page, a swipe runs loadOlder to prepend
 * earlier pages, and loadNew appends stored rows whose id is above the largest one shown whenever
 * an EventBus receive event names this customer. A send first stores and shows a row through
 * newMessage, then send writes it to the websocket as JSON or upload hands a picture to
 * UploadPicturesModel. Send results arrive later as events, and refreshMessage swaps the stored
 * row into the list. The EventBus registration is kept from initVariables until onDestroy, and
 * onResume/onPause publish this customer through ConstantChat.ISCUSTOMERID.
 */
package com.example.qinguanjia.chat.view;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.net.HttpUrls;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.chat.adapter.MessageAdapter;
import com.example.qinguanjia.chat.adapter.MsgItmOnclickListeners;
import com.example.qinguanjia.chat.constant.ConstantChat;
import com.example.qinguanjia.chat.event.EventChatMsg;
import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.greendao.bean.User;
import com.example.qinguanjia.chat.greendao.dao.MessageDao;
import com.example.qinguanjia.chat.greendao.management.MessageDaoManagement;
import com.example.qinguanjia.chat.greendao.management.UserDaoManagement;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.chat.model.ImgBean;
import com.example.qinguanjia.chat.model.UploadFileCallBack;
import com.example.qinguanjia.chat.model.UploadPicturesModel;
import com.example.qinguanjia.chat.web_socket.EasyWebsocketClient;
import com.example.qinguanjia.chat.web_socket.Status;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 与一个客户的聊天界面。消息状态：-1 图片上传中，0 发送中，1 未读，2 发送失败，3 已读，4 发送成功
 */
public class MessageActivity extends SwipeBack_BaseActivity implements MsgItmOnclickListeners {

    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int SELECT_IMG = 0x101;

    private SwipeRefreshLayout messageRefresh;
    private ListView messageList;
    private EditText messageEdit;
    private MessageAdapter messageAdapter;
    /**
     * Index 0 is the oldest message shown: loadOlder uses its time as the paging cursor and
     * loadNew appends at the end.
     */
    private List<Message> mList = new ArrayList<>();

    /**
     * serivce_id comes from preferences and customer_uid from the intent; together they key every
     * message query and insert here.
     */
    private String customer_uid, userName, userAvatar, serivce_id;

    @Override
    protected int initViews() {
        return R.layout.activity_message;
    }

    @Override
    protected void initVariables() {
        // Events that arrive before this registration do not reach onMessageEvent.
        EventBus.getDefault().register(this);
        customer_uid = getIntent().getStringExtra("customer_uid");
        userName = getIntent().getStringExtra("userName");
        userAvatar = getIntent().getStringExtra("userAvatar");
        serivce_id = SharedPreferencesUtils.getString(this, "SERVICE_ID", "");
        // The notification of this customer uses userId as its id.
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) getIntent().getLongExtra("userId", 0));
        TitleManager.showDefaultTitleBack(this, AppUtils.emptyIfNull(userName));

        messageRefresh = (SwipeRefreshLayout) findViewById(R.id.message_refresh);
        messageList = (ListView) findViewById(R.id.message_list);
        messageEdit = (EditText) findViewById(R.id.message_edit);
        // The adapter holds mList itself, so each change to mList below is followed by
        // notifyDataSetChanged.
        messageAdapter = new MessageAdapter(this, mList, userName, userAvatar, this);
        messageList.setAdapter(messageAdapter);
        messageRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOlder();
            }
        });
        findViewById(R.id.message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.message_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UploadPicturesModel.uploadImg is a static flag, so only one picture is picked
                // while an upload runs; fallOnclick checks the same flag.
                if (UploadPicturesModel.uploadImg) {
                    ToastUtils.showShort("图片正在上传，请稍后");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_IMG);
            }
        });
    }

    @Override
    protected void loadData() {
        // The last argument is the time cursor that loadOlder fills with the oldest shown
        // message's time; here it is empty for the first page.
        List<Message> page = MessageDaoManagement.geMessageList(this, serivce_id, customer_uid, "");
        if (page != null) {
            // The page comes newest first.
            Collections.reverse(page);
            mList.addAll(page);
        }
        // Updates the stored state of this conversation's messages each time it is shown, as
        // loadNew does after every arrival.
        MessageDaoManagement.updateMessageState(serivce_id, customer_uid);
        messageAdapter.notifyDataSetChanged();
        messageList.setSelection(mList.size() - 1);
        //没有头像时去获取客户资料
        if (TextUtils.isEmpty(userAvatar)) {
            // The reply comes back as a SERVICEINFORMATIONCODE event, and onMessageEvent then
            // reads the avatar from UserDaoManagement.
            WebsocketManagement.getcustomer(customer_uid);
        }
    }

    /**
     * 下拉加载更早的消息
     */
    private void loadOlder() {
        // The cursor comes from mList.get(0), so with nothing shown there is no query and only the
        // spinner is stopped.
        if (mList.size() > 0) {
            List<Message> page = MessageDaoManagement.geMessageList(this, serivce_id, customer_uid, mList.get(0).getTime());
            if (page != null && page.size() > 0) {
                Collections.reverse(page);
                mList.addAll(0, page);
                messageAdapter.notifyDataSetChanged();
                // Keeps the message that was on top in place. For example, with 20 rows shown and
                // 10 older ones prepended, position 10 is the old first row.
                messageList.setSelection(page.size());
            } else {
                ToastUtils.showShort("没有更多消息了");
            }
        }
        // Runs on every path, including the empty-list and no-more-messages cases, so the spinner
        // never stays on.
        messageRefresh.setRefreshing(false);
    }

    /**
     * Adds the stored messages of this customer that came after the newest one on screen. Ids
     * grow with each insert, so they order arrivals whatever the clocks of the two sides say.
     */
    private void loadNew() {
        // If the list is empty or no row has an id, maxId stays 0 and every stored row of this
        // conversation with an id above 0 is loaded.
        long maxId = 0;
        for (Message message : mList) {
            if (message.getId() != null && message.getId() > maxId) {
                maxId = message.getId();
            }
        }
        // Ascending order by id keeps mList oldest first when the new rows are appended.
        List<Message> news = MessageDaoManagement.getmMessageDao(this).queryBuilder()
                .where(MessageDao.Properties.Serivce_id.eq(serivce_id), MessageDao.Properties.Customer_uid.eq(customer_uid),
                        MessageDao.Properties.Id.gt(maxId))
                .orderAsc(MessageDao.Properties.Id).list();
        mList.addAll(news);
        MessageDaoManagement.updateMessageState(serivce_id, customer_uid);
        messageAdapter.notifyDataSetChanged();
        messageList.setSelection(mList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChatMsg event) {
        switch (event.getCode()) {
            //收到消息
            case ConstantChat.RECEIVEMSG:
            case ConstantChat.RECEIVEMSGCAHT:
                // Only messages from this customer are loaded here; events for other customers are
                // ignored by this screen.
                if (event.getSendmsg() != null && customer_uid != null && customer_uid.equals(event.getSendmsg().getFrom_client_uid())) {
                    loadNew();
                }
                break;
            //发送成功或失败，状态已存入数据库
            case ConstantChat.SEND_MSG_SUCC:
            case ConstantChat.SEND_MSG_FAL:
                // The new state is already stored, so the row is reloaded from the database
                // instead of being changed in memory.
                refreshMessage(event.getMessage_id());
                break;
            //客户资料获取成功
            case Constant.SERVICEINFORMATIONCODE:
                User user = UserDaoManagement.getUser(serivce_id, customer_uid);
                if (user != null) {
                    // The avatar is passed to the adapter so rows already shown are redrawn with
                    // it.
                    userAvatar = user.getCustomer_avatar();
                    messageAdapter.setUserAvatar(userAvatar);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 用数据库中的消息替换列表中的同一条消息
     */
    private void refreshMessage(String message_id) {
        Message stored = MessageDaoManagement.getMessage(message_id);
        // If the message is not stored, the list is left as it is.
        if (stored == null) {
            return;
        }
        // Every row with this message_id is replaced. After that the list holds the stored object,
        // so later setState calls update that object.
        for (int i = 0; i < mList.size(); i++) {
            if (message_id.equals(mList.get(i).getMessage_id())) {
                mList.set(i, stored);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 新建一条自己发送的消息并存入数据库
     */
    private Message newMessage(String type, String context, long width, long height, String img, int state) {
        // SERVICESTATEUID is the sender uid and part of the generated message id; it is separate
        // from serivce_id, which only keys the storage.
        String service_uid = SharedPreferencesUtils.getString(this, "SERVICESTATEUID", "");
        // The id is left null for the database. The time is now in milliseconds as a string, and
        // the same img value fills both the original and the min fields.
        Message message = new Message(null, serivce_id, customer_uid, ConstantChat.getMessageId(service_uid, customer_uid), type,
                service_uid, customer_uid, "" + new Date().getTime(), context, width, height, img, img, state, true,
                null, null, null, null);
        // The message is stored before it is shown, so a send or upload failure can still update
        // its row through setState.
        MessageDaoManagement.addMessage(message);
        mList.add(message);
        messageAdapter.notifyDataSetChanged();
        messageList.setSelection(mList.size() - 1);
        return message;
    }

    /**
     * 发送文字消息
     */
    private void sendText() {
        String text = messageEdit.getText().toString();
        // Input that is empty or only whitespace is rejected, and the input field is kept.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtils.showShort("消息内容不能为空");
            return;
        }
        messageEdit.setText("");
        // Text is stored and sent Base64-encoded with AppUtils.setBase64; msgLongOnclick decodes
        // it with getBase64. State 0 means sending.
        send(newMessage(ConstantChat.MSG_TEXT, AppUtils.setBase64(text), 0, 0, null, 0));
    }

    /**
     * Sends a text message or an uploaded picture over the websocket. The result comes back as a
     * sendresult (event -1002/-1003).
     */
    private void send(Message message) {
        // When the socket is not connected, the row is stored as failed (2). The failed icon then
        // lets fallOnclick send it again.
        if (EasyWebsocketClient.mStatus != Status.CONNECTED) {
            ToastUtils.showShort("聊天服务未连接，发送失败");
            setState(message, 2);
            return;
        }
        // LinkedHashMap keeps the keys in insertion order in the JSON that Gson writes.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", "sendmsg");
        map.put("to_client_uid", customer_uid);
        map.put("message_id", message.getMessage_id());
        map.put("message_type", message.getMessage_type());
        // Pictures send a placeholder text and put the size and both URLs in ext as strings; for
        // example, a width of 1080 becomes "1080".
        if (ConstantChat.MSG_IMG.equals(message.getMessage_type())) {
            Map<String, String> ext = new LinkedHashMap<>();
            ext.put("img_width", "" + message.getImg_width());
            ext.put("img_height", "" + message.getImg_height());
            ext.put("img_original", message.getImg_original());
            ext.put("img_min", message.getImg_min());
            map.put("context", "[图片]");
            map.put("ext", ext);
        } else {
            map.put("context", message.getContext());
        }
        // Nothing waits here; the result returns as a SEND_MSG_SUCC or SEND_MSG_FAL event handled
        // by refreshMessage.
        WebsocketManagement.sendMessage(new Gson().toJson(map));
    }

    private void setState(Message message, int state) {
        message.setState(state);
        // The update goes through the DAO, so the message must be a row that is already stored.
        MessageDaoManagement.getmMessageDao(this).update(message);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 上传图片，成功后由UploadPicturesModel通过websocket发出
     */
    private void upload(final Message message) {
        final List<Message> msgs = new ArrayList<>();
        msgs.add(message);
        // The only file is the local path kept in img_original. The list of one message tells the
        // upload model which row the upload belongs to.
        UploadPicturesModel.UpLoadFiles_Photo(customer_uid, msgs, HttpUrls.CHAT_UPLOAD_IMG, null, new String[]{message.getImg_original()}, new UploadFileCallBack() {
            @Override
            public void onFileFail() {
                ToastUtils.showShort("图片上传失败");
                // Both failure callbacks mark the row failed (2), so a tap on the failed icon
                // uploads it again.
                setState(message, 2);
            }

            @Override
            public void onFileMessage(int code, String msg) {
                ToastUtils.showShort(msg);
                setState(message, 2);
            }

            @Override
            public void onFileSuccess(List<ImgBean> data) {
                // Reloads the row with whatever the upload model stored for it after a successful
                // upload.
                refreshMessage(message.getMessage_id());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMG && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picture is copied to a file first, since the compressor works on paths.
            File file = new File(getCacheDir(), "chat_" + new Date().getTime() + ".jpg");
            // try-with-resources closes both streams. Any read or write error shows a toast, and
            // no message is created.
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("图片读取失败");
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image bounds are decoded, so the width and height are read without loading
            // the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            // State -1 marks the picture as uploading. The local path is stored until the upload
            // succeeds.
            upload(newMessage(ConstantChat.MSG_IMG, AppUtils.setBase64("[图片]"), options.outWidth, options.outHeight, file.getPath(), -1));
        }
    }

    /**
     * 点击发送失败图标重新发送
     */
    @Override
    public void fallOnclick(int position) {
        Message message = mList.get(position);
        // A resent message gets the current time.
        message.setTime("" + new Date().getTime());
        // A picture whose upload failed still has its local path and is uploaded again.
        if (ConstantChat.MSG_IMG.equals(message.getMessage_type()) && !AppUtils.emptyIfNull(message.getImg_original()).startsWith("http")) {
            if (UploadPicturesModel.uploadImg) {
                ToastUtils.showShort("图片正在上传，请稍后");
                return;
            }
            setState(message, -1);
            upload(message);
        } else {
            setState(message, 0);
            send(message);
        }
    }

    /**
     * 长按文字消息复制
     */
    @Override
    public void msgLongOnclick(int position) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Stored content is Base64, so it is decoded before it is copied; a picture row copies its
        // decoded placeholder text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", AppUtils.getBase64(mList.get(position).getContext())));
        ToastUtils.showShort("已复制");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当前聊天的客户不再弹通知
        ConstantChat.ISCUSTOMERID = customer_uid;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once the screen is left, messages from this customer are no longer treated as the
        // current chat.
        ConstantChat.ISCUSTOMERID = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initVariables, so the destroyed screen gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
