// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco: initialize makes the one image pipeline;
// controller builders and drawee views load through it.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static ImagePipeline imagePipeline;

    public static synchronized void initialize(Context context) {
        if (imagePipeline == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            imagePipeline = new ImagePipeline(app);
        }
    }

    public static synchronized boolean hasBeenInitialized() {
        return imagePipeline != null;
    }

    public static synchronized ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            throw new NullPointerException("ImagePipelineFactory was not initialized!");
        }
        return imagePipeline;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder(getImagePipeline());
    }
}
