/*
 * Any tap on the bound view changes the owner NFilterKeypad's state through changeStateStatic,
 * always with the same fixed code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ClickListener implements View.OnClickListener {
    public final NFilterKeypad owner;

    public ClickListener(NFilterKeypad owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NFilterKeypad.changeStateStatic(owner, 854218771530054135L);
    }
}
