// Stand-in for Google VR's com.google.vr.sdk.widgets.common.VrWidgetView: the VR widgets' base view, with the display
// modes a widget shows in (in the view, full screen split for a viewer).
package com.google.vr.sdk.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VrWidgetView extends FrameLayout {
    public static class DisplayMode {
        public static final int EMBEDDED = 1;
        public static final int FULLSCREEN_STEREO = 3;
    }

    public VrWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
