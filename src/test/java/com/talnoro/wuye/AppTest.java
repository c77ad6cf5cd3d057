/*
 * Base class for the Robolectric screen tests. It starts one BackendServer, kept in a static
 * field, and resets it to its seed data before every test. It also has helpers that drive the main
 * looper, cut the network, reach into the server's store, post to the server directly and collect
 * the visible texts of a view tree. HTTP replies come back on other threads, so after any action
 * that sends a request, tests call waitFor or nextReply before they assert.
 */
package com.talnoro.wuye;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the screens under Robolectric against the backend stand-in, started once on a free
 * loopback port that the wuye.interface setting points at; each test starts from its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server and its port are reused across test instances instead of being started
     * for each test.
     */
    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port. The wuye.interface property is set here, before
        // any screen is built in a test.
        if (server == null) {
            server = new BackendServer(0).start();
            System.setProperty("wuye.interface", "http://127.0.0.1:" + server.port());
        }
        // reset() runs before every test, so store changes made by one test don't reach the next.
        server.reset();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // After 10 s it fails with an assertion. The condition is checked after each drain, so
        // waitFor(() -> true) is exactly one drain of the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the main looper once a reply has reached it, or after two seconds when none comes (for
     * replies that change nothing shown).
     */
    protected static void nextReply() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 2000;
        // Polls while nothing is queued. A reply posted from another thread makes the looper
        // non-idle and ends the wait early; otherwise the wait ends after 2 s.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No network from now on: the app sends nothing. */
    protected static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes code that asks ConnectivityManager for the active network
        // see none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The backend stand-in's store, to change as another client would. */
    protected static JsonObject store() throws Exception {
        // Reads the private field by reflection. The returned object is the server's own store, so
        // edits to it are seen by later requests.
        Field f = BackendServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return (JsonObject) f.get(server);
    }

    /** Posts a body to the backend stand-in as the app does; its JSON answer. */
    protected static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Lets the delayed refresh runnables (1 s) run. */
    protected static void idleFor(long ms) {
        // idleFor moves the looper's clock forward, so runnables posted with a delay of up to ms
        // run without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts of every shown TextView under a view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view drops its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and EditTexts count too, since they are TextView subclasses.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> texts(Activity a) {
        // Starts from the activity's decor view, so dialogs, which have their own windows, are not
        // included.
        return texts(a.getWindow().getDecorView());
    }
}
