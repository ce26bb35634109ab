// Stand-in for the 360 video SDK's GlViewTarget (a view the engine renders into).
package com.lanlaza.nex360sdk;

public interface GlViewTarget {
    void attachToGLContextAndPrepareToRender();
}
