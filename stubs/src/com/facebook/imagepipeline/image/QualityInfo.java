// Stand-in for Fresco's com.facebook.imagepipeline.image.QualityInfo.
package com.facebook.imagepipeline.image;

public interface QualityInfo {
    int getQuality();

    boolean isOfGoodEnoughQuality();

    boolean isOfFullQuality();
}
