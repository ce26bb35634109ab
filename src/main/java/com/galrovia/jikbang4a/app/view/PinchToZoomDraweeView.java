/*
 * Pinches feed a scale detector whose callback keeps one scale factor and one focus point in
 * fields. onDraw applies them to the canvas around the drawee's own drawing, and onTouchEvent
 * keeps the parent from taking touches while the image is zoomed. Nothing in this class resets the
 * scale, so it stays until it is pinched back to 1.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee whose image can be zoomed with two fingers, from its own size up to MAX_SCALE times,
 * around the point between the fingers.
 */
public class PinchToZoomDraweeView extends SimpleDraweeView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector scaleDetector;
    private float scale = MIN_SCALE;
    private float focusX;
    private float focusY;

    public PinchToZoomDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PinchToZoomDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchToZoomDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current scale and the result is clamped: at 2.5 a
                // factor of 1.4 gives 3.5, stored as 3; at 1.2 a factor of 0.5 gives 0.6, stored
                // as 1.
                scale = Math.max(MIN_SCALE, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While two fingers are down, the pager around the view must not take the gesture.
        if (event.getPointerCount() > 1 || scale > MIN_SCALE) {
            // Once the image is zoomed in, even one-finger drags stay with this view.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // At scale 1 with no pinch under way, the touch goes to the drawee's own handling.
        return scaleDetector.isInProgress() || scale > MIN_SCALE || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas confines the zoom to this view's drawing.
        int saveCount = canvas.save();
        canvas.scale(scale, scale, focusX, focusY);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
