/*
 * A long click on delete queues message 0 on the keypad's handler, first removing any queued one,
 * and consumes the event.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterKeypadRepeatDeleteListener implements View.OnLongClickListener {
    public final NFilterKeypad owner;

    public NFilterKeypadRepeatDeleteListener(NFilterKeypad owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessage(0);
        return true;
    }
}
