/*
 * Passes touches on the keypad to the owner's gesture detector, except when the config's input
 * mode is 2 or no detector exists.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchForwardListener implements View.OnTouchListener {
    public final SecureKeypad owner;

    public TouchForwardListener(SecureKeypad keypad) {
        owner = keypad;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.config.getInputMode() != 2 && SecureKeypad.getGestureDetector(owner) != null) {
            SecureKeypad.getGestureDetector(owner).onTouchEvent(motionEvent);
        }
        // Returning true consumes every touch, so the view's own onTouchEvent never runs,
        // including its click handling.
        return true;
    }
}
