/*
 * A long press drops any queued message 0 from the handler and posts a new one, so repeated
 * presses don't stack copies; returning true consumes the press.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeyboardHandlerRepeatDeleteListener implements View.OnLongClickListener {
    public final KeyboardHandler service;

    public KeyboardHandlerRepeatDeleteListener(KeyboardHandler controller) {
        this.service = controller;
    }

    @Override
    public boolean onLongClick(View view) {
        this.service.handler.removeMessages(0);
        this.service.handler.sendEmptyMessage(0);
        return true;
    }
}
