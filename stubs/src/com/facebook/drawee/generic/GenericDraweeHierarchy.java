// Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy: how a drawee view shows its image (scale
// type), what it shows while loading (placeholder, progress bar) and after a failure.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private ScalingUtils.ScaleType actualImageScaleType;
    private Drawable placeholderImage;
    private Drawable progressBarImage;
    private Drawable failureImage;

    GenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
        this.actualImageScaleType = builder.actualImageScaleType;
        this.placeholderImage = builder.placeholderImage;
        this.progressBarImage = builder.progressBarImage;
        this.failureImage = builder.failureImage;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }

    /**
     * Fresco's hierarchy applies its setters to the image on screen at once. Here they only take
     * effect the next time the controller calls showDrawable or showBitmap.
     */
    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        this.actualImageScaleType = scaleType;
    }

    public Drawable getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(Drawable drawable) {
        this.placeholderImage = drawable;
    }

    public Drawable getProgressBarImage() {
        return progressBarImage;
    }

    public void setProgressBarImage(Drawable drawable) {
        this.progressBarImage = drawable;
    }

    public Drawable getFailureImage() {
        return failureImage;
    }
}
