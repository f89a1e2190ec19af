package com.example.qinguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.service.ChatService;
import com.example.qinguanjia.chat.view.MessageActivity;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

import backend.ChatCustomer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatTest extends AppTest {

    private ChatCustomer customer;

    @After
    public void closeCustomer() throws InterruptedException {
        if (customer != null) {
            customer.closeBlocking();
        }
    }

    @Test
    public void customerAndMerchantChatWithTextAndPictures() throws Exception {
        customer = new ChatCustomer(server.baseUrl().replaceFirst("^http", "ws"), "c100", "顾客A", "1001");
        assertTrue(customer.open());
        customer.say("昨天的订单到了吗"); // before the merchant is online: kept for sunread

        activateAndLogin("admin", "123456");
        startChatService();
        waitUntil("the service online", () -> "在线".equals(SharedPreferencesUtils.getString(app, Constant.SERVICESTATE, ""))
                && server.chat.serviceStatus("1001").equals("swait"));

        customer.say("还有货吗");
        waitUntil("a notification of the message", () -> notifications().size() == 1);
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        Activity chat = launch(open);
        assertEquals(MessageActivity.class, chat.getClass());
        waitUntil("both messages shown", () -> find(chat.getWindow().getDecorView(), "还有货吗") != null);
        assertNotNull(find(chat.getWindow().getDecorView(), "昨天的订单到了吗"));
        assertNotNull(find(chat.getWindow().getDecorView(), "顾客A"));

        ((EditText) chat.findViewById(R.id.message_edit)).setText("到了，今天下午送达");
        chat.findViewById(R.id.message_send).performClick();
        waitUntil("the customer reads the reply", () -> customer.received.contains("到了，今天下午送达"));

        chat.findViewById(R.id.message_img).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("the customer gets the picture", () -> customer.received.size() == 2);
        String url = customer.received.get(1).replace("[图片] ", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        assertNotNull(ImageIO.read(conn.getInputStream()));

        Activity again = launch(open);
        assertNotNull(find(again.getWindow().getDecorView(), "昨天的订单到了吗"));
        assertNotNull(find(again.getWindow().getDecorView(), "到了，今天下午送达"));
        ListView rows = again.findViewById(R.id.message_list);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(url, ((Message) rows.getAdapter().getItem(3)).getImg_original());
    }

    /** Plays the system's part: runs the chat service that the login asked for. */
    private void startChatService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("the chat service was not started", intent);
        assertEquals(ChatService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ChatService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
