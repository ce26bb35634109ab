// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;

public class PipelineDraweeControllerBuilder {
    private final ImagePipeline pipeline;
    private Uri uri;
    private ControllerListener<? super ImageInfo> listener;
    private boolean tapToRetryEnabled;

    PipelineDraweeControllerBuilder(ImagePipeline pipeline) {
        this.pipeline = pipeline;
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(String uri) {
        return setUri(uri == null || uri.isEmpty() ? null : Uri.parse(uri));
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
        this.listener = listener;
        return this;
    }

    public PipelineDraweeControllerBuilder setTapToRetryEnabled(boolean enabled) {
        this.tapToRetryEnabled = enabled;
        return this;
    }

    /** The old controller is not reused: each build makes a new one. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        // Fresco's builder reuses a given old controller and sets it up with the new settings.
        // This stub ignores the argument.
        return this;
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(pipeline, uri, listener, tapToRetryEnabled) {
        };
    }
}
