/*
 * Writes info-level messages to logcat under the fixed tag wuye.
 */
package com.talnoro.wuye.util;

import android.util.Log;

/**
 * Log output under one tag.
 */
public class Logger {

    private static final String TAG = "wuye";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
