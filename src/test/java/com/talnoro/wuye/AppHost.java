/*
 * Launches one activity under Robolectric against the BackendServer that AppTest starts, gives its
 * first requests time to answer, then prints every visible text on the screen.
 */
package com.talnoro.wuye;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;

/**
 * The README's start: runs the app in its host here (Robolectric) against the backend stand-in.
 * It opens the launcher, or the screen named by -Dwuye.activity with string extras from
 * -Dwuye.extras=key=value,key=value, and prints the texts that the screen shows.
 */
public class AppHost extends AppTest {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("wuye.activity", "MainAty");
        Intent intent = new Intent();
        // Each comma-separated entry is split at its first '=', so a value may itself contain '='.
        // Entries without '=', including the empty default, are skipped.
        for (String kv : System.getProperty("wuye.extras", "").split(",")) {
            if (kv.contains("=")) {
                intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        // A bare name is looked up in the ui.activity package, while a dotted name is used as a
        // full class name. A class that is not an Activity fails in asSubclass.
        Class<? extends Activity> screen = Class.forName(name.contains(".") ? name
                : "com.talnoro.wuye.ui.activity." + name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // Give the screen's first requests time to come back.
        long end = System.currentTimeMillis() + 1500;
        // For 1.5 s the main looper is drained every 50 ms, so replies posted from the HTTP
        // threads get delivered before the texts are read.
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(50);
        }
        waitFor(() -> true);
        System.out.println("== " + screen.getSimpleName());
        for (String t : texts(a)) {
            if (!t.isEmpty()) {
                System.out.println(t);
            }
        }
        // Fails the run when the screen shows no text at all.
        assertFalse(texts(a).isEmpty());
    }
}
