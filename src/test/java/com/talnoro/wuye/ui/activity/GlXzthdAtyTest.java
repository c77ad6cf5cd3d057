/*
 * Drives GlXzthdAty, and GlglxsdAty reached through XiaoshouDingdanAty, starting from the real
 * launcher. It checks both the totals on screen and what the BackendServer stored. Robolectric
 * does not run the activities a screen starts, so each helper builds the next activity from
 * getNextStartedActivity. Where a result is expected, the helper hands it back with receiveResult,
 * as the framework would on finish. Lists and dialogs fill from server replies, so every step
 * waits with waitFor. newestReturn reads the stored return back through the same endpoints the app
 * posts to.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.AppTest;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新增退货单 (GlXzthdAty) and 退货单新增 from a sales order (GlglxsdAty). */
public class GlXzthdAtyTest extends AppTest {

    /** 新增退货单 opened from the launcher. */
    private static ActivityController<GlXzthdAty> open() {
        // Row 3 of main_lv starts GlXzthdAty. The intent it starts is reused, so any extras the
        // launcher adds are kept.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.main_lv)).performItemClick(3);
        return Robolectric.buildActivity(GlXzthdAty.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The customer row, then the given row of the customer list. */
    private static void pickCustomer(GlXzthdAty a, int row) {
        // gl_spxq_rl starts GlKhlbAty. Its customers load from the server, so the wait is for more
        // rows than the index picked.
        a.findViewById(R.id.gl_spxq_rl).performClick();
        GlKhlbAty khlb = Robolectric.buildActivity(GlKhlbAty.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView lv = khlb.findViewById(R.id.gl_khlb_lv);
        waitFor(() -> lv.getAdapter().getCount() > row);
        shadowOf(lv).performItemClick(row);
        // Here no result is passed back with receiveResult, yet the tests read the chosen customer
        // from a's views. GlXzthdAty therefore has to take the choice without a result delivery.
        assertTrue(khlb.isFinishing());
    }

    /** Fills the amount and remark of the order dialog (DingdanDialog) and presses 确定. */
    private static void confirmAmount(String amount, String remark) {
        // The newest alert dialog must be the amount dialog. The first child of its view is the
        // amount field and the second is the remark field.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).setText(amount);
        ((EditText) ((ViewGroup) shadowOf(d).getView()).getChildAt(1)).setText(remark);
        // The drain that follows lets work posted by the 确定 handler run before the caller checks
        // anything.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** 添加商品, a tap on the given goods row, the amount; the line comes back as result 2000. */
    private static void addGoods(GlXzthdAty a, int row, String amount, String remark) {
        // The goods picker is started for a result. The result code and intent of the finished
        // ProductActivity are delivered back by hand.
        a.findViewById(R.id.gl_add).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        ProductActivity p = Robolectric.buildActivity(ProductActivity.class, pick).setup().get();
        ListView lv = p.findViewById(R.id.product_lv);
        // Goods load from the server, hence the wait for more rows than the row tapped.
        waitFor(() -> lv.getAdapter().getCount() > row);
        shadowOf(lv).performItemClick(row);
        confirmAmount(amount, remark);
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** 扫码 with a typed code; the scanner stand-in hands it back as result 1000. */
    private static void scan(GlXzthdAty a, String code) {
        // The capture screen here takes a typed code. The first child of its content root is the
        // text field, and the second is the button that returns the code.
        a.findViewById(R.id.gl_saoma).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        Activity cap = Robolectric.buildActivity(com.mining.app.zxing.decoding.MipcaActivityCapture.class, scan).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cap.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        shadowOf(a).receiveResult(scan, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
    }

    /** A left swipe on a line of the list, then 删除 in its menu. */
    private static void swipeDelete(GlXzthdAty a, int row) {
        // Waits on laid-out children rather than the adapter count, because the row is taken as a
        // drawn view.
        ListView lv = a.findViewById(R.id.xiugai_lv);
        waitFor(() -> lv.getChildCount() > row);
        View v = lv.getChildAt(row);
        // The touch starts mid-row at 80% of the list width and moves 200 px left within 100 ms.
        // On a 480 px wide list it goes from x = 384 to x = 184.
        float y = v.getTop() + v.getHeight() / 2f;
        float x = lv.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        // The 删除 item appears only after the swipe is handled, so the wait is for a visible view
        // with that exact text in the row.
        waitFor(() -> find(lv.getChildAt(row), "删除") != null);
        find(lv.getChildAt(row), "删除").performClick();
        waitFor(() -> true);
    }

    /** The shown TextView under v with the given text, or null. */
    private static View find(View v, String text) {
        // Only whole-text matches on visible views count. The first match in depth-first order is
        // returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The newest return order of a customer, with its lines. */
    private static JsonObject newestReturn(String buyerId) throws Exception {
        // Asks for one order of the buyer, sorted by order_id descending, then fetches that
        // order's header and lines. A buyer with no orders throws at get(0).
        JsonObject list = post("/wap_mgr/deal.RetorderMgr/queryRetorder",
                "{\"buyer_id\":\"" + buyerId + "\",\"ordersort\":\"order_id desc\",\"limit\":1}");
        String id = list.getAsJsonArray("resultlist").get(0).getAsJsonObject().get("order_id").getAsString();
        return post("/wap_mgr/deal.RetorderMgr/getRetGoods", "{\"order_id\":\"" + id + "\"}").getAsJsonObject("data");
    }

    @Test
    public void picksCustomerSalesmanAndGoodsByListAndScan() {
        ActivityController<GlXzthdAty> c = open();
        GlXzthdAty a = c.get();
        pickCustomer(a, 1);
        assertEquals("便民店", text(a, R.id.xzkh_tv));

        // gl_jbr_rl opens a list dialog, and its item 1 fills ywly_tv.
        a.findViewById(R.id.gl_jbr_rl).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("李四", text(a, R.id.ywly_tv));

        addGoods(a, 1, "2", "");
        // A code that matches a goods opens the amount dialog titled with the goods name. Checking
        // the title keeps the wait from taking an older dialog.
        scan(a, "6901234567035");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "洗衣粉".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        confirmAmount("1", "");
        // The count sums the amounts: 2 from the goods list plus 1 from the scan gives 3.
        assertEquals("3", text(a, R.id.gl_num));
        // The total is the sum of amount times price per line: 2 × 48.00 for 可乐 plus 1 × 15.50
        // gives 111.50.
        assertEquals("¥111.50", text(a, R.id.gl_price));
        List<String> shown = texts(a.findViewById(R.id.xiugai_lv));
        assertTrue(shown.toString(), shown.contains("可乐 330ml") && shown.contains("洗衣粉 1kg"));
        c.destroy();
    }

    @Test
    public void submitSendsTheReturnAndTheServerKeepsIt() throws Exception {
        ActivityController<GlXzthdAty> c = open();
        GlXzthdAty a = c.get();
        pickCustomer(a, 0);
        a.findViewById(R.id.gl_jbr_rl).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The remark 临期 is stored as the line's reason.
        addGoods(a, 0, "2", "临期");
        // Pressed before submitting; the stored line's ret_storage is then expected to be 1.
        a.findViewById(R.id.iv_kaiguantwo).performClick();
        ((EditText) a.findViewById(R.id.et_beizhu)).setText("客户退回");
        a.findViewById(R.id.add_zu).performClick();
        // The screen finishes only after the server's reply comes back, so the wait is on
        // isFinishing.
        waitFor(a::isFinishing);
        assertEquals("新增退货单成功", ShadowToast.getTextOfLatestToast());

        JsonObject ret = newestReturn("1");
        assertEquals("华联超市", ret.get("buyer_name").getAsString());
        assertEquals("张三", ret.get("salesman_name").getAsString());
        assertEquals(1, ret.get("states").getAsInt());
        assertEquals("客户退回", ret.get("s1").getAsString());
        // 72.00 = 2 × 36.00, the line's amount times its price.
        assertEquals("72.00", ret.get("final_fee").getAsString());
        JsonObject line = ret.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, ret.getAsJsonArray("items").size());
        // The fields are joined into one string, so a failure shows every field at once.
        assertEquals("矿泉水 2 36.00 临期 1", line.get("goods_name").getAsString() + " " + line.get("amount").getAsString()
                + " " + line.get("price").getAsString() + " " + line.get("reason").getAsString()
                + " " + line.get("ret_storage").getAsString());
        c.destroy();
    }

    @Test
    public void linkedSalesOrderMakesTheReturnFromItsLines() throws Exception {
        ActivityController<GlXzthdAty> c = open();
        GlXzthdAty a = c.get();
        // gl_xzglxsd appears only after iv_kaiguan is pressed, and the same press hides
        // ll_yingcang.
        assertEquals(View.GONE, a.findViewById(R.id.gl_xzglxsd).getVisibility());
        a.findViewById(R.id.iv_kaiguan).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gl_xzglxsd).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_yingcang).getVisibility());
        a.findViewById(R.id.gl_xzglxsd).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The sales order list is opened with where=thd. In that mode a row tap opens GlglxsdAty,
        // but only for a completed order.
        assertEquals("thd", next.getStringExtra("where"));
        ActivityController<XiaoshouDingdanAty> xc = Robolectric.buildActivity(XiaoshouDingdanAty.class, next).setup();
        ListView lv = xc.get().findViewById(R.id.xiaoshou_lv);
        // Rows are clicked as views, so laid-out children are needed as well as the adapter count.
        waitFor(() -> lv.getAdapter().getCount() == 4 && lv.getChildCount() > 2);
        // Row 2 is not a completed order, so the tap only shows a toast and starts nothing.
        lv.getChildAt(2).performClick();
        assertEquals("请选择已完成的销售订单", ShadowToast.getTextOfLatestToast());
        lv.getChildAt(0).performClick();
        GlglxsdAty g = Robolectric.buildActivity(GlglxsdAty.class, shadowOf(xc.get()).getNextStartedActivity()).setup().get();
        // The order fills in from a server reply; the order number text shows it has arrived.
        waitFor(() -> text(g, R.id.tv_ddh).length() > 0);
        assertEquals("XS20261201001 华联超市 2 ¥72.00", text(g, R.id.tv_ddh) + " " + text(g, R.id.tv_kehu) + " "
                + text(g, R.id.gl_num) + " " + text(g, R.id.gl_price));
        assertTrue(texts(g.findViewById(R.id.xiugai_lv)).contains("矿泉水 550ml"));

        g.findViewById(R.id.iv_kaiguan).performClick();
        g.findViewById(R.id.add_zu).performClick();
        // Saving finishes GlglxsdAty and also the two screens behind it, the sales list and the
        // new-return screen.
        waitFor(g::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(xc.get().isFinishing());
        JsonObject ret = newestReturn("1");
        // The stored return links to its sales order through dealNo and deal_id.
        assertEquals("XS20261201001 11 1", ret.get("dealNo").getAsString() + " " + ret.get("deal_id").getAsString()
                + " " + ret.get("states").getAsString());
        JsonObject line = ret.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("矿泉水 2 1", line.get("goods_name").getAsString() + " " + line.get("amount").getAsString()
                + " " + line.get("ret_storage").getAsString());
        xc.destroy();
        c.destroy();

        // 保存 sends nothing while the order is not there: an unknown order, or no network.
        GlglxsdAty unknown = Robolectric.buildActivity(GlglxsdAty.class, new Intent().putExtra("deal_id", "999")).setup().get();
        nextReply();
        unknown.findViewById(R.id.add_zu).performClick();
        // After offline() the order 11 screen never loads its order, so add_zu again sends nothing
        // and neither screen finishes.
        offline();
        GlglxsdAty unloaded = Robolectric.buildActivity(GlglxsdAty.class, new Intent().putExtra("deal_id", "11")).setup().get();
        unloaded.findViewById(R.id.add_zu).performClick();
        assertFalse(unknown.isFinishing() || unloaded.isFinishing());
    }

    @Test
    public void totalsFollowAddsAndSwipeDeletes() {
        ActivityController<GlXzthdAty> c = open();
        GlXzthdAty a = c.get();
        addGoods(a, 0, "1", "");
        addGoods(a, 1, "2", "");
        // 132.00 = 1 × 36.00 for 矿泉水 plus 2 × 48.00 for 可乐.
        assertEquals("3 ¥132.00", text(a, R.id.gl_num) + " " + text(a, R.id.gl_price));
        swipeDelete(a, 0);
        assertEquals("2 ¥96.00", text(a, R.id.gl_num) + " " + text(a, R.id.gl_price));
        List<String> shown = texts(a.findViewById(R.id.xiugai_lv));
        assertTrue(shown.toString(), shown.contains("可乐 330ml") && !shown.contains("矿泉水 550ml"));
        swipeDelete(a, 0);
        // With the last line gone, the count and total fall back to 0 and ¥0.00.
        assertEquals("0 ¥0.00", text(a, R.id.gl_num) + " " + text(a, R.id.gl_price));
        c.destroy();
    }

    @Test
    public void scanWithoutMatchAddsNothing() {
        ActivityController<GlXzthdAty> c = open();
        GlXzthdAty a = c.get();
        // A code that matches no goods gives only the 没有该商品 toast, with no amount dialog and no
        // line.
        scan(a, "0000000000000");
        waitFor(() -> "没有该商品".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric clears its dialog record between tests, so null here means this test showed
        // no alert dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, ((ListView) a.findViewById(R.id.xiugai_lv)).getCount());
        c.destroy();
    }

    @Test
    public void submitAsksForGoodsThenCustomerAndSendsNothing() throws Exception {
        ActivityController<GlXzthdAty> c = open();
        GlXzthdAty a = c.get();
        // Goods are checked before the customer: with neither picked, the goods toast comes first,
        // and once a line exists the customer toast appears.
        a.findViewById(R.id.add_zu).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        addGoods(a, 0, "1", "");
        a.findViewById(R.id.add_zu).performClick();
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertFalse(a.isFinishing());
        // The return count is still what the fresh store holds, so no return was sent.
        assertEquals(2, post("/wap_mgr/deal.RetorderMgr/queryRetorder", "{}").get("rows_count").getAsInt());
        c.destroy();
    }
}
