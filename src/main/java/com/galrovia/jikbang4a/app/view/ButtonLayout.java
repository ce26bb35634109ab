/*
 * A FrameLayout that clips its own drawing to a rounded rectangle and can draw a rounded outline
 * over its children. The XML constructor reads a border flag and a color before init() builds the
 * stroke paint, so the paint picks up those values. drawChild draws the outline after each child,
 * and onDraw clips the canvas before the layout's own drawing.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;

public class ButtonLayout extends FrameLayout
{
    private static final String TAG = "ButtonLayout";
    private Paint              mPaint;
    /**
     * Corner radius in dp, converted to pixels with Helper.pxFromDp each time it is drawn.
     */
    private int                mRadius  = 5;

    /**
     * Stroke width in raw pixels, with no dp conversion.
     */
    private int                border = 4;
    private boolean            hasBorder = false;
    private int                boarderColor = getResources().getColor(R.color.gray5);

    public ButtonLayout(Context context) {
        super(context);
        init();
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonLayout, 0, 0);

        // Attributes are read by index 0 and 1, so they depend on the order of the ButtonLayout
        // styleable declaration.
        hasBorder = a.getBoolean(0, false);
        boarderColor = a.getInt(1, getResources().getColor(R.color.gray5));

        // Must run after the attributes are read, because init copies boarderColor into the paint.
        init();

        a.recycle();
    }

    public void init() {
        setWillNotDraw(false);

        // Below API 18 the view switches to a software layer, because Canvas.clipPath is not
        // supported under hardware acceleration before that level.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mPaint = new Paint();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(border);
        mPaint.setColor(boarderColor);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    /**
     * The paint is not rebuilt and nothing is invalidated, so the change appears on the next
     * redraw.
     */
    public void setHasBorder(boolean b) {
        hasBorder = b;
    }

    /**
     * Called once per child, so with several children the outline is drawn once after each of
     * them, on top of what was drawn before.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean isChild = super.drawChild(canvas, child, drawingTime);

        if(hasBorder) {
            // Inset by half the stroke so the whole stroke stays inside the view; with border 4
            // the rectangle runs from 2 to width-2. Integer division drops the half pixel for odd
            // widths.
            RectF rect_in = new RectF(border/2, border/2, getWidth() - border/2, getHeight() - border/2);
            canvas.drawRoundRect(rect_in, Helper.pxFromDp(mRadius), Helper.pxFromDp(mRadius), mPaint);
        }

        return isChild;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius > 0) {
            try {
                RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

                Path clipPath = new Path();
                clipPath.addRoundRect(rect, Helper.pxFromDp(mRadius), Helper.pxFromDp(mRadius), Path.Direction.CW);

                canvas.clipPath(clipPath);
            } catch (Exception e) {
                Helper.reportException(getContext(), "ButtonLayout.onDraw()", e);
            }
        }

        super.onDraw(canvas);
    }
}
