// Stand-in for IGAWorks' com.igaworks.IgawReceiver: the install referrer receiver; it keeps the referrer of the
// INSTALL_REFERRER broadcast it is handed.
package com.igaworks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IgawReceiver extends BroadcastReceiver {
    private static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            synchronized (IgawReceiver.class) {
                referrer = intent.getStringExtra("referrer");
            }
        }
    }
}
