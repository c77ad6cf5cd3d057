/*
 * Shows a fixed confirmation asking 确定要取消吗? and runs the caller's SetDialogClick only on 确定. 取消 or
 * any other way of dismissing leaves the callback uncalled.
 */
package com.talnoro.wuye.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to confirm a cancel.
 */
public class MyDialog2 {

    /**
     * 确定 calls click.Set(); 取消 only closes the dialog.
     */
    public static void ShowDialog(Context context, final SetDialogClick click) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定要取消吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.Set();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
