/*
 * Part of the stand-in replacement backend (BackendServer): the collection: trade pay, precreate, query, charge, balance
 * and card payments, their recharge forms, members and count-need-pay.
 *
 * The customer's payment code (auth_code) decides the answer, as the payment channel would give it: a code beginning
 * with 1 is WeChat, with 2 Alipay, anything else is refused ("付款码无效"); a code ending in 0000 fails ("付款码已过期");
 * one ending in 1111 waits for the customer's password (INPROCESS), which the customer confirms by the second query;
 * any other code pays at once. The QR code of precreate is a URL of this server (GET /qr/pay?order_no=...): opening it,
 * as the customer's phone does, pays the order by Alipay. A card payment (union-pay, Newland, ShengPay) waits until the terminal's notify_url or the app's
 * success call reports it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.BackendServer.Auth.OPEN;
import static backend.BackendServer.Auth.SESSION;
import static backend.BackendServer.money;
import static backend.BackendServer.str;

final class Trades {
    private static final Map<String, String> PAY_TYPES = Map.of("alipay", "支付宝", "wechat", "微信支付", "cash", "现金",
            "union_book", "银联记账", "card", "银行卡", "balance", "储值卡");
    /** order_pay_type by channel; "6" is a ShengPay (Sunmi) card order. */
    private static final Map<String, String> PAY_CODES = Map.of("alipay", "1", "wechat", "2", "union_book", "3",
            "cash", "4", "card", "5", "balance", "7");
    private final BackendServer b;
    /** order_no -> queries left before a waiting customer confirms. */
    private final Map<String, Integer> waiting = new java.util.HashMap<>();

    Trades(BackendServer b) {
        this.b = b;
        b.route("/cashier/trade/pay", SESSION, (p, s) -> barPay(p, s, sale(p, s, "")));
        b.route("/cashier/recharge/barpay-for-recharge", SESSION, (p, s) -> barPay(p, s, recharge(p, s, "")));
        b.route("/cashier/trade/precreate", SESSION, (p, s) -> precreate(sale(p, s, "")));
        b.route("/cashier/recharge/qrpay-for-recharge", SESSION, (p, s) -> precreate(recharge(p, s, "")));
        b.route("/cashier/trade/query", SESSION, (p, s) -> query(p, "pay"));
        b.route("/cashier/recharge/query-for-recharge", SESSION, (p, s) -> query(p, "recharge"));
        b.route("/cashier/trade/charge", SESSION, (p, s) -> charge(p, sale(p, s, "")));
        b.route("/cashier/recharge/cash-pay-for-recharge", SESSION, (p, s) -> charge(p, recharge(p, s, "")));
        b.route("/cashier/trade/balance-pay", SESSION, this::balancePay);
        b.route("/cashier/trade/union-pay", SESSION, (p, s) -> card(sale(p, s, "card"), p, "5"));
        b.route("/cashier/recharge/union-pay-for-recharge", SESSION, (p, s) -> card(recharge(p, s, "card"), p, "5"));
        b.route("/mtrade/newland/newlandpay", SESSION, (p, s) -> card(sale(p, s, "card"), p, "5"));
        b.route("/mtrade/newland/newland-recharge", SESSION, (p, s) -> card(recharge(p, s, "card"), p, "5"));
        b.route("/mtrade/shengpay/pay", SESSION, (p, s) -> card(sale(p, s, "card"), p, "6"));
        b.route("/mtrade/shengpay/recharge", SESSION, (p, s) -> card(recharge(p, s, "card"), p, "6"));
        b.route("/mtrade/newland/newlandsuccess", SESSION, (p, s) -> cardPaid(p, "pay"));
        b.route("/mtrade/newland/newland-recharge-success", SESSION, (p, s) -> cardPaid(p, "recharge"));
        b.route("/mtrade/shengpay/success", SESSION, (p, s) -> cardPaid(p, "pay"));
        b.route("/mtrade/shengpay/recharge-success", SESSION, (p, s) -> cardPaid(p, "recharge"));
        b.route("/cashier/recharge/recharge-activity-list", SESSION, (p, s) -> b.seed.getAsJsonArray("recharge_activities"));
        b.route("/cashier/member/get-member-info", SESSION, (p, s) -> memberInfo(p.getOrDefault("code", "")));
        b.route("/cashier/member/count-need-pay", SESSION, (p, s) -> countNeedPay(p));
        b.route("/qr/pay", OPEN, (p, s) -> customerPays(p, "alipay"));
        b.route("/unionpay/notify", OPEN, (p, s) -> customerPays(p, "card"));
    }

    // ---- orders ----

    /** A new sale order from the payment parameters, its amounts computed; "未付款" until paid. */
    private JsonObject sale(Map<String, String> p, BackendServer.Session s, String channel) {
        double total = amount(p.get("total_amount"), "total_amount");
        JsonObject member = p.containsKey("code") ? member(p.get("code")) : null;
        JsonObject need = need(total, amount(p.getOrDefault("undiscount_amount", "0"), "undiscount_amount"),
                p.getOrDefault("coupon_id_list", ""), "1".equals(p.get("if_member_discount")) ? member : null);
        JsonObject o = b.newOrder(s, "pay", channel, total);
        o.addProperty("undiscount_money", money(amount(p.getOrDefault("undiscount_amount", "0"), "")));
        o.addProperty("coupon_money", str(need, "_coupon_money"));
        o.addProperty("member_discount_money", str(need, "_member_money"));
        o.addProperty("pay_money", str(need, "pay_money"));
        o.add("_coupons", need.get("_coupons"));
        if (member != null) showMember(o, member);
        o.addProperty("order_status", "未付款");
        o.addProperty("third_code", "INPROCESS");
        return o;
    }

    /** A new recharge order: a package (activity_id, with its bonus) or a free amount (recharge_money / total_amount). */
    private JsonObject recharge(Map<String, String> p, BackendServer.Session s, String channel) {
        JsonObject member = member(p.getOrDefault("account", ""));
        double amount, bonus = 0;
        String title = "自定义金额";
        if (p.containsKey("activity_id")) {
            JsonObject a = null;
            for (JsonElement e : b.seed.getAsJsonArray("recharge_activities")) {
                if (str(e.getAsJsonObject(), "id").equals(p.get("activity_id"))) a = e.getAsJsonObject();
            }
            if (a == null || str(a, "id").equals("0")) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "储值活动不存在");
            amount = amount(str(a, "recharge_money"), "");
            bonus = amount(str(a, "give_money"), "");
            title = str(a, "title");
        } else {
            amount = amount(p.containsKey("recharge_money") ? p.get("recharge_money") : p.get("total_amount"), "recharge_money");
        }
        JsonObject o = b.newOrder(s, "recharge", channel, amount);
        o.addProperty("pay_money", money(amount));
        o.addProperty("activity_name", title);
        o.addProperty("_bonus", bonus);
        showMember(o, member);
        o.addProperty("order_status", "未付款");
        o.addProperty("third_code", "INPROCESS");
        return o;
    }

    private static void showMember(JsonObject o, JsonObject member) {
        o.addProperty("_member", str(member, "account"));
        o.addProperty("if_user_show", "1");
        o.addProperty("user_name", str(member, "user_name"));
        o.addProperty("code", str(member, "account"));
        o.addProperty("member_level", str(member, "member_level"));
        o.addProperty("avatar", str(member, "avatar"));
    }

    /** Pays the order by this channel: the coupons are used up, a recharge credits the balance with its bonus. */
    private JsonObject paid(JsonObject o, String channel, String account) {
        if (!str(o, "third_code").equals("INPROCESS")) return o;
        if (!channel.isEmpty()) o.addProperty("_channel", channel);
        channel = str(o, "_channel");
        String time = BackendServer.now();
        o.addProperty("third_code", "SUCCESS");
        o.addProperty("order_status", "已付款");
        o.addProperty("pay_type", PAY_TYPES.get(channel));
        if (str(o, "order_pay_type").isEmpty()) o.addProperty("order_pay_type", PAY_CODES.get(channel));
        o.addProperty("if_unionpay", channel.equals("card") ? "1" : "2");
        o.addProperty("pay_time", time);
        o.addProperty("receipt_fee", str(o, "pay_money"));
        o.addProperty("receipt_pay_money", str(o, "pay_money"));
        o.addProperty("trade_no", time.replaceAll("\\D", "") + str(o, "order_no").substring(1, 5));
        o.addProperty("pay_account", account);
        for (JsonElement id : o.getAsJsonArray("_coupons")) coupon(id.getAsString()).addProperty("used", true);
        if (str(o, "_kind").equals("recharge")) {
            JsonObject m = member(str(o, "_member"));
            double credit = amount(str(o, "pay_money"), "") + o.get("_bonus").getAsDouble();
            m.addProperty("balance", money(amount(str(m, "balance"), "") + credit));
        }
        return o;
    }

    private JsonObject failed(JsonObject o, String msg) {
        o.addProperty("third_code", "FAIL");
        o.addProperty("third_msg", msg);
        o.addProperty("order_status", "支付失败");
        return o;
    }

    // ---- handlers ----

    private JsonElement barPay(Map<String, String> p, BackendServer.Session s, JsonObject o) {
        String code = p.getOrDefault("auth_code", "");
        String channel = code.startsWith("1") ? "wechat" : code.startsWith("2") ? "alipay" : "";
        o.addProperty("_channel", channel);
        String account = code.length() > 8 ? code.substring(0, 4) + "****" + code.substring(code.length() - 4) : code;
        if (channel.isEmpty() || code.length() < 16) {
            failed(o, "付款码无效");
        } else if (code.endsWith("0000")) {
            failed(o, "付款码已过期，请顾客刷新后重试");
        } else if (code.endsWith("1111")) {
            o.addProperty("pay_account", account);
            waiting.put(str(o, "order_no"), 2);
        } else {
            paid(o, channel, account);
        }
        return BackendServer.record(o);
    }

    private JsonElement precreate(JsonObject o) {
        JsonObject q = BackendServer.obj("third_code", "SUCCESS", "third_msg", "", "qr_code",
                b.baseUrl() + "qr/pay?order_no=" + str(o, "order_no"));
        for (String k : new String[] {"merchant_name", "store_name", "employee_name", "order_no", "total_money",
                "pay_money", "create_time", "terminal_sn"}) {
            q.addProperty(k, str(o, k));
        }
        q.addProperty("undiscountable_money", str(o, "undiscount_money"));
        return q;
    }

    private JsonElement query(Map<String, String> p, String kind) {
        JsonObject o = b.order(p, kind);
        Integer left = waiting.get(str(o, "order_no"));
        if (left != null && str(o, "third_code").equals("INPROCESS")) {
            if (left > 1) {
                waiting.put(str(o, "order_no"), left - 1);
            } else {
                waiting.remove(str(o, "order_no"));
                paid(o, "", str(o, "pay_account"));
            }
        }
        return BackendServer.record(o);
    }

    /** The customer's phone (QR) or the card terminal's notification pays the order. */
    private JsonElement customerPays(Map<String, String> p, String channel) {
        JsonObject o = b.orders.get(p.getOrDefault("order_no", ""));
        if (o == null) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "订单不存在");
        if (!str(o, "third_code").equals("INPROCESS")) throw new BackendServer.Fail(BackendServer.BAD_STATE, "订单已支付");
        paid(o, channel, p.getOrDefault("card_no", ""));
        return BackendServer.obj("order_no", str(o, "order_no"), "pay_money", str(o, "pay_money"), "result", "支付成功");
    }

    /** Bookkeeping: pay_channel 4 cash, 3 UnionPay card taken outside the app. */
    private JsonElement charge(Map<String, String> p, JsonObject o) {
        String channel = "4".equals(p.get("pay_channel")) ? "cash" : "3".equals(p.get("pay_channel")) ? "union_book" : "";
        if (channel.isEmpty()) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "支付方式错误");
        return BackendServer.record(paid(o, channel, ""));
    }

    private JsonElement balancePay(Map<String, String> p, BackendServer.Session s) {
        JsonObject m = member(p.getOrDefault("code", ""));
        JsonObject o = sale(p, s, "balance");
        double pay = amount(str(o, "pay_money"), ""), balance = amount(str(m, "balance"), "");
        if (pay > balance) {
            b.orders.remove(str(o, "order_no"));
            throw new BackendServer.Fail(BackendServer.BAD_STATE, "会员余额不足，当前余额" + money(balance) + "元");
        }
        m.addProperty("balance", money(balance - pay));
        return BackendServer.record(paid(o, "balance", str(m, "account")));
    }

    /** A card payment waiting for the terminal: the amounts the card app charges and where its result goes. */
    private JsonElement card(JsonObject o, Map<String, String> p, String payType) {
        o.addProperty("order_pay_type", payType);
        String url = b.baseUrl() + "unionpay/notify?order_no=" + str(o, "order_no");
        JsonObject u = BackendServer.obj("notify_url", url, "cashier_trade_no", str(o, "order_no"), "bp_id", "BP0001",
                "action", "pay", "SecretKey", "WPOS-SECRET");
        if (p.containsKey("pay_channel")) o.add("unionpay", u);
        long fen = Math.round(amount(str(o, "pay_money"), "") * 100);
        return BackendServer.obj("order_no", str(o, "order_no"), "order_money", String.valueOf(fen),
                "money", str(o, "pay_money"), "bpId", "BP0001", "bp_id", "BP0001", "secretKey", "WPOS-SECRET",
                "SecretKey", "WPOS-SECRET", "notify_url", url);
    }

    private JsonElement cardPaid(Map<String, String> p, String kind) {
        JsonObject o = b.order(p, kind);
        o.addProperty("_card_result", p.getOrDefault("result_info", ""));
        return BackendServer.record(paid(o, "card", ""));
    }

    private JsonElement memberInfo(String code) {
        JsonObject m = null, coupon = null;
        for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) coupon = e.getAsJsonObject();
        }
        for (JsonElement e : b.seed.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(str(o, "account")) || code.equals(str(o, "member_code"))
                    || coupon != null && o.getAsJsonArray("coupon_codes").contains(coupon.get("code"))) m = o;
        }
        if (m == null) throw new BackendServer.Fail(BackendServer.NOT_FOUND, "未查询到会员或优惠券");
        if (coupon != null && coupon.get("used").getAsBoolean()) throw new BackendServer.Fail(BackendServer.BAD_STATE, "该优惠券已使用");
        JsonObject info = new JsonObject();
        for (String k : new String[] {"account", "member_code", "user_name", "avatar", "balance", "member_level",
                "member_name", "member_discount", "card_background", "card_logo", "card_color", "tips"}) {
            info.addProperty(k, str(m, k));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (m.getAsJsonArray("coupon_codes").contains(c.get("code")) && !c.get("used").getAsBoolean()) {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> f : c.entrySet()) {
                    if (f.getValue().isJsonPrimitive() && f.getValue().getAsJsonPrimitive().isString()) row.add(f.getKey(), f.getValue());
                }
                list.add(row);
            }
        }
        JsonObject d = new JsonObject();
        d.add("member_info", info);
        d.add("coupon_list", list);
        d.addProperty("input_code", code);
        d.addProperty("input_type", coupon != null ? "coupon_code" : "member");
        return d;
    }

    private JsonElement countNeedPay(Map<String, String> p) {
        JsonObject member = p.containsKey("code") ? member(p.get("code")) : null;
        double total = amount(p.get("order_money"), "order_money");
        JsonObject need = need(total, amount(p.getOrDefault("undiscountable_money", "0"), "undiscountable_money"),
                p.getOrDefault("coupon_id_list", ""), member);
        return BackendServer.obj("discount_money", str(need, "discount_money"), "pay_money", str(need, "pay_money"),
                "disable_coupon", str(need, "disable_coupon"), "can_use_member_discount", "true");
    }

    // ---- rules ----

    /**
     * The amount due: from the discountable part (total less the undiscountable amount) each CASH coupon takes its
     * reduce_cost once that part reaches its least_cost, each DISCOUNT coupon its rate (discount tenths), then the
     * member's card its member_discount. Used-up coupons and unmet thresholds are refused; disable_coupon lists the
     * codes of the other coupons whose threshold the amount does not reach.
     */
    private JsonObject need(double total, double undiscountable, String couponIds, JsonObject member) {
        if (undiscountable > total) throw new BackendServer.Fail(BackendServer.BAD_PARAM, "不打折金额不能大于收款金额");
        double base = total - undiscountable, couponMoney = 0;
        JsonArray ids = new JsonArray();
        for (String id : couponIds.split(",")) {
            if (id.isEmpty()) continue;
            JsonObject c = coupon(id);
            if (c.get("used").getAsBoolean()) throw new BackendServer.Fail(BackendServer.BAD_STATE, str(c, "title") + "已使用");
            if (base < amount(str(c, "least_cost"), "")) {
                throw new BackendServer.Fail(BackendServer.BAD_STATE, str(c, "title") + "：" + str(c, "least_cost_title"));
            }
            double cut = str(c, "type").equals("CASH") ? Math.min(base, amount(str(c, "reduce_cost"), ""))
                    : str(c, "type").equals("DISCOUNT") ? round(base * (1 - amount(str(c, "discount"), "") / 10)) : 0;
            base -= cut;
            couponMoney += cut;
            ids.add(id);
        }
        double memberMoney = member == null ? 0 : round(base * (1 - amount(str(member, "member_discount"), "") / 10));
        StringBuilder disabled = new StringBuilder();
        for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!ids.contains(c.get("id")) && total - undiscountable < amount(str(c, "least_cost"), "")) {
                disabled.append(disabled.length() > 0 ? "," : "").append(str(c, "code"));
            }
        }
        JsonObject n = BackendServer.obj("discount_money", money(couponMoney + memberMoney),
                "pay_money", money(total - couponMoney - memberMoney), "disable_coupon", disabled.toString(),
                "_coupon_money", money(couponMoney), "_member_money", money(memberMoney));
        n.add("_coupons", ids);
        return n;
    }

    private JsonObject member(String code) {
        for (JsonElement e : b.seed.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!code.isEmpty() && (code.equals(str(m, "account")) || code.equals(str(m, "member_code")))) return m;
        }
        throw new BackendServer.Fail(BackendServer.NOT_FOUND, "会员不存在");
    }

    private JsonObject coupon(String id) {
        for (JsonElement e : b.seed.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new BackendServer.Fail(BackendServer.BAD_PARAM, "优惠券不存在");
    }

    /** A yuan amount; a missing or malformed one is refused when named, else 0. */
    private static double amount(String s, String name) {
        try {
            return round(Double.parseDouble(s == null || s.isEmpty() ? (name.isEmpty() ? "0" : "x") : s));
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(BackendServer.BAD_PARAM, "金额错误: " + name);
        }
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }
}
