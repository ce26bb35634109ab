/*
 * Forwards a click on whatever view it is attached to into the owning KeyboardHandler, which
 * notifies its listeners with one fixed event code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener implements View.OnClickListener
{
    public final KeyboardHandler owner;
    
    public ActionClickListener(final KeyboardHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        KeyboardHandler.notifyListenersFor(this.owner, 7265331176354107495L);
    }
}
