/*
 * Closes the NFilterSerialNum activity whenever a broadcast arrives: the received intent gets an
 * int extra of 110 and is handed back as the RESULT_CANCELED result before the activity finishes.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ResultBroadcastReceiver extends BroadcastReceiver {
	public final NFilterSerialNum activity;

	public ResultBroadcastReceiver(NFilterSerialNum nFilterSerialNum) {
		this.activity = nFilterSerialNum;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.putExtra(AppSecurityGuard.decodeString(""), 110);
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
