/*
 * Checks GlZjlsAty as the launcher opens it from row 2. It covers the two tabs of finished orders,
 * paging by pull-to-refresh, filtering through GlZjlssxAty by customer and start day, and rows
 * that open order detail screens. Rows are built by calling the adapter's getView directly, so
 * they can be read and clicked without layout. addDeal writes sales orders into the server's live
 * store, so the list sees them on its next request.
 */
package com.talnoro.wuye.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.talnoro.wuye.AppTest;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GlZjlsAtyTest extends AppTest {

    /** 资金流水 as the launcher opens it. */
    private static GlZjlsAty open() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.main_lv)).performItemClick(2);
        return Robolectric.buildActivity(GlZjlsAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View row(ListView lv, int i) {
        // Each call builds a fresh row with no convertView, so clicks reach whatever listener
        // getView attaches.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Each row's number, status, customer and amount. */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // The first four texts of a row are its number, status, customer and amount. A row
            // with fewer texts throws.
            out.add(String.join(" ", texts(row(lv, i)).subList(0, 4)));
        }
        return out;
    }

    /** Puts a completed sales order straight into the server's store. */
    private static void addDeal(String id, String buyerId, String buyer, long dd1) throws Exception {
        // Gson's JsonParser reads leniently, so unquoted keys and single quotes parse. With states
        // 99 these orders list as 已完成.
        store().getAsJsonArray("deals").add(JsonParser.parseString("{deal_id:'" + id
                + "',deal_no:'XS" + id + "',buyer_id:'" + buyerId + "',buyer_name:'" + buyer + "',dd1:" + dd1
                + ",states:99,pay_status:99,final_fee:100,goods_list:[]}"));
    }

    @Test
    public void listsIncomeAndSpendingAndPages() throws Exception {
        GlZjlsAty zjls = open();
        ListView lv = zjls.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(List.of("XS20261201001 已完成 华联超市 订单金额：¥72.0", "XS20261205001 已完成 便民店 订单金额：¥60.0"), rows(lv));
        // The fifth text of a row is the order time as 时间: followed by a yyyy-MM-dd HH:mm:ss
        // value.
        assertTrue(texts(row(lv, 0)).get(4).matches("时间:2026-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Ten more orders make twelve. The first page holds ten, so a footer refresh fetches the
        // other two.
        for (int i = 0; i < 10; i++) {
            addDeal("5" + i, "3", "阳光小卖部", 1796997600000L);
        }
        // The refresh handlers take null, and their load runs from a runnable delayed by 1 s,
        // hence idleFor(1000).
        zjls.onHeaderRefresh(null);
        idleFor(1000);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        zjls.onFooterRefresh(null);
        idleFor(1000);
        waitFor(() -> lv.getAdapter().getCount() == 12);
        // The second page ends with XS59, the last order added.
        assertEquals("XS59 已完成 阳光小卖部 订单金额：¥1.0", rows(lv).get(11));

        // A pull for more, then the other tab before either answer: the tab's rows replace the list.
        zjls.onFooterRefresh(null);
        // idleFor(999) stops 1 ms short of the delayed page load, so the tab switch comes first.
        // idleFor(1) then lets the load fire, and the wait checks that the tab's rows are what
        // remain.
        idleFor(999);
        zjls.findViewById(R.id.tv2).performClick();
        idleFor(1);
        waitFor(() -> rows(lv).equals(List.of("TH20261206001 已完成 便民店 订单金额：¥12.0")));
    }

    @Test
    public void filtersByCustomerAndDays() throws Exception {
        // A second order for buyer 1, which the start day picked below has to filter out.
        addDeal("41", "1", "华联超市", 1795500000000L); // 2026-11-24
        GlZjlsAty zjls = open();
        ListView lv = zjls.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getAdapter().getCount() == 3);

        zjls.findViewById(R.id.xsdd_shaixuan).performClick();
        ActivityController<GlZjlssxAty> sx = Robolectric.buildActivity(GlZjlssxAty.class, shadowOf(zjls).getNextStartedActivity()).setup();
        sx.get().findViewById(R.id.zjlssx_kehu_rl).performClick();
        GlKhlbAty khlb = Robolectric.buildActivity(GlKhlbAty.class, shadowOf(sx.get()).getNextStartedActivity()).setup().get();
        ListView customers = khlb.findViewById(R.id.gl_khlb_lv);
        waitFor(() -> customers.getAdapter().getCount() == 3);
        // Customer row 0 fills the filter's customer, which shows as 华联超市.
        shadowOf(customers).performItemClick(0);
        assertTrue(khlb.isFinishing());
        assertTrue(texts(sx.get()).contains("华联超市"));

        sx.get().findViewById(R.id.zjlssx_kssj_rl).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 10 appears as 11 in the text.
        picker.updateDate(2026, 10, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleFor(0) runs the posted work without moving the clock.
        idleFor(0);
        assertTrue(texts(sx.get()).contains("2026-11-30"));
        // add_zu applies the filter and closes the filter screen.
        sx.get().findViewById(R.id.add_zu).performClick();
        assertTrue(sx.get().isFinishing());
        sx.destroy();

        // Of buyer 1's two orders, only the one on or after the start day is left.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(List.of("XS20261201001 已完成 华联超市 订单金额：¥72.0"), rows(lv));
        // The filter screen opens again with the current filter.
        zjls.findViewById(R.id.xsdd_shaixuan).performClick();
        Intent again = shadowOf(zjls).getNextStartedActivity();
        // The reopening intent carries dd_id, dd_name and time_s, and an empty time_e because no
        // end day was picked.
        assertEquals("1 华联超市 2026-11-30 ", again.getStringExtra("dd_id") + " " + again.getStringExtra("dd_name")
                + " " + again.getStringExtra("time_s") + " " + again.getStringExtra("time_e"));
    }

    @Test
    public void rowsOpenTheirOrders() {
        GlZjlsAty zjls = open();
        ListView lv = zjls.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // A sales row opens GlDdxqAty, which loads that order from the server itself.
        row(lv, 0).performClick();
        GlDdxqAty ddxq = Robolectric.buildActivity(GlDdxqAty.class, shadowOf(zjls).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(ddxq).contains("XS20261201001"));
        assertTrue(texts(ddxq).containsAll(List.of("已完成", "华联超市", "矿泉水 550ml", "2", "¥72.00")));

        // tv2 switches to return orders. Their rows open TuihuodanXiangqingNewAty with the id in
        // the orderid extra.
        zjls.findViewById(R.id.tv2).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        row(lv, 0).performClick();
        Intent next = shadowOf(zjls).getNextStartedActivity();
        assertEquals("21", next.getStringExtra("orderid"));
        TuihuodanXiangqingNewAty thd = Robolectric.buildActivity(TuihuodanXiangqingNewAty.class, next).setup().get();
        waitFor(() -> texts(thd).contains("便民店"));
        assertTrue(texts(thd).contains("¥12.00"));
    }
}
