/*
 * Provides one shared client that turns a params map into a JSON body with Gson and posts it with
 * HttpURLConnection on a three-thread pool. Each call fires onStart on the caller's thread and
 * does the network work on the pool. It then posts exactly one of onSuccess or onFailure to the
 * main thread through a Handler. The result is always the raw body text, whatever type the
 * callback declares.
 */
package com.talnoro.wuye.httpclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a params map as a JSON body. The request runs on a small pool; the callback's result
 * methods run on the main thread.
 */
public class MyHttpClient {

    private static final int TIMEOUT = 15000;
    private static MyHttpClient instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Gson gson = new Gson();

    private MyHttpClient() {
    }

    /**
     * The context is not used; every caller gets the same instance, built on the first call under
     * the class lock.
     */
    public static synchronized MyHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new MyHttpClient();
        }
        return instance;
    }

    /**
     * onStart runs at once on the caller's thread, then onSuccess with the body read as UTF-8
     * text, or onFailure when the request fails or the status is 300 or more.
     */
    public <T> void post(final String url, Map<String, Object> params, final RequestCallBack<T> callback) {
        // Called before the task is queued, so it always comes before the result callback.
        callback.onStart();
        // Serialized here, so later changes to the map don't reach the request
        final String body = gson.toJson(params);
        // Bound to the main looper, so results reach the main thread whichever thread calls post.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String result = null;
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int code = conn.getResponseCode();
                    if (code < 300) {
                        result = read(conn.getInputStream());
                        ok = true;
                    } else {
                        // E.g. a 404 gives the text "404 Not Found", and the body is not read.
                        error = code + " " + conn.getResponseMessage();
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    // Covers the 15-second connect and read timeouts as well as other I/O errors;
                    // the exception's message becomes the failure text.
                    error = e.getMessage();
                }
                // Copied into finals because the posted runnable may only capture effectively
                // final locals.
                final boolean success = ok;
                final String text = result;
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (success) {
                            // The unchecked cast passes the String body through as T, so callbacks
                            // are meant to declare T as String; any other T gives a
                            // ClassCastException where the result is read.
                            callback.onSuccess(new ResponseInfo<T>((T) text));
                        } else {
                            callback.onFailure(new HttpException(msg), msg);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reads until end of stream; n may be less than the buffer size, so only n bytes are
        // copied each time.
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        in.close();
        // Decoding the whole buffer at once keeps intact any UTF-8 character whose bytes fall
        // across two 4096-byte reads.
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
