package com.galrovia.jikbang4a.app.view.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Controller that computes the pan and zoom transformations for a zoomable view.
 * <p>
 * User interactions such as moving, pinching and double tapping are received and processed. Such
 * interactions are usually recognized by gesture detectors and forwarded to this controller. As a
 * result of such interaction, a new image transformation is applied to the zoomable view.
 */
public interface ZoomableController {

    /**
     * Only one listener is held at a time, so a later setListener call replaces the earlier one.
     * Each change to the transform is reported with the new matrix.
     */
    interface Listener {
        /**
         * Called whenever the image transform has been modified.
         *
         * @param transform new matrix of the current image transformation
         */
        public void onTransformChanged(Matrix transform);
    }

    /**
     * Gets the zoomable's transform.
     */
    public Matrix getTransform();

    /**
     * Sets the image bounds.
     * <p>
     * The image bounds are specified in its local coordinates.
     *
     * @param imageBounds image bounds in local view coordinates, or null if unknown
     */
    public void setImageBounds(RectF imageBounds);

    /**
     * Sets the view bounds.
     * <p>
     * The view bounds are specified in its local coordinates. The left and top are usually 0, and
     * the right and bottom specify the width and height of this view.
     */
    public void setViewBounds(RectF viewBounds);

    /**
     * Processes the given motion event.
     *
     * @param event motion event to process
     * @return whether the event was processed or not
     */
    public boolean onTouchEvent(MotionEvent event);

    /**
     * Sets the listener. ZoomableController supports only one listener, so this acts as a setter.
     *
     * @param listener Listener to set
     */
    public void setListener(Listener listener);

    /**
     * Gets whether or not gesture detection is enabled.
     *
     * @return true if enabled
     */
    public boolean isEnabled();

    /**
     * Enables or disables gesture detection.
     *
     * @param enabled true to enable, false to disable
     */
    public void setEnabled(boolean enabled);


    /**
     * Declared without a doc comment. Each implementation decides which scale it reports.
     */
    float getScaleFactor();
}
