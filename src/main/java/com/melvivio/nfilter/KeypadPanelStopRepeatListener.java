/*
 * Removes queued message 0 from the owning KeypadPanel's handler when a finger lifts, ending what
 * the long-press listener queued.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeypadPanelStopRepeatListener implements View.OnTouchListener {

    public final KeypadPanel parent;

    public KeypadPanelStopRepeatListener(KeypadPanel ls) {
        this.parent = ls;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            parent.handler.removeMessages(0);
        }
        // False leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
