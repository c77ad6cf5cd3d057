/*
 * Lets a ListView sit inside a ScrollView by overriding measurement. The height spec is replaced
 * with a very large AT_MOST bound, so ListView measures every row and reports their total height.
 * Scrolling is then left to the enclosing view.
 */
package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for use inside a ScrollView: it measures itself tall enough to show all its rows, so
 * the ScrollView does the scrolling.
 */
public class InScrollListview extends ListView {

    public InScrollListview(Context context) {
        super(context);
    }

    public InScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height a MeasureSpec holds: the list takes the height of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift keeps the size within the 30 bits a MeasureSpec has for it, because the top
        // two bits hold the mode. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
