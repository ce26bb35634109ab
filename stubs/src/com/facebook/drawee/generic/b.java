// Stand-in for com.facebook.drawee.generic.b, an obfuscated name of Fresco's GenericDraweeHierarchyBuilder:
// d = setProgressBarImage, e = setActualImageScaleType, t = build.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class b extends GenericDraweeHierarchyBuilder {
    public b(Resources resources) {
        super(resources);
    }

    public b d(Drawable drawable) {
        setProgressBarImage(drawable);
        return this;
    }

    public b e(ScalingUtils.ScaleType scaleType) {
        setActualImageScaleType(scaleType);
        return this;
    }

    public GenericDraweeHierarchy t() {
        return build();
    }
}
