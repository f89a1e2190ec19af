/*
 * Part of the stand-in replacement backend (BackendServer): the restaurant orders: the dine-in and takeaway lists and their actions.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.str;

/**
 * Orders by order_no, from the seed's "restaurant_orders". order_type "1" dine-in (点餐), "2" takeaway (外卖).
 * Dine-in moves 1 待付款 → 2 待确认 → 3 准备中 → 6 已完成; takeaway 2 待接单 → 4 待配送 → 5 配送中 → 6 已完成;
 * both end in 7 已取消 when refused or cancelled, and a paid order is then refunded (refund_money, refund_time).
 * A sku's money is its line amount; order_money = lines + lunch box + delivery, pay_money = order_money - coupon.
 */
final class Restaurant {
    private static final int PAGE = 10;
    private static final String[] DINE_IN = {"", "待付款", "待确认", "准备中", "", "", "已完成", "已取消"};
    private static final String[] TAKEAWAY = {"", "", "待接单", "", "待配送", "配送中", "已完成", "已取消"};
    private final BackendServer b;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    Restaurant(BackendServer b) {
        this.b = b;
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : b.seed.getAsJsonArray("restaurant_orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            LocalDateTime at = LocalDateTime.now().minusMinutes(o.get("_minutes_ago").getAsLong());
            double lines = 0;
            int count = 0;
            for (JsonElement s : o.getAsJsonArray("sku")) {
                lines += Double.parseDouble(str(s.getAsJsonObject(), "money"));
                count += Integer.parseInt(str(s.getAsJsonObject(), "num"));
            }
            double total = lines + Double.parseDouble(str(o, "lunch_box_money")) + Double.parseDouble(str(o, "deliver_money"));
            o.addProperty("order_money", BackendServer.money(total));
            o.addProperty("pay_money", BackendServer.money(total - Double.parseDouble(str(o, "coupon_discount_money"))));
            o.addProperty("sku_num", String.valueOf(count));
            o.addProperty("store_name", str(b.seed.getAsJsonObject("store"), "store_name"));
            o.addProperty("create_time", at.format(f));
            o.addProperty("pay_time", str(o, "order_status").equals("1") ? "" : at.plusMinutes(1).format(f));
            boolean takeaway = takeaway(o);
            o.addProperty("time_text", str(o, "time_type").equals("2")
                    ? "预约" + str(o, "appointed_time") + (takeaway ? "送达" : "取餐") : takeaway ? "尽快送达" : "即时取餐");
            o.addProperty("admin_remark", "");
            boolean refunded = str(o, "order_status").equals("7") && !str(o, "pay_time").isEmpty();
            o.addProperty("refund_money", refunded ? str(o, "pay_money") : "0.00");
            o.addProperty("refund_time", refunded ? at.plusMinutes(5).format(f) : "");
            setStatus(o, str(o, "order_status"));
            orders.put(str(o, "order_no"), o);
        }
        BackendServer.Auth session = BackendServer.Auth.SESSION;
        b.route("POST", "/shorder/order/list", session, (p, s) -> list(p));
        b.route("POST", "/shorder/order/receipt", session, (p, s) -> receipt(p));
        b.route("POST", "/shorder/order/cancel", session, (p, s) -> cancel(p));
        b.route("POST", "/shorder/order/delivery", session, (p, s) -> move(p, "4", "5", "订单不能开始配送"));
        b.route("POST", "/shorder/order/complete", session, (p, s) -> move(p, "5", "6", "订单不能完成配送"));
        b.route("POST", "/shorder/order/call-number", session, (p, s) -> callNumber(p));
        b.route("POST", "/shorder/order/remark", session, (p, s) -> remark(p));
        b.route("GET", "/shorder/order/detail", session, (p, s) -> BackendServer.record(order(p)));
    }

