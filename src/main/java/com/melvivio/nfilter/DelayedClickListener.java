package com.melvivio.nfilter;

import android.view.View;

public class DelayedClickListener implements View.OnClickListener {
    public final ArrangeController owner;

    public DelayedClickListener(ArrangeController arrangeController) {
        owner = arrangeController;
    }

    @Override
    public void onClick(View view) {
        ArrangeController arrangeController = owner;
        ArrangeController.applyArrangeIndex(arrangeController, ArrangeController.getArrangeIndex(arrangeController));
        ArrangeController.scheduleArrange(owner, 1000);
    }
}
