package com.melvivio.nfilter;

import android.view.View;

public class FlowClickListener implements View.OnClickListener {
    public final KeyboardHandler owner;

    public FlowClickListener(KeyboardHandler arrangeController) {
        owner = arrangeController;
    }

    @Override
    public void onClick(View view) {
        owner.deleteLastInput();
    }
}
