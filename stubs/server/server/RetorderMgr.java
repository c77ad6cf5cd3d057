/*
 * Part of the backend stand-in (see BackendServer): the paths for return orders (deal.RetorderMgr).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RetorderMgr {

    static void add(BackendServer s) {
        s.routes.put("/wap_mgr/deal.RetorderMgr/retGoods", (b, t) -> create(s, b));
        s.routes.put("/wap_mgr/deal.RetorderMgr/confirm", (b, t) -> change(s, BackendServer.str(b, "order_id"), b, 99));
        s.routes.put("/wap_mgr/deal.RetorderMgr/modPrice", (b, t) -> change(s, BackendServer.str(b, "orderId"), b, 1));
        s.routes.put("/wap/deal.RetorderMgr/cancel", (b, t) -> change(s, BackendServer.str(b, "order_id"), b, -1));
    }

    /** A new return order in state 1 from {aapRetorder, retorderItems}; prices in hundredths. */
    private static JsonObject create(BackendServer s, JsonObject b) {
        JsonObject head = b.getAsJsonObject("aapRetorder");
        JsonArray lines = b.getAsJsonArray("retorderItems");
        JsonObject buyer = head == null ? null : s.find("customers", "cust_id", id(head, "buyerId"));
        if (buyer == null || lines == null || lines.size() == 0) {
            return BackendServer.fail("no customer or no goods");
        }
        long next = 1;
        for (JsonObject o : s.rows("retorders")) {
            next = Math.max(next, BackendServer.num(o, "order_id", 0) + 1);
        }
        long now = System.currentTimeMillis();
        JsonObject salesman = s.find("salesmen", "id", id(head, "salesman"));
        JsonObject ret = new JsonObject();
        ret.addProperty("order_id", String.valueOf(next));
        ret.addProperty("order_no", "TH" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%03d", next));
        ret.addProperty("deal_id", id(head, "dealId"));
        ret.addProperty("dealNo", BackendServer.str(head, "dealNo"));
        ret.addProperty("buyer_id", BackendServer.str(buyer, "cust_id"));
        ret.addProperty("buyer_name", BackendServer.str(buyer, "cust_name"));
        ret.addProperty("salesman_name", salesman == null ? "" : BackendServer.str(salesman, "name"));
        ret.addProperty("creator", BackendServer.str(head, "creator"));
        ret.addProperty("oper_name", BackendServer.str(head, "creator"));
        ret.addProperty("dd1", now);
        ret.addProperty("dd3", now);
        ret.addProperty("states", 1);
        ret.addProperty("s1", BackendServer.str(head, "s1"));
        ret.addProperty("s2", "");
        JsonArray items = new JsonArray();
        long fee = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = s.find("goods", "sku_id", id(line, "skuId"));
            if (goods == null) {
                return BackendServer.fail("no such goods");
            }
            JsonObject item = new JsonObject();
            item.addProperty("seq_id", String.valueOf(items.size() + 1));
            item.addProperty("sku_id", BackendServer.str(goods, "sku_id"));
            for (String k : new String[]{"goods_name", "sku_xname", "gcode", "unit_name", "image_path"}) {
                item.addProperty(k, BackendServer.str(goods, k));
            }
            item.addProperty("price", BackendServer.num(line, "price", 0));
            item.addProperty("amount", BackendServer.num(line, "amount", 0));
            item.addProperty("reason", BackendServer.str(line, "reason"));
            item.addProperty("ret_storage", BackendServer.num(line, "retStorage", 2));
            fee += BackendServer.num(line, "price", 0) * BackendServer.num(line, "amount", 0);
            items.add(item);
        }
        ret.addProperty("final_fee", fee);
        ret.add("items", items);
        s.store.getAsJsonArray("retorders").add(ret);
        JsonObject o = BackendServer.ok();
        o.addProperty("order_id", next);
        return o;
    }

    /**
     * Moves a return order in state 1 to the given state. confirm and modPrice bring the line
     * prices (yuan, by seq id); confirm keeps s2, modPrice the total (finalFee, yuan) and s1.
     */
    private static JsonObject change(BackendServer s, String orderId, JsonObject b, int state) {
        JsonObject ret = s.find("retorders", "order_id", orderId.replaceFirst("\\.0$", ""));
        if (ret == null || BackendServer.num(ret, "states", 0) != 1) {
            return BackendServer.fail("no such return order in state 1");
        }
        JsonArray seqs = b.has("seq_id") ? b.getAsJsonArray("seq_id") : b.getAsJsonArray("seqId");
        JsonArray prices = b.getAsJsonArray("price");
        for (int i = 0; seqs != null && prices != null && i < Math.min(seqs.size(), prices.size()); i++) {
            for (JsonElement e : ret.getAsJsonArray("items")) {
                if (BackendServer.str(e.getAsJsonObject(), "seq_id").equals(seqs.get(i).getAsString())) {
                    e.getAsJsonObject().addProperty("price", hundredths(prices.get(i).getAsString()));
                }
            }
        }
        // Confirming fixes prices, s2, dd3 and the total, but no goods row's stock is changed for
        // the returned amounts.
        if (state == 99) {
            ret.addProperty("s2", BackendServer.str(b, "s2"));
            ret.addProperty("dd3", System.currentTimeMillis());
            long fee = 0;
            for (JsonElement e : ret.getAsJsonArray("items")) {
                fee += BackendServer.num(e.getAsJsonObject(), "price", 0) * BackendServer.num(e.getAsJsonObject(), "amount", 0);
            }
            ret.addProperty("final_fee", fee);
        } else if (state == 1) {
            ret.addProperty("final_fee", hundredths(BackendServer.str(b, "finalFee")));
            ret.addProperty("s1", BackendServer.str(b, "s1"));
        }
        ret.addProperty("states", state);
        return BackendServer.ok();
    }

    /** An id sent as 1, 1.0 or "1", as text ("" when absent). */
    private static String id(JsonObject o, String key) {
        return BackendServer.str(o, key).replaceFirst("\\.0$", "");
    }

    /** A yuan text ("12", "12.5") in hundredths. */
    private static long hundredths(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }
}
