/*
 * The callback that gets the entered text, as used by MyDialog.ShowDialog2num.
 */
package com.talnoro.wuye.ui.myinterface;

/**
 * Receives the text typed into an input dialog.
 */
public interface OnEtDialog {
    void Set(String s);
}
