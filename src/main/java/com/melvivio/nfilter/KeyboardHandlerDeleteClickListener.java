/*
 * Each tap deletes the last input of the KeyboardHandler passed in, as
 * ButtonPanelDeleteClickListener does for a ButtonPanel.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeyboardHandlerDeleteClickListener implements View.OnClickListener {
    public final KeyboardHandler owner;

    public KeyboardHandlerDeleteClickListener(KeyboardHandler keyboardHandler) {
        owner = keyboardHandler;
    }

    @Override
    public void onClick(View view) {
        owner.deleteLastInput();
    }
}
