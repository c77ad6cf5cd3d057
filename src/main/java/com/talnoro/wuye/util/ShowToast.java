/*
 * Wraps Toast.makeText with LENGTH_SHORT, so callers pass only a context and a text.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ShowToast {

    public static void Show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
