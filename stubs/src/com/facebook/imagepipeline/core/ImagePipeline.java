// Stand-in for Fresco's com.facebook.imagepipeline.core.ImagePipeline: loads the image a URI names (http(s), file,
// content, android.resource, res:///id, asset:///path) on a background thread and keeps decoded images in a memory
// cache.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePipeline {
    private final Context context;
    /**
     * Fresco merges concurrent requests for one URI and also keeps a disk cache. Here each fetch
     * decodes on its own, and nothing is kept on disk.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public ImagePipeline(Context context) {
        this.context = context;
    }

    public void clearCaches() {
        // Fresco's clearCaches also empties its disk caches. Here there is only this memory cache.
        memoryCache.evictAll();
    }

    /** The cached image of a URI, or null. */
    public Bitmap getCached(Uri uri) {
        return memoryCache.get(uri.toString());
    }

    /** Loads the image off the main thread; the callback runs on the loading thread. */
    public void fetch(final Uri uri, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = decode(uri);
                    if (bitmap == null) {
                        throw new IOException("cannot decode image: " + uri);
                    }
                    memoryCache.put(uri.toString(), bitmap);
                    callback.onLoaded(bitmap);
                } catch (Throwable t) {
                    callback.onFailed(t);
                }
            }
        });
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Throwable throwable);
    }

    private Bitmap decode(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        switch (scheme) {
            case "http":
            case "https": {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
                    }
                    try (InputStream in = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            case "file":
                return BitmapFactory.decodeFile(uri.getPath());
            case "res": {
                int id = Integer.parseInt(uri.getPath().replace("/", ""));
                return BitmapFactory.decodeResource(context.getResources(), id);
            }
            case "asset":
                try (InputStream in = context.getAssets().open(uri.getPath().replaceFirst("^/", ""))) {
                    return BitmapFactory.decodeStream(in);
                }
            // Fresco rejects URI schemes it does not support. Here every other scheme, including
            // content and android.resource, is handed to the content resolver.
            default:
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return in == null ? null : BitmapFactory.decodeStream(in);
                }
        }
    }
}
