/*
 * Part of the stand-in replacement backend (BackendServer): the records: trade lists, views, summaries, filters,
 * refunds, today's data. Everything is computed from b.orders: a paid order gives a 收款 row at its pay time and each
 * refund a 退款 row at its own time; lists, summaries and today's figures are sums over these rows. This part's own
 * fields on an order: _refunds [{money, time, employee}] (the record's refund fields follow from them) and _pending
 * {money, employee}, a card refund authorised and waiting for the card terminal.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

final class Records {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern LOOSE_TIME = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})\\s*(\\d{2}:\\d{2}(:\\d{2})?)?");
    /** Payment channels: filter id -> shown name; the data tab's groups follow in GROUP. */
    private static final Map<String, String> CHANNELS = new LinkedHashMap<>();
    private static final Map<String, String> GROUP = Map.of("alipay", "alipay", "wechat", "wechat", "card", "unionpay",
            "union_book", "unionpay", "cash", "cash", "balance", "balance");
    /** Order status filter ids: 1 paid, 2 partly refunded, 3 refunded, 4 not paid. */
    private static final String[][] STATUSES = {{"1", "已付款"}, {"2", "部分退款"}, {"3", "已退款"}, {"4", "未付款"}};

    static {
        CHANNELS.put("alipay", "支付宝");
        CHANNELS.put("wechat", "微信");
        CHANNELS.put("card", "银行卡");
        CHANNELS.put("union_book", "银联记账");
        CHANNELS.put("cash", "现金");
        CHANNELS.put("balance", "储值");
    }

    private final BackendServer b;

    /** One line of the records: a payment (refund false) or one refund of an order. */
    private record Row(JsonObject order, boolean refund, LocalDateTime at, double money, String employee) {
        double discount() {
            return refund ? 0 : num(order, "total_money") - num(order, "pay_money");
        }
    }

    Records(BackendServer b) {
        this.b = b;
        BackendServer.Auth s = BackendServer.Auth.SESSION;
        for (JsonObject o : b.orders.values()) seedRefunds(o);
        b.route("/cashier/trade/trade-view", s, (p, x) -> BackendServer.record(b.order(p, "pay")));
        b.route("/cashier/recharge/recharge-order-detail", s, (p, x) -> BackendServer.record(b.order(p, "recharge")));
        b.route("/cashier/trade/trade-list", s, (p, x) -> tradeList(p));
        b.route("/cashier/recharge/recharge-order-list", s, (p, x) -> rechargeList(p));
        b.route("/cashier/data/screen-list", s, (p, x) -> screenList());
        b.route("/cashier/data/trade-summary", s, (p, x) -> tradeSummary(p));
        b.route("/mdata/trade/flow-summary", s, (p, x) -> flowSummary(p));
        b.route("/mdata/trade/flow-total-summary", s, (p, x) -> flowTotalSummary(p));
        b.route("/cashier/trade/refund", s, this::refund);
        b.route("/cashier/trade/refund-query", s, (p, x) -> refundQuery(p));
        b.route("/mtrade/shengpay/refund", s, (p, x) -> shengpayRefund(p));
        b.route("/mtrade/unionpay/refund-notify", BackendServer.Auth.FIXED_KEY, (p, x) -> refundNotify(p));
    }

    // ---- lists ----

    private JsonElement tradeList(Map<String, String> p) {
        List<Row> rows = rows(p);
        Map<LocalDate, Double> days = new LinkedHashMap<>();
        for (Row r : rows) {
            if (r.refund() || paid(r.order())) days.merge(r.at().toLocalDate(), r.refund() ? -r.money() : r.money(), Double::sum);
        }
        return page(p, rows, r -> {
            JsonObject o = r.order();
            return obj("order_no", str(o, "order_no"), "date", r.at().toLocalDate().toString(),
                    "time", r.at().toLocalTime().toString().substring(0, 5), "img", "",
                    "total_money", money(days.getOrDefault(r.at().toLocalDate(), 0.0)), "pay_channel", channelName(o),
                    "trade_type", r.refund() ? "退款" : "收款", "money", (r.refund() ? "-" : "+") + money(r.money()),
                    "order_status", str(o, "order_status"));
        });
    }

    private JsonElement rechargeList(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        List<Row> rows = new ArrayList<>();
        for (JsonObject o : b.orders.values()) {
            if (!str(o, "_kind").equals("recharge") || !(code.isEmpty() || str(o, "order_no").contains(code)
                    || str(o, "_member").contains(code) || str(o, "code").contains(code))) continue;
            rows.add(new Row(o, false, time(o), num(o, paid(o) ? "pay_money" : "total_money"), str(o, "_employee")));
        }
        rows.sort(Comparator.comparing(Row::at).reversed());
        Map<LocalDate, Double> days = new LinkedHashMap<>();
        for (Row r : rows) if (paid(r.order())) days.merge(r.at().toLocalDate(), r.money(), Double::sum);
        return page(p, rows, r -> {
            JsonObject o = r.order();
            return obj("order_no", str(o, "order_no"), "date", r.at().toLocalDate().toString(),
                    "time", r.at().toLocalTime().toString().substring(0, 5),
                    "total_money", money(days.getOrDefault(r.at().toLocalDate(), 0.0)), "money", "+" + money(r.money()),
                    "activity_title", str(o, "activity_name"), "member_name", str(o, "user_name"),
                    "member_account", str(o, "code"), "order_status", str(o, "order_status"), "trade_type", "充值");
        });
    }

    /** page_size rows from the offset in page_sign, and the next offset (DetailBean). */
    private static JsonObject page(Map<String, String> p, List<Row> rows, Function<Row, JsonObject> item) {
        int from = Math.min(rows.size(), (int) num(p, "page_sign"));
        int size = p.containsKey("page_size") ? (int) num(p, "page_size") : 20;
        JsonArray list = new JsonArray();
        for (Row r : rows.subList(from, Math.min(rows.size(), from + size))) list.add(item.apply(r));
        JsonObject d = new JsonObject();
        d.add("orderList", list);
        d.addProperty("pageSign", String.valueOf(from + list.size()));
        return d;
    }

    private JsonElement screenList() {
        JsonArray pay = new JsonArray(), types = new JsonArray(), status = new JsonArray(), staff = new JsonArray();
        CHANNELS.forEach((id, name) -> pay.add(obj("id", id, "name", name)));
        types.add(obj("id", "1", "name", "收款"));
        types.add(obj("id", "2", "name", "退款"));
        for (String[] st : STATUSES) status.add(obj("id", st[0], "name", st[1]));
        for (JsonElement e : b.seed.getAsJsonArray("employees")) {
            staff.add(obj("id", str(e.getAsJsonObject(), "service_id"), "name", str(e.getAsJsonObject(), "name")));
        }
        JsonObject d = new JsonObject();
        d.add("payTypeList", pay);
        d.add("transactionTypeList", types);
        d.add("orderTypeList", status);
        d.add("personnelList", staff);
        return d;
    }

    // ---- summaries ----

    private JsonElement tradeSummary(Map<String, String> p) {
        List<Row> rows = rows(p);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> c : CHANNELS.entrySet()) {
            List<Row> part = rows.stream().filter(r -> str(r.order(), "_channel").equals(c.getKey())).toList();
            if (part.isEmpty()) continue;
            JsonObject f = figures(part);
            f.addProperty("title", c.getValue());
            f.addProperty("logo", "");
            list.add(f);
        }
        JsonObject data2 = new JsonObject();
        data2.add("total", figures(rows));
        data2.add("list", list);
        JsonObject d = header(p);
        d.add("data2", data2);
        return d;
    }

    private JsonElement flowSummary(Map<String, String> p) {
        JsonObject f = figures(rows(p));
        return obj("trade_total", str(f, "money"), "trade_num", str(f, "num"), "refund_total", str(f, "refund_money"),
                "refund_num", str(f, "refund_num"), "receipt_total", str(f, "pay_money"), "discount_total", str(f, "discount_money"));
    }

    private JsonElement flowTotalSummary(Map<String, String> p) {
        List<Row> rows = rows(p);
        JsonObject data = new JsonObject();
        data.add("total", figures(rows));
        for (String g : new String[] {"alipay", "wechat", "unionpay", "cash", "balance"}) {
            data.add(g, figures(rows.stream().filter(r -> g.equals(GROUP.get(str(r.order(), "_channel")))).toList()));
        }
        JsonObject d = header(p);
        d.add("data", data);
        return d;
    }

    /** money: order amounts paid, num: payments, discount_money, refund_money, refund_num, pay_money: what stays. */
    private static JsonObject figures(List<Row> rows) {
        double paid = 0, discount = 0, refunded = 0;
        int num = 0, refunds = 0;
        for (Row r : rows) {
            if (r.refund()) {
                refunded += r.money();
                refunds++;
            } else if (paid(r.order())) {
                paid += num(r.order(), "total_money");
                discount += r.discount();
                num++;
            }
        }
        return obj("money", money(paid), "num", String.valueOf(num), "discount_money", money(discount),
                "refund_money", money(refunded), "refund_num", String.valueOf(refunds),
                "pay_money", money(paid - discount - refunded));
    }

    private JsonObject header(Map<String, String> p) {
        LocalDateTime from = when(p.get("start_time"), false), to = when(p.get("end_time"), true);
        String date = from == null && to == null ? "全部" : (from == null ? "" : from.format(TIME)) + " 至 "
                + (to == null ? "" : to.format(TIME));
        if (from != null && to != null && from.toLocalDate().equals(to.toLocalDate())
                && from.toLocalTime().toSecondOfDay() == 0 && to.toLocalTime().toSecondOfDay() >= 86340) {
            date = from.toLocalDate().toString();
        }
        return obj("merchant_name", str(b.seed.getAsJsonObject("merchant"), "merchant_name"),
                "store_name", str(b.seed.getAsJsonObject("store"), "store_name"), "date", date);
    }

    /**
     * The rows of pay orders that the filters keep, newest first: order_no (part of it), pay_channel, trade_type
     * (1 收款, 2 退款), order_status and employee_id as comma lists of ids, start_time and end_time. Orders not paid
     * show only when a status filter asks for them (4), and count in no sum.
     */
    private List<Row> rows(Map<String, String> p) {
        Predicate<String> channel = in(p, "pay_channel"), type = in(p, "trade_type"), status = in(p, "order_status"),
                staff = in(p, "employee_id");
        LocalDateTime from = when(p.get("start_time"), false), to = when(p.get("end_time"), true);
        String no = p.getOrDefault("order_no", "");
        List<Row> rows = new ArrayList<>();
        for (JsonObject o : b.orders.values()) {
            if (!str(o, "_kind").equals("pay") || !str(o, "order_no").contains(no) || !channel.test(str(o, "_channel"))
                    || !status.test(status(o))) continue;
            if (paid(o) || !p.getOrDefault("order_status", "").isEmpty()) {
                rows.add(new Row(o, false, time(o), num(o, paid(o) ? "pay_money" : "total_money"), str(o, "_employee")));
            }
            for (JsonElement e : refunds(o)) {
                JsonObject f = e.getAsJsonObject();
                rows.add(new Row(o, true, when(str(f, "time"), false), num(f, "money"), str(f, "employee")));
            }
        }
        rows.removeIf(r -> !type.test(r.refund() ? "2" : "1") || !staff.test(r.employee())
                || from != null && r.at().isBefore(from) || to != null && r.at().isAfter(to));
        rows.sort(Comparator.comparing(Row::at).reversed());
        return rows;
    }

    // ---- refunds ----

    /**
     * Refund of a paid order: never more than what is left; the store's admin password when the amount is over the
     * store's refund_pwd_above (first answer verify_result "need", then admin_pwd). A card order (if_unionpay 1) is
     * only authorised here: its refund is done when the card terminal reports it (shengpay/refund for Sunmi, the
     * card platform's notify for WangPOS).
     */
    private JsonElement refund(Map<String, String> p, BackendServer.Session s) {
        JsonObject o = b.order(p, "pay");
        if (!paid(o)) throw new BackendServer.Fail(BackendServer.BAD_STATE, "订单未支付，不能退款");
        double amount = num(p, "refund_money"), left = left(o);
        if (amount <= 0) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "退款金额要大于0");
        if (amount > left + 0.001) {
            throw new BackendServer.Fail(BackendServer.BAD_STATE, "退款金额超过可退金额，可退" + money(left) + "元");
        }
        JsonObject store = b.seed.getAsJsonObject("store");
        boolean ask = amount > num(store, "refund_pwd_above");
        if (ask && !p.containsKey("admin_pwd")) {
            JsonObject r = BackendServer.record(o);
            r.addProperty("verify_result", "need");
            return r;
        }
        if (p.containsKey("admin_pwd") && !str(store, "admin_pwd").equals(p.get("admin_pwd"))) {
            throw new BackendServer.Fail(BackendServer.BAD_PWD, "退款密码错误");
        }
        String employee = str(s.employee(), "service_id");
        if (str(o, "if_unionpay").equals("1")) {
            o.add("_pending", obj("money", money(amount), "employee", employee));
            JsonObject r = BackendServer.record(o);
            if (!str(o, "order_pay_type").equals("6")) {
                r.add("unionpay", obj("bp_id", "BP" + str(b.seed.getAsJsonObject("merchant"), "merchant_id"),
                        "SecretKey", BackendServer.md5(str(o, "order_no")), "cashier_trade_no", str(o, "trade_no"),
                        "notify_url", b.baseUrl() + "mtrade/unionpay/refund-notify", "action", "refund"));
            }
            return r;
        }
        return done(apply(o, amount, employee));
    }

    /** The Sunmi card app refunded the order: the authorised refund is done. */
    private JsonElement shengpayRefund(Map<String, String> p) {
        JsonObject o = b.order(p, "pay");
        return done(apply(o, pending(o), str(o.getAsJsonObject("_pending"), "employee")));
    }

    /** The card platform reports the WangPOS refund of the trade cashier_trade_no. */
    private JsonElement refundNotify(Map<String, String> p) {
        for (JsonObject o : b.orders.values()) {
            if (o.has("_pending") && str(o, "trade_no").equals(p.get("cashier_trade_no"))) {
                apply(o, pending(o), str(o.getAsJsonObject("_pending"), "employee"));
                return new JsonObject();
            }
        }
        throw new BackendServer.Fail(BackendServer.NOT_FOUND, "没有待完成的退款");
    }

    /** SUCCESS once the order has a refund and none waits for the card terminal; then the latest refund's answer. */
    private JsonElement refundQuery(Map<String, String> p) {
        JsonObject o = b.order(p, "pay");
        boolean done = !o.has("_pending") && refunds(o).size() > 0;
        JsonObject r = done ? latestRefund(o) : BackendServer.record(o);
        r.addProperty("third_code", o.has("_pending") ? "INPROCESS" : done ? "SUCCESS" : "FAIL");
        return r;
    }

    private static double pending(JsonObject o) {
        if (!o.has("_pending")) throw new BackendServer.Fail(BackendServer.BAD_STATE, "没有待完成的退款");
        return num(o.getAsJsonObject("_pending"), "money");
    }

    private static JsonObject done(JsonObject record) {
        record.addProperty("third_code", "SUCCESS");
        record.addProperty("verify_result", "");
        return record;
    }

    /** Books a refund on the order and returns the refund's answer. */
    private JsonObject apply(JsonObject o, double amount, String employee) {
        o.remove("_pending");
        if (!o.has("_refunds")) o.add("_refunds", new JsonArray());
        o.getAsJsonArray("_refunds").add(obj("money", money(amount), "time", BackendServer.now(), "employee", employee));
        refreshRefunds(o);
        return latestRefund(o);
    }

    /**
     * A refund's answer: the order's record, but refund_money and refund_time are the latest refund's, which the
     * result page and the refund receipt show (the record's own are the running sum and the last time).
     */
    private static JsonObject latestRefund(JsonObject o) {
        JsonObject r = BackendServer.record(o), last = refunds(o).get(refunds(o).size() - 1).getAsJsonObject();
        r.addProperty("refund_money", str(last, "money"));
        r.addProperty("refund_time", str(last, "time"));
        return r;
    }

    /** Seed orders give their refunds as _refunds [{money, employee, _at}] on the day of the order. */
    private void seedRefunds(JsonObject o) {
        if (!o.has("_refunds")) return;
        for (JsonElement e : o.getAsJsonArray("_refunds")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("_at")) f.addProperty("time", str(o, "create_time").substring(0, 11) + str(f, "_at"));
        }
        refreshRefunds(o);
    }

    /** The record's refund fields from _refunds: list, sums, what is left, status. */
    private void refreshRefunds(JsonObject o) {
        JsonArray list = new JsonArray();
        double refunded = 0;
        String last = "";
        for (JsonElement e : refunds(o)) {
            JsonObject f = e.getAsJsonObject();
            list.add(obj("refund_money", str(f, "money"), "employee_name", str(b.employee(str(f, "employee")), "name"),
                    "refund_time", str(f, "time")));
            refunded += num(f, "money");
            last = str(f, "time");
        }
        o.add("refund_list", list);
        o.addProperty("refund_money", money(refunded));
        o.addProperty("refund_time", last);
        o.addProperty("receipt_fee", money(left(o)));
        boolean all = left(o) < 0.005;
        o.addProperty("refund_status", all ? "CLOSE" : "OPEN");
        if (refunded > 0) o.addProperty("order_status", all ? "已退款" : "部分退款");
    }

    // ---- helpers ----

    private static JsonArray refunds(JsonObject o) {
        return o.has("_refunds") ? o.getAsJsonArray("_refunds") : new JsonArray();
    }

    private static double left(JsonObject o) {
        double refunded = 0;
        for (JsonElement e : refunds(o)) refunded += num(e.getAsJsonObject(), "money");
        return num(o, "pay_money") - refunded;
    }

    private static boolean paid(JsonObject o) {
        return !str(o, "pay_time").isEmpty();
    }

    private static String status(JsonObject o) {
        if (!paid(o)) return "4";
        return refunds(o).size() == 0 ? "1" : left(o) < 0.005 ? "3" : "2";
    }

    private static LocalDateTime time(JsonObject o) {
        LocalDateTime paidAt = when(str(o, "pay_time"), false);
        return paidAt != null ? paidAt : when(str(o, "create_time"), false);
    }

    private static String channelName(JsonObject o) {
        String shown = str(o, "pay_type");
        return shown.isEmpty() ? CHANNELS.getOrDefault(str(o, "_channel"), "") : shown;
    }

    /** Whether a value is among the comma list p[key]; an absent or empty list keeps all. */
    private static Predicate<String> in(Map<String, String> p, String key) {
        String list = p.getOrDefault(key, "");
        return v -> list.isEmpty() || Arrays.asList(list.split(",")).contains(v);
    }

    /** A time as the screens send it ("yyyy-MM-dd  HH:mm", "yyyy-MM-dd HH:mm:ss", a date glued to its time). */
    private static LocalDateTime when(String s, boolean end) {
        Matcher m = s == null ? null : LOOSE_TIME.matcher(s);
        if (m == null || !m.find()) return null;
        String t = m.group(2) == null ? (end ? "23:59:59" : "00:00:00") : m.group(3) == null ? m.group(2) + (end ? ":59" : ":00") : m.group(2);
        return LocalDateTime.parse(m.group(1) + " " + t, TIME);
    }

    private static double num(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(p.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(BackendServer.BAD_PARAM, "参数错误: " + key);
        }
    }

    private static double num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}
