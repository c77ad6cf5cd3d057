/*
 * Gives a swipe-menu list the same all-rows measurement, so it can sit inside a ScrollView. The
 * library's swipe menus stay, and the outer view does the scrolling.
 */
package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * The swipe-menu list for use inside a ScrollView: like InScrollListview, it measures itself tall
 * enough to show all its rows.
 */
public class InScrollListview2 extends SwipeMenuListView {

    public InScrollListview2(Context context) {
        super(context);
    }

    public InScrollListview2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollListview2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits; with
        // AT_MOST the list grows to the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
