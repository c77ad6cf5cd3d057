/*
 * Passes a filter screen's chosen conditions to the one screen waiting to reload. The waiting
 * screen registers itself here, and a filter screen hands its Bundle over through ShuaXin.
 */
package com.talnoro.wuye;

import android.app.Application;
import android.os.Bundle;

/**
 * The application. It keeps the one screen that waits for filter conditions, so a filter screen
 * can hand its choice back to it.
 */
public class WUYEApplication extends Application {

    private ShuaXinListener listener;

    /**
     * A screen that reloads itself with the conditions a filter screen picked.
     */
    public interface ShuaXinListener {
        void callback(Bundle b);
    }

    /**
     * Keeps the waiting screen; the last one registered replaces the one before.
     */
    public void SetListener(ShuaXinListener listener) {
        this.listener = listener;
    }

    /**
     * Hands a filter screen's conditions to the waiting screen, if there is one.
     */
    public void ShuaXin(Bundle b) {
        if (listener != null) {
            // The callback runs right away on the caller's thread, before ShuaXin returns; with
            // nothing registered the bundle is dropped.
            listener.callback(b);
        }
    }
}
