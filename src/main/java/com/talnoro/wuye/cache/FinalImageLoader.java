/*
 * Keeps one shared loader that fetches images over HTTP on a three-thread pool and caches decoded
 * bitmaps in memory by url. A request records the url it wants for its view and shows a cache hit
 * at once. Otherwise it fetches, caches and posts the bitmap to the main thread, where it is set
 * only if the view still wants that url. The view map is touched only on the main thread; the
 * cache is shared with the pool.
 */
package com.talnoro.wuye.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.talnoro.wuye.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by url off the main thread and keeps them in memory. A failed load leaves the view
 * as it was.
 */
public class FinalImageLoader {

    private static final int TIMEOUT = 15000;
    private static FinalImageLoader instance;

    /**
     * Fixed at three, so at most three downloads run at once and further requests queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> cache;
    // The last url asked for each view, so a recycled row doesn't get an older image
    private final Map<ImageView, String> wanted = new WeakHashMap<>();

    private FinalImageLoader() {
        // The budget is an eighth of the heap limit in bytes, e.g. 32 MB when maxMemory is 256 MB;
        // sizeOf counts each bitmap's bytes against it.
        int size = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * Synchronized, so first calls from two threads cannot build two loaders.
     */
    public static synchronized FinalImageLoader getInstance() {
        if (instance == null) {
            instance = new FinalImageLoader();
        }
        return instance;
    }

    /**
     * Call on the main thread. A cached image is set at once; otherwise it is fetched and set on
     * the main thread when it arrives.
     */
    public void loadImage(final String url, final ImageView imageView) {
        // Recorded before the cache check, so a hit also overrides any older fetch still running
        // for this view.
        wanted.put(imageView, url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                // A failed fetch or an undecodable stream is not cached, so the next request for
                // the url tries again.
                if (bitmap == null) {
                    return;
                }
                // LruCache synchronizes its methods, so this put from a pool thread can run while
                // the main thread reads; two requests for the same uncached url both download, and
                // the later put replaces the earlier bitmap.
                cache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view has since been asked for another url, or the map no longer
                        // holds it, the bitmap stays only in the cache.
                        if (url.equals(wanted.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status from 300 up counts as failure and gives null without reading the body.
            if (conn.getResponseCode() >= 300) {
                conn.disconnect();
                return null;
            }
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return bitmap;
        } catch (IOException e) {
            Logger.i("---->>image not loaded:" + url + " " + e);
            return null;
        }
    }
}
