/*
 * On each touch, posts a HideKeyboardTask2 at the front of the host's handler queue so it runs
 * before other pending messages. It returns false so the touch still reaches the view.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener2 implements View.OnTouchListener {
    public final AttributeNames host;

    public TouchPostListener2(AttributeNames host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AttributeNames.getHandler(this.host).postAtFrontOfQueue(new HideKeyboardTask2(this, view));
        return false;
    }
}
