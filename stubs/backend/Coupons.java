/*
 * Part of the stand-in replacement backend (BackendServer): the coupons: merchant coupon and KouBei code search, write-off and their records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;
import static backend.BackendServer.past;
import static backend.BackendServer.str;

final class Coupons {
    private final BackendServer b;
    /** Direct write-offs of merchant coupons (use_channel "2"), oldest first; write-offs in a sale are the paid orders' _coupons. */
    private final List<JsonObject> writeOffs = new ArrayList<>();
    /** KouBei write-offs, oldest first: code, quantity, time, employee_name and the amounts for that quantity. */
    private final List<JsonObject> koubeiUses = new ArrayList<>();

    Coupons(BackendServer b) {
        this.b = b;
        for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("_used")) seedUse(c, c.getAsJsonObject("_used"));
        }
        for (JsonElement e : b.seed.getAsJsonArray("koubei_codes")) {
            JsonObject k = e.getAsJsonObject();
            if (!k.has("_uses")) continue;
            for (JsonElement u : k.getAsJsonArray("_uses")) {
                JsonObject use = u.getAsJsonObject();
                koubeiUses.add(koubeiUse(k, use.get("quantity").getAsInt(), past(use), str(b.employee(str(use, "employee")), "name")));
            }
        }
        koubeiUses.sort(Comparator.comparing(u -> str(u, "time"))); // the seed's codes hold their uses in any order
        BackendServer.Auth auth = BackendServer.Auth.SESSION;
        b.route("/mtrade/coupon/search", auth, this::search);
        b.route("/mtrade/koubei-coupon/search", auth, (p, s) -> koubeiView(koubei(p.get("code"))));
        b.route("/mtrade/coupon/consume", auth, this::consume);
        b.route("/mtrade/coupon/consume-list", auth, this::consumeList);
        b.route("/mtrade/coupon/consume-view", auth, this::consumeView);
        b.route("/mdata/coupon/koubei-list", auth, this::koubeiList);
        b.route("/mdata/coupon/koubei-summary", auth, this::koubeiSummary);
        b.route("/mdata/coupon/koubei-detail", auth, this::koubeiDetail);
    }

    // ---- merchant coupons ----

    private JsonElement search(Map<String, String> p, BackendServer.Session s) {
        JsonObject c = usable(p.get("code"));
        JsonArray list = new JsonArray();
        JsonObject row = new JsonObject();
        for (String k : new String[] {"id", "coupon_id", "code", "title", "sub_title", "type", "color", "discount", "reduce_cost",
                "least_cost", "least_cost_title", "start_time", "end_time", "use_time_info", "description", "tips"}) {
            row.addProperty(k, str(c, k));
        }
        list.add(row);
        return list;
    }

    /** Writes off a merchant coupon (12-character codes are KouBei codes, as the app tells them apart). */
    private JsonElement consume(Map<String, String> p, BackendServer.Session s) {
        String code = p.getOrDefault("code", "");
        if (code.length() == 12) return consumeKoubei(code, p.get("quantity"), s);
        JsonObject c = usable(code);
        JsonObject w = new JsonObject();
        w.addProperty("code", code);
        w.addProperty("use_time", BackendServer.now());
        w.addProperty("employee_name", str(s.employee(), "name"));
        if (str(c, "type").equals("GIFT")) {
            w.addProperty("total_money", "");
            w.addProperty("coupon_money", money(amount(p.get("gift_goods_money"), "兑换商品价格")));
        } else {
            w.addProperty("total_money", money(amount(p.get("total_money"), "消费总金额")));
            w.addProperty("coupon_money", money(amount(p.get("coupon_money"), "优惠金额")));
        }
        String undiscountable = p.getOrDefault("undiscountable_money", "");
        w.addProperty("undiscountable_money", undiscountable.isEmpty() ? "" : money(amount(undiscountable, "不参与优惠金额")));
        writeOffs.add(w);
        c.addProperty("used", true);
        return new JsonObject();
    }

    private JsonElement consumeList(Map<String, String> p, BackendServer.Session s) {
        String code = p.getOrDefault("code", "");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> uses = uses();
        for (int i = uses.size() - 1; i >= 0; i--) {
            JsonObject u = uses.get(i);
            if (!str(u, "code").contains(code)) continue;
            JsonObject c = coupon(str(u, "code"));
            JsonObject member = owner(str(u, "code"), str(u, "_member"));
            rows.add(obj("date", str(u, "use_time").substring(0, 10), "code", str(u, "code"), "member_avatar", str(member, "avatar"),
                    "title", str(c, "title"), "use_channel", str(u, "use_channel").equals("1") ? "收款核销" : "验券核销",
                    "money", str(u, "coupon_money"), "use_time", str(u, "use_time")));
        }
        JsonObject d = new JsonObject();
        int from = page(d, p, rows.size());
        JsonArray list = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + pageSize(p))).forEach(list::add);
        d.add("consume_list", list);
        d.add("consumeList", list);
        return d;
    }

    private JsonElement consumeView(Map<String, String> p, BackendServer.Session s) {
        String code = p.getOrDefault("code", "");
        JsonObject u = null;
        for (JsonObject x : uses()) {
            if (str(x, "code").equals(code)) u = x;
        }
        if (u == null) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "该券没有核销记录");
        JsonObject c = coupon(code);
        JsonObject member = owner(code, str(u, "_member"));
        JsonObject d = obj("order", str(u, "order"), "member_level_name", str(member, "member_level"),
                "member_avatar", str(member, "avatar"), "member_account", str(member, "account"), "member_name", str(member, "user_name"),
                "store_name", str(b.seed.getAsJsonObject("store"), "store_name"), "employee_name", str(u, "employee_name"),
                "use_time", str(u, "use_time"), "total_money", str(u, "total_money"), "undiscountable_money", str(u, "undiscountable_money"),
                "coupon_money", str(u, "coupon_money"), "use_channel", str(u, "use_channel"));
        for (String k : new String[] {"color", "type", "discount", "reduce_cost", "least_cost_title", "title", "code", "start_time",
                "end_time", "sub_title", "use_time_info", "description"}) {
            d.addProperty(k, str(c, k));
        }
        return d;
    }

    /** Every write-off, newest last: the direct ones, and each coupon of a paid order (use_channel "1", with the order). */
    private List<JsonObject> uses() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject w : writeOffs) {
            JsonObject u = w.deepCopy();
            u.addProperty("use_channel", "2");
            u.addProperty("order", "");
            all.add(u);
        }
        for (JsonObject o : b.orders.values()) {
            if (!o.has("_coupons") || str(o, "pay_time").isEmpty()) continue;
            for (JsonElement id : o.getAsJsonArray("_coupons")) {
                JsonObject c = null;
                for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
                    if (str(e.getAsJsonObject(), "id").equals(id.getAsString())) c = e.getAsJsonObject();
                }
                if (c == null) continue;
                all.add(obj("code", str(c, "code"), "use_channel", "1", "order", str(o, "order_no"), "use_time", str(o, "pay_time"),
                        "employee_name", str(o, "employee_name"), "total_money", str(o, "total_money"),
                        "undiscountable_money", str(o, "undiscount_money"), "coupon_money", str(o, "coupon_money"),
                        "_member", str(o, "_member")));
            }
        }
        all.sort(Comparator.comparing(u -> str(u, "use_time")));
        return all;
    }

    /** The unused coupon with this code, else the refusal that the app shows. */
    private JsonObject usable(String code) {
        JsonObject c = coupon(code);
        if (c == null) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "优惠券不存在");
        boolean used = c.has("used") && c.get("used").getAsBoolean();
        for (JsonObject u : uses()) used |= str(u, "code").equals(code);
        if (used) throw new BackendServer.Fail(BackendServer.BAD_STATE, "该券已核销，不能重复使用");
        return c;
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The member of this account, else the member who holds the coupon, else an empty object. */
    private JsonObject owner(String code, String account) {
        for (JsonElement e : b.seed.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (account.isEmpty() ? m.has("coupon_codes") && m.getAsJsonArray("coupon_codes").toString().contains("\"" + code + "\"")
                    : str(m, "account").equals(account)) {
                return m;
            }
        }
        return new JsonObject();
    }

    /** A seed coupon used in the past: a direct write-off, or (with "sale") a paid order that holds the coupon. */
    private void seedUse(JsonObject c, JsonObject u) {
        String time = past(u);
        JsonObject emp = b.employee(str(u, "employee"));
        if (!u.has("sale")) {
            writeOffs.add(obj("code", str(c, "code"), "use_time", time, "employee_name", str(emp, "name"),
                    "total_money", str(u, "total_money"), "undiscountable_money", str(u, "undiscountable_money"),
                    "coupon_money", str(u, "coupon_money")));
            return;
        }
        JsonObject sale = u.getAsJsonObject("sale");
        JsonObject o = b.newOrder(new BackendServer.Session(emp, b.seed.getAsJsonArray("terminals").get(0).getAsJsonObject()),
                "pay", str(sale, "_channel"), Double.parseDouble(str(sale, "total_money")));
        for (Map.Entry<String, JsonElement> e : sale.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        o.addProperty("order_no", "P" + time.replaceAll("\\D", "") + "0");
        o.addProperty("create_time", time);
        o.addProperty("pay_time", time);
        o.getAsJsonArray("_coupons").add(str(c, "id"));
        // Keep the trade store oldest first, under the order's own number.
        List<JsonObject> all = new ArrayList<>(b.orders.values());
        all.sort(Comparator.comparing(x -> str(x, "create_time")));
        b.orders.clear();
        all.forEach(x -> b.orders.put(str(x, "order_no"), x));
    }

    // ---- KouBei codes ----

    private JsonObject koubei(String code) {
        for (JsonElement e : b.seed.getAsJsonArray("koubei_codes")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) return e.getAsJsonObject();
        }
        throw new BackendServer.Fail(BackendServer.BAD_PARAM, "口碑券不存在");
    }

    private static JsonObject koubeiView(JsonObject k) {
        if (str(k, "available_quantity").equals("0")) throw new BackendServer.Fail(BackendServer.BAD_STATE, "该券已核销完");
        return obj("name", str(k, "name"), "code", str(k, "code"), "start_time", str(k, "start_time"), "end_time", str(k, "end_time"),
                "can_use_desc", str(k, "can_use_desc"), "available_quantity", str(k, "available_quantity"));
    }

    private JsonElement consumeKoubei(String code, String quantity, BackendServer.Session s) {
        JsonObject k = koubei(code);
        koubeiView(k);
        int q;
        try {
            q = Integer.parseInt(quantity == null ? "1" : quantity);
        } catch (NumberFormatException e) {
            q = 0;
        }
        if (q < 1) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "核销数量错误");
        int left = Integer.parseInt(str(k, "available_quantity"));
        if (left >= 0) {
            if (q > left) throw new BackendServer.Fail(BackendServer.BAD_STATE, "可核销数量不足，剩余" + left + "份");
            k.addProperty("available_quantity", String.valueOf(left - q));
        }
        koubeiUses.add(koubeiUse(k, q, BackendServer.now(), str(s.employee(), "name")));
        return new JsonObject();
    }

    /** One write-off of q units: the unit prices of the code times q. */
    private JsonObject koubeiUse(JsonObject k, int q, String time, String employee) {
        double original = q * Double.parseDouble(str(k, "goods_original_money"));
        double current = q * Double.parseDouble(str(k, "goods_current_money"));
        double alipay = q * Double.parseDouble(str(k, "alipay_money"));
        return obj("code", str(k, "code"), "name", str(k, "name"), "coupon_type", str(k, "coupon_type"), "quantity", String.valueOf(q),
                "time", time, "employee_name", employee, "goods_original_money", money(original), "goods_current_money", money(current),
                "merchant_money", money(original - current), "alipay_money", money(alipay), "trade_money", money(current - alipay));
    }

    private JsonElement koubeiList(Map<String, String> p, BackendServer.Session s) {
        String code = p.getOrDefault("code", "");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = koubeiUses.size() - 1; i >= 0; i--) {
            JsonObject u = koubeiUses.get(i);
            if (str(u, "code").contains(code)) {
                rows.add(obj("date", str(u, "time").substring(0, 16), "code", str(u, "code"), "name", str(u, "name"),
                        "trade_money", str(u, "trade_money")));
            }
        }
        JsonObject d = new JsonObject();
        int from = page(d, p, rows.size());
        JsonArray list = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + pageSize(p))).forEach(list::add);
        d.add("flow_list", list);
        d.add("flowList", list);
        return d;
    }

    /** The sums of the write-offs from start_time to end_time (days, both included). */
    private JsonElement koubeiSummary(Map<String, String> p, BackendServer.Session s) {
        String from = p.getOrDefault("start_time", ""), to = p.getOrDefault("end_time", "");
        int count = 0;
        double[] sums = new double[5];
        String[] keys = {"trade_money", "goods_original_money", "goods_current_money", "merchant_money", "alipay_money"};
        for (JsonObject u : koubeiUses) {
            String day = str(u, "time").substring(0, 10);
            if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            count += Integer.parseInt(str(u, "quantity"));
            for (int i = 0; i < keys.length; i++) sums[i] += Double.parseDouble(str(u, keys[i]));
        }
        return obj("count", String.valueOf(count), "trade_money", money(sums[0]), "goods_original_money", money(sums[1]),
                "goods_current_money", money(sums[2]), "alipay_merchant_discount_count", money(sums[3]),
                "alipay_discount_count", money(sums[4]), "coupon_money", money(sums[3] + sums[4]));
    }

    /** The latest write-off of this code. */
    private JsonElement koubeiDetail(Map<String, String> p, BackendServer.Session s) {
        for (int i = koubeiUses.size() - 1; i >= 0; i--) {
            JsonObject u = koubeiUses.get(i);
            if (str(u, "code").equals(p.get("code"))) {
                JsonObject d = u.deepCopy();
                d.addProperty("store_name", str(b.seed.getAsJsonObject("store"), "store_name"));
                return d;
            }
        }
        throw new BackendServer.Fail(BackendServer.BAD_PARAM, "该券没有核销记录");
    }

    // ---- helpers ----

    /** The offset that page_sign gives; puts the next one into d (both spellings). */
    private static int page(JsonObject d, Map<String, String> p, int size) {
        int from;
        try {
            from = Math.min(size, Integer.parseInt(p.getOrDefault("page_sign", "0")));
        } catch (NumberFormatException e) {
            from = 0;
        }
        String next = String.valueOf(Math.min(size, from + pageSize(p)));
        d.addProperty("page_sign", next);
        d.addProperty("pageSign", next);
        return from;
    }

    private static int pageSize(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
        } catch (NumberFormatException e) {
            return 20;
        }
    }

    private static double amount(String value, String name) {
        try {
            return Double.parseDouble(value == null ? "" : value);
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(BackendServer.BAD_PARAM, name + "错误");
        }
    }

}
