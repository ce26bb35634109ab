/*
 * Passes any click to the keyboard handler's static notifier with a fixed long code, without
 * looking at the view.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ServiceClickListener implements View.OnClickListener {
    public final KeyboardHandler service;

    public ServiceClickListener(KeyboardHandler controller) {
        this.service = controller;
    }

    @Override
    public void onClick(View view) {
        KeyboardHandler.notifyListenersFor(this.service, 660169175562888022L);
    }
}
