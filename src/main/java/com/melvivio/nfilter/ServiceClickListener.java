package com.melvivio.nfilter;

import android.view.View;

public class ServiceClickListener implements View.OnClickListener {
    public final ArrangeController service;

    public ServiceClickListener(ArrangeController controller) {
        this.service = controller;
    }

    @Override
    public void onClick(View view) {
        ArrangeController.dispatchEvent(this.service, 660169175562888022L);
    }
}
