/*
 * A dialog built in code with no title bar, showing a spinner beside a message that starts as
 * 加载中.... Touching outside does not close it. createDialog is a plain factory, and setMessage
 * returns the dialog so calls can be chained.
 */
package com.talnoro.wuye.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Has to come before setContentView; Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used for every side and for the gap before the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad, 0, 0, 0);
        messageView.setText("加载中...");
        layout.addView(messageView);
        setContentView(layout);
        // Only outside touches are blocked; cancelable stays at its default, so the back key still
        // closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    public LoadingDialog setMessage(String strMessage) {
        messageView.setText(strMessage);
        return this;
    }
}
