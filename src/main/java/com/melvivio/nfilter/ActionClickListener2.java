/*
 * Forwards every click on its view to NFilterKeypad's static dispatcher for the owner, passing one
 * fixed long code and ignoring the clicked view.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener2 implements View.OnClickListener {
    public final NFilterKeypad owner;

    public ActionClickListener2(NFilterKeypad nFilterKeypad) {
        owner = nFilterKeypad;
    }

    @Override
    public void onClick(View view) {
        NFilterKeypad.dispatchStatic(owner, -5743565934200411539L);
    }
}
