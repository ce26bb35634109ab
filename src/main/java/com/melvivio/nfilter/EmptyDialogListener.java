/*
 * Dialog button listener that does nothing; showAlert uses it for the positive button, which
 * AlertDialog dismisses on its own.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
	public final NFilterDialog owner;

	public EmptyDialogListener(NFilterDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// no-op
	}
}
