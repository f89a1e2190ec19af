/*
 * The customer side of the stand-in chat server (ChatServer): the websocket connection that a shop customer's client
 * opens to write to the store's service (create, auth, clogin, then sendmsg), keeping what the service sends back.
 * To chat as a customer with the app (each typed line is sent; replies are printed):
 *     java -cp target/classes:$(cat target/cp.txt) backend.ChatCustomer ws://127.0.0.1:8080 c100 顾客A 1001
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ChatCustomer extends WebSocketClient {
    private final String uid, name, serviceId;
    private volatile String serviceUid;
    /** The service's messages as they arrived: text decoded, a picture as "[图片] " + its URL. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The sendresult status of each message this customer sent. */
    public final List<String> results = new CopyOnWriteArrayList<>();

    /** A customer (uid, name) of the store's service with this service_id, on the chat server at url (ws://host:port). */
    public ChatCustomer(String url, String uid, String name, String serviceId) {
        super(URI.create(url));
        this.uid = uid;
        this.name = name;
        this.serviceId = serviceId;
    }

    /** Connects and signs in; true once the server took the clogin. */
    public boolean open() throws InterruptedException {
        connectBlocking();
        for (int i = 0; i < 500 && serviceUid == null && isOpen(); i++) Thread.sleep(10);
        return serviceUid != null;
    }

    /** Sends a text message to the service. */
    public void say(String text) {
        JsonObject m = BackendServer.obj("type", "sendmsg", "to_client_uid", serviceUid, "message_id", UUID.randomUUID().toString(),
                "message_type", "text", "context", Base64.getEncoder().encodeToString(text.getBytes(UTF_8)));
        send(m.toString());
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String text) {
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        String type = BackendServer.str(m, "type");
        JsonObject d = m.getAsJsonObject(type);
        if (type.equals("create")) {
            send(BackendServer.obj("type", "auth", "token", BackendServer.md5(BackendServer.str(d, "key").substring(0, 5))).toString());
        } else if (type.equals("auth")) {
            send(BackendServer.obj("type", "clogin", "customer_uid", uid, "customer_name", name, "customer_avatar", "",
                    "service_id", serviceId).toString());
        } else if (type.equals("clogin") && BackendServer.str(d, "status").equals("0")) {
            serviceUid = BackendServer.str(d, "service_uid");
            System.out.println("customer " + uid + ": talking to " + BackendServer.str(d, "service_name") + " ("
                    + BackendServer.str(d, "service_status") + ")");
        } else if (type.equals("sendmsg")) {
            String said = BackendServer.str(d, "message_type").equals("img")
                    ? "[图片] " + BackendServer.str(d.getAsJsonObject("ext"), "img_original")
                    : new String(Base64.getDecoder().decode(BackendServer.str(d, "context")), UTF_8);
            received.add(said);
            System.out.println("customer " + uid + " got: " + said);
        } else if (type.equals("sendresult")) {
            results.add(BackendServer.str(d, "status"));
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
        System.out.println("customer " + uid + ": " + ex);
    }

    public static void main(String[] args) throws Exception {
        ChatCustomer c = new ChatCustomer(args[0], args[1], args[2], args[3]);
        if (!c.open()) throw new IllegalStateException("the chat server refused the customer");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) c.say(line);
        }
        c.closeBlocking();
    }
}
