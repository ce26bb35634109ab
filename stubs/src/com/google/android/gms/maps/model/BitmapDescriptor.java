// Stand-in for Google Play services' com.google.android.gms.maps.model.BitmapDescriptor: an image for a marker or
// overlay, made from a bitmap, a file path or a drawable resource, and turned into a Bitmap when drawn.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;
import java.io.IOException;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String path;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, String path, int resourceId) {
        this.bitmap = bitmap;
        this.path = path;
        this.resourceId = resourceId;
    }

    /** The image, or null when its file or resource cannot be read. */
    public Bitmap toBitmap(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        if (path != null) { // read as a stream: decodeFile's close reaches a FileDescriptor field that Java 17 keeps closed
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        if (resourceId != 0 && context != null) {
            Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(out));
            return out;
        }
        return null;
    }
}
