package com.melvivio.nfilter;

import android.view.View;

public class DelayedClickListener implements View.OnClickListener {
    public final KeyboardHandler owner;

    public DelayedClickListener(KeyboardHandler arrangeController) {
        owner = arrangeController;
    }

    @Override
    public void onClick(View view) {
        KeyboardHandler arrangeController = owner;
        KeyboardHandler.refreshKeypadFor(arrangeController, KeyboardHandler.generateDigitLayoutFor(arrangeController));
        KeyboardHandler.scheduleArrange(owner, 1000);
    }
}
