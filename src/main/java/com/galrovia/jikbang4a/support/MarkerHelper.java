/*
 * Draws map marker images: text on a normal or selected background, optionally struck through;
 * text on a circle in three sizes; and a text bubble above a subway icon. Each getter builds a
 * cache key from style, text and MARKER_VERSION and returns the cached file's path when
 * BitmapCache holds that key. On a miss it draws the bitmap, puts it in the cache and returns the
 * stored file's path. One shared instance decodes the base images once; base bitmaps are copied
 * before text is drawn on them.
 */
package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.galrovia.jikbang4a.R;

import java.io.IOException;

public class MarkerHelper {
    /**
     * Part of every cache key, so raising it makes all getters miss and redraw rather than return
     * images drawn under an earlier layout.
     */
    private static int MARKER_VERSION = 41;
    private BitmapCache cache;

    private Bitmap marker;
    private Bitmap marker_selected;
    private Bitmap map_icon_subway_normal;
    private Drawable marker_circle;
    private Drawable map_icon_subway_large_normal;

    /**
     * Set by every getLargeSubwayMarker draw, whatever its text. Both stay zero until the
     * first draw in this process.
     */
    static int _height;
    static int _icon;

    private static MarkerHelper singleton;
    private MarkerHelper(Context context) {
        cache = new BitmapCache(context, "markers");
        marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.zb_marker_bg_normal);
        marker_selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.zb_marker_bg_selected);
        map_icon_subway_normal = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_icon_subway_normal);
        marker_circle = ContextCompat.getDrawable(context, R.drawable.zb_marker_circle);
        map_icon_subway_large_normal = ContextCompat.getDrawable(context, R.drawable.map_icon_subway_large_normal);
    }

    /**
     * Created by the first getInstance call; later calls return it and ignore the Context they
     * pass.
     */
    public static MarkerHelper getInstance(Context context) {
        if (singleton == null) {
            singleton = new MarkerHelper(context);
        }
        return singleton;
    }

    public String getSelectedMarker(String value) throws IOException {
        // For value 12 the key is marker_selected_12_41, so every distinct text gets its own
        // cached file.
        String key = String.format("marker_selected_%s_%d", value, MARKER_VERSION);
        if (cache.contains(key)) {
            return cache.getAsFile(key).getAbsolutePath();
        } else {
            // A mutable copy is needed because a Canvas can only draw into a mutable bitmap, and
            // copying keeps the shared marker_selected blank for later texts.
            Bitmap newsmarker = marker_selected.copy(marker_selected.getConfig(), true);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0xffffffff);
            p.setTextSize(Helper.pxFromDp(14));
            Rect boundsText = new Rect();
            p.getTextBounds(value, 0, value.length(), boundsText);
            // Text is centred horizontally, and its baseline puts the text midway in the bitmap
            // minus its bottom 7 dp. With height 100, 7 dp = 21 px and text height 30, y = (100 -
            // 21 + 30) / 2 = 54, so the text spans about 24..54.
            int x = (newsmarker.getWidth() - boundsText.width()) / 2;
            int y = (newsmarker.getHeight() - Helper.pxFromDp(7) + boundsText.height()) / 2;
            Canvas canvas = new Canvas(newsmarker);
            canvas.drawText(value, x, y, p);
            cache.put(key, newsmarker);

            return cache.getAsFile(key).getAbsolutePath();
        }
    }

    public String getNormalMarker(String value) throws IOException {
        String key = String.format("marker_normal_%s_%d", value, MARKER_VERSION);
        if (cache.contains(key)) {
            return cache.getAsFile(key).getAbsolutePath();
        } else {
            Bitmap newsmarker = marker.copy(marker.getConfig(), true);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.parseColor("#55411c"));
            p.setTextSize(Helper.pxFromDp(14));
            Rect boundsText = new Rect();
            p.getTextBounds(value, 0, value.length(), boundsText);
            int x = (newsmarker.getWidth() - boundsText.width()) / 2;
            int y = (newsmarker.getHeight() - Helper.pxFromDp(7) + boundsText.height()) / 2;
            Canvas canvas = new Canvas(newsmarker);
            canvas.drawText(value, x, y, p);
            cache.put(key, newsmarker);

            return cache.getAsFile(key).getAbsolutePath();
        }
    }

    /**
     * Struck-through, muted variants use their own key prefixes, so the same text can be cached
     * plain and struck through at once.
     */
    public String getNormalStrikeThruMarker(String value) throws IOException {
        String key = String.format("marker_normal_strikethru_%s_%d", value, MARKER_VERSION);
        if (cache.contains(key)) {
            return cache.getAsFile(key).getAbsolutePath();
        } else {
            Bitmap newsmarker = marker.copy(marker.getConfig(), true);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.parseColor("#bbb199"));
            p.setTextSize(Helper.pxFromDp(14));
            p.setStrikeThruText(true);
            Rect boundsText = new Rect();
            p.getTextBounds(value, 0, value.length(), boundsText);
            int x = (newsmarker.getWidth() - boundsText.width()) / 2;
            int y = (newsmarker.getHeight() - Helper.pxFromDp(7) + boundsText.height()) / 2;
            Canvas canvas = new Canvas(newsmarker);
            canvas.drawText(value, x, y, p);
            cache.put(key, newsmarker);

            return cache.getAsFile(key).getAbsolutePath();
        }
    }

    public String getSelectedStrikeThruMarker(String value) throws IOException {
        String key = String.format("marker_selected_strikethru_%s_%d", value, MARKER_VERSION);
        if (cache.contains(key)) {
            return cache.getAsFile(key).getAbsolutePath();
        } else {
            Bitmap newsmarker = marker_selected.copy(marker_selected.getConfig(), true);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.parseColor("#99ffffff"));
            p.setTextSize(Helper.pxFromDp(14));
            p.setStrikeThruText(true);
            Rect boundsText = new Rect();
            p.getTextBounds(value, 0, value.length(), boundsText);
            int x = (newsmarker.getWidth() - boundsText.width()) / 2;
            int y = (newsmarker.getHeight() - Helper.pxFromDp(7) + boundsText.height()) / 2;
            Canvas canvas = new Canvas(newsmarker);
            canvas.drawText(value, x, y, p);
            cache.put(key, newsmarker);

            return cache.getAsFile(key).getAbsolutePath();
        }
    }

    public String getCircleMarker(String value, int type) throws IOException {
        String key = String.format("marker_circle_%d_%s_%d", type, value, MARKER_VERSION);
        if (cache.contains(key)) {
            return cache.getAsFile(key).getAbsolutePath();
        } else {
            Bitmap newmarker = null;

            // Only types 1, 2 and 3 choose a size (33, 47 or 60 dp square); any other value leaves
            // newmarker null. type is in the key, so each size is cached separately.
            switch (type) {
                case 1 :
                    newmarker = Bitmap.createBitmap(Helper.pxFromDp(33), Helper.pxFromDp(33), Bitmap.Config.ARGB_8888);
                    break;
                case 2 :
                    newmarker = Bitmap.createBitmap(Helper.pxFromDp(47), Helper.pxFromDp(47), Bitmap.Config.ARGB_8888);
                    break;
                case 3 :
                    newmarker = Bitmap.createBitmap(Helper.pxFromDp(60), Helper.pxFromDp(60), Bitmap.Config.ARGB_8888);
                    break;
            }
            Canvas markerCanvas = new Canvas(newmarker);
            // marker_circle is shared, so its bounds are reset on every draw to stretch it over
            // this bitmap's size.
            marker_circle.setBounds(0, 0, newmarker.getWidth(), newmarker.getHeight());
            marker_circle.draw(markerCanvas);

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0xff55411c);
            p.setFakeBoldText(false);
            p.setShadowLayer(1, 0, 1, Color.BLACK);
            p.setTextSize(Helper.pxFromDp(22));
            // With CENTER alignment, x is the text's midpoint, not its left edge. y puts the
            // baseline half the text height below the centre: a 66 px bitmap with 30 px text gives
            // y = 33 + 15 = 48.
            p.setTextAlign(Paint.Align.CENTER);
            Rect boundText = new Rect();
            p.getTextBounds(value, 0, value.length(), boundText);
            int x = newmarker.getWidth() / 2 ;
            int y = newmarker.getHeight() / 2 + boundText.height() / 2;
            Canvas canvas = new Canvas(newmarker);
            canvas.drawText(value, x, y, p);

            cache.put(key, newmarker);
            return cache.getAsFile(key).getAbsolutePath();
        }
    }

    /**
     * path is the cached file; height is the full image height in pixels; icon is the subway icon
     * height in pixels.
     */
    public static class MarkerInfo {
        public String path;
        public int height;
        public int icon;
    }

    // Text bubble with the subway icon drawn below it
    public MarkerInfo getLargeSubwayMarker(String value) throws IOException {
        String key = String.format("marker_large_subway_%s_%d", value, MARKER_VERSION);
        // A hit also needs both statics set, so the first call in a process redraws and stores the
        // image even when the file is cached, which fills _height and _icon.
        if (cache.contains(key) && _height > 0 && _icon > 0) {
            MarkerInfo info = new MarkerInfo();
            info.path = cache.getAsFile(key).getAbsolutePath();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(Helper.pxFromDp(11));
            Rect boundsText = new Rect();
            p.getTextBounds(value, 0, value.length(), boundsText);
            // Recomputed from this text rather than read from _height, which holds whatever text
            // was drawn last. With text height 33, 10 dp = 30 px and icon 60: 33 + 30 + 5 + 60 =
            // 128.
            info.height = boundsText.height() + Helper.pxFromDp(10) + 5 + map_icon_subway_normal.getHeight();
            info.icon = _icon;
            return info;
        } else {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0xffffffff);
            p.setTextSize(Helper.pxFromDp(11));
            Rect boundsText = new Rect();
            p.getTextBounds(value, 0, value.length(), boundsText);

            int md = Helper.pxFromDp(10);
            Drawable btn = map_icon_subway_large_normal;
            // The shared bubble drawable's bounds are reset to the text size plus padding, at the
            // image's top-left.
            btn.setBounds(new Rect(0, 0, boundsText.width() + md, boundsText.height() + md));
            int bubbleHeight = boundsText.height() + md;
            Bitmap subwayIcon = map_icon_subway_normal;
            // Bubble, a 5 px gap (raw pixels, not dp) and the icon, stacked top to bottom.
            int photoMapHeight = bubbleHeight + 5 + subwayIcon.getHeight();
            Bitmap small = Bitmap.createBitmap(boundsText.width() + md, photoMapHeight, Bitmap.Config.ARGB_8888);

            // Text bounds are relative to the drawing origin, with top negative, so subtracting
            // left and top places the text md/2 inside the bubble. With md 30 and top -25, y = 40.
            int x = (small.getWidth() - boundsText.width()) / 2 - boundsText.left;
            int y = md / 2 - boundsText.top;

            Canvas canvas = new Canvas(small);
            canvas.drawBitmap(subwayIcon, (small.getWidth() - subwayIcon.getWidth()) / 2, small.getHeight() - subwayIcon.getHeight(), p);
            btn.draw(canvas);
            canvas.drawText(value, x, y, p);
            cache.put(key, small);

            MarkerInfo info = new MarkerInfo();
            String path = cache.getAsFile(key).getAbsolutePath();

            info.path = path;
            // The chained assignments store this draw's sizes in the statics that later cache hits
            // require.
            info.height = _height = small.getHeight();
            info.icon = _icon = subwayIcon.getHeight();

            return info;
        }
    }
}
