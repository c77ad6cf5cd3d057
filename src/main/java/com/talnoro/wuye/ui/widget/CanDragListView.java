/*
 * A ListView subclass that carries the OnChanageListener interface for row-drag reports. Its two
 * constructors pass straight to ListView, so it can be created in code or inflated from XML.
 */
package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to a new place; the screen listens through OnChanageListener.
 */
public class CanDragListView extends ListView {

    /**
     * onChange reports a row moving from start to to while dragged; onStop reports where the drag
     * began and ended.
     */
    public interface OnChanageListener {
        void onStop(int start, int end);

        void onChange(int start, int to);
    }

    public CanDragListView(Context context) {
        super(context);
    }

    public CanDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
