// Stand-in for Fresco's com.facebook.drawee.drawable.ScalingUtils: its scale types, each the ImageView scale type it
// draws as.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
    /**
     * Fresco's ScaleType is an interface whose types compute their own transform. Here each
     * constant only names the ImageView scale type the view switches to.
     */
    public static final class ScaleType {
        public static final ScaleType FIT_XY = new ScaleType(ImageView.ScaleType.FIT_XY);
        public static final ScaleType FIT_START = new ScaleType(ImageView.ScaleType.FIT_START);
        public static final ScaleType FIT_CENTER = new ScaleType(ImageView.ScaleType.FIT_CENTER);
        public static final ScaleType FIT_END = new ScaleType(ImageView.ScaleType.FIT_END);
        public static final ScaleType CENTER = new ScaleType(ImageView.ScaleType.CENTER);
        public static final ScaleType CENTER_INSIDE = new ScaleType(ImageView.ScaleType.CENTER_INSIDE);
        public static final ScaleType CENTER_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);

        private final ImageView.ScaleType imageViewScaleType;

        private ScaleType(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }

        public ImageView.ScaleType toImageViewScaleType() {
            return imageViewScaleType;
        }
    }
}
