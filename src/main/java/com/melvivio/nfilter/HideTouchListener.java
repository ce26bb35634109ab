/*
 * When a touch ends with ACTION_UP, removes every pending message with what 0 from the keypad's
 * handler, cancelling work queued under that code; the event is never consumed.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class HideTouchListener implements View.OnTouchListener {
    public final SecureKeypad keypad;

    public HideTouchListener(SecureKeypad keypadView) {
        keypad = keypadView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            keypad.handler.removeMessages(0);
        }
        return false;
    }
}
