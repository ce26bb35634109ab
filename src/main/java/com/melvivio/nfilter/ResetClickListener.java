/*
 * Forwards every click to ButtonPanel.dispatchResultsFor for the owner with one fixed long code;
 * the clicked view is not used.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final ButtonPanel owner;

    public ResetClickListener(ButtonPanel secureKeypadView) {
        owner = secureKeypadView;
    }

    @Override
    public void onClick(View view) {
        ButtonPanel.dispatchResultsFor(owner, 660169175562888022L);
    }
}
