/*
 * Forwards any click to the panel's static notifier with a fixed long code, the same code the menu
 * click listener sends to its keypad.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ViewControllerClickListener implements View.OnClickListener {
    public final KeypadPanel viewController;

    public ViewControllerClickListener(KeypadPanel viewController) {
        this.viewController = viewController;
    }

    @Override
    public void onClick(View view) {
        KeypadPanel.notifyListenersOf(this.viewController, 7265331176354107495L);
    }
}
