/*
 * Restarts the app through the AppSecurityGuard field, whichever dialog button was pressed.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogCallbackListener implements DialogInterface.OnClickListener {
    /**
     * Must be assigned before a click arrives, because onClick calls it with no null check.
     */
    public AppSecurityGuard dialogHelper;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogHelper.restartApp();
    }
}
