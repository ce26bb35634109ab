/*
 * Handles success and failure acknowledgement broadcasts by deleting the pending log entry keyed
 * by the intent's promotion_key from SendLogPreference, so BandRetryService no longer resends it.
 */
package com.peldatia.band.cpa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * CPA ACK 응답(성공/실패)을 처리하는 Receiver
 */
public class BandActionReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    Log.d("BandCpa", "BandActionAckReceiver onReceive intent=" + intent);
    // On devices where BandCpa.isIcsCompatible() is false, the broadcast is only logged and
    // ignored.
    if (!BandCpa.isIcsCompatible()) {
      return;
    }
    String action = intent.getAction();
    if ("com.peldatia.band.cpa.ACK_SUCCESS".equals(action)) {
      SendLogPreference.remove(context, intent.getStringExtra("promotion_key"));
    } else if("com.peldatia.band.cpa.ACK_FAIL".equals(action)) {
      SendLogPreference.remove(context, intent.getStringExtra("promotion_key"));
    }
  }
}
