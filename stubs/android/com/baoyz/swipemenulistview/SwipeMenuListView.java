/*
 * Wraps each adapter row with its menu beside it and shows or hides that menu when a horizontal
 * drag ends. Unlike the library, which slides the row with an animation, opens only past half the
 * menu width or on a fling, and has a settable swipe direction, any leftward drag past the touch
 * slop opens the menu at once by making it visible, and any rightward drag closes it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the swipe menu list library (not served by any registry here). Each row of the
 * adapter is wrapped in a horizontal container with the row's menu at its right edge, hidden
 * until the row is swiped left. A tap on a menu item calls the OnMenuItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        // Returning false closes the menu after the click.
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int openPosition = INVALID_POSITION;

    private int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Rows may take the touch themselves; a horizontal move is taken back here.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontal(ev)) {
                    startSwipe(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontal(ev)) {
                    startSwipe(ev);
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!swiping && isHorizontal(ev)) {
                    startSwipe(ev);
                }
                if (swiping) {
                    swiping = false;
                    // Left opens the row's menu, right closes it
                    if (ev.getX() < downX) {
                        openMenu(downPosition);
                    } else {
                        closeMenu();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void recordDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downPosition = pointToPosition((int) downX, (int) downY);
        swiping = false;
    }

    private boolean isHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return dx > touchSlop && dx > dy;
    }

    // Stops the list's own scroll and click handling, and keeps a parent ScrollView out.
    private void startSwipe(MotionEvent ev) {
        swiping = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void openMenu(int position) {
        if (position == INVALID_POSITION) {
            return;
        }
        closeMenu();
        openPosition = position;
        setMenuVisible(position, true);
    }

    private void closeMenu() {
        if (openPosition != INVALID_POSITION) {
            setMenuVisible(openPosition, false);
            openPosition = INVALID_POSITION;
        }
    }

    private void setMenuVisible(int position, boolean visible) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof RowLayout) {
            ((RowLayout) row).menuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A row of the user's adapter with its menu beside it. */
    private class RowLayout extends LinearLayout {

        View content;
        final LinearLayout menuLayout;

        RowLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(HORIZONTAL);
            menuLayout.setVisibility(GONE);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            removeAllViews();
            content = view;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Keep the height the row's own layout asks for
            if (view.getLayoutParams() != null) {
                lp.height = view.getLayoutParams().height;
            }
            addView(view, lp);
            addView(menuLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Builds this row's menu through the creator
        void setMenu(int position) {
            menuLayout.removeAllViews();
            final SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTitle());
                tv.setTextSize(item.getTitleSize());
                tv.setTextColor(item.getTitleColor());
                tv.setBackground(item.getBackground());
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SwipeMenuListView.this.onMenuItemClick(
                                getPositionForView(RowLayout.this), menu, index);
                    }
                });
                menuLayout.addView(tv, new LinearLayout.LayoutParams(item.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            menuLayout.setVisibility(position == openPosition ? VISIBLE : GONE);
        }
    }

    private void onMenuItemClick(int position, SwipeMenu menu, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            closeMenu();
        }
    }

    /** Hands the user's adapter through, wrapping each row view in a RowLayout. */
    private class MenuAdapter implements ListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout
                    ? (RowLayout) convertView : new RowLayout(parent.getContext());
            row.setContent(adapter.getView(position, row.content, row));
            row.setMenu(position);
            return row;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
