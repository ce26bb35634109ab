/*
 * When a broadcast arrives, puts the value 110 on the received intent under a decoded extra name,
 * returns that intent as a cancelled result and finishes the owning activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishResultReceiver extends BroadcastReceiver {
	public final NFilterChar activity;

	public FinishResultReceiver(NFilterChar nFilterChar) {
		this.activity = nFilterChar;
	}

	public void onReceive(Context context, Intent intent) {
		intent.putExtra(LicenseChecker.xorUnscramble(""), 110);
		// The broadcast intent itself becomes the result data.
		this.activity.setResult(Activity.RESULT_CANCELED, intent);
		this.activity.finish();
	}
}