    /** One page, newest first; page_sign is the index where the next page starts. */
    private JsonElement list(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (str(o, "order_type").equals(p.get("order_type")) && str(o, "order_status").equals(p.get("order_status"))) {
                found.add(o);
            }
        }
        found.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
        int from;
        try {
            from = Integer.parseInt(p.getOrDefault("page_sign", "0"));
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(BackendServer.BAD_PARAM, "page_sign 错误");
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) data.add(BackendServer.record(found.get(i)));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("page_sign", String.valueOf(from + data.size()));
        return out;
    }

    /** Takeaway accept (2 → 4), dine-in confirm (2 → 3). */
    private JsonElement receipt(Map<String, String> p) {
        JsonObject o = order(p);
        if (!str(o, "order_status").equals("2")) {
            throw new BackendServer.Fail(BackendServer.BAD_STATE, (takeaway(o) ? "订单不能接单，当前状态：" : "订单不能确认，当前状态：")
                    + str(o, "order_status_text"));
        }
        return setStatus(o, takeaway(o) ? "4" : "3");
    }

    /** Refuse (from 2) or cancel (dine-in 3, takeaway 4 or 5): to 7, refunding what was paid. */
    private JsonElement cancel(Map<String, String> p) {
        JsonObject o = order(p);
        String status = str(o, "order_status");
        if (!status.equals("2") && !(takeaway(o) ? status.equals("4") || status.equals("5") : status.equals("3"))) {
            throw new BackendServer.Fail(BackendServer.BAD_STATE, "订单不能取消，当前状态：" + str(o, "order_status_text"));
        }
        o.addProperty("refund_money", str(o, "pay_money"));
        o.addProperty("refund_time", BackendServer.now());
        return setStatus(o, "7");
    }

    /** A takeaway step from one status to the next. */
    private JsonElement move(Map<String, String> p, String from, String to, String refusal) {
        JsonObject o = order(p);
        if (!takeaway(o) || !str(o, "order_status").equals(from)) {
            throw new BackendServer.Fail(BackendServer.BAD_STATE, refusal + "，当前状态：" + str(o, "order_status_text"));
        }
        return setStatus(o, to);
    }

    /** Dine-in orders being prepared (3): is_notice 1 calls the customer, 2 hands the meal over (3 → 6). */
    private JsonElement callNumber(Map<String, String> p) {
        JsonObject o = order(p);
        if (takeaway(o) || !str(o, "order_status").equals("3")) {
            throw new BackendServer.Fail(BackendServer.BAD_STATE, "订单不能叫号，当前状态：" + str(o, "order_status_text"));
        }
        if (!str(o, "voucher_no").equals(p.getOrDefault("voucher_no", ""))) {
            throw new BackendServer.Fail(BackendServer.BAD_PARAM, "取餐号不符");
        }
        if ("2".equals(p.get("is_notice"))) return setStatus(o, "6");
        o.addProperty("_called", o.has("_called") ? o.get("_called").getAsInt() + 1 : 1);
        return new JsonPrimitive("已通知" + str(o, "voucher_no") + "号取餐");
    }

    /** The merchant's remark; blank (the app sends two spaces to delete) clears it. */
    private JsonElement remark(Map<String, String> p) {
        JsonObject o = order(p);
        String remark = p.getOrDefault("remark", "").trim();
        o.addProperty("admin_remark", remark);
        return new JsonPrimitive(remark);
    }

    private JsonObject order(Map<String, String> p) {
        JsonObject o = orders.get(p.getOrDefault("order_no", ""));
        if (o == null) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "订单不存在");
        return o;
    }

    private static boolean takeaway(JsonObject o) {
        return str(o, "order_type").equals("2");
    }

    /** Moves the order and answers the new status text. */
    private static JsonElement setStatus(JsonObject o, String status) {
        String text = (takeaway(o) ? TAKEAWAY : DINE_IN)[Integer.parseInt(status)];
        if (status.equals("7") && !str(o, "pay_time").isEmpty()) text += "，已退款¥" + str(o, "refund_money");
        o.addProperty("order_status", status);
        o.addProperty("order_status_text", text);
        return new JsonPrimitive(text);
    }
}
