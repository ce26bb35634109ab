// Stand-in for Fresco's com.facebook.imagepipeline.image.ImageInfo: the size and quality of a loaded image.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();

    QualityInfo getQualityInfo();
}
