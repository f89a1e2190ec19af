/*
 * Stand-in replacement backend for tests and runs: serves the app's HTTP API on 127.0.0.1 from
 * in-memory state seeded from backend/seed.json. Every answer is {"errCode","errMsg","data"}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers form or query requests with {"errCode","errMsg","data"} JSON built from state loaded
 * once from seed.json and then changed in memory. The constructor hashes each seed employee's
 * password into "pwd", dates the seed orders back from today, registers routes and binds HTTP to a
 * free loopback port that ChatServer's front port forwards to. dispatch is synchronized, so
 * handlers run one at a time. It merges the query and form parameters, picks a route by exact path
 * or by path suffix, and checks the route's auth: the seed key, an activated terminal's app_key,
 * or that key plus a token bound to the same terminal. Login replaces an account's earlier token.
 */
public class BackendServer {
    static final int TOKEN_INVALID = 10002, BAD_SIGN = 40001, BAD_PARAM = 40002, BAD_PWD = 40003,
            NOT_FOUND = 40004, BAD_STATE = 40005, SERVER_ERROR = 50000;
    /** An empty zip archive: the small file offered as the update APK. */
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * FIXED_KEY: signed with the seed's sign_key; TERMINAL: with the terminal's app_key; SESSION: app_key plus a live token;
     * OPEN: unsigned, for the outside world's calls (a customer's phone, a card terminal's notification).
     */
    enum Auth { FIXED_KEY, TERMINAL, SESSION, OPEN }

    interface Handler { JsonElement handle(Map<String, String> p, Session s); }

    record Route(Auth auth, Handler handler) {}

    record Session(JsonObject employee, JsonObject terminal) {}

    /** The string fields of the full trade record (ReceivablesResultBean). */
    static final String[] RECORD_FIELDS = {"order_type", "if_user_show", "avatar", "user_name", "code", "member_level",
            "activity_name", "tips", "third_code", "third_msg", "merchant_name", "store_name", "employee_name", "order_no",
            "total_money", "undiscount_money", "order_status", "pay_type", "create_time", "coupon_money",
            "member_discount_money", "alipay_merchant_discount", "alipay_discount_money", "wechat_discount_money",
            "pay_time", "trade_no", "pay_account", "pay_money", "receipt_fee", "terminal_sn", "refund_status",
            "receipt_pay_money", "verify_result", "refund_money", "refund_time", "if_all_refund", "if_refund_warning",
            "if_unionpay", "order_pay_type"};

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final JsonObject seed = loadSeed();
    /**
     * Every trade, by order_no, oldest first: the seed's "orders" and those that the payment routes create.
     * An order is the full trade record that the app reads (all strings) plus the server's own fields, whose names
     * begin with "_": _kind ("pay" | "recharge"), _channel ("alipay" | "wechat" | "cash" | "union_book" | "card" |
     * "balance"), _employee (service_id), _member (account), _coupons (array of coupon ids). record() drops them.
     */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>(); // token -> session
    private final Map<String, String> tokens = new HashMap<>();    // account -> its current token
    private final HttpServer server;
    public final ChatServer chat; // serves this port's websocket connections; the HTTP server sits behind it
    private int orderSeq;
    private String updateVersion;
    private boolean updateForce;

