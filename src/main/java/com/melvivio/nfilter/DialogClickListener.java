/*
 * Dialog button handler that keeps a reference to its NFilterDialog but does nothing in onClick,
 * whichever button is pressed.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener
{
    public final NFilterDialog owner;
    
    public DialogClickListener(final NFilterDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
