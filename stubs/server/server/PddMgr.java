/*
 * Part of the backend stand-in (see BackendServer): the paths for stocktake sheets (stocks.PddMgr).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PddMgr {

    /** Any session is accepted, so one operator makes and audits the sheets. */
    static final String OPERATOR = "张三";

    static void add(BackendServer s) {
        s.routes.put("/wap_mgr/stocks.PddMgr/savePdd", (b, t) -> save(s, b));
        s.routes.put("/wap_mgr/stocks.PddMgr/getPddInfo", (b, t) -> info(s, BackendServer.str(b, "pdd_id")));
        s.routes.put("/wap_mgr/stocks.PddMgr/confirm", (b, t) -> confirm(s, BackendServer.str(b, "pdd_id")));
    }

    /** pddBean.pddId "0" makes a new sheet in state 1; another id replaces that sheet's lines. */
    static JsonObject save(BackendServer s, JsonObject b) {
        JsonObject head = b.getAsJsonObject("pddBean");
        JsonArray lines = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("flowList")) {
            JsonObject f = e.getAsJsonObject();
            if (s.find("goods", "sku_id", BackendServer.str(f, "skuId")) == null) {
                return BackendServer.fail("no such goods");
            }
            JsonObject line = new JsonObject();
            line.addProperty("sku_id", BackendServer.str(f, "skuId"));
            line.addProperty("stk", BackendServer.num(f, "stk", 0));
            line.addProperty("stk_nil", BackendServer.num(f, "stkNil", 0));
            line.addProperty("ret_stk", BackendServer.num(f, "retStk", 0));
            line.addProperty("ret_stk_nil", BackendServer.num(f, "retStkNil", 0));
            line.addProperty("remark", "");
            lines.add(line);
        }
        String id = BackendServer.str(head, "pddId");
        JsonObject pdd;
        if (id.equals("0")) {
            long day = BackendServer.time(BackendServer.str(head, "orderDay"), false);
            day = day == -1 ? System.currentTimeMillis() : day;
            String no = "PD" + new SimpleDateFormat("yyyyMMdd").format(new Date(day));
            long max = 0;
            int seq = 1;
            for (JsonObject o : s.rows("pdds")) {
                max = Math.max(max, BackendServer.num(o, "pdd_id", 0));
                seq += BackendServer.str(o, "pdd_no").startsWith(no) ? 1 : 0;
            }
            pdd = new JsonObject();
            pdd.addProperty("pdd_id", max + 1);
            pdd.addProperty("pdd_no", no + String.format("%03d", seq));
            pdd.addProperty("states", 1);
            pdd.addProperty("states_cn", "待审核");
            pdd.addProperty("dd1", System.currentTimeMillis());
            pdd.addProperty("order_day", day);
            pdd.addProperty("creator", OPERATOR);
            pdd.addProperty("oper_name", OPERATOR);
            pdd.addProperty("s1", BackendServer.str(head, "s1"));
            pdd.addProperty("s2", OPERATOR);
            pdd.addProperty("audit_time", 0);
            pdd.addProperty("audit_name", "");
            s.store.getAsJsonArray("pdds").add(pdd);
        } else {
            pdd = s.find("pdds", "pdd_id", id);
            if (pdd == null) {
                return BackendServer.fail("no such sheet");
            }
            if (!BackendServer.str(head, "s1").isEmpty()) {
                pdd.addProperty("s1", BackendServer.str(head, "s1"));
            }
        }
        pdd.add("pdd_flow", lines);
        JsonObject o = BackendServer.ok();
        o.addProperty("pdd_id", BackendServer.num(pdd, "pdd_id", 0));
        return o;
    }

    /** A sheet with its lines, as PanDianDanXQBean reads it: book stock from the goods row. */
    static JsonObject info(BackendServer s, String id) {
        JsonObject pdd = s.find("pdds", "pdd_id", id.replaceFirst("\\.0$", ""));
        if (pdd == null) {
            return BackendServer.fail("no such sheet");
        }
        JsonObject data = pdd.deepCopy();
        JsonArray flow = new JsonArray();
        for (JsonElement e : pdd.getAsJsonArray("pdd_flow")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            JsonObject g = s.find("goods", "sku_id", BackendServer.str(line, "sku_id"));
            long ratio = BackendServer.num(g, "dim_ratio", 1);
            long book = BackendServer.num(g, "stocks", 0);
            long ret = BackendServer.num(g, "ret_qtt", 0);
            for (String k : new String[]{"goods_name", "sku_vname", "sku_xname", "gcode", "barcode", "unit_name", "sub_uname", "dim_ratio", "dim_type"}) {
                line.add(k, g.get(k));
            }
            line.addProperty("spec_name", BackendServer.str(g, "sku_vname"));
            line.addProperty("flow_id", flow.size() + 1);
            line.addProperty("pdd_id", BackendServer.num(pdd, "pdd_id", 0));
            line.addProperty("pdd_no", BackendServer.str(pdd, "pdd_no"));
            line.addProperty("stocks", book);
            line.addProperty("ret_stocks", ret);
            line.addProperty("amt", book / ratio);
            line.addProperty("amt_nil", book % ratio);
            line.addProperty("amt_p", units(book, g));
            line.addProperty("ret_amt", ret / ratio);
            line.addProperty("ret_amt_nil", ret % ratio);
            line.addProperty("ret_amt_p", units(ret, g));
            long diff = BackendServer.num(line, "stk", 0) * ratio + BackendServer.num(line, "stk_nil", 0) - book;
            long retDiff = BackendServer.num(line, "ret_stk", 0) * ratio + BackendServer.num(line, "ret_stk_nil", 0) - ret;
            line.addProperty("amount_diff", diff);
            line.addProperty("amount_diff_p", units(diff, g));
            line.addProperty("ret_amount_diff", retDiff);
            line.addProperty("ret_amount_diff_p", units(retDiff, g));
            flow.add(line);
        }
        data.add("pdd_flow", flow);
        JsonObject o = BackendServer.ok();
        o.add("data", data);
        return o;
    }

    /** Sub-units as a text in the goods' units: 51 at 24 a 箱 is "2箱3瓶", -2 is "-2瓶". */
    static String units(long n, JsonObject g) {
        long ratio = BackendServer.num(g, "dim_ratio", 1);
        long a = Math.abs(n);
        String text = (a / ratio > 0 ? a / ratio + BackendServer.str(g, "unit_name") : "")
                + (a % ratio > 0 || a < ratio ? a % ratio + BackendServer.str(g, "sub_uname") : "");
        return (n < 0 ? "-" : "") + text;
    }

    /** Audits a sheet waiting for it: state 99, audit time and name. */
    static JsonObject confirm(BackendServer s, String id) {
        JsonObject pdd = s.find("pdds", "pdd_id", id.replaceFirst("\\.0$", ""));
        if (pdd == null || BackendServer.num(pdd, "states", 0) == 99) {
            return BackendServer.fail(pdd == null ? "no such sheet" : "already audited");
        }
        // Auditing changes only the sheet's state and audit fields; no goods row's stocks or
        // ret_qtt is adjusted, so info() keeps reporting the same book stock and the same
        // differences afterwards.
        pdd.addProperty("states", 99);
        pdd.addProperty("states_cn", "已完成");
        pdd.addProperty("audit_time", System.currentTimeMillis());
        pdd.addProperty("audit_name", OPERATOR);
        return BackendServer.ok();
    }
}
