// Stand-in for TUNE's com.tune.TuneTracker: the install referrer receiver; it keeps the referrer of the
// INSTALL_REFERRER broadcast it is handed.
package com.tune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TuneTracker extends BroadcastReceiver {
    private static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            synchronized (TuneTracker.class) {
                referrer = intent.getStringExtra("referrer");
            }
        }
    }
}
