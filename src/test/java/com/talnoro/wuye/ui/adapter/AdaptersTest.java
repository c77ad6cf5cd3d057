/*
 * Robolectric tests for the list adapters, each fed beans parsed from compact JSON and shown in a
 * ListView that is the content of a plain Activity. Row texts are compared in order, which checks
 * money formatting (fen amounts or yuan strings turned into one-decimal yuan), which optional
 * lines appear, and what a recycled row keeps. Taps on rows are checked by the Activity class they
 * start and its sorted extras, read from the host's shadow. The host is rebuilt before every test,
 * so each test sees only its own started intents and finishing state.
 */
package com.talnoro.wuye.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnoro.wuye.AppTest;
import com.talnoro.wuye.bean.HuanHuoXiangQingBean;
import com.talnoro.wuye.bean.KeHuLeXingBean;
import com.talnoro.wuye.bean.OrderRecordBean;
import com.talnoro.wuye.bean.QuYuListBean;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.TuiHuoXiangQingBean;
import com.talnoro.wuye.list.Goodslist;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdaptersTest extends AppTest {

    private Activity host;

    @Before
    public void host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The adapter on a ListView that is the host's content, laid out. */
    private ListView show(BaseAdapter adapter) {
        // Rows exist as children only once the list is attached and laid out, so it becomes the
        // host's content before any row is read.
        ListView lv = new ListView(host);
        lv.setAdapter(adapter);
        host.setContentView(lv);
        idleFor(0);
        return lv;
    }

    /**
     * Child i is data row i only while the list is scrolled to the top, which holds for the short
     * lists here.
     */
    private static List<String> row(ListView lv, int i) {
        return texts(lv.getChildAt(i));
    }

    /** Row to, bound on a view first bound for row from (a recycled row). */
    private static View rebind(ListView lv, int from, int to) {
        // The row is built for `from` and then passed as convertView for `to`, so any view the
        // adapter shows or hides only for some items must be reset. Rebinding row 1 (no reason) as
        // row 0 must bring the reason line back.
        return lv.getAdapter().getView(to, lv.getAdapter().getView(from, null, lv), lv);
    }

    /** The drawable a row's item_xiangqing_iv shows, 0 when hidden. */
    private static int picture(View row) {
        ImageView iv = row.findViewById(R.id.item_xiangqing_iv);
        // getCreatedFromResId gives the resource the drawable was loaded from, so a row still
        // showing a picture from an earlier bind is told apart from the default one.
        return iv.getVisibility() == View.VISIBLE ? shadowOf(iv.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Beans from JSON written with single quotes. */
    private static <T> List<T> rows(Class<T> type, String json) {
        // Single quotes become double quotes so the JSON needs no escaping in Java, which means no
        // value here may contain an apostrophe. The List type of the given bean is built at run
        // time for Gson.
        return new Gson().fromJson(json.replace('\'', '"'), TypeToken.getParameterized(List.class, type).getType());
    }

    /** The screen a tap on row i starts, with its extras. */
    private String started(ListView lv, int i) {
        lv.getChildAt(i).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // Keeps only the simple class name: everything up to the last dot is dropped.
        String s = next.getComponent().getClassName().replaceFirst(".*\\.", "");
        // Extras are sorted by key so the string is stable, e.g. "GlDdxqAty deal_id=12
        // pay_state=99 state=10"; no extras adds nothing.
        for (String k : next.getExtras() == null ? new TreeSet<String>() : new TreeSet<>(next.getExtras().keySet())) {
            s += " " + k + "=" + next.getExtras().get(k);
        }
        return s;
    }

    /**
     * Money is in fen: 3600 shows as ¥36.0, and 大米's final_fee 3750 (3 × 1250) as ¥37.5. The
     * second row's reason is empty.
     */
    private static final String RET = "[{goods_name:'矿泉水',spec_name:'550ml',unit_name:'箱',image_path:'',amount:1,price:3600,final_fee:3600,reason:'临期'},"
            + "{goods_name:'大米',spec_name:'5kg',unit_name:'袋',image_path:'',amount:3,price:1250,final_fee:3750,reason:''}]";

    @Test
    public void huanHuoAdapter() {
        HuanHuoAdapter a = new HuanHuoAdapter(host);
        a.setItems(rows(HuanHuoXiangQingBean.DealInfoBean.RetorderListBean.class, RET));
        ListView lv = show(a);
        // The amount shown is final_fee over 100 with one decimal.
        assertEquals(List.of("矿泉水", "", "单位：箱", "订货量：1", "¥36.0"), row(lv, 0));
        assertEquals(List.of("大米", "", "单位：袋", "订货量：3", "¥37.5"), row(lv, 1));
    }

    @Test
    public void huanhuoXiangqingAdapterHidesAnEmptyReason() {
        ListView lv = show(new HuanhuoXiangqingAdapter(host, rows(HuanHuoXiangQingBean.DealInfoBean.RetorderListBean.class, RET)));
        // The unit price comes from price (3600 → ¥36.0/箱) and the reason line appears only for
        // the row that has a reason, so row 1 has five texts.
        assertEquals(List.of("矿泉水   550ml", "单价   ¥36.0/箱", "¥36.0", "数量 ", "X1", "退款原因：临期"), row(lv, 0));
        assertEquals(List.of("大米   5kg", "单价   ¥12.5/袋", "¥37.5", "数量 ", "X3"), row(lv, 1));
        // Row 0 bound on a view built for row 1 matches a fresh row 0, so the reason line is shown
        // again on reuse.
        assertEquals(row(lv, 0), texts(rebind(lv, 1, 0)));
    }

    /**
     * Here price is a yuan string and total_fee is in fen. The second row has neither a code nor a
     * spec.
     */
    private static final String ITEMS = "[{goods_name:'矿泉水',sku_xname:'550ml',gcode:'G101',unit_name:'箱',image_path:'',price:'36.00',amount:'2',total_fee:'7200',reason:'临期'},"
            + "{goods_name:'大米',sku_xname:'',gcode:'',unit_name:'袋',image_path:'',price:'45.00',amount:'1',total_fee:'4500',reason:''}]";
    /**
     * No total_fee, so the row total must come from 19.90 × 3, which is 59.7.
     */
    private static final String FRAC = "[{goods_name:'饼干',sku_xname:'200g',unit_name:'盒',image_path:'',price:'19.90',amount:'3',reason:''}]";

    @Test
    public void tuihuoDanXiangqingAdapterShowsCodeSpecAndReasonOnlyWhenSet() {
        TuihuoDanXiangqingAdapter a = new TuihuoDanXiangqingAdapter(host, rows(TuiHuoXiangQingBean.Data.Items.class, ITEMS));
        // With havehuohao set, the code line 货号 appears only for an item whose gcode is set; row 1
        // also loses the spec line for its empty sku_xname.
        a.setHavehuohao(true);
        a.setIsred(true);
        ListView lv = show(a);
        assertEquals(List.of("矿泉水", "货号：G101", "规格：550ml", "单价：¥36.0/箱", "¥72.0", "数量 ", "2", "退款原因：临期"), row(lv, 0));
        assertEquals(List.of("大米", "单价：¥45.0/袋", "¥45.0", "数量 ", "1"), row(lv, 1));
        // setIsred colors the price text with 0xffd0021b (opaque ARGB).
        assertEquals(0xffd0021b, ((TextView) lv.getChildAt(0).findViewById(R.id.item_xiangqing_price_tv)).getCurrentTextColor());

        // A row bound for 矿泉水 is given a picture by hand, then reused below for another list, as a
        // recycled row would be.
        View v = a.getView(0, null, lv);
        ((ImageView) v.findViewById(R.id.item_xiangqing_iv)).setImageResource(R.drawable.jia); // 矿泉水's picture
        a.setIsyewu(true);
        a.setItems(rows(TuiHuoXiangQingBean.Data.Items.class, FRAC));
        // New items are bound on the old view: the total is 19.9 × 3 = 59.7, and nothing of 矿泉水 is
        // left.
        assertEquals(List.of("饼干", "规格：200g", "单价：¥19.9/盒", "¥59.7", "数量 ", "3"), texts(a.getView(0, v, lv)));
        // An empty image_path must put back the default picture instead of keeping the one left on
        // the reused view.
        assertEquals(R.drawable.morentupian, picture(v));
    }

    @Test
    public void tuihuoDanXiangqingNewAdapter() {
        TuihuoDanXiangqingNewAdapter a = new TuihuoDanXiangqingNewAdapter(host, rows(TuiHuoXiangQingBean.Data.Items.class, FRAC));
        // This adapter accepts a null parent, as the calls here show.
        View v = a.getView(0, null, null);
        ((ImageView) v.findViewById(R.id.item_xiangqing_iv)).setImageResource(R.drawable.jia); // the last row's picture
        a.setIsyewu(true);
        // Name and spec share one text here, "饼干 200g", unlike the other detail adapter's separate
        // 规格 line.
        assertEquals(List.of("饼干 200g", "单价：¥19.9/盒", "¥59.7", "数量 ", "3"), texts(a.getView(0, v, null)));
        assertEquals(R.drawable.morentupian, picture(v));
    }

    @Test
    public void tuiHuoXiangQingAdapterKeepsItsRowsOnAnEmptyList() {
        TuiHuoXiangQingAdapter a = new TuiHuoXiangQingAdapter(host);
        a.setItems(rows(TuiHuoXiangQingBean.Data.Items.class, ITEMS));
        ListView lv = show(a);
        // The unit price keeps the two-decimal string as given (¥36.00), while the total is shown
        // with one decimal (¥72.0).
        assertEquals(List.of("矿泉水", "退货单价   ¥36.00", "数量 ：2", "退货合计  ¥72.0", "原因    临期"), row(lv, 0));
        a.setItems(new ArrayList<>());
        // Setting an empty list leaves the old items in place, so the count stays 2.
        assertEquals(2, lv.getCount());
    }

    @Test
    public void khlxszAdapterToastsEmptyPages() {
        KhlxszAdapter a = new KhlxszAdapter(host);
        ListView lv = show(a);
        // An empty first page toasts 当前没有客户类型, while an empty addItems later toasts 没有更多了 instead.
        a.setItems(new ArrayList<>());
        assertEquals("当前没有客户类型", ShadowToast.getTextOfLatestToast());
        a.setItems(rows(KeHuLeXingBean.ResultlistBean.class, "[{descrip:'批发'},{descrip:'零售'}]"));
        a.addItems(new ArrayList<>());
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // A non-empty addItems appends, so 2 + 1 gives three rows in order after the next layout.
        a.addItems(rows(KeHuLeXingBean.ResultlistBean.class, "[{descrip:'连锁'}]"));
        idleFor(0);
        assertEquals(List.of("批发", "零售", "连锁"), texts(lv));
    }

    @Test
    public void orderRecordDetailAdapterHidesAnEmptyRemark() {
        OrderRecordDetailAdapter a = new OrderRecordDetailAdapter(host);
        // price is a fen string: '4800' shows as ¥48.0, and the remark line shows only when set.
        a.setItems(rows(Goodslist.class, "[{goods_name:'可乐',unit_name:'箱',image_path:'',price:'4800',amount:'1',remark:'加急'},"
                + "{goods_name:'酱油',unit_name:'瓶',image_path:'',price:'1250',amount:'3',remark:''}]"));
        ListView lv = show(a);
        assertEquals(List.of("可乐", "", "单位：箱", "订货量：1", "¥48.0", "商品备注：   加急"), row(lv, 0));
        assertEquals(List.of("酱油", "", "单位：瓶", "订货量：3", "¥12.5"), row(lv, 1));
        // Reusing the view of row 1 (no remark) for row 0 must show the remark again.
        assertEquals(row(lv, 0), texts(rebind(lv, 1, 0)));
    }

    @Test
    public void quYuListAdapter() {
        QuYuListAdapter a = new QuYuListAdapter(host);
        a.setItems(rows(QuYuListBean.ListAreaBean.class, "[{area_name:'南山区',ncode:'440305'},{area_name:'福田区',ncode:'440304'}]"));
        // Each row gives the area name, then its ncode, so the whole list reads as alternating
        // pairs.
        assertEquals(List.of("南山区", "440305", "福田区", "440304"), texts(show(a)));
    }

    /**
     * final_fee is in fen and dd1 is epoch milliseconds as a string. The states/pay_status pairs
     * (10,0), (10,99) and (-1,0) show as 待收款, 已完成 and 已取消 in XsddAdapter below.
     */
    private static final String DEALS = "[{deal_id:'11',deal_no:'XS1',buyer_name:'华联超市',final_fee:7200,dd1:'1796119200000',states:10,pay_status:0},"
            + "{deal_id:'12',deal_no:'XS2',buyer_name:'便民店',final_fee:1250,dd1:'1796468400000',states:10,pay_status:99},"
            + "{deal_id:'13',deal_no:'XS3',buyer_name:'便民店',final_fee:100,dd1:'1796468400000',states:-1,pay_status:0}]";

    @Test
    public void lsddAdapterTransferAndReturnPickRows() {
        LsddAdapter a = new LsddAdapter(host);
        a.setFrom("调拨单");
        a.setItems(rows(OrderRecordBean.Resultlist.class, DEALS));
        ListView lv = show(a);
        // In 调拨单 mode the first two texts of a row are empty, and the tap starts LsDbdxqAty with
        // no extras.
        assertEquals(List.of("", "", "华联超市", "订单金额：¥72.0"), row(lv, 0).subList(0, 4));
        assertEquals("LsDbdxqAty", started(lv, 0));

        a.setFrom("销售单");
        a.setSxfrom("新增退货单");
        // Changing the mode does not redraw by itself, so the rows are rebound before reading
        // them.
        a.notifyDataSetChanged();
        idleFor(0);
        assertEquals(List.of("XS2", "已完成"), row(lv, 1).subList(0, 2));
        // Picking a sales order for a new return starts GlglxsdAty with the deal_id only and
        // finishes the host.
        assertEquals("GlglxsdAty deal_id=12", started(lv, 1));
        assertTrue(host.isFinishing());

        LsddAdapter b = new LsddAdapter(host);
        // addItems on an adapter that never had setItems still appends, giving all 3 rows.
        b.addItems(rows(OrderRecordBean.Resultlist.class, DEALS));
        assertEquals(3, b.getCount());
    }

    @Test
    public void glsplbAdapterStockRows() {
        GlsplbAdapter a = new GlsplbAdapter(host, "kccx");
        // Stock is split into main and sub units: left_qtt_p in 箱 and left_qtt in 瓶, shown as 2/5.
        // Where the unit and sub unit are the same (袋, ratio 1) only one unit and one count show,
        // and an empty gcode drops the 编号 line.
        a.setItems(rows(ResultListBean.class, "[{sku_id:'101',goods_name:'矿泉水',sku_vname:'550ml',gcode:'G101',states:'1',unit_name:'箱',sub_uname:'瓶',dim_ratio:24,left_qtt_p:2,left_qtt:5},"
                + "{sku_id:'103',goods_name:'洗衣粉',sku_vname:'1kg',gcode:'',states:'1',unit_name:'袋',sub_uname:'袋',dim_ratio:1,left_qtt_p:40,left_qtt:0}]"));
        ListView lv = show(a);
        assertEquals(List.of("矿泉水", "规格：550ml", "单位：箱/瓶", "库存：2/5", "编号：G101"), row(lv, 0));
        assertEquals(List.of("洗衣粉", "规格：1kg", "单位：袋", "库存：40"), row(lv, 1));
        // The kccx mode opens the stock detail GlKcmxAty with the row's sku_id.
        assertEquals("GlKcmxAty sku_id=101", started(lv, 0));

        // With islingshou the name and spec share one text, and taps go to LsKcmxAty instead.
        a.setIslingshou(true);
        a.notifyDataSetChanged();
        idleFor(0);
        assertEquals("矿泉水 550ml", row(lv, 0).get(0));
        assertEquals("LsKcmxAty sku_id=101", started(lv, 0));

        // The 管理图片 setting is saved as "true" before the adapter is built.
        SharedTools.saveShared("管理图片", host, "true");
        GlsplbAdapter b = new GlsplbAdapter(host, "kccx");
        b.setItems(rows(ResultListBean.class, "[{image_path:'/5.jpg',states:'5',unit_name:'盒'},{image_path:'',states:'5',unit_name:'盒'},{image_path:'',states:'1',unit_name:'盒'}]"));
        // One view is bound for rows 0, 1 and 2 in turn, so whatever styling the state-5 rows left
        // on the picture must be cleared for the state-1 row: no color filter and full alpha.
        ImageView iv = b.getView(2, b.getView(1, b.getView(0, null, lv), lv), lv).findViewById(R.id.item_gl_splb_iv);
        assertNull(iv.getColorFilter());
        assertEquals(1f, iv.getAlpha(), 0);
    }

    @Test
    public void xsddAdapterStatusByStateAndPayStatus() {
        // Starts from an empty list and an empty third argument, then replaces the items.
        XsddAdapter a = new XsddAdapter(host, new ArrayList<>(), "");
        a.setItems(rows(OrderRecordBean.Resultlist.class, DEALS));
        ListView lv = show(a);
        assertEquals(List.of("XS1", "待收款", "华联超市", "订单金额：¥72.0"), row(lv, 0).subList(0, 4));
        assertEquals(List.of("XS2", "已完成", "便民店", "订单金额：¥12.5"), row(lv, 1).subList(0, 4));
        assertEquals("已取消", row(lv, 2).get(1));
        // The tap passes the row's deal_id, pay_status as pay_state and states as state.
        assertEquals("GlDdxqAty deal_id=12 pay_state=99 state=10", started(lv, 1));
    }
}
