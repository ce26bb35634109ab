package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener2 implements View.OnTouchListener {
    public final SecureInputLayout3 host;

    public TouchPostListener2(SecureInputLayout3 host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SecureInputLayout3.getHandler(this.host).postAtFrontOfQueue(new HideKeyboardTask2(this, view));
        return false;
    }
}
