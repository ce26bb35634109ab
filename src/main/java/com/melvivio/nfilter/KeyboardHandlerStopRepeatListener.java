/*
 * Ends the repeat on lift: ACTION_UP removes queued message 0, the message the repeat listener
 * posts, from the same handler. Returning false keeps the touch unconsumed, so the view still
 * handles its click.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyboardHandlerStopRepeatListener implements View.OnTouchListener {
    public final KeyboardHandler viewHost;

    public KeyboardHandlerStopRepeatListener(KeyboardHandler keyboardHandler) {
        this.viewHost = keyboardHandler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.viewHost.handler.removeMessages(0);
        }
        return false;
    }
}
