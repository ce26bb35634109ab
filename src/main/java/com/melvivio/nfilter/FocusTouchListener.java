/*
 * On every touch, posts a FocusHideRunnable at the front of the owning layout's handler queue, so
 * the keyboard hides before other pending messages run; returning false leaves the touch
 * unconsumed.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class FocusTouchListener implements View.OnTouchListener {
    public final SecureInputLayout2 owner;

    public FocusTouchListener(SecureInputLayout2 secureInputLayout) {
        owner = secureInputLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        SecureInputLayout2.getHandler(owner).postAtFrontOfQueue(new FocusHideRunnable(this, view));
        return false;
    }
}
