// Stand-in for com.facebook.drawee.drawable.o, an obfuscated name of Fresco's ScalingUtils: b is its ScaleType, whose
// c_3 is FIT_CENTER.
package com.facebook.drawee.drawable;

public final class o {
    private o() {
    }

    public static final class b {
        public static final ScalingUtils.ScaleType c_3 = ScalingUtils.ScaleType.FIT_CENTER;

        private b() {
        }
    }
}
