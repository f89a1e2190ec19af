/*
 * Part of the stand-in replacement backend (BackendServer): the chat server that chat/management/WebsocketManagement
 * speaks to (Java-WebSocket), for the service side (the merchant's employees) and the customer side (ChatCustomer),
 * with the offline queue, the chat image upload and the serving of the stored pictures. It shares the backend's port:
 * a front reads the head of each new connection and hands a websocket handshake to the chat server, anything else
 * to the HTTP server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Listens on the given loopback port, reads each connection's request head up to the blank line,
 * and pipes bytes both ways to this websocket server or to the HTTP server, each on a free port. A
 * websocket peer gets a random key in a create frame and must answer auth with the MD5 of the
 * key's first five characters before slogin or clogin. Any other frame except ping closes it until
 * then. A message goes to the other side's live connection or, while that side is offline, into
 * toCustomer or the service's unread queue, which sunread and sunreadlist read. Uploaded pictures
 * are stored in a temp directory with a copy at most 300 px wide or high.
 */
public class ChatServer extends WebSocketServer {
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** Who is on a connection: set by the create key, auth, then slogin (service) or clogin (customer). */
    private static final class Peer {
        final String key = UUID.randomUUID().toString().replace("-", "");
        boolean authed;
        String serviceId;  // a logged-in service
        String customer;   // a logged-in customer's uid
    }

    private final BackendServer b;
    private final ServerSocket front;
    private final Set<Socket> piped = ConcurrentHashMap.newKeySet();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Path files = Files.createTempDirectory("chat");
    private final Map<String, WebSocket> services = new HashMap<>();      // service_id -> its connection
    /** service_id -> swait | sbusy, while the service is logged in. */
    final Map<String, String> status = new HashMap<>();
    /** customer_uid -> {customer_uid, customer_name, customer_avatar, service_id}. */
    final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, WebSocket> customerConns = new HashMap<>();
    /** service_id -> customer_uid -> the customer's messages the service has not received, oldest first. */
    final Map<String, Map<String, List<JsonObject>>> unread = new HashMap<>();
    private final Map<String, List<JsonObject>> toCustomer = new HashMap<>(); // waiting for the customer to connect

    /** Starts the chat server, the picture routes on http and the front on port, which http's port is served behind. */
    ChatServer(BackendServer b, HttpServer http, int port) throws IOException {
        super(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        this.b = b;
        setReuseAddr(true);
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        http.createContext("/chat_upload.php", this::upload);
        http.createContext("/static/chat/", this::picture);
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> accept(http.getAddress().getPort()));
    }

    int frontPort() {
        return front.getLocalPort();
    }

    /** The state of the service with this service_id: swait, sbusy, or offline when it is not signed in. */
    public synchronized String serviceStatus(String serviceId) {
        return status.getOrDefault(serviceId, "offline");
    }

