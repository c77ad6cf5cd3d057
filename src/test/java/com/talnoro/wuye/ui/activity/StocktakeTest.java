/*
 * Walks the stocktaking (盘点) screens from the launcher's second entry. The sheet list is
 * GlYdpdAty. The search is GlpdczAty, with the date filter GlSxpddAty. A new count goes through
 * GlxzpdAty and the scanner screen into the draft GlpddxqAty, whose rows persist through
 * ListDataSave under "pd". The sheet detail is GlpddxqTwoAty, with its info screens. open records
 * every controller in the static started list, and destroyAll pauses, stops, destroys and clears
 * them after each test. next, dialog and toast chain the screens, wait for the latest AlertDialog
 * and wait for a toast.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mining.app.zxing.decoding.MipcaActivityCapture;
import com.talnoro.wuye.AppTest;
import com.talnoro.wuye.bean.PanDianListBean;
import com.talnoro.wuye.util.ListDataSave;
import com.talnoro.wuye.util.PullToRefreshView;
import com.talnoro.wuye.util.SharedTools;
import com.xiao.xiao.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each stocktaking job, from the launcher on, against the backend stand-in. */
public class StocktakeTest extends AppTest {

    /**
     * Static, so it outlives the test instance; destroyAll must clear it or the next test would
     * end these activities again.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyAll() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    static ActivityController<?> controller(Activity a) {
        // Finds an opened activity's controller by identity so a test can pause or resume that
        // screen. It throws NoSuchElementException for an activity not opened through open.
        return started.stream().filter(c -> c.get() == a).findFirst().get();
    }

    /** The screen a tap on this one started, opened. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent the last tap started, checks its target class, then opens it, so each
        // step both checks and continues the navigation.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    static GlYdpdAty ydpd() {
        MainAty main = open(MainAty.class, null);
        // Position 1 of MainAty's list opens the sheet list; the seeded data holds three sheets.
        shadowOf((ListView) main.findViewById(R.id.main_lv)).performItemClick(1);
        GlYdpdAty ydpd = next(main, GlYdpdAty.class);
        ListView lv = ydpd.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        return ydpd;
    }

    static List<String> sheets(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            PanDianListBean.ResultlistBean r = (PanDianListBean.ResultlistBean) lv.getAdapter().getItem(i);
            // Formats a sheet as number and state, such as "PD20261210001:1". A saved sheet has
            // state 1 and an audited one 99.
            out.add(r.getPdd_no() + ":" + r.getStates());
        }
        return out;
    }

    /** Where the sheet with this id is in the list (the order of new sheets follows the clock). */
    static int index(ListView lv, int pddId) {
        // Linear search by pdd_id; a missing id fails the test.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((PanDianListBean.ResultlistBean) lv.getAdapter().getItem(i)).getPdd_id() == pddId) {
                return i;
            }
        }
        throw new AssertionError("no sheet " + pddId);
    }

    /** A row of a list as its adapter draws it. */
    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** 新增盘点 -> 扫描 -> the scanner stand-in, where the barcode is typed. */
    static GlpddxqAty scan(Activity from, String barcode) {
        MipcaActivityCapture cap = next(from, MipcaActivityCapture.class);
        // Relies on the scanner screen's layout: the first child of the content root is a box
        // whose child 0 is the barcode field and child 1 the confirm button.
        ViewGroup root = (ViewGroup) cap.findViewById(android.R.id.content);
        ViewGroup box = (ViewGroup) root.getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(barcode);
        ((Button) box.getChildAt(1)).performClick();
        return next(cap, GlpddxqAty.class);
    }

    static GlpddxqAty newCount(GlYdpdAty ydpd, String barcode) {
        // On the sheet list xsdd_shaixuan starts 新增盘点; on GlpdczAty the same id opens the date
        // filter.
        ydpd.findViewById(R.id.xsdd_shaixuan).performClick();
        GlxzpdAty xzpd = next(ydpd, GlxzpdAty.class);
        xzpd.findViewById(R.id.ll_saomiao).performClick();
        return scan(xzpd, barcode);
    }

    /** The open count / edit / detail dialog, once shown. */
    static View dialog() {
        // getLatestAlertDialog returns the newest dialog, so the wait ends as soon as that dialog
        // is showing, and its decor view lets fields be found by id.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    /** A pdd row's 当前库存 and 实际库存 texts: sale, return, counted sale, counted return. */
    static List<String> stock(ListView lv, int i) {
        View r = row(lv, i);
        return List.of(text(r, R.id.tv_dqkcx), text(r, R.id.tv_dqkct), text(r, R.id.tv_sjkcx), text(r, R.id.tv_sjkct));
    }

    static void toast(String s) {
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks row i of the sheet list and opens the detail screen the click started.
     */
    static GlpddxqTwoAty detail(GlYdpdAty ydpd, int i) {
        ListView lv = ydpd.findViewById(R.id.gl_kcls_lv);
        row(lv, i).performClick();
        return next(ydpd, GlpddxqTwoAty.class);
    }

    @Test
    public void listPagesRefreshesAndOpensASheet() throws Exception {
        GlYdpdAty ydpd = ydpd();
        ListView lv = ydpd.findViewById(R.id.gl_kcls_lv);
        PullToRefreshView ptr = ydpd.findViewById(R.id.main_pull_refresh_view);
        for (int i = 0; i < 8; i++) {
            // Saves eight empty sheets through the server with pddId 0. Together with the three
            // seeded ones that makes eleven.
            post("/wap_mgr/stocks.PddMgr/savePdd", "{\"pddBean\":{\"pddId\":\"0\",\"orderDay\":\"2026-12-15 10:00:00\",\"s1\":\"\"},\"flowList\":[]}");
        }
        ydpd.onHeaderRefresh(ptr);
        idleFor(1000);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        ydpd.onFooterRefresh(ptr);
        idleFor(1000);
        waitFor(() -> lv.getAdapter().getCount() == 11);
        // Eleven distinct number:state entries show that no sheet repeats across the two pages.
        assertEquals(11, new java.util.HashSet<>(sheets(lv)).size());
        ydpd.onFooterRefresh(ptr);
        idleFor(1000);
        // A third page brings the toast 没有更多了 and no new rows.
        toast("没有更多了");
        assertEquals(11, lv.getAdapter().getCount());

        row(lv, index(lv, 1)).performClick();
        Intent i = shadowOf(ydpd).getNextStartedActivity();
        assertEquals(GlpddxqTwoAty.class.getName(), i.getComponent().getClassName());
        // Sheet 1 opens the detail with pdid 1 and state 99, an audited sheet.
        assertEquals(1, i.getIntExtra("pdid", 0));
        assertEquals(99, i.getIntExtra("state", 0));
    }

    @Test
    public void findByNumberAndByDays() {
        GlYdpdAty ydpd = ydpd();
        ydpd.findViewById(R.id.xsdd_add).performClick();
        GlpdczAty cz = next(ydpd, GlpdczAty.class);
        ListView lv = cz.findViewById(R.id.gl_splb_lv);
        EditText et = cz.findViewById(R.id.gl_splb_et);
        et.setText("1210");
        shadowOf(cz).setCurrentFocus(et);
        // Enter is sent with the field focused, which searches by the typed number; one sheet
        // matches.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(List.of("PD20261210001:1"), sheets(lv));

        cz.findViewById(R.id.xsdd_shaixuan).performClick();
        GlSxpddAty sx = next(cz, GlSxpddAty.class);
        // updateDate takes a zero-based month; the first range matches one sheet.
        pick(sx, R.id.sxpdd_kssj_rl, 2026, 11, 2);
        pick(sx, R.id.sxpdd_jssj_rl, 2026, 11, 8);
        sx.findViewById(R.id.add_zu).performClick();
        waitFor(() -> sheets(lv).equals(List.of("PD20261205001:1")));

        cz.findViewById(R.id.xsdd_shaixuan).performClick();
        sx = next(cz, GlSxpddAty.class);
        pick(sx, R.id.sxpdd_kssj_rl, 2026, 10, 1);
        pick(sx, R.id.sxpdd_jssj_rl, 2026, 10, 2);
        sx.findViewById(R.id.add_zu).performClick();
        // A range with no sheets shows 没有盘点单 and empties the list.
        toast("没有盘点单");
        assertEquals(0, lv.getAdapter().getCount());
    }

    static void pick(Activity a, int row, int y, int m, int d) {
        a.findViewById(row).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dlg.updateDate(y, m, d);
        dlg.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // idleFor(0) runs work the date pick posted before the next step.
        idleFor(0);
    }

    @Test
    public void scanCountStepAndEditRows() {
        GlpddxqAty pd = newCount(ydpd(), "6901234567011");
        View d = dialog();
        // One tap raises the sale part count from 5 to 6, the other lowers the return whole count
        // from 1 to 0.
        d.findViewById(R.id.iv_jiansjxskcjiag).performClick();
        d.findViewById(R.id.iv_sjthkcjianj).performClick();
        assertEquals(List.of("2", "6", "0", "2"), List.of(text(d, R.id.et_sjxskcj), text(d, R.id.et_sjxskcg), text(d, R.id.et_sjthkcj), text(d, R.id.et_sjthkcg)));
        d.findViewById(R.id.tv_bc).performClick();
        ListView lv = pd.findViewById(R.id.gl_pd_lv);
        // The saved row keeps the system stock as it was and shows the counted values: 2箱6瓶 and
        // 0箱2瓶.
        assertEquals(List.of("2箱5瓶", "1箱2瓶", "2箱6瓶", "0箱2瓶"), stock(lv, 0));

        // 扫描 on 盘点单 counts another goods into the same draft.
        pd.findViewById(R.id.ll_saomiao).performClick();
        // Scanning from the draft opens a new GlpddxqAty that reloads the same draft.
        pd = scan(pd, "6901234567028");
        // The draft's row shows at once, before the new one is counted.
        assertEquals(1, ((ListView) pd.findViewById(R.id.gl_pd_lv)).getAdapter().getCount());
        dialog().findViewById(R.id.tv_bc).performClick();
        ListView lv2 = pd.findViewById(R.id.gl_pd_lv);
        assertEquals(2, lv2.getAdapter().getCount());
        assertEquals("可乐330ml", text(row(lv2, 1), R.id.tv_name));

        shadowOf(lv2).performItemClick(0);
        View e = dialog();
        type(e, R.id.et_sjxskcj, "3");
        e.findViewById(R.id.tv_bc).performClick();
        assertEquals("3箱6瓶", stock(lv2, 0).get(2));
        // Editing the whole sale count to 3 updates the row and the first ListDataSave "pd" entry,
        // so the edit persists in the draft.
        assertEquals("3", new ListDataSave(pd, "pd").getDataList("pd").get(0).getSxzheng());
    }

    @Test
    public void aNoteIsRequiredAndSentWithTheSheet() {
        GlYdpdAty ydpd = ydpd();
        GlpddxqAty pd = newCount(ydpd, "6901234567028");
        dialog().findViewById(R.id.tv_bc).performClick();
        pd.findViewById(R.id.gl_zhxx_rl).performClick();
        GlpddxxAty xx = next(pd, GlpddxxAty.class);
        xx.findViewById(R.id.add_zu).performClick();
        // An empty note is refused and the info screen stays; a typed note is accepted and it
        // finishes.
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        assertFalse(xx.isFinishing());
        type(xx.getWindow().getDecorView(), R.id.et_beizhu, "年终盘点");
        xx.findViewById(R.id.add_zu).performClick();
        assertTrue(xx.isFinishing());

        pd.findViewById(R.id.add_zu).performClick();
        toast("保存成功");
        ListView lv = ydpd.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getAdapter().getCount() == 4);
        // The new sheet gets id 4, after the three seeded ones, and its info screen must show the
        // note sent with it.
        GlpddxqTwoAty two = detail(ydpd, index(lv, 4));
        waitFor(() -> two.bean != null);
        two.findViewById(R.id.gl_zhxx_rl).performClick();
        GlpddxxAty info = next(two, GlpddxxAty.class);
        assertEquals("年终盘点", text(info.getWindow().getDecorView(), R.id.et_beizhu));
    }

    @Test
    public void saveMakesAPendingSheetAndClearsTheDraft() {
        GlYdpdAty ydpd = ydpd();
        GlpddxqAty pd = newCount(ydpd, "6901234567059");
        dialog().findViewById(R.id.tv_bc).performClick();
        // Writes the note straight into SharedTools under "beizhu".
        SharedTools.saveShared("beizhu", pd, "复盘");
        pd.findViewById(R.id.add_zu).performClick();
        toast("保存成功");
        assertTrue(pd.isFinishing());
        // After the save, the draft rows in ListDataSave are gone and the stored note is reset.
        assertTrue(new ListDataSave(pd, "pd").getDataList("pd").isEmpty());
        assertEquals("", SharedTools.getShared("beizhu", pd));
        ListView lv = ydpd.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getAdapter().getCount() == 4);
        PanDianListBean.ResultlistBean made = (PanDianListBean.ResultlistBean) lv.getAdapter().getItem(index(lv, 4));
        assertEquals(1, made.getStates());
        assertTrue(made.getPdd_no().startsWith("PD"));
        // The new sheet has state 1, a PD number, and the label 待审核.
        assertEquals("待审核", text(row(lv, index(lv, 4)), R.id.ydpd_state_tv));
    }

    @Test
    public void detailLinesEditAndAudit() {
        GlYdpdAty ydpd = ydpd();
        GlpddxqTwoAty two = detail(ydpd, 0);
        ListView lines = two.findViewById(R.id.gl_pd_lv);
        waitFor(() -> lines.getAdapter().getCount() == 2);
        shadowOf(lines).performItemClick(0);
        View d = dialog();
        assertEquals(List.of("4盒1包", "4盒3包", "盘盈 2包", "0盒4包", "0盒3包", "盘亏 1包"), List.of(text(d, R.id.tv_dqxskc),
                text(d, R.id.tv_sjxskc), text(d, R.id.tv_ztsxkc), text(d, R.id.tv_dqthkc), text(d, R.id.tv_sjthkc), text(d, R.id.tv_ztthkc)));
        d.findViewById(R.id.tv_bcjx).performClick();
        shadowOf(lines).performItemClick(1);
        assertEquals("无盈亏", text(dialog(), R.id.tv_ztsxkc));

        two.findViewById(R.id.add_zu).performClick();
        // The detail is paused here so that resuming it after the edit reloads its lines.
        controller(two).pause();
        GlpddxqAty pd = next(two, GlpddxqAty.class);
        ListView lv = pd.findViewById(R.id.gl_pd_lv);
        // The draft editor fills row 0 from the sheet: current sale, current return, counted sale,
        // counted return.
        assertEquals(List.of("4盒1包", "0盒4包", "4盒3包", "0盒3包"), stock(lv, 0));
        shadowOf(lv).performItemClick(1);
        View e = dialog();
        type(e, R.id.et_sjxskcj, "17");
        e.findViewById(R.id.tv_bc).performClick();
        pd.findViewById(R.id.add_zu).performClick();
        toast("保存成功");
        controller(two).resume();
        waitFor(() -> lines.getAdapter().getCount() == 2 && two.bean.getData().getPdd_flow().get(1).getStk() == 17);
        shadowOf(lines).performItemClick(1);
        assertEquals("盘亏 1瓶", text(dialog(), R.id.tv_ztsxkc));

        two.findViewById(R.id.skqr_tijiao_btn).performClick();
        toast("审核成功");
        assertTrue(two.isFinishing());
        ListView lv2 = ydpd.findViewById(R.id.gl_kcls_lv);
        // After the audit, the list's first sheet shows state 99.
        waitFor(() -> sheets(lv2).get(0).equals("PD20261210001:99"));
    }

    @Test
    public void infoRowByState() throws Exception {
        GlYdpdAty ydpd = ydpd();
        GlpddxqTwoAty pending = detail(ydpd, 0);
        waitFor(() -> pending.bean != null);
        pending.findViewById(R.id.gl_zhxx_rl).performClick();
        GlpddxxAty xx = next(pending, GlpddxxAty.class);
        View v = xx.getWindow().getDecorView();
        // time() formats in the JVM's default zone, so the expected strings follow it as the
        // screen does.
        assertEquals(List.of(time(1796914800000L), "王五", "仓库复盘"), List.of(text(v, R.id.tv_time), text(v, R.id.tv_jbs), text(v, R.id.et_beizhu)));
        // A pending sheet's info is read-only: the note field is disabled and the save button
        // hidden.
        assertFalse(v.findViewById(R.id.et_beizhu).isEnabled());
        assertEquals(View.GONE, v.findViewById(R.id.add_zu).getVisibility());

        GlpddxqTwoAty done = detail(ydpd, 2);
        waitFor(() -> done.bean != null);
        done.findViewById(R.id.gl_zhxx_rl).performClick();
        // A finished sheet opens GlpddxxTwoAty instead, with audit time, auditor and status.
        GlpddxxTwoAty xx2 = next(done, GlpddxxTwoAty.class);
        v = xx2.getWindow().getDecorView();
        assertEquals(List.of(time(1796115600000L), "张三", time(1796119200000L), "李四", "完成", "月初盘点"), List.of(text(v, R.id.tv_time),
                text(v, R.id.tv_jbs), text(v, R.id.tv_shtime), text(v, R.id.tv_shr), text(v, R.id.tv_zt), text(v, R.id.et_beizhu)));

        // A reload that fails keeps the lines shown, and their details open.
        ActivityController<GlpddxqTwoAty> c = Robolectric.buildActivity(GlpddxqTwoAty.class, new Intent().putExtra("pdid", 3)).create();
        started.add(c);
        waitFor(() -> c.get().bean != null);
        // Emptying "pdds" before start and resume makes the reload on resume fail.
        store().add("pdds", new JsonArray());
        c.start().resume();
        // nextReply lets that failed answer arrive before the line is tapped.
        nextReply();
        shadowOf((ListView) c.get().findViewById(R.id.gl_pd_lv)).performItemClick(0);
        dialog();

        // Before any answer the info row opens nothing.
        offline();
        GlpddxqTwoAty unloaded = open(GlpddxqTwoAty.class, new Intent().putExtra("pdid", 3));
        unloaded.findViewById(R.id.gl_zhxx_rl).performClick();
        // A null intent shows that the tap started nothing.
        assertEquals(null, shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    public void countDialogSplitsStockByDimRatio() {
        GlpddxqAty pd = newCount(ydpd(), "6901234567011");
        View d = dialog();
        // The new-count dialog shows the system stock split into whole and part units, and
        // pre-fills the counted fields with the same split.
        assertEquals(List.of("2箱5瓶", "1箱2瓶", "2", "5", "1", "2"), List.of(text(d, R.id.tv_xskcjian), text(d, R.id.tv_thkcjian),
                text(d, R.id.et_sjxskcj), text(d, R.id.et_sjxskcg), text(d, R.id.et_sjthkcj), text(d, R.id.et_sjthkcg)));
        d.findViewById(R.id.tv_bc).performClick();
        // The edit dialog splits the row's stock the same way.
        shadowOf((ListView) pd.findViewById(R.id.gl_pd_lv)).performItemClick(0);
        View e = dialog();
        assertEquals(List.of("2箱5瓶", "1箱2瓶"), List.of(text(e, R.id.tv_xskcjian), text(e, R.id.tv_thkcjian)));
    }

    @Test
    public void oneUnitGoodsCountWholeUnitsOnly() {
        GlpddxqAty pd = newCount(ydpd(), "6901234567035");
        View d = dialog();
        EditText sub = d.findViewById(R.id.et_sjxskcg);
        // For goods with a single unit, both part-count fields are disabled and hinted "-".
        assertFalse(sub.isEnabled());
        assertFalse(d.findViewById(R.id.et_sjthkcg).isEnabled());
        assertEquals("-", sub.getHint().toString());
        d.findViewById(R.id.iv_jiansjxskcjiag).performClick();
        // The part-count button leaves the empty part field unchanged.
        assertEquals("", sub.getText().toString());
        assertEquals(List.of("40", "3"), List.of(text(d, R.id.et_sjxskcj), text(d, R.id.et_sjthkcj)));
        d.findViewById(R.id.tv_bc).performClick();
        ListView lv = pd.findViewById(R.id.gl_pd_lv);
        // The row shows the whole counts with a part count of 0.
        assertEquals(List.of("40袋0袋", "3袋0袋", "40袋0袋", "3袋0袋"), stock(lv, 0));
        shadowOf(lv).performItemClick(0);
        assertFalse(dialog().findViewById(R.id.et_sjxskcg).isEnabled());
    }

    @Test
    public void emptyCountsAreRefused() {
        GlpddxqAty pd = newCount(ydpd(), "6901234567011");
        View d = dialog();
        ListView lv = pd.findViewById(R.id.gl_pd_lv);
        // Both 保存 (tv_bc) and tv_bcjx refuse an empty field. Nothing is added to the list and the
        // screen stays open.
        type(d, R.id.et_sjxskcg, "");
        d.findViewById(R.id.tv_bc).performClick();
        assertEquals("请输入实际销售库存", ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_sjxskcg, "5");
        type(d, R.id.et_sjthkcj, "");
        d.findViewById(R.id.tv_bcjx).performClick();
        assertEquals("请输入实际退货库存", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lv.getAdapter().getCount());
        assertFalse(pd.isFinishing());
        type(d, R.id.et_sjthkcj, "1");
        d.findViewById(R.id.tv_bc).performClick();

        shadowOf(lv).performItemClick(0);
        View e = dialog();
        type(e, R.id.et_sjthkcg, "");
        // The edit dialog also refuses an empty field. It stays showing and the row keeps 1箱2瓶.
        e.findViewById(R.id.tv_bc).performClick();
        assertEquals("请输入实际退货库存", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1箱2瓶", stock(lv, 0).get(3));

        // One-unit goods ask only for the whole units.
        pd.findViewById(R.id.ll_saomiao).performClick();
        pd = scan(pd, "6901234567035");
        View one = dialog();
        type(one, R.id.et_sjxskcj, "");
        one.findViewById(R.id.tv_bc).performClick();
        assertEquals("请输入实际销售库存", ShadowToast.getTextOfLatestToast());
        // Only the whole count is required for one-unit goods; the empty one is refused and the
        // draft still holds one row.
        assertEquals(1, new ListDataSave(pd, "pd").getDataList("pd").size());
    }

    @Test
    public void aDeletedRowLeavesTheDraft() {
        GlpddxqAty pd = newCount(ydpd(), "6901234567011");
        dialog().findViewById(R.id.tv_bc).performClick();
        pd.findViewById(R.id.ll_saomiao).performClick();
        pd = scan(pd, "6901234567028");
        dialog().findViewById(R.id.tv_bc).performClick();
        ListView lv = pd.findViewById(R.id.gl_pd_lv);
        shadowOf(lv).performItemClick(0);
        // On an existing row's dialog, tv_bcjx removes the row from both the list and the
        // ListDataSave draft.
        dialog().findViewById(R.id.tv_bcjx).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("可乐330ml", text(row(lv, 0), R.id.tv_name));
        // The goods left is the second one scanned, bjid "102".
        assertEquals("102", new ListDataSave(pd, "pd").getDataList("pd").get(0).getBjid());
        shadowOf(lv).performItemClick(0);
        dialog().findViewById(R.id.tv_bcjx).performClick();
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(new ListDataSave(pd, "pd").getDataList("pd").isEmpty());
    }

    static String time(long ms) {
        // Formats epoch milliseconds in the JVM's default zone with the pattern the info screens
        // display.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(ms));
    }
}
