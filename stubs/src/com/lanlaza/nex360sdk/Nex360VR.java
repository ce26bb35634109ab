// Stand-in for the 360 video SDK's Nex360VR (the side-by-side VR view of the device SDK).
package com.lanlaza.nex360sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Nex360VR extends View {
    private Runnable cardboardTriggerListener;
    private Nex360View attached;

    public Nex360VR(Context context) {
        super(context);
    }

    public Nex360VR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCardboardTriggerListener(Runnable listener) {
        cardboardTriggerListener = listener;
    }

    /** Takes over rendering from the given 360 view and shows itself. */
    public boolean attachView(Nex360View view) {
        if (!view.attachVr(this)) {
            return false;
        }
        attached = view;
        view.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
        return true;
    }

    /** Hands rendering back to the given 360 view. */
    public boolean switchTo(Nex360View view) {
        attached = null;
        setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        view.attachToGLContextAndPrepareToRender();
        return true;
    }
}
