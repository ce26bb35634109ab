/*
 * Action mode callback whose hooks all refuse, so no selection action mode starts and the owner's
 * field shows no copy or paste menu.
 */
package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class SelectionActionCallback implements ActionMode.Callback {
    public final Object owner; // SecureInputLayout, SecureInputLayout2 or AttributeNames

    public SelectionActionCallback(Object owner) {
        this.owner = owner;
    }

    // no copy/paste menu on the secure input field
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // False: no menu item is handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
