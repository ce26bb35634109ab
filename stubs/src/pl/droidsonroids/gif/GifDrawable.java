// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable (its decoder is native and cannot load here):
// a drawable of a GIF that keeps the animation's state (running, position, loop count) and draws the GIF's first frame,
// decoded by the platform's BitmapFactory.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class GifDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap firstFrame;
    private int loopCount;
    private boolean running = true;
    private long startedAt = SystemClock.uptimeMillis();
    private int position;

    public GifDrawable(Resources res, int id) {
        this.firstFrame = BitmapFactory.decodeResource(res, id);
        if (firstFrame == null) {
            throw new Resources.NotFoundException("not a GIF: resource " + id);
        }
    }

    /**
     * The count is only stored and nothing reads it here, so it has no effect, unlike the library,
     * where it limits how many times the animation plays.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startedAt = SystemClock.uptimeMillis() - position;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (running) {
            position = getCurrentPosition();
            running = false;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Moves to a time (ms) in the animation. */
    public void seekTo(int position) {
        this.position = Math.max(0, position);
        startedAt = SystemClock.uptimeMillis() - this.position;
        invalidateSelf();
    }

    /** Starts the animation again from its first frame. */
    public void reset() {
        position = 0;
        startedAt = SystemClock.uptimeMillis();
        running = true;
        invalidateSelf();
    }

    public int getCurrentPosition() {
        return running ? (int) (SystemClock.uptimeMillis() - startedAt) : position;
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the GIF's first frame is ever drawn, so the image never moves while running, unlike
        // the library, which draws the current animation frame.
        canvas.drawBitmap(firstFrame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
