/*
 * On every touch, posts a runnable holding this listener and the touched view to the front of the
 * layout's handler queue. It returns false, so the touch still reaches the view's normal handling.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener implements View.OnTouchListener {
    public final SecureInputLayout controller;

    public TouchPostListener(SecureInputLayout layout) {
        this.controller = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.controller.handler.postAtFrontOfQueue(new HideSoftInputRunnable(this, view));
        return false;
    }
}
