// Stand-in for com.facebook.drawee.a.a.c, an obfuscated name of Fresco's Fresco (backends.pipeline): a() is
// newDraweeControllerBuilder().
package com.facebook.drawee.a.a;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

public final class c {
    private c() {
    }

    public static PipelineDraweeControllerBuilder a() {
        return Fresco.newDraweeControllerBuilder();
    }
}
