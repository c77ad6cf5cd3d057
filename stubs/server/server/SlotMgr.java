/*
 * Part of the backend stand-in (see BackendServer): the paths for home-page goods slots (shop.ShopskuSlotMgr).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SlotMgr {

    static void add(BackendServer s) {
        s.routes.put("/wap_mgr/shop.ShopskuSlotMgr/query", (b, t) -> BackendServer.page(b, goods(s, slots(s))));
        s.routes.put("/wap_mgr/shop.ShopskuSlotMgr/add", (b, t) -> put(s, b));
        s.routes.put("/wap_mgr/shop.ShopskuSlotMgr/del", (b, t) -> del(s, b));
    }

    /** The sku_ids on the home page, in order. */
    private static List<String> slots(BackendServer s) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : s.store.getAsJsonArray("slots")) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static void save(BackendServer s, List<String> slots) {
        JsonArray arr = new JsonArray();
        slots.forEach(arr::add);
        s.store.add("slots", arr);
    }

    /** The goods rows of these sku_ids, in their order; null when one is no goods. */
    private static List<JsonObject> goods(BackendServer s, List<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject g = s.find("goods", "sku_id", id);
            if (g == null) {
                return null;
            }
            list.add(g);
        }
        return list;
    }

    /** The posted "skuIds", sent as 101, 101.0 or "101". */
    private static List<String> ids(JsonObject b) {
        List<String> list = new ArrayList<>();
        if (b.get("skuIds") != null && b.get("skuIds").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("skuIds")) {
                list.add(e.getAsString().replaceFirst("\\.0$", ""));
            }
        }
        return list;
    }

    /** Puts the goods on top, each one above the one before it (as 首页管理 shows them); one already there moves up. */
    private static JsonObject put(BackendServer s, JsonObject b) {
        List<String> ids = ids(b);
        if (ids.isEmpty() || goods(s, ids) == null) {
            return BackendServer.fail("no such goods");
        }
        List<String> slots = slots(s);
        for (String id : ids) {
            slots.remove(id);
            slots.add(0, id);
        }
        save(s, slots);
        return BackendServer.ok();
    }

    /** Takes the goods off the home page; a refusal when none of them is on it. */
    private static JsonObject del(BackendServer s, JsonObject b) {
        List<String> slots = slots(s);
        if (!slots.removeAll(ids(b))) {
            return BackendServer.fail("not on the home page");
        }
        save(s, slots);
        return BackendServer.ok();
    }
}
