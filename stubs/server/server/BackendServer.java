/*
 * Stand-in for the shop backend that every screen posts to (Constant.INTERFACE + /wap_mgr/... or
 * /wap/...): the real server can't be had here. It binds the JDK's HttpServer to 127.0.0.1, keeps
 * an in-memory store seeded from data.json beside this file, reads the JSON body the app posts and
 * answers in the shapes the app's beans read. Any sessionid is accepted.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class BackendServer {

    /** A path's work: the posted body and the path's tail after the route (for /route/{id}). */
    interface Route extends BiFunction<JsonObject, String, JsonObject> {
    }

    private final HttpServer http;
    final Map<String, Route> routes = new HashMap<>();
    /** The store: one array of JSON rows per kind, seeded from data.json. */
    JsonObject store;

    public BackendServer(int port) throws IOException {
        reset();
        routes.put("/wap_mgr/stocks.PddMgr/queryPdd", (b, t) -> page(b, filter("pdds", b, "pdd_no", "order_day")));
        routes.put("/wap_mgr/goods.GoodsMgr/queryGoods", (b, t) -> page(b, goods(str(b, "search_key"))));
        routes.put("/wap/goods.SearchGoods/queryGoods", routes.get("/wap_mgr/goods.GoodsMgr/queryGoods"));
        routes.put("/wap_mgr/goods.GoodsMgr/getGoodsDetail", (b, t) -> goodsDetail(str(b, "sku_id")));
        routes.put("/wap_mgr/customer.CustomerMgr/queryCustomer", (b, t) -> page(b, filter("customers", b, null, "dd1")));
        routes.put("/wap_mgr/user.SalesmanMgr/listCustSales", (b, t) -> page(b, rows("salesmen")));
        routes.put("/wap_mgr/deal.DealMgr/queryDeals", (b, t) -> page(b, filter("deals", b, null, "dd1", "buyer_id")));
        routes.put("/wap_mgr/deal.DealMgr/getDealInfo", (b, t) -> dealInfo(str(b, "deal_id")));
        routes.put("/wap_mgr/deal.RetorderMgr/queryRetorder", (b, t) -> page(b, filter("retorders", b, null, "dd1", "buyer_id")));
        routes.put("/wap_mgr/deal.RetorderMgr/getRetGoods", (b, t) -> retInfo(str(b, "order_id")));
        routes.put("/wap/deal.RetorderMgr/getRetGoods", (b, t) -> retInfo(t));
        PddMgr.add(this);
        SlotMgr.add(this);
        RetorderMgr.add(this);
        ExchgMgr.add(this);
        // Bound to the loopback address, so it can be reached only from the same machine.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException {
        // The routes write only to this in-memory tree and data.json is never written back, so a
        // restart or reset() drops every sheet, order and state change made since.
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        JsonObject answer = null;
        // The longest route that the path starts with; what follows it is the tail ("/{id}").
        String best = null;
        for (String r : routes.keySet()) {
            if ((path.equals(r) || path.startsWith(r + "/")) && (best == null || r.length() > best.length())) {
                best = r;
            }
        }
        if (best != null) {
            synchronized (this) {
                // One lock guards every route, so requests are served one at a time against the
                // shared store.
                answer = routes.get(best).apply(body, path.substring(best.length()).replaceFirst("^/", ""));
            }
        }
        byte[] out = (answer == null ? "{\"ret_status\":\"error\",\"ret_msg\":\"unknown path\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Goods whose barcode, code or name holds the key (all goods for an empty key). */
    List<JsonObject> goods(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows("goods")) {
            if (str(o, "barcode").contains(key) || str(o, "gcode").contains(key) || str(o, "goods_name").contains(key)) {
                list.add(o);
            }
        }
        return list;
    }

    /** One goods row, as ResultListBean reads it, under "data". */
    JsonObject goodsDetail(String id) {
        JsonObject goods = find("goods", "sku_id", id);
        if (goods == null) {
            return fail("no such goods");
        }
        JsonObject o = ok();
        o.add("data", goods.deepCopy());
        return o;
    }

    /** A sales order with its lines, as OrderRecordDetailBean reads it. */
    JsonObject dealInfo(String id) {
        JsonObject deal = find("deals", "deal_id", id.replaceFirst("\\.0$", ""));
        if (deal == null) {
            return fail("no such order");
        }
        JsonObject info = deal.deepCopy();
        info.addProperty("final_fee_format", yuan(num(deal, "final_fee", 0)));
        JsonObject o = ok();
        o.add("deal_info", info);
        return o;
    }

    /** A return order with its lines, as TuiHuoXiangQingBean reads it: money in yuan. */
    JsonObject retInfo(String id) {
        JsonObject ret = find("retorders", "order_id", id.replaceFirst("\\.0$", ""));
        if (ret == null) {
            return fail("no such return order");
        }
        JsonObject data = ret.deepCopy();
        long amount = 0;
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            long fee = num(item, "price", 0) * num(item, "amount", 0);
            item.addProperty("total_fee", fee);
            item.addProperty("price", yuan(num(item, "price", 0)));
            amount += num(item, "amount", 0);
        }
        data.addProperty("amount", amount);
        data.addProperty("final_fee", yuan(num(ret, "final_fee", 0)));
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** Hundredths as a yuan text with two decimals. */
    static String yuan(long hundredths) {
        return String.format("%.2f", hundredths / 100.0);
    }

    // ---- helpers shared by the routes ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret_status", "ok");
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_status", "error");
        o.addProperty("ret_msg", msg);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A number sent as 1, 1.0 or "1"; def when absent or empty. */
    static long num(JsonObject o, String key, long def) {
        String s = str(o, key);
        return s.isEmpty() ? def : (long) Double.parseDouble(s);
    }

    List<JsonObject> rows(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray(kind)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject find(String kind, String idKey, String id) {
        for (JsonObject o : rows(kind)) {
            if (str(o, idKey).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Parses "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" to epoch ms; -1 when it is neither. */
    static long time(String s, boolean endOfDay) {
        try {
            if (s.length() == 10) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s + (endOfDay ? " 23:59:59" : " 00:00:00")).getTime();
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * The rows of a kind that match the body: "states" and any key named in eq exactly; the text
     * key as a substring; the date key's _s / _e bounds; then "ordersort" ("field desc").
     */
    List<JsonObject> filter(String kind, JsonObject b, String textKey, String dateKey, String... eq) {
        List<JsonObject> list = new ArrayList<>();
        long from = time(str(b, dateKey + "_s"), false);
        long to = time(str(b, dateKey + "_e"), true);
        for (JsonObject o : rows(kind)) {
            if (!str(b, "states").isEmpty() && num(o, "states", 0) != num(b, "states", 0)) {
                continue;
            }
            boolean same = true;
            for (String k : eq) {
                same &= str(b, k).isEmpty() || str(o, k).equals(str(b, k).replaceFirst("\\.0$", ""));
            }
            if (!same || textKey != null && !str(o, textKey).contains(str(b, textKey))) {
                continue;
            }
            long at = num(o, dateKey, 0);
            if (from != -1 && at < from || to != -1 && at > to) {
                continue;
            }
            list.add(o);
        }
        String[] sort = str(b, "ordersort").split(" ");
        if (!sort[0].isEmpty()) {
            Comparator<JsonObject> by = Comparator.comparingLong(o -> num(o, sort[0], 0));
            list.sort(sort.length > 1 && sort[1].equals("desc") ? by.reversed() : by);
        }
        return list;
    }

    /** One page ("start", "limit") of rows, as {ret_status, rows_count, resultlist}. */
    static JsonObject page(JsonObject b, List<JsonObject> list) {
        int start = (int) num(b, "start", 0);
        int limit = (int) num(b, "limit", 10);
        JsonArray arr = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + limit); i++) {
            arr.add(list.get(i));
        }
        JsonObject o = ok();
        o.addProperty("rows_count", list.size());
        o.add("resultlist", arr);
        return o;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port());
    }
}
