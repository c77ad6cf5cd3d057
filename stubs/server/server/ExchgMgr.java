/*
 * Part of the backend stand-in (see BackendServer): the paths for exchange orders (exchg.ExchgDealsMgr).
 */
package server;

import com.google.gson.JsonObject;

final class ExchgMgr {

    /**
     * There is no route that creates an exchange order, so the only ones are those seeded from
     * data.json.
     */
    static void add(BackendServer s) {
        s.routes.put("/wap/exchg.ExchgDealsMgr/getExchgDealInfo", (b, t) -> info(s, BackendServer.str(b, "deal_id")));
        s.routes.put("/wap/exchg.ExchgDealsMgr/cancel", (b, t) -> cancel(s, BackendServer.str(b, "deal_id")));
    }

    private static JsonObject find(BackendServer s, String id) {
        return s.find("exchgs", "deal_id", id.replaceFirst("\\.0$", ""));
    }

    /** The order with its 换 (orders_list) and 退 (retorder_list) lines, as HuanHuoXiangQingBean reads it. */
    private static JsonObject info(BackendServer s, String id) {
        JsonObject deal = find(s, id);
        if (deal == null) {
            return BackendServer.fail("no such exchange order");
        }
        JsonObject o = BackendServer.ok();
        o.add("deal_info", deal.deepCopy());
        return o;
    }

    /** Only an order waiting for review (state 1) can be cancelled; it goes to -1. */
    private static JsonObject cancel(BackendServer s, String id) {
        JsonObject deal = find(s, id);
        if (deal == null || BackendServer.num(deal, "states", 0) != 1) {
            return BackendServer.fail("only a pending exchange order can be cancelled");
        }
        deal.addProperty("states", -1);
        return BackendServer.ok();
    }
}
