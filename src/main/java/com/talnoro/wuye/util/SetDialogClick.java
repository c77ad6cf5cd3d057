/*
 * Callback with no arguments that a dialog invokes when its confirm action fires.
 */
package com.talnoro.wuye.util;

/**
 * Called when the user confirms a dialog.
 */
public interface SetDialogClick {
    void Set();
}