    void close() {
        try {
            front.close();
            for (Socket s : piped) s.close();
            stop(100);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- websocket ----

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Peer p = new Peer();
        conn.setAttachment(p);
        conn.send(wrap("create", BackendServer.obj("status", "0", "key", p.key)));
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Peer p = conn.getAttachment();
        if (p != null && p.serviceId != null && services.get(p.serviceId) == conn) {
            services.remove(p.serviceId);
            status.remove(p.serviceId);
        }
        if (p != null && p.customer != null) customerConns.remove(p.customer, conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("chat server: " + ex);
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        Peer p = conn.getAttachment();
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        String type = BackendServer.str(m, "type");
        if (type.equals("ping")) {
            conn.send("pong");
        } else if (type.equals("auth")) {
            p.authed = BackendServer.md5(p.key.substring(0, 5)).equalsIgnoreCase(BackendServer.str(m, "token"));
            conn.send(wrap("auth", BackendServer.obj("status", p.authed ? "0" : "1")));
            if (!p.authed) conn.close();
        } else if (!p.authed) {
            conn.close();
        } else if (type.equals("slogin")) {
            slogin(conn, p, m);
        } else if (type.equals("clogin")) {
            clogin(conn, p, m);
        } else if (type.equals("sendmsg")) {
            conn.send(wrap("sendresult", BackendServer.obj("status", sendmsg(p, m) ? "0" : "1",
                    "message_id", BackendServer.str(m, "message_id"), "time", "" + System.currentTimeMillis())));
        } else if (p.serviceId != null) {
            service(conn, p, type, m);
        }
    }

    /** A service signs in with its employee's service identity; only an employee with the chat role (1) may. */
    private void slogin(WebSocket conn, Peer p, JsonObject m) {
        JsonObject emp = employee(BackendServer.str(m, "service_id"));
        boolean ok = emp != null && BackendServer.str(emp, "role").equals("1")
                && BackendServer.str(m, "store_id").equals(BackendServer.str(b.seed.getAsJsonObject("store"), "store_id"));
        if (ok) {
            p.serviceId = BackendServer.str(emp, "service_id");
            WebSocket old = services.put(p.serviceId, conn);
            if (old != null && old != conn) old.close();
            status.put(p.serviceId, "swait");
        }
        conn.send(wrap("slogin", BackendServer.obj("status", ok ? "0" : "1", "service_uid", ok ? "s" + p.serviceId : "")));
    }

    /** A customer opens the chat with a store's service (service_id); queued replies follow. */
    private void clogin(WebSocket conn, Peer p, JsonObject m) {
        JsonObject emp = employee(BackendServer.str(m, "service_id"));
        String uid = BackendServer.str(m, "customer_uid");
        if (emp == null || uid.isEmpty()) {
            conn.send(wrap("clogin", BackendServer.obj("status", "1")));
            return;
        }
        p.customer = uid;
        customers.put(uid, BackendServer.obj("customer_uid", uid, "customer_name", BackendServer.str(m, "customer_name"),
                "customer_avatar", BackendServer.str(m, "customer_avatar"), "service_id", BackendServer.str(emp, "service_id")));
        customerConns.put(uid, conn);
        conn.send(wrap("clogin", BackendServer.obj("status", "0", "service_uid", "s" + BackendServer.str(emp, "service_id"),
                "service_name", BackendServer.str(emp, "name"),
                "service_status", status.getOrDefault(BackendServer.str(emp, "service_id"), "offline"))));
        for (JsonObject msg : toCustomer.getOrDefault(uid, List.of())) conn.send(wrap("sendmsg", msg));
        toCustomer.remove(uid);
    }

    /** Delivers a message from a service to its customer, or from a customer to its service, now or on connect. */
    private boolean sendmsg(Peer p, JsonObject m) {
        JsonObject msg = BackendServer.obj("message_id", BackendServer.str(m, "message_id"),
                "message_type", BackendServer.str(m, "message_type"), "context", BackendServer.str(m, "context"),
                "time", "" + System.currentTimeMillis());
        msg.add("ext", m.get("ext"));
        if (p.serviceId != null) {
            JsonObject c = customers.get(BackendServer.str(m, "to_client_uid"));
            if (c == null || !BackendServer.str(c, "service_id").equals(p.serviceId)) return false;
            msg.addProperty("from_client_uid", "s" + p.serviceId);
            msg.addProperty("from_name", BackendServer.str(employee(p.serviceId), "name"));
            msg.addProperty("to_client_uid", BackendServer.str(c, "customer_uid"));
            WebSocket conn = customerConns.get(BackendServer.str(c, "customer_uid"));
            if (conn != null) conn.send(wrap("sendmsg", msg));
            else toCustomer.computeIfAbsent(BackendServer.str(c, "customer_uid"), k -> new ArrayList<>()).add(msg);
            return true;
        }
        if (p.customer == null) return false;
        JsonObject c = customers.get(p.customer);
        String service = BackendServer.str(c, "service_id");
        msg.addProperty("from_client_uid", p.customer);
        msg.addProperty("from_name", BackendServer.str(c, "customer_name"));
        msg.addProperty("to_client_uid", "s" + service);
        WebSocket conn = services.get(service);
        if (conn != null) conn.send(wrap("sendmsg", msg));
        else unread.computeIfAbsent(service, k -> new LinkedHashMap<>()).computeIfAbsent(p.customer, k -> new ArrayList<>()).add(msg);
        return true;
    }

    /** The signed-in service's requests: its state, a customer's data, its offline queue. */
    private void service(WebSocket conn, Peer p, String type, JsonObject m) {
        Map<String, List<JsonObject>> queue = unread.getOrDefault(p.serviceId, new LinkedHashMap<>());
        JsonObject r;
        if (type.equals("sstatus")) {
            String s = BackendServer.str(m, "service_status");
            boolean ok = s.equals("swait") || s.equals("sbusy");
            if (ok) status.put(p.serviceId, s);
            r = BackendServer.obj("status", ok ? "0" : "1", "service_status", s);
        } else if (type.equals("sgetcustomer")) {
            JsonArray list = new JsonArray();
            JsonObject c = customers.get(BackendServer.str(m, "customer_uid"));
            if (c != null) list.add(BackendServer.obj("customer_uid", BackendServer.str(c, "customer_uid"),
                    "customer_name", BackendServer.str(c, "customer_name"), "customer_avatar", BackendServer.str(c, "customer_avatar")));
            r = BackendServer.obj("status", "0");
            r.add("customer_list", list);
        } else if (type.equals("sunread")) {
            JsonArray list = new JsonArray();
            queue.forEach((uid, msgs) -> list.add(BackendServer.obj("customer_uid", uid,
                    "customer_name", BackendServer.str(customers.get(uid), "customer_name"), "unread_count", "" + msgs.size())));
            r = BackendServer.obj("status", "0");
            r.add("unread_list", list);
        } else if (type.equals("sunreadlist")) {
            String uid = BackendServer.str(m, "customer_uid");
            List<JsonObject> msgs = queue.getOrDefault(uid, List.of());
            int start = Math.max(1, number(m, "start")), end = Math.min(msgs.size(), number(m, "end"));
            JsonArray list = new JsonArray();
            for (int i = start; i <= end; i++) list.add(msgs.get(i - 1));
            r = BackendServer.obj("status", "0", "unread_uid", uid, "unread_count", "" + msgs.size(), "unread_end", "" + end);
            r.add("unread_list", list);
            if (BackendServer.str(m, "del").equals("delete")) queue.remove(uid);
        } else {
            return;
        }
        conn.send(wrap(type, r));
    }

    private JsonObject employee(String serviceId) {
        for (JsonElement e : b.seed.getAsJsonArray("employees")) {
            if (!serviceId.isEmpty() && BackendServer.str(e.getAsJsonObject(), "service_id").equals(serviceId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(JsonObject m, String k) {
        try {
            return Integer.parseInt(BackendServer.str(m, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A server frame: {"type": t, t: payload}. */
    private static String wrap(String type, JsonObject payload) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add(type, payload);
        return o.toString();
    }

    // ---- pictures ----

    /** Multipart upload, one file part per message (named by its message_id): stores each with a 300 px copy. */
    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/static/chat/";
        JsonArray data = new JsonArray();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = PART.matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find() || m.group(2) == null) continue;
            byte[] file = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            String name = UUID.randomUUID().toString().replace("-", "");
            Files.write(files.resolve(name + ".jpg"), file);
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(file));
            String small = name + ".jpg";
            if (img != null) {
                double k = Math.min(1, 300.0 / Math.max(img.getWidth(), img.getHeight()));
                BufferedImage t = new BufferedImage((int) Math.max(1, img.getWidth() * k), (int) Math.max(1, img.getHeight() * k),
                        BufferedImage.TYPE_INT_RGB);
                t.createGraphics().drawImage(img, 0, 0, t.getWidth(), t.getHeight(), null);
                small = name + "_300.jpg";
                ImageIO.write(t, "jpg", files.resolve(small).toFile());
            }
            data.add(BackendServer.obj("msg_id", m.group(1), "source", url + name + ".jpg", "source_300_300", url + small));
        }
        JsonObject out = new JsonObject();
        out.addProperty("errCode", data.size() > 0 ? 0 : BackendServer.BAD_PARAM);
        out.addProperty("errMsg", data.size() > 0 ? "ok" : "没有上传的图片");
        out.add("data", data);
        reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
    }

    private void picture(HttpExchange ex) throws IOException {
        Path f = files.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        boolean found = Files.isRegularFile(f);
        reply(ex, found ? 200 : 404, "image/jpeg", found ? Files.readAllBytes(f) : new byte[0]);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the shared port ----

    private void accept(int httpPort) {
        while (!front.isClosed()) {
            try {
                Socket in = front.accept();
                daemon(() -> pipe(in, httpPort));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the request head, then joins the connection to the chat server or the HTTP server both ways. */
    private void pipe(Socket in, int httpPort) {
        piped.add(in);
        try (in) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            InputStream is = in.getInputStream();
            for (int c, ends = 0; ends < 4 && (c = is.read()) >= 0; head.write(c)) {
                ends = c == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : c == '\r' ? 1 : 0;
            }
            boolean ws = head.toString(ISO_8859_1).toLowerCase(Locale.ROOT).contains("upgrade: websocket");
            try (Socket out = new Socket(InetAddress.getByName("127.0.0.1"), ws ? getPort() : httpPort)) {
                piped.add(out);
                in.setTcpNoDelay(true);
                out.setTcpNoDelay(true);
                out.getOutputStream().write(head.toByteArray());
                Thread back = daemon(() -> copy(out, in));
                copy(in, out);
                back.join();
                piped.remove(out);
            }
        } catch (IOException | InterruptedException e) {
            // the connection ended
        } finally {
            piped.remove(in);
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }
}
