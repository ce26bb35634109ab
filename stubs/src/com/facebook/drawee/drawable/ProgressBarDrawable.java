// Stand-in for Fresco's com.facebook.drawee.drawable.ProgressBarDrawable: a bar along the bottom whose length is the
// drawable's level (0..10000, the load's progress); hidden at 0 and 10000 unless asked to show then.
package com.facebook.drawee.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ProgressBarDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backgroundColor = 0x80000000;
    private int color = 0x800080FF;
    private int barWidth = 20;
    private boolean hideWhenZero;
    private int level;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateSelf();
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidateSelf();
    }

    public void setHideWhenZero(boolean hideWhenZero) {
        this.hideWhenZero = hideWhenZero;
    }

    @Override
    protected boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if ((hideWhenZero && level == 0) || level >= 10000) {
            return;
        }
        Rect bounds = getBounds();
        // Fresco's ProgressBarDrawable insets the bar by a padding of 10 pixels by default, but
        // this stub has no padding and draws the bar flush with the bounds.
        int top = bounds.bottom - barWidth;
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds.left, top, bounds.right, bounds.bottom, paint);
        paint.setColor(color);
        canvas.drawRect(bounds.left, top, bounds.left + (float) bounds.width() * level / 10000f, bounds.bottom, paint);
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
