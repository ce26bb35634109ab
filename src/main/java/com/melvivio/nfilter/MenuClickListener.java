/*
 * Forwards any click to the keypad's static dispatcher with a fixed long code and ignores which
 * view was clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class MenuClickListener implements View.OnClickListener {
    public final NFilterKeypad menu;

    public MenuClickListener(NFilterKeypad menuController) {
        this.menu = menuController;
    }

    @Override
    public void onClick(View view) {
        NFilterKeypad.dispatchStatic(this.menu, 7265331176354107495L);
    }
}
