/*
 * Holds one LoadingDialog made for the given context and shows or hides it. It checks isShowing
 * first, so repeated show or dismiss calls do nothing.
 */
package com.talnoro.wuye.util;

import android.content.Context;

import com.talnoro.wuye.ui.dialog.LoadingDialog;

/**
 * Shows and hides one screen's loading dialog.
 */
public class LoaddialogUtil {

    private final LoadingDialog dialog;

    public LoaddialogUtil(Context context) {
        dialog = LoadingDialog.createDialog(context);
    }

    public void showLoadingDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
