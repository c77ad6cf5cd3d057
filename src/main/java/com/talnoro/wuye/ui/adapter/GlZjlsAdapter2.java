/*
 * Reuses LsddAdapter's rows for the fund flow list and switches its source label between income
 * and expense; it starts in income mode.
 */
package com.talnoro.wuye.ui.adapter;

import android.content.Context;

/**
 * 资金流水的列表：收入记录是销售单，支出记录是零售退货单。
 */
public class GlZjlsAdapter2 extends LsddAdapter {

    public GlZjlsAdapter2(Context context) {
        super(context);
        setShouru(true);
    }

    /**
     * true: 收入 (销售单 rows), false: 支出 (零售退货单 rows).
     */
    public void setShouru(boolean shouru) {
        setFrom(shouru ? "销售单" : "零售退货单");
    }
}
