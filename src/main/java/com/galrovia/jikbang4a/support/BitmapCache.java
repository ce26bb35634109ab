package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Bitmaps kept as PNG files in a folder of the app's cache directory, one file per key.
 */
public class BitmapCache {
    private final File dir;

    public BitmapCache(Context context, String name) {
        dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
    }

    public boolean contains(String key) {
        return getAsFile(key).exists();
    }

    /**
     * The file that holds (or will hold) the key's bitmap.
     */
    public File getAsFile(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8") + ".png");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the bitmap under the key, replacing what was there.
     */
    public void put(String key, Bitmap bitmap) throws IOException {
        File file = getAsFile(key);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
