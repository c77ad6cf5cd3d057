/*
 * Reports whether the device has a connected active network, through ConnectivityManager.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetCheckUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having no active network counts as not connected.
        return info != null && info.isConnected();
    }
}
