/*
 * On click, rebuilds the owning KeyboardHandler's keypad from a freshly generated digit layout,
 * then schedules an arrange step on it with the argument 1000.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DelayedClickListener implements View.OnClickListener {
    public final KeyboardHandler owner;

    public DelayedClickListener(KeyboardHandler keyboardHandler) {
        owner = keyboardHandler;
    }

    @Override
    public void onClick(View view) {
        KeyboardHandler.refreshKeypadFor(owner, KeyboardHandler.generateDigitLayoutFor(owner));
        KeyboardHandler.scheduleArrange(owner, 1000);
    }
}
