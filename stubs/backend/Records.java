/*
 * Part of the stand-in replacement backend (BackendServer): the records: trade lists, views, summaries, filters,
 * refunds, today's data.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Records {
    private final BackendServer b;

    Records(BackendServer b) {
        this.b = b;
        b.route("/cashier/trade/trade-view", BackendServer.Auth.SESSION, (p, s) -> view(p, "pay"));
        b.route("/cashier/recharge/recharge-order-detail", BackendServer.Auth.SESSION, (p, s) -> view(p, "recharge"));
    }

    /** One order of this kind as its full trade record. */
    private JsonElement view(Map<String, String> p, String kind) {
        JsonObject o = b.orders.get(p.getOrDefault("order_no", ""));
        if (o == null || !BackendServer.str(o, "_kind").equals(kind)) {
            throw new BackendServer.Fail(BackendServer.BAD_PARAM, "订单不存在");
        }
        return BackendServer.record(o);
    }
}
