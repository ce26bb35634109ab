package com.melvivio.nfilter;

import android.view.View;

public class FlowClickListener implements View.OnClickListener {
    public final ArrangeController owner;

    public FlowClickListener(ArrangeController arrangeController) {
        owner = arrangeController;
    }

    @Override
    public void onClick(View view) {
        owner.start();
    }
}
