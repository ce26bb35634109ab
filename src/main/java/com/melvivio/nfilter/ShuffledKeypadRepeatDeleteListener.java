/*
 * A long click queues message 0 on the ShuffledKeypad's handler, first removing any queued one;
 * returning true consumes the click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShuffledKeypadRepeatDeleteListener implements View.OnLongClickListener {

    public final ShuffledKeypad parent;

    public ShuffledKeypadRepeatDeleteListener(ShuffledKeypad ls$0) {
        this.parent = ls$0;
    }

    @Override
    public boolean onLongClick(View view) {
        parent.handler.removeMessages(0);
        parent.handler.sendEmptyMessage(0);
        return true;
    }
}
