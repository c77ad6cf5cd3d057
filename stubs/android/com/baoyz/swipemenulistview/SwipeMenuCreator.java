/*
 * Fills one row's menu.
 */
package com.baoyz.swipemenulistview;

/**
 * Stand-in for the swipe menu list library (not served by any registry here): builds the menu
 * of one row.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
