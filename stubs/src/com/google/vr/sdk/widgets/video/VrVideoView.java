// Stand-in for Google VR's com.google.vr.sdk.widgets.video.VrVideoView: a view that keeps its button and touch settings
// and whether it renders, and tells its event listener of taps.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VrVideoView extends FrameLayout {
    private VrVideoEventListener eventListener;
    private boolean fullscreenButtonEnabled = true;
    private boolean infoButtonEnabled = true;
    private boolean stereoModeButtonEnabled = true;
    private boolean touchTrackingEnabled = true;
    private boolean rendering = true;

    public VrVideoView(Context context) {
        this(context, null);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick();
                }
            }
        });
    }

    public void setEventListener(VrVideoEventListener listener) {
        this.eventListener = listener;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButtonEnabled = enabled;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButtonEnabled = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButtonEnabled = enabled;
    }

    public void setTouchTrackingEnabled(boolean enabled) {
        touchTrackingEnabled = enabled;
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void resumeRendering() {
        rendering = true;
    }
}
