// Stand-in for PartyTrack's it.partytrack.sdk.ReferrerReceiver: the install referrer receiver; it keeps the referrer of the
// INSTALL_REFERRER broadcast it is handed.
package it.partytrack.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferrerReceiver extends BroadcastReceiver {
    private static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            synchronized (ReferrerReceiver.class) {
                referrer = intent.getStringExtra("referrer");
            }
        }
    }
}
