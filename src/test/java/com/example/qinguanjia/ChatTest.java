/*
 * Drives customer-service chat end to end under Robolectric against the test server. A
 * ChatCustomer websocket client plays the customer, while the app's activities, ChatService and
 * notifications play the merchant. Each test connects the customer and then goes through
 * openCustomerService, which logs in, starts ChatService by hand and waits until the server
 * reports the service as "swait". It then checks what the screens show and what the customer
 * received. The customer field links each test to the @After hook that closes its connection, and
 * the @Before hook clears the two static DAO handles.
 */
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

import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.customerservice.view.CustomerServiceActivity;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.greendao.management.MessageDaoManagement;
import com.example.qinguanjia.chat.greendao.management.UserDaoManagement;
import com.example.qinguanjia.chat.service.ChatService;
import com.example.qinguanjia.chat.view.MessageActivity;

import backend.ChatCustomer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class ChatTest extends AppTest {

    /**
     * Stays null when a test fails before it connects, which is why closeCustomer checks it.
     */
    private ChatCustomer customer;

    /**
     * A run starts a new process; tests share one, where the chat database handles outlive a test.
     */
    @Before
    public void freshChatState() {
        // Without clearing these, the static DAOs kept from an earlier test in the same process
        // would still be used for this test's chat database.
        UserDaoManagement.mUserDao = null;
        MessageDaoManagement.mMessageDao = null;
    }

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

        Activity list = openCustomerService();
        waitUntil("the offline message listed", () -> shown(list, "昨天的订单到了吗"));
        // The list shows the name, two spaces and the count in parentheses; (1) because only the
        // message sent before login is waiting.
        assertNotNull(find(list.getWindow().getDecorView(), "顾客A  (1)"));

        customer.say("还有货吗");
        // The wait ends only when exactly one notification is posted, for the message that arrives
        // while the list is open.
        waitUntil("a notification of the message", () -> notifications().size() == 1);
        // The notification's PendingIntent is unwrapped to the Intent it saved, so the test can
        // launch what a tap would open.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        Activity chat = launch(open);
        assertEquals(MessageActivity.class, chat.getClass());
        waitUntil("both messages shown", () -> shown(chat, "还有货吗"));
        assertNotNull(find(chat.getWindow().getDecorView(), "昨天的订单到了吗"));
        assertNotNull(find(chat.getWindow().getDecorView(), "顾客A"));

        ((EditText) chat.findViewById(R.id.message_edit)).setText("到了，今天下午送达");
        chat.findViewById(R.id.message_send).performClick();
        waitUntil("the customer reads the reply", () -> customer.received.contains("到了，今天下午送达"));

        // The picture button must ask for a content picker. The test answers it with a 640x480
        // JPEG written to the cache directory, as a file Uri.
        chat.findViewById(R.id.message_img).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A size of two means the reply and then the picture. The picture arrives as "[图片] "
        // followed by its URL, which is stripped and fetched to prove the upload is served as a
        // readable image.
        waitUntil("the customer gets the picture", () -> customer.received.size() == 2);
        String url = customer.received.get(1).replace("[图片] ", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        assertNotNull(ImageIO.read(conn.getInputStream()));

        // Launching the same intent again rebuilds the chat from storage: four rows, the two
        // customer messages, the reply and the picture, with the picture at index 3 holding the
        // uploaded URL.
        Activity again = launch(open);
        assertNotNull(find(again.getWindow().getDecorView(), "昨天的订单到了吗"));
        assertNotNull(find(again.getWindow().getDecorView(), "到了，今天下午送达"));
        ListView rows = again.findViewById(R.id.message_list);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(url, ((Message) rows.getAdapter().getItem(3)).getImg_original());
    }

    @Test
    public void busyStateAndMessagesWhileTheConnectionWasDown() throws Exception {
        customer = new ChatCustomer(server.baseUrl().replaceFirst("^http", "ws"), "c200", "顾客B", "1001");
        assertTrue(customer.open());
        Activity list = openCustomerService();
        // Tapping the 在线 state switches it to 忙碌, and the server must then report "sbusy" for
        // service 1001.
        click(list.getWindow().getDecorView(), "在线");
        waitUntil("the service busy", () -> shown(list, "忙碌"));
        assertEquals("sbusy", server.chat.serviceStatus("1001"));

        // The app's socket is dropped from the app side. The message the customer sends while it
        // is down must still show up after reconnecting.
        WebsocketManagement.disconnect();
        waitUntil("the service offline", () -> shown(list, "离线"));
        customer.say("请问几点关门");
        // Thirty seconds on the main looper let delayed work posted there, such as a reconnect,
        // run. After it the state is back to 在线 and "swait".
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitUntil("the message after reconnecting", () -> shown(list, "请问几点关门"));
        assertNotNull(find(list.getWindow().getDecorView(), "在线"));
        assertEquals("swait", server.chat.serviceStatus("1001"));
    }

    /** Logs in as the chat employee, lets the chat service sign in and opens the 客服 screen, which shows 在线. */
    private Activity openCustomerService() {
        HomeActivity home = activateAndLogin("admin", "123456");
        // Login only asks for ChatService; startChatService runs it. The wait on "swait" makes
        // sure it has signed in with the server before 客服 is opened.
        startChatService();
        waitUntil("the service online", () -> server.chat.serviceStatus("1001").equals("swait"));
        click(home.getWindow().getDecorView(), "客服");
        Activity list = next();
        assertEquals(CustomerServiceActivity.class, list.getClass());
        waitUntil("the state shown", () -> shown(list, "在线"));
        return list;
    }

    /** Whether the screen shows this text once the next frame has laid it out. */
    private static boolean shown(Activity activity, String text) {
        // 16 ms is about one 60 Hz frame. Idling the main looper lets posted UI updates and layout
        // run before the view tree is searched.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Plays the system's part: runs the chat service that the login asked for. */
    private void startChatService() {
        // getNextStartedService takes the recorded start request off the queue, and it is null
        // when login asked for no service.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("the chat service was not started", intent);
        assertEquals(ChatService.class.getName(), intent.getComponent().getClassName());
        // create and then startCommand, with flags 0 and start id 1, run the service's lifecycle
        // as a first start would.
        Robolectric.buildService(ChatService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
