/*
 * Opens GlYdpdAty from row 1 of the launcher and reads its stocktake rows straight from the
 * adapter as pdd_no:states. It checks the list order and that tab tv2 narrows the list.
 */
package com.talnoro.wuye.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.talnoro.wuye.AppTest;
import com.talnoro.wuye.bean.PanDianListBean;
import com.xiao.xiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GlYdpdAtyTest extends AppTest {

    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        // Adapter items are read rather than views, so rows count even when they are not laid out.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            PanDianListBean.ResultlistBean row = (PanDianListBean.ResultlistBean) lv.getAdapter().getItem(i);
            out.add(row.getPdd_no() + ":" + row.getStates());
        }
        return out;
    }

    @Test
    public void listsTheStocktakesNewestFirstAndThePendingTab() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.main_lv)).performItemClick(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        GlYdpdAty ydpd = Robolectric.buildActivity(GlYdpdAty.class, next).setup().get();
        ListView lv = ydpd.findViewById(R.id.gl_kcls_lv);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // Newest pdd_no comes first; the row in state 99 is last.
        assertEquals(List.of("PD20261210001:1", "PD20261205001:1", "PD20261201001:99"), rows(lv));

        // tv2 reloads the list from the server with only the state-1 rows, hence the wait for 2.
        ydpd.findViewById(R.id.tv2).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(List.of("PD20261210001:1", "PD20261205001:1"), rows(lv));
    }
}
