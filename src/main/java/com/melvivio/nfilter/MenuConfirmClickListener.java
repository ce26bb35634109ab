/*
 * Forwards any click to the keypad's static state-change method with a fixed long code, without
 * looking at the clicked view.
 */
package com.melvivio.nfilter;

import android.view.View;

public class MenuConfirmClickListener implements View.OnClickListener {
    public final NFilterKeypad menu;

    public MenuConfirmClickListener(NFilterKeypad menuController) {
        this.menu = menuController;
    }

    @Override
    public void onClick(View view) {
        NFilterKeypad.changeStateStatic(this.menu, -339311549335331991L);
    }
}
