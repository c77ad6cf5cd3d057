/*
 * Drives the home-goods screens through Robolectric against the server data held by AppTest's
 * store(). The launcher's first entry opens 首页推荐 (SytjAty). Its 管理 button opens 首页管理 (SyglAty),
 * whose add row opens the goods list (GlSplbAty) with "where" set to "sygl". Every activity opened
 * through open or sytj is recorded in started, so the @After hook destroys it. Rows are read and
 * tapped through the adapter. Tests that page first call tenMoreSlots, which gives twelve home
 * goods: a first page of ten, then two more.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnoro.wuye.AppTest;
import com.talnoro.wuye.bean.ResultListBean;
import com.talnoro.wuye.bean.ShangPinListBean;
import com.talnoro.wuye.evenbus.ShangPinBeanEntity;
import com.talnoro.wuye.util.PullToRefreshView;
import com.xiao.xiao.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页推荐 and 首页管理 against the server's home-page slots. */
public class HomeGoodsTest extends AppTest {

    /**
     * Controllers of every activity the test opened, kept so destroy can end them. JUnit makes a
     * new instance for each test, so the list starts empty every time.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @org.junit.After
    public void destroy() {
        for (ActivityController<?> c : started) {
            c.destroy();
        }
    }

    /**
     * setup runs create, start, post-create, resume and visible before the controller is recorded,
     * so the returned activity is already resumed.
     */
    private <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Collects each adapter item's sku_id in display order. The items must be ResultListBean; any
     * other type fails the cast.
     */
    private static List<String> skus(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((ResultListBean) lv.getAdapter().getItem(i)).getSku_id());
        }
        return out;
    }

    /**
     * Asks the adapter for a fresh view of row i with no recycled view, so a row can be inspected
     * or clicked without relying on the ListView's laid-out children.
     */
    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** 首页推荐 opened from the launcher, loaded. */
    private SytjAty sytj() {
        MainAty main = open(MainAty.class, null);
        // Position 0 of MainAty's list starts SytjAty, as MainAtyTest also checks.
        shadowOf((ListView) main.findViewById(R.id.main_lv)).performItemClick(0);
        // Both first-page loads (onCreate, then onResume) answered, so none lands on a later page.
        ActivityController<SytjAty> c = Robolectric.buildActivity(SytjAty.class, shadowOf(main).getNextStartedActivity()).create();
        started.add(c);
        SytjAty sytj = c.get();
        waitFor(() -> sytj.productList != null);
        // Keeps the first response object so the next wait can tell, by identity, that the
        // onResume load has replaced it.
        ShangPinListBean first = sytj.productList;
        c.start().postCreate(null).resume().visible();
        waitFor(() -> sytj.productList != first);
        // The seeded home page holds two goods, 101 and 103.
        assertEquals(2, ((ListView) sytj.findViewById(R.id.gl_splb_lv)).getAdapter().getCount());
        return sytj;
    }

    /** 首页管理 opened by 管理 on 首页推荐, loaded. */
    private SyglAty sygl(SytjAty sytj) {
        // add_zu on 首页推荐 is the 管理 button; the intent it started is taken from the shadow and
        // opened fully.
        sytj.findViewById(R.id.add_zu).performClick();
        SyglAty sygl = open(SyglAty.class, shadowOf(sytj).getNextStartedActivity());
        ListView lv = sygl.findViewById(R.id.lv);
        // Waits for both saved home goods, so callers start from the list 101, 103.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        return sygl;
    }

    /** Its add row opens the goods list; a tap on each of these goods there. */
    private void pick(SyglAty sygl, String... skus) {
        sygl.findViewById(R.id.add_rl).performClick();
        Intent next = shadowOf(sygl).getNextStartedActivity();
        assertEquals("sygl", next.getStringExtra("where"));
        GlSplbAty splb = open(GlSplbAty.class, next);
        ListView lv = splb.findViewById(R.id.gl_splb_lv);
        // The seeded store has six goods, all listed for picking.
        waitFor(() -> lv.getAdapter().getCount() == 6);
        for (String sku : skus) {
            // Finds each sku's position in the goods list and clicks that row. Every sku passed
            // must be one of the six goods.
            row(lv, skus(lv).indexOf(sku)).performClick();
        }
    }

    private static void delete(ListView lv, int i) {
        // The click goes to the delete icon inside a freshly inflated row; the adapter's handler
        // acts on row i.
        row(lv, i).findViewById(R.id.del_iv).performClick();
    }

    /** Ten more goods (201 to 210, copies of 101) on the home page, below its two: two pages. */
    private static void tenMoreSlots() throws Exception {
        // Each new goods is a deep copy of the first stored goods with only sku_id changed, and
        // its id is appended to "slots". The home page therefore lists 101, 103, then 201 to 210:
        // twelve rows.
        JsonArray goods = store().getAsJsonArray("goods");
        for (int i = 201; i <= 210; i++) {
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("sku_id", String.valueOf(i));
            goods.add(g);
            store().getAsJsonArray("slots").add(String.valueOf(i));
        }
    }

    /** A goods row as the goods list hands it on when tapped. */
    private static ShangPinBeanEntity picked(String sku) throws Exception {
        // Searches the stored goods for the sku and turns that JSON into ResultListBean with Gson.
        // It wraps the bean in the ShangPinBeanEntity event that tests post on EventBus. A sku not
        // in the store fails the test.
        for (JsonElement g : store().getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("sku_id").getAsString().equals(sku)) {
                return new ShangPinBeanEntity(new Gson().fromJson(g, ResultListBean.class));
            }
        }
        throw new AssertionError("no goods " + sku);
    }

    private static void nextPage(PullToRefreshView.OnFooterRefreshListener screen) {
        // Calls the footer (next page) load directly with a null view, then idleFor(1000) before
        // the caller waits for new rows.
        screen.onFooterRefresh(null);
        idleFor(1000);
    }

    @Test
    public void homeListShowsCodeAndSpecAndPages() {
        SytjAty sytj = sytj();
        ListView lv = sytj.findViewById(R.id.gl_splb_lv);
        assertEquals(List.of("101", "103"), skus(lv));
        List<String> shown = texts(row(lv, 0));
        // The first row shows the name plus the code and spec with their labels; the message lists
        // everything shown if the check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("矿泉水", "编号：G101", "规格：550ml")));
        row(lv, 0).performClick();
        assertEquals("101", shadowOf(sytj).getNextStartedActivity().getStringExtra("sku_id"));

        // With both goods already shown, a footer load brings the toast 没有更多了 and leaves the list
        // as it was.
        sytj.onFooterRefresh(null);
        idleFor(1000);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("101", "103"), skus(lv));

        sytj.findViewById(R.id.add_zu).performClick();
        assertEquals(SyglAty.class.getName(), shadowOf(sytj).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each row opens 商品信息 showing its own goods; an unknown goods shows the error. */
    @Test
    public void homeRowOpensItsGoodsInfo() {
        SytjAty sytj = sytj();
        ListView lv = sytj.findViewById(R.id.gl_splb_lv);
        List<List<String>> expected = List.of(List.of("矿泉水", "编号：G101", "价格：¥36.0/箱"),
                List.of("洗衣粉", "编号：G103", "价格：¥15.5/袋"));
        for (int i = 0; i < expected.size(); i++) {
            row(lv, i).performClick();
            // Opens 商品信息 with the intent the row tap started; each row must show its own name,
            // code and price.
            GlSpxxAty spxx = open(GlSpxxAty.class, shadowOf(sytj).getNextStartedActivity());
            List<String> shown = expected.get(i);
            waitFor(() -> texts(spxx).containsAll(shown));
        }

        // sku 999 is not in the store, so the screen must show the toast "no such goods".
        open(GlSpxxAty.class, new Intent().putExtra("sku_id", "999"));
        waitFor(() -> "no such goods".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void managePutsPickedGoodsOnTopAndSavesThem() {
        SytjAty sytj = sytj();
        SyglAty sygl = sygl(sytj);
        ListView lv = sygl.findViewById(R.id.lv);
        assertTrue(texts(row(lv, 0)).containsAll(List.of("矿泉水", "规格: 550ml", "价格: 36.0/箱")));

        // Saving with nothing picked shows 请添加商品 and keeps the screen open.
        sygl.findViewById(R.id.add_zu).performClick();
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());
        assertFalse(sygl.isFinishing());

        pick(sygl, "102", "105");
        // Picked goods go above the saved ones, latest first: picking 102 then 105 gives 105, 102,
        // 101, 103.
        assertEquals(List.of("105", "102", "101", "103"), skus(lv));

        sygl.findViewById(R.id.add_zu).performClick();
        waitFor(sygl::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ListView home = sytj.findViewById(R.id.gl_splb_lv);
        // After the save, 首页推荐 reloads and shows the same four goods in the same order.
        waitFor(() -> home.getAdapter().getCount() == 4);
        assertEquals(List.of("105", "102", "101", "103"), skus(home));
    }

    /** After paging, a return to the screen or a save on 首页管理 shows the first page again. */
    @Test
    public void homeListReloadsItsFirstPageAfterPaging() throws Exception {
        SytjAty sytj = sytj();
        ListView lv = sytj.findViewById(R.id.gl_splb_lv);
        // Slots are added after the first load, so a header refresh is needed to see them: ten
        // rows on page one.
        tenMoreSlots();
        sytj.onHeaderRefresh(null);
        idleFor(1000);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        nextPage(sytj);
        waitFor(() -> lv.getAdapter().getCount() == 12);
        // Pauses and resumes the open SytjAty through its recorded controller; the list must drop
        // back to the first page of ten.
        started.stream().filter(c -> c.get() == sytj).findFirst().get().pause().resume();
        waitFor(() -> lv.getAdapter().getCount() == 10);

        nextPage(sytj);
        waitFor(() -> lv.getAdapter().getCount() == 12);
        sytj.findViewById(R.id.add_zu).performClick();
        SyglAty sygl = open(SyglAty.class, shadowOf(sytj).getNextStartedActivity());
        waitFor(() -> ((ListView) sygl.findViewById(R.id.lv)).getAdapter().getCount() == 10);
        // Posting the picked event directly does what a tap in the goods list would.
        EventBus.getDefault().post(picked("102"));
        sygl.findViewById(R.id.add_zu).performClick();
        // After the save, the home list is back to one page of ten with the new goods 102 on top.
        waitFor(() -> skus(lv).size() == 10 && skus(lv).get(0).equals("102"));
    }

    /** Goods added after paging join all the rows; a delete after paging reloads the first page. */
    @Test
    public void manageKeepsItsRowsAcrossPages() throws Exception {
        tenMoreSlots();
        SyglAty sygl = open(SyglAty.class, null);
        ListView lv = sygl.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        nextPage(sygl);
        waitFor(() -> lv.getAdapter().getCount() == 12);
        // The event puts 102 above all twelve loaded rows, giving thirteen.
        EventBus.getDefault().post(picked("102"));
        assertEquals(List.of("102", "101", "103"), skus(lv).subList(0, 3));
        assertEquals(13, skus(lv).size());

        delete(lv, 1);
        // Deleting row 1 (saved goods 101) reloads the first page: 103 and 201 to 209, ten rows,
        // without the unsaved 102.
        waitFor(() -> skus(lv).equals(List.of("103", "201", "202", "203", "204", "205", "206", "207", "208", "209")));

        // Goods picked before the list has come (no network) are shown all the same.
        offline();
        SyglAty unloaded = open(SyglAty.class, null);
        EventBus.getDefault().post(picked("105"));
        // Checked at once, with no wait, because offline() leaves the load unanswered.
        assertEquals(List.of("105"), skus(unloaded.findViewById(R.id.lv)));
    }

    @Test
    public void deleteDropsAPendingRowAndTakesASavedOneOff() {
        SytjAty sytj = sytj();
        SyglAty sygl = sygl(sytj);
        ListView lv = sygl.findViewById(R.id.lv);
        pick(sygl, "102", "105");

        // Row 0 is the pending 105. It is dropped locally, with no server call and no wait.
        delete(lv, 0);
        assertEquals(List.of("102", "101", "103"), skus(lv));

        // Row 1 is now the saved 101. Its delete goes to the server, and the reloaded list holds
        // only 103, while 102 stays pending.
        delete(lv, 1);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> skus(lv).equals(List.of("103")));

        // Only the goods still pending are saved.
        sygl.findViewById(R.id.add_zu).performClick();
        ListView home = sytj.findViewById(R.id.gl_splb_lv);
        waitFor(() -> skus(home).equals(List.of("102", "103")));
    }
}
