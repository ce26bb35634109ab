/*
 * Only the positive button acts: if the host's dialog is still showing it closes that dialog and
 * the clicked one and clears the reference, then it finishes the host with result code 990 either
 * way.
 */
package com.melvivio.nfilter;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class DismissAndFinishDialogListener implements DialogInterface.OnClickListener {
    public final ViewHost host;

    public DismissAndFinishDialogListener(ViewHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Read into a local so the null and isShowing checks look at one reference; setting
            // host.dialog to null afterwards stops a second click from dismissing again.
            AlertDialog hostDialog = host.dialog;
            if (hostDialog != null && hostDialog.isShowing()) {
                host.dialog.dismiss();
                dialog.dismiss();
                host.dialog = null;
            }
            host.finishWithResult(990);
        }
    }
}
