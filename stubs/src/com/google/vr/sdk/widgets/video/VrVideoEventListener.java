// Stand-in for Google VR's com.google.vr.sdk.widgets.video.VrVideoEventListener: the video widget's callbacks, each
// doing nothing unless overridden.
package com.google.vr.sdk.widgets.video;

public class VrVideoEventListener {
    public void onClick() {
    }

    public void onCompletion() {
    }

    public void onDisplayModeChanged(int newDisplayMode) {
    }

    public void onLoadError(String errorMessage) {
    }

    public void onLoadSuccess() {
    }

    public void onNewFrame() {
    }
}