    private BackendServer(int port) throws IOException {
        JsonObject update = seed.getAsJsonObject("update");
        setUpdate(str(update, "version"), update.get("force").getAsBoolean());
        for (JsonElement e : seed.getAsJsonArray("employees")) {
            e.getAsJsonObject().addProperty("pwd", md5(str(e.getAsJsonObject(), "password")));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("create_time", past(o));
            if (!str(o, "pay_time").isEmpty()) o.addProperty("pay_time", past(o));
            orders.put(str(o, "order_no"), o);
        }
        route("/mclient/home/activate", Auth.FIXED_KEY, this::activate);
        route("/cashier/home/update-version", Auth.FIXED_KEY, this::versionCheck);
        route("/mclient/home/login-new", Auth.TERMINAL, this::login);
        route("/cashier/home/index", Auth.SESSION, this::userIndex);
        route("/cashier/home/update-pwd", Auth.SESSION, this::updatePwd);
        new Trades(this);
        new Records(this);
        new Coupons(this);
        new Restaurant(this);
        new Mall(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/download/app.apk", ex -> send(ex, "application/vnd.android.package-archive", APK));
        server.createContext("/", this::dispatch);
        chat = new ChatServer(this, server, port);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return chat.frontPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        chat.close();
        server.stop(0);
    }

    /** Offers the update with this version code (empty or null = no update); force makes it mandatory. */
    public synchronized void setUpdate(String version, boolean force) {
        updateVersion = version == null ? "" : version;
        updateForce = force;
    }

    /** Serves path (any method) with this handler. */
    void route(String path, Auth auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    /** Serves path for one HTTP method ("GET" / "POST") only, where another part serves the other method. */
    void route(String method, String path, Auth auth, Handler handler) {
        routes.put(method + " " + path, new Route(auth, handler));
    }

    /** A new order with every field of the full trade record filled ("" or "0.00"), created now by this session. */
    JsonObject newOrder(Session s, String kind, String channel, double total) {
        JsonObject o = new JsonObject();
        for (String k : RECORD_FIELDS) o.addProperty(k, "");
        for (String k : new String[] {"total_money", "undiscount_money", "coupon_money", "member_discount_money",
                "pay_money", "receipt_fee", "refund_money", "receipt_pay_money"}) {
            o.addProperty(k, "0.00");
        }
        String time = now();
        o.addProperty("order_no", (kind.equals("recharge") ? "C" : "P") + time.replaceAll("\\D", "") + (++orderSeq));
        o.addProperty("order_type", kind); // the receipt printers read "pay" / "recharge"
        o.addProperty("total_money", money(total));
        o.addProperty("create_time", time);
        o.addProperty("merchant_name", str(seed.getAsJsonObject("merchant"), "merchant_name"));
        o.addProperty("store_name", str(seed.getAsJsonObject("store"), "store_name"));
        o.addProperty("employee_name", s.employee() == null ? "" : str(s.employee(), "name"));
        o.addProperty("terminal_sn", s.terminal() == null ? "" : str(s.terminal(), "terminal_sn"));
        o.addProperty("if_user_show", "0");
        o.addProperty("if_unionpay", "2");
        o.addProperty("if_all_refund", "0");
        o.addProperty("refund_status", kind.equals("recharge") ? "CLOSE" : "OPEN"); // top-ups are not refunded
        o.add("refund_list", new JsonArray());
        o.add("unionpay", JsonNull.INSTANCE);
        o.addProperty("_kind", kind);
        o.addProperty("_channel", channel);
        o.addProperty("_employee", s.employee() == null ? "" : str(s.employee(), "service_id"));
        o.addProperty("_member", "");
        o.add("_coupons", new JsonArray());
        orders.put(str(o, "order_no"), o);
        return o;
    }

    /** The order of this kind ("pay" | "recharge") that p's order_no names; refused when there is none. */
    JsonObject order(Map<String, String> p, String kind) {
        JsonObject o = orders.get(p.getOrDefault("order_no", ""));
        if (o == null || !str(o, "_kind").equals(kind)) throw new Fail(BAD_PARAM, "订单不存在");
        return o;
    }

    /** The seed's employee with this service_id, or an empty object. */
    JsonObject employee(String serviceId) {
        for (JsonElement e : seed.getAsJsonArray("employees")) {
            if (str(e.getAsJsonObject(), "service_id").equals(serviceId)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** "yyyy-MM-dd HH:mm:ss" from a seed entry's _days_ago and _at. */
    static String past(JsonObject entry) {
        return LocalDate.now().minusDays(entry.get("_days_ago").getAsLong()) + " " + str(entry, "_at");
    }

    /** The order as the app reads it: a copy without the server's own "_" fields. */
    static JsonObject record(JsonObject order) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : order.entrySet()) {
            if (!e.getKey().startsWith("_")) r.add(e.getKey(), e.getValue().deepCopy());
        }
        return r;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---- handlers ----

    private JsonElement activate(Map<String, String> p, Session s) {
        for (JsonElement e : seed.getAsJsonArray("terminals")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "activation_code").equals(p.get("activation_code")) && !t.has("activated")) {
                t.addProperty("activated", true);
                return obj("terminal_sn", str(t, "terminal_sn"), "app_key", str(t, "app_key"),
                        "merchant_code", str(seed.getAsJsonObject("merchant"), "merchant_code"));
            }
        }
        throw new Fail(BAD_STATE, "激活码无效");
    }

    private JsonElement versionCheck(Map<String, String> p, Session s) {
        long current;
        try {
            current = Long.parseLong(p.getOrDefault("version_num", ""));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_PARAM, "版本号错误");
        }
        boolean offer = !updateVersion.isEmpty() && Long.parseLong(updateVersion) > current;
        return obj("is_necessaria", offer ? "1" : "2", "is_novatio_necessaria", offer && updateForce ? "1" : "2",
                "url", offer ? baseUrl() + "download/app.apk" : "");
    }

    private JsonElement login(Map<String, String> p, Session s) {
        String account = p.getOrDefault("account", "");
        JsonObject emp = null;
        for (JsonElement e : seed.getAsJsonArray("employees")) {
            if (str(e.getAsJsonObject(), "account").equals(account)) emp = e.getAsJsonObject();
        }
        if (emp == null || !str(emp, "pwd").equalsIgnoreCase(p.getOrDefault("pwd", ""))) {
            throw new Fail(BAD_PWD, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.remove(tokens.put(account, token)); // the previous token now answers 10002
        sessions.put(token, new Session(emp, s.terminal()));
        JsonObject d = staff(emp);
        d.addProperty("token", token);
        d.addProperty("role", str(emp, "role"));
        d.addProperty("tag", "store_" + str(seed.getAsJsonObject("store"), "store_id"));
        d.addProperty("alias", "emp_" + str(emp, "service_id"));
        return d;
    }

    private JsonElement userIndex(Map<String, String> p, Session s) {
        return staff(s.employee());
    }

    private JsonElement updatePwd(Map<String, String> p, Session s) {
        String newPwd = p.getOrDefault("new_pwd", "");
        if (newPwd.isEmpty() || !newPwd.equalsIgnoreCase(p.get("confirm_pwd"))) {
            throw new Fail(BAD_PARAM, "两次输入的新密码不一致");
        }
        if (!str(s.employee(), "pwd").equalsIgnoreCase(p.getOrDefault("old_pwd", ""))) {
            throw new Fail(BAD_PWD, "原密码错误");
        }
        s.employee().addProperty("pwd", newPwd.toLowerCase());
        return new JsonObject();
    }

    /** Store and employee fields shared by the login and user answers. */
    private JsonObject staff(JsonObject emp) {
        JsonObject store = seed.getAsJsonObject("store");
        return obj("store_name", str(store, "store_name"), "branch_name", str(store, "branch_name"),
                "employee", str(emp, "name"), "service_name", str(emp, "name"),
                "merchant_id", str(seed.getAsJsonObject("merchant"), "merchant_id"), "store_id", str(store, "store_id"),
                "service_id", str(emp, "service_id"), "service_avatar", "");
    }

    // ---- plumbing ----

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        int code = 0;
        String msg = "ok";
        JsonElement data = JsonNull.INSTANCE;
        try {
            Map<String, String> p = params(ex);
            Route r = route(ex.getRequestMethod(), ex.getRequestURI().getPath());
            if (r == null) throw new Fail(NOT_FOUND, "接口不存在");
            data = r.handler().handle(p, check(r.auth(), p));
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            code = SERVER_ERROR;
            msg = "服务器错误: " + e;
        }
        JsonObject out = new JsonObject();
        out.addProperty("errCode", code);
        out.addProperty("errMsg", msg);
        out.add("data", data);
        send(ex, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
    }

    /** Exact path first, else the route whose path the request path ends with; a method's own route before any method's. */
    private Route route(String method, String path) {
        for (String key : new String[] {method + " " + path, path}) {
            if (routes.containsKey(key)) return routes.get(key);
        }
        for (String prefix : new String[] {method + " ", ""}) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String k = e.getKey();
                if (k.startsWith(prefix) && k.indexOf(' ') == prefix.length() - 1 && path.endsWith(k.substring(prefix.length()))) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    private Session check(Auth auth, Map<String, String> p) {
        if (auth == Auth.OPEN) return new Session(null, null);
        JsonObject t = null;
        String key = str(seed, "sign_key");
        if (auth != Auth.FIXED_KEY) {
            for (JsonElement e : seed.getAsJsonArray("terminals")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("activated") && str(o, "terminal_sn").equals(p.get("terminal_sn"))) t = o;
            }
            if (t == null) throw new Fail(BAD_STATE, "终端未激活");
            key = str(t, "app_key");
        }
        if (!sign(p, key).equalsIgnoreCase(p.getOrDefault("sign", ""))) throw new Fail(BAD_SIGN, "签名错误");
        if (auth != Auth.SESSION) return new Session(null, t);
        Session s = sessions.get(p.getOrDefault("token", ""));
        if (s == null || s.terminal() != t) throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        return s;
    }

    /** As Sign.createSign: params but sign sorted by key, key=value joined with &, then &key=secret, MD5. */
    static String sign(Map<String, String> p, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(sb.append("key=").append(key).toString());
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query string and url-encoded form body together; the body wins on a repeated name. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    URLDecoder.decode(i < 0 ? "" : kv.substring(i + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            return JsonParser.parseString(Files.readString(Paths.get("stubs/backend/seed.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
