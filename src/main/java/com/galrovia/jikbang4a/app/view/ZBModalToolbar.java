/*
 * Gives a toolbar a fixed modal look: white background, black title, a close icon for navigation,
 * and a one-dp light gray line along the bottom edge. Its minimum height comes from the theme's
 * action bar size, and onDraw adds the line after the normal toolbar drawing.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;

public class ZBModalToolbar extends Toolbar {

    Paint linePaint;

    public ZBModalToolbar(Context context) {
        this(context, null);
    }

    public ZBModalToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZBModalToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int[] barSizeAttr = new int[]{android.R.attr.actionBarSize};
        TypedArray barSize = context.obtainStyledAttributes(barSizeAttr);
        // Falls back to 0 if the theme does not define the attribute.
        int minHeight = barSize.getDimensionPixelSize(0, 0);
        barSize.recycle();
        setMinimumHeight(minHeight);

        setBackgroundColor(Color.WHITE);
        setTitleTextColor(Color.BLACK);
        setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.actionbar_ic_close_black));

        // Without this a ViewGroup skips onDraw, and the bottom line would never appear.
        setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#e1e1e1"));
        int oneDP = Helper.pxFromDp(1);
        linePaint.setStrokeWidth(oneDP);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int oneDP = Helper.pxFromDp(1);
        // The line's y is the height minus half the stroke, using integer division (a 3 px stroke
        // gives height minus 1), so the stroke sits against the bottom edge.
        canvas.drawLine(0, getMeasuredHeight() - oneDP/2, getMeasuredWidth(), getMeasuredHeight() - oneDP/2, linePaint);
    }
}
