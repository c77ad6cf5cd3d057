/*
 * Turns vertical drags on a wrapped list or scroll view into refresh requests.
 * onInterceptTouchEvent watches each gesture and takes it over once the drag passes the touch slop
 * toward an end the child cannot scroll past. onTouchEvent then shifts the child by half the drag.
 * On release past 60 dp it fires the header or footer listener and holds the child at half that
 * distance. The refreshing flag stops all touch handling until a complete call clears it and the
 * shift.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A vertical layout around a list. Pulling down while the list is at its top calls
 * onHeaderRefresh, pulling up while it is at its end calls onFooterRefresh. The list stays shifted
 * until onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    /**
     * The system's smallest drag distance that counts as a scroll rather than a tap.
     */
    private int touchSlop;
    // How far a drag must go to start a refresh
    private int refreshDistance;
    private float downY;
    /**
     * Set when a pull starts, and cleared on down, up and cancel.
     */
    private int pullState = PULL_NONE;
    /**
     * True from a release past the threshold until a complete call.
     */
    private boolean refreshing;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels: 120 px at density 2, 180 px at density 3.
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void onHeaderRefreshComplete() {
        endRefresh();
    }

    public void onFooterRefreshComplete() {
        endRefresh();
    }

    private void endRefresh() {
        // Both complete calls end here; the view does not record which kind of pull was pending.
        refreshing = false;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    /**
     * The scrolling child: the first list or scroll view, else the first child.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView || child instanceof ScrollView) {
                return child;
            }
        }
        // With no children this is null, which every caller checks for.
        return getChildAt(0);
    }

    private boolean canScroll(int direction) {
        View content = getContent();
        if (content instanceof AbsListView) {
            // canScrollList(-1) is true while the list can still scroll toward its top, so a pull
            // down starts only once it cannot.
            return ((AbsListView) content).canScrollList(direction);
        }
        return content != null && content.canScrollVertically(direction);
    }

    /**
     * Starts a pull when the drag goes past the touch slop toward an end the list has reached.
     */
    private boolean startPull(float dy) {
        // A positive dy is a downward drag. For example, with a slop of 16 and the list at its
        // top, dy 20 starts PULL_DOWN. Without a listener for that side, no pull ever starts.
        if (dy > touchSlop && mOnHeaderRefreshListener != null && !canScroll(-1)) {
            pullState = PULL_DOWN;
        } else if (dy < -touchSlop && mOnFooterRefreshListener != null && !canScroll(1)) {
            pullState = PULL_UP;
        }
        // A pull already started earlier in the gesture also counts.
        return pullState != PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // While refreshing, touches go to the child untouched.
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture from the child, which gets ACTION_CANCEL; later
                // events come to onTouchEvent.
                return startPull(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        // dy is measured from where the finger went down.
        float dy = ev.getY() - downY;
        View content = getContent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the child takes no touches, e.g. an empty area
                downY = ev.getY();
                pullState = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullState == PULL_NONE) {
                    // Covers gestures that reach here without being intercepted first.
                    startPull(dy);
                }
                if (content != null && pullState == PULL_DOWN) {
                    // Half the drag: a 200 px pull shows a 100 px shift. The clamp stops a
                    // reversed drag from shifting the child the other way.
                    content.setTranslationY(Math.max(dy, 0) / 2);
                } else if (content != null && pullState == PULL_UP) {
                    content.setTranslationY(Math.min(dy, 0) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The state is saved before it is cleared, so the release decision below can still
                // use it.
                int state = pullState;
                pullState = PULL_NONE;
                // At density 2 refreshDistance is 120. Releasing at dy 150 fires the header
                // listener and holds the list at 60 px; releasing at dy 100 springs it back to 0.
                if (ev.getAction() == MotionEvent.ACTION_UP && state == PULL_DOWN && dy >= refreshDistance) {
                    refreshing = true;
                    if (content != null) {
                        content.setTranslationY(refreshDistance / 2);
                    }
                    // Not null here, because startPull sets PULL_DOWN only when this listener is
                    // set.
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && state == PULL_UP && -dy >= refreshDistance) {
                    refreshing = true;
                    if (content != null) {
                        content.setTranslationY(-refreshDistance / 2);
                    }
                    mOnFooterRefreshListener.onFooterRefresh(this);
                } else if (content != null) {
                    // A cancel, or a release short of the threshold, springs the child back.
                    content.setTranslationY(0);
                }
                return true;
        }
        // Returning true for other actions keeps the rest of the gesture coming to this view.
        return true;
    }
}
