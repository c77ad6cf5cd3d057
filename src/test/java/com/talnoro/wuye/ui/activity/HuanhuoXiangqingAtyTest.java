/*
 * Opens 换货单详情 (HuanhuoXiangqingAty) with an "orderid" extra and checks what it shows for orders in
 * the server data. Order 31 is pending and offers 取消; order 32 is a finished refund. open waits
 * until the order number text is filled, so every test reads a loaded screen. cancel taps 取消 and
 * then one button of the confirmation AlertDialog.
 */
package com.talnoro.wuye.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoro.wuye.AppTest;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 换货单详情 against the server's exchange orders. */
public class HuanhuoXiangqingAtyTest extends AppTest {

    /** The screen opened with "orderid", its detail shown. */
    private static HuanhuoXiangqingAty open(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HuanhuoXiangqingAty.class).putExtra("orderid", id);
        HuanhuoXiangqingAty a = Robolectric.buildActivity(HuanhuoXiangqingAty.class, i).setup().get();
        // An empty order number means the detail has not arrived yet.
        waitFor(() -> text(a, R.id.tv_dingdanbanhao).length() > 0);
        return a;
    }

    private static String text(HuanhuoXiangqingAty a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(HuanhuoXiangqingAty a) {
        ImageView iv = a.findViewById(R.id.tuibu_iv);
        assertEquals(View.VISIBLE, iv.getVisibility());
        // Requires tuibu_iv to be visible and returns the drawable resource id it was made from,
        // for comparison with R.drawable ids.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /** 取消, then the dialog's button. */
    private static void cancel(HuanhuoXiangqingAty a, int button) {
        a.findViewById(R.id.add_zu).performClick();
        // The confirmation is the most recently created AlertDialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
    }

    @Test
    public void showsTheOrderAndFoldsItsLines() {
        HuanhuoXiangqingAty a = open("31");
        List<String> shown = texts(a);
        assertTrue(shown.toString(), shown.containsAll(List.of("HH20261208001", "张三", "待审核", "华联超市",
                "13800000001", "广东省深圳市南山区科技园1号", "¥12.5", "取消")));
        // The pending order 31 shows the bu1 icon.
        assertEquals(R.drawable.bu1, icon(a));

        View lines = a.findViewById(R.id.tuihuan_ll);
        // spxq_rl toggles the lines block: the first tap shows it and the second hides it.
        a.findViewById(R.id.spxq_rl).performClick();
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertTrue(texts(lines).containsAll(List.of("可乐   330ml", "单价  ¥48.5/箱", "X1", "矿泉水   550ml", "单价  ¥36.0/箱")));
        a.findViewById(R.id.spxq_rl).performClick();
        assertEquals(View.GONE, lines.getVisibility());
    }

    @Test
    public void cancelAsksFirstAndARefusedCancelStays() {
        HuanhuoXiangqingAty a = open("31");
        // A second screen on the same order still shows 取消 after a has cancelled it.
        HuanhuoXiangqingAty b = open("31");

        // The negative button only dismisses; the positive one cancels and finishes the screen.
        cancel(a, AlertDialog.BUTTON_NEGATIVE);
        cancel(a, AlertDialog.BUTTON_POSITIVE);
        waitFor(a::isFinishing);
        assertEquals("取消换货单成功", ShadowToast.getTextOfLatestToast());

        // The other screen still offers 取消, but the order is no longer pending.
        cancel(b, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "取消换货单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());

        // Reopening the order reads its new status, and 取消 is hidden.
        HuanhuoXiangqingAty again = open("31");
        assertEquals("已取消", text(again, R.id.tv_dingdanzhangtai));
        assertEquals(View.GONE, again.findViewById(R.id.add_zu).getVisibility());
    }

    @Test
    public void aRefundShowsTheTuiIconAndTheAmountWithoutSign() {
        HuanhuoXiangqingAty a = open("32");
        assertEquals("¥12.0", text(a, R.id.dingdanjine));
        // Order 32 shows the tui1 icon and no 取消.
        assertEquals(R.drawable.tui1, icon(a));
        assertEquals("已完成", text(a, R.id.tv_dingdanzhangtai));
        assertEquals(View.GONE, a.findViewById(R.id.add_zu).getVisibility());
    }
}
