/*
 * Part of the stand-in replacement backend (BackendServer): the mall orders: the lists, detail and fulfilment.
 * An order is kept as the seed's "mall_orders" entry (goods, buyer, address, amounts, "status", "express_type",
 * "order_type") plus what the actions add (send_time, admin_remark, express on each goods line, refund);
 * the list and view answers are built from it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.BAD_PARAM;
import static backend.BackendServer.BAD_STATE;
import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.money;
import static backend.BackendServer.now;
import static backend.BackendServer.str;

final class Mall {
    static final int PAGE = 5;
    static final String[] STATUS_TEXT = {"", "待付款", "待接单", "待发货", "已发货", "已完成", "已关闭", "退款中"};

    private final BackendServer b;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // id -> order, newest first

    Mall(BackendServer b) {
        this.b = b;
        for (JsonElement e : b.seed.getAsJsonArray("mall_orders")) {
            JsonObject o = e.getAsJsonObject();
            orders.put(str(o, "id"), o);
        }
        BackendServer.Auth s = BackendServer.Auth.SESSION;
        b.route("GET", "/shorder/order/list", s, this::list);
        b.route("/shorder/order/view", s, (p, x) -> view(order(p.get("id"))));
        b.route("GET", "/shorder/order/delivery", s, (p, x) -> move(p.get("id"), "2", "3", "只有待接单的订单可以接单"));
        b.route("/shorder/order/ship", s, this::ship);
        b.route("/shorder/order/chargeback", s, this::chargeback);
        b.route("/shorder/order/getexpress", s, (p, x) -> b.seed.getAsJsonArray("express_companies"));
        b.route("/shorder/order/expressship", s, this::expressShip);
        b.route("/shorder/order/showremark", s, (p, x) -> BackendServer.obj("remark", str(order(p.get("order_id")), "admin_remark")));
        b.route("GET", "/shorder/order/remark", s, this::remark);
    }

    private JsonObject order(String id) {
        JsonObject o = id == null ? null : orders.get(id);
        if (o == null) throw new BackendServer.Fail(NOT_FOUND, "订单不存在");
        return o;
    }

    /** One page of the orders in a status ("-1" = all), of an order or delivery type, matching a keyword. */
    private JsonElement list(Map<String, String> p, BackendServer.Session s) {
        String status = p.getOrDefault("order_status", "-1"), key = p.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (!status.equals("-1") && !status.equals(str(o, "status"))) continue;
            if (p.containsKey("order_type") && !p.get("order_type").equals(str(o, "order_type"))) continue;
            if (p.containsKey("express_type") && !p.get("express_type").equals(str(o, "express_type"))) continue;
            if (!key.isEmpty() && !(str(o, "order_no") + " " + str(o, "group_no") + " " + str(o, "customer_name") + " "
                    + str(o, "customer_mobile")).contains(key)) continue;
            found.add(o);
        }
        int page;
        try {
            page = Integer.parseInt(p.getOrDefault("page_sign", "1"));
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(BAD_PARAM, "page_sign错误");
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(found.size(), page * PAGE); i++) rows.add(item(found.get(i)));
        JsonObject out = new JsonObject();
        out.add("page", BackendServer.obj("page_sign", String.valueOf(page + 1), "total", String.valueOf(found.size())));
        out.add("list", rows);
        return out;
    }

    /** The list row: the order's list fields, its goods and its computed counts and amounts. */
    private JsonObject item(JsonObject o) {
        JsonObject r = BackendServer.obj("id", str(o, "id"), "order_no", str(o, "order_no"),
                "customer_name", str(o, "customer_name"), "customer_mobile", str(o, "customer_mobile"),
                "create_time_ymd", str(o, "create_time").substring(0, 10), "create_time_his", str(o, "create_time").substring(11),
                "bonus_use", o.has("bonus_use") ? str(o, "bonus_use") : "0", "express_type", str(o, "express_type"));
        int num = 0;
        double goods = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            num += g.get("num").getAsInt();
            goods += g.get("price").getAsDouble() * g.get("num").getAsInt();
            JsonObject line = g.deepCopy();
            line.remove("express");
            line.remove("express_no");
            for (String k : new String[] {"bonus", "status"}) if (!line.has(k)) line.addProperty(k, k.equals("bonus") ? "0" : "1");
            if (!line.has("img")) line.add("img", new JsonArray());
            if (!line.has("property")) line.add("property", new JsonArray());
            lines.add(line);
        }
        double pay = goods + amount(o, "freight_money") - amount(o, "sales_promotion_discount_money")
                - amount(o, "coupon_discount_money") - amount(o, "member_discount_money") - amount(o, "timelimit_discount_money");
        r.addProperty("total_goods_num", String.valueOf(num));
        r.addProperty("goods_money", money(goods));
        r.addProperty("pay_money", money(pay));
        r.add("order_status", BackendServer.obj("status", str(o, "status"), "text", STATUS_TEXT[Integer.parseInt(str(o, "status"))]));
        r.add("member", BackendServer.obj("name", str(o, "customer_name")));
        r.add("goods", lines);
        return r;
    }

    private static double amount(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    /** OrderDetailBean: the row plus the address, delivery, notes, amounts, payment and times. */
    private JsonObject view(JsonObject o) {
        JsonObject r = item(o);
        r.addProperty("total_num", str(r, "total_goods_num"));
        r.addProperty("create_time", str(o, "create_time"));
        r.addProperty("express_type_text", str(o, "express_type").equals("2") ? "同城配送" : "快递发货");
        for (String k : new String[] {"address", "finished_time", "remark", "admin_remark", "pay_channel_text", "pay_time", "send_time"}) {
            r.addProperty(k, str(o, k));
        }
        for (String k : new String[] {"freight_money", "sales_promotion_discount_money", "coupon_discount_money",
                "member_discount_money", "timelimit_discount_money"}) {
            r.addProperty(k, money(amount(o, k)));
        }
        r.add("group_info", o.has("group_no") ? BackendServer.obj("group_no", str(o, "group_no")) : JsonNull.INSTANCE);
        return r;
    }

    /** Moves the order from one status to the next, or refuses with the message when it is in another. */
    private JsonElement move(String id, String from, String to, String refusal) {
        JsonObject o = order(id);
        if (!str(o, "status").equals(from)) throw new BackendServer.Fail(BAD_STATE, refusal);
        o.addProperty("status", to);
        return new JsonPrimitive(str(o, "id"));
    }

    /** Same-city delivery: a local order that waits to be shipped goes out now. */
    private JsonElement ship(Map<String, String> p, BackendServer.Session s) {
        if (!str(order(p.get("id")), "express_type").equals("2")) throw new BackendServer.Fail(BAD_STATE, "快递订单请填写快递单号发货");
        move(p.get("id"), "3", "4", "只有待发货的订单可以发货");
        orders.get(p.get("id")).addProperty("send_time", now());
        return new JsonPrimitive(p.get("id"));
    }

    /** Reject and refund: a reason is required; the whole payment goes back to the buyer and the order closes. */
    private JsonElement chargeback(Map<String, String> p, BackendServer.Session s) {
        if (p.getOrDefault("reason", "").trim().isEmpty()) throw new BackendServer.Fail(BAD_PARAM, "请填写拒单原因");
        JsonObject o = order(p.get("id"));
        move(p.get("id"), "2", "6", "只有待接单的订单可以拒单");
        o.addProperty("refund_reason", p.get("reason"));
        o.addProperty("refund_money", str(item(o), "pay_money"));
        o.addProperty("refund_time", now());
        o.addProperty("finished_time", now());
        return JsonNull.INSTANCE;
    }

    /**
     * Express shipment of the chosen goods lines with a company and tracking number. "add": an express order that
     * waits to be shipped goes out when all its lines have one; "edit": a shipped order's lines get the new tracking.
     */
    private JsonElement expressShip(Map<String, String> p, BackendServer.Session s) {
        JsonObject o = order(p.get("order_id"));
        String express = p.getOrDefault("express", ""), no = p.getOrDefault("express_no", "").trim();
        boolean add = !"edit".equals(p.get("type"));
        if (!str(o, "express_type").equals("3")) throw new BackendServer.Fail(BAD_STATE, "同城配送订单无需填写快递单号");
        if (!str(o, "status").equals(add ? "3" : "4")) {
            throw new BackendServer.Fail(BAD_STATE, add ? "只有待发货的订单可以发货" : "只有已发货的订单可以修改物流");
        }
        boolean known = false;
        for (JsonElement e : b.seed.getAsJsonArray("express_companies")) known |= str(e.getAsJsonObject(), "name").equals(express);
        if (!known) throw new BackendServer.Fail(BAD_PARAM, "请选择物流公司");
        if (no.isEmpty()) throw new BackendServer.Fail(BAD_PARAM, "快递单号不能为空");
        Set<String> skus = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("sku_ids", "")).getAsJsonArray()) skus.add(e.getAsString());
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(BAD_PARAM, "请选择发货商品");
        }
        if (skus.isEmpty()) throw new BackendServer.Fail(BAD_PARAM, "请选择发货商品");
        Set<String> own = new HashSet<>();
        for (JsonElement e : o.getAsJsonArray("goods")) own.add(str(e.getAsJsonObject(), "order_sku_id"));
        if (!own.containsAll(skus)) throw new BackendServer.Fail(BAD_PARAM, "商品不属于该订单");
        boolean all = true;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (skus.contains(str(g, "order_sku_id"))) {
                g.addProperty("express", express);
                g.addProperty("express_no", no);
            }
            all &= g.has("express_no");
        }
        if (add && all) {
            o.addProperty("status", "4");
            o.addProperty("send_time", now());
        }
        return JsonNull.INSTANCE;
    }

    /** The seller's remark; blank text deletes it. */
    private JsonElement remark(Map<String, String> p, BackendServer.Session s) {
        order(p.get("order_id")).addProperty("admin_remark", p.getOrDefault("remark", "").trim());
        return JsonNull.INSTANCE;
    }
}
