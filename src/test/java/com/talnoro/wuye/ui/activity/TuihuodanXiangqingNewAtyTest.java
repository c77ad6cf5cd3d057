/*
 * Robolectric tests for the return detail screen and the return info screen it opens, driving them
 * as a user would and checking both the shown text and what the server stored. Each detail screen
 * is built from an Intent carrying orderid and isyewu. The order arrives only after setup, so the
 * tests wait until the order number is filled before reading any field. Server state is read and
 * changed directly through post, so a test can create a linked return, cancel one, or compare what
 * 保存 and 审核 wrote. Order 21 is a finished, linked return and 22 a pending, unlinked one
 * throughout.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnoro.wuye.AppTest;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 退货单详情 (TuihuodanXiangqingNewAty) and 退货单信息 (GlthdxxAty). */
public class TuihuodanXiangqingNewAtyTest extends AppTest {

    /** The detail of a return, loaded. */
    private static TuihuodanXiangqingNewAty open(String orderId, boolean isyewu) {
        // isyewu picks the form: false gives 编辑 and a visible 审核 button (post_btn), while true
        // gives 取消 and hides post_btn, as the pending-returns test checks.
        Intent i = new Intent().putExtra("orderid", orderId).putExtra("isyewu", isyewu);
        return loaded(Robolectric.buildActivity(TuihuodanXiangqingNewAty.class, i).setup().get());
    }

