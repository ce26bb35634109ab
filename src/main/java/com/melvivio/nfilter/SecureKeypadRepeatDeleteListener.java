/*
 * A long click queues message 0 on the SecureKeypad's handler after removing any already queued
 * one, and consumes the event.
 */
package com.melvivio.nfilter;

import android.view.View;

public class SecureKeypadRepeatDeleteListener implements View.OnLongClickListener {
    public final SecureKeypad owner;

    public SecureKeypadRepeatDeleteListener(SecureKeypad keypad) {
        this.owner = keypad;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessage(0);
        return true;
    }
}
