/*
 * On click, hides the owning handler's keypad layout with GONE, which also frees its layout space,
 * then notifies that handler's listeners with a fixed event code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideBannerListener implements View.OnClickListener {
    public final KeyboardHandler owner;

    public HideBannerListener(KeyboardHandler controller) {
        owner = controller;
    }

    @Override
    public void onClick(View view) {
        KeyboardHandler.getKeypadLayout(owner).setVisibility(View.GONE);
        KeyboardHandler.notifyListenersFor(owner, 203009789166367937L);
    }
}