    private static TuihuodanXiangqingNewAty loaded(TuihuodanXiangqingNewAty a) {
        // The fields are filled only when the order comes back, so every check after open or
        // loaded reads a screen whose order number is already non-empty.
        waitFor(() -> text(a, R.id.tv_dingdanbanhao).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Number, customer, count, amount, remark. */
    private static String head(Activity a) {
        // Fields are joined with single spaces, so an empty remark leaves a trailing space, as in
        // "TH20261212001 华联超市 2 ¥72.00 ".
        return text(a, R.id.tv_dingdanbanhao) + " " + text(a, R.id.tv_kehumingcheng) + " "
                + text(a, R.id.tv_shangpinshuliang) + " " + text(a, R.id.dingdanjine) + " " + text(a, R.id.tv_beizhu);
    }

    /** Types a number into the open number dialog and presses 确定. */
    private static void enter(String number) {
        // The dialog opened by the last line tap is taken, and its custom view is cast straight to
        // EditText, so that view must be the field itself and not a layout holding it.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(number);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static JsonObject stored(String orderId) throws Exception {
        // Reads the return from the server rather than from the screen, so the checks see what was
        // saved; the data object carries states, final_fee, s1 and items.
        return post("/wap_mgr/deal.RetorderMgr/getRetGoods", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data");
    }

    @Test
    public void opensFromCashFlowAndFoldsTheLines() {
        // Reaches the detail screen the way a user does: main menu row 2, then tab tv2 of
        // GlZjlsAty, then the only listed return.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.main_lv)).performItemClick(2);
        GlZjlsAty zjls = Robolectric.buildActivity(GlZjlsAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        zjls.findViewById(R.id.tv2).performClick();
        ListView lv = zjls.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getChildCount() == 1 && texts(lv).contains("TH20261206001"));
        lv.getChildAt(0).performClick();
        Intent next = shadowOf(zjls).getNextStartedActivity();
        // The extra carries the order id 21, not the order number TH20261206001 that the row
        // shows.
        assertEquals("21", next.getStringExtra("orderid"));
        TuihuodanXiangqingNewAty a = loaded(Robolectric.buildActivity(TuihuodanXiangqingNewAty.class, next).setup().get());

        assertEquals("TH20261206001 便民店 1 ¥12.00 破损", head(a));
        // Done and linked: the 退货单信息 row only.
        assertTrue(shown(a, R.id.rl_thdxx));
        assertFalse(shown(a, R.id.rl_ywly) || shown(a, R.id.rl_glxsd) || shown(a, R.id.add_zu));
        // The lines list starts folded; the first tap on spxq_rl unfolds it and fills it, and the
        // second folds it again.
        assertFalse(shown(a, R.id.shangpingxiangqing_lv));
        a.findViewById(R.id.spxq_rl).performClick();
        waitFor(() -> texts(a.findViewById(R.id.shangpingxiangqing_lv)).contains("酱油 500ml"));
        a.findViewById(R.id.spxq_rl).performClick();
        assertFalse(shown(a, R.id.shangpingxiangqing_lv));

        // With no network the order never comes; its lines' row still opens.
        offline();
        // Not passed through loaded, whose wait needs the order number that never comes here.
        TuihuodanXiangqingNewAty b = Robolectric.buildActivity(TuihuodanXiangqingNewAty.class, next).setup().get();
        b.findViewById(R.id.spxq_rl).performClick();
        // Even without the order, the row keeps its 商品详情 title and the tap does not fail.
        assertEquals("商品详情", text(b, R.id.tv_spxq));
    }

    @Test
    public void pendingReturnsShowTheirSourceRowBothWays() throws Exception {
        // Not linked, /wap_mgr form: the salesman row and 编辑, 审核.
        TuihuodanXiangqingNewAty a = open("22", false);
        // Count 2 and ¥72.00 for order 22, that is 36.00 a unit, which the price edit below
        // changes.
        assertEquals("TH20261212001 华联超市 2 ¥72.00 ", head(a));
        assertTrue(shown(a, R.id.rl_ywly) && shown(a, R.id.post_btn));
        assertFalse(shown(a, R.id.rl_glxsd) || shown(a, R.id.rl_thdxx));
        // The unlinked form names the salesman in tv_yewuxingming, and add_zu reads 编辑.
        assertEquals("张三 编辑", text(a, R.id.tv_yewuxingming) + " " + text(a, R.id.add_zu));

        // Linked to a sales order, /wap form: the order number row and 取消.
        String id = post("/wap_mgr/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":2,\"dealId\":12,"
                + "\"dealNo\":\"XS20261205001\",\"creator\":\"王五\",\"s1\":\"\"},"
                + "\"retorderItems\":[{\"skuId\":\"102\",\"price\":4800,\"amount\":\"1\",\"reason\":\"\"}]}")
                .get("order_id").getAsString();
        // The return just created carries dealNo XS20261205001, so it is linked, and it is opened
        // with isyewu true.
        TuihuodanXiangqingNewAty b = open(id, true);
        assertTrue(shown(b, R.id.rl_glxsd));
        assertFalse(shown(b, R.id.rl_ywly) || shown(b, R.id.rl_thdxx) || shown(b, R.id.post_btn));
        // The linked form shows the sales order number in tv_glxsd, and add_zu becomes 取消.
        assertEquals("XS20261205001 取消", text(b, R.id.tv_glxsd) + " " + text(b, R.id.add_zu));
    }

    @Test
    public void returnInfoShowsWhoAndWhen() {
        TuihuodanXiangqingNewAty a = open("21", true);
        a.findViewById(R.id.rl_thdxx).performClick();
        // Robolectric only records the started Intent, so the info screen is built from it by
        // hand.
        GlthdxxAty x = Robolectric.buildActivity(GlthdxxAty.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The expected time is formatted in the test's own default zone instead of being written
        // out, so the check does not depend on the zone the test runs in.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1796554800000L));
        // When linked, tv_gldhorywly carries the label 关联单号 and tv_glxsdorywly the sales order
        // number.
        assertEquals("TH20261206001 关联单号 XS20261205001 张三 " + when + " 张三 已完成",
                text(x, R.id.tv_dingdanbanhao) + " " + text(x, R.id.tv_gldhorywly) + " " + text(x, R.id.tv_glxsdorywly)
                        + " " + text(x, R.id.tv_jbr) + " " + text(x, R.id.tv_shsj) + " " + text(x, R.id.tv_shr)
                        + " " + text(x, R.id.tv_zt));
    }

    @Test
    public void returnInfoWithoutLinkShowsTheSalesman() throws Exception {
        // Cancelling 22 first takes it out of the pending state, which is what makes the rl_thdxx
        // row appear for it.
        post("/wap/deal.RetorderMgr/cancel", "{\"order_id\":\"22\"}");
        TuihuodanXiangqingNewAty a = open("22", true);
        assertTrue(shown(a, R.id.rl_thdxx));
        a.findViewById(R.id.rl_thdxx).performClick();
        GlthdxxAty x = Robolectric.buildActivity(GlthdxxAty.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Without a link the same two views switch to the label 业务来源 and the salesman's name.
        assertEquals("业务来源 张三", text(x, R.id.tv_gldhorywly) + " " + text(x, R.id.tv_glxsdorywly));
    }

    @Test
    public void cancelAsksThenCancels() throws Exception {
        TuihuodanXiangqingNewAty a = open("22", true);
        a.findViewById(R.id.add_zu).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button leaves the return untouched: states is still 1.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(1, stored("22").get("states").getAsInt());
        a.findViewById(R.id.add_zu).performClick();
        // Confirming cancels on the server (states -1), shows the toast and finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("取消退货单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, stored("22").get("states").getAsInt());
    }

    @Test
    public void editPricesSaveThenConfirm() throws Exception {
        TuihuodanXiangqingNewAty a = open("22", false);
        ListView lv = a.findViewById(R.id.shangpingxiangqing_lv);
        // Before 编辑 a line tap only toasts, and the remark field stays disabled.
        shadowOf(lv).performItemClick(0);
        assertEquals("请先点击编辑", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.tv_beizhu).isEnabled());
        // 编辑 turns the button into 保存 and enables the remark, and only then do line taps open the
        // price dialog.
        a.findViewById(R.id.add_zu).performClick();
        assertEquals("保存", text(a, R.id.add_zu));
        assertTrue(a.findViewById(R.id.tv_beizhu).isEnabled());
        shadowOf(lv).performItemClick(0);
        // The new unit price 30 times the count of 2 gives 60, shown with one decimal as ¥60.0,
        // while the loaded total showed ¥72.00.
        enter("30");
        assertEquals("¥60.0", text(a, R.id.dingdanjine));
        // Unfolds the lines so the edited line's own total can be checked too.
        a.findViewById(R.id.spxq_rl).performClick();
        waitFor(() -> texts(lv).contains("¥60.0"));
        ((EditText) a.findViewById(R.id.tv_beizhu)).setText("改价");
        // 保存 writes the price, total and remark and closes the screen, but states stays 1, so the
        // return is still pending.
        a.findViewById(R.id.add_zu).performClick();
        waitFor(a::isFinishing);
        JsonObject ret = stored("22");
        assertEquals("30.00 60.00 改价 1", ret.getAsJsonArray("items").get(0).getAsJsonObject().get("price").getAsString()
                + " " + ret.get("final_fee").getAsString() + " " + ret.get("s1").getAsString() + " " + ret.get("states").getAsString());

        TuihuodanXiangqingNewAty b = open("22", false);
        // Reopened, the saved values come back from the server with two decimals.
        assertEquals("TH20261212001 华联超市 2 ¥60.00 改价", head(b));
        // 审核 moves states to 99 and keeps the saved price of 30.00.
        b.findViewById(R.id.post_btn).performClick();
        waitFor(b::isFinishing);
        assertEquals("审核退货单成功", ShadowToast.getTextOfLatestToast());
        ret = stored("22");
        assertEquals("99 30.00", ret.get("states").getAsString() + " "
                + ret.getAsJsonArray("items").get(0).getAsJsonObject().get("price").getAsString());

        // A price in jiao times 3 makes a total in whole fen.
        String id = post("/wap_mgr/deal.RetorderMgr/retGoods", "{\"aapRetorder\":{\"buyerId\":2,\"creator\":\"王五\",\"s1\":\"\"},"
                + "\"retorderItems\":[{\"skuId\":\"102\",\"price\":4800,\"amount\":\"3\",\"reason\":\"\"}]}")
                .get("order_id").getAsString();
        // In double arithmetic 19.9 × 3 is 59.699999999999996, so the expected ¥59.7 requires the
        // screen to round or to count in fen.
        TuihuodanXiangqingNewAty c = open(id, false);
        // Edit mode first, else the line tap below would only toast.
        c.findViewById(R.id.add_zu).performClick();
        shadowOf((ListView) c.findViewById(R.id.shangpingxiangqing_lv)).performItemClick(0);
        enter("19.9");
        assertEquals("¥59.7", text(c, R.id.dingdanjine));
    }
}
