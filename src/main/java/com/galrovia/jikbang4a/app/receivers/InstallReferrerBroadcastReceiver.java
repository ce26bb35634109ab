/*
 * Fans one install-referrer broadcast out to several tracking libraries. The incoming intent is
 * logged first, then the same context and intent are handed, in a fixed order, to four separately
 * constructed third-party receivers.
 */
package com.galrovia.jikbang4a.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igaworks.IgawReceiver;
import com.tune.TuneTracker;

import it.partytrack.sdk.ReferrerReceiver;

/**
 * 트래킹 SDK호출 Broadcast Receiver
 */
public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Logging is wrapped on its own so that an exception while formatting the intent cannot
		// stop the forwarding below.
		try {
			if(intent != null) {
				Log.v("referrer", "intent all : " + intent.toString());
				Log.v("referrer", "intent referrer extra : " + intent.getStringExtra("referrer"));
				Log.v("referrer", "intent data string : " + intent.getDataString());
			}
		} catch(Exception e) {
			Log.e("referrer", "exception : " + e.getMessage());
		}

		// IGAWorks SDK
		new IgawReceiver().onReceive(context, intent);
		
		// PartyTrack SDK 
		new ReferrerReceiver().onReceive(context, intent);

		// 캐시슬라이드 SDK 
		new kr.co.quatavo.ReferrerReceiver().onReceive(context, intent);

        // TUNE SDK
        new TuneTracker().onReceive(context, intent);
	}
}
