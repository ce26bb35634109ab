/*
 * Runs on the IntentService worker thread, reads every stored log entry from SendLogPreference and
 * passes each key with its stored time to BandActionSender.send; entries leave the store when
 * BandActionReceiver gets an acknowledgement.
 */
package com.peldatia.band.cpa;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

/**
 * CPA 로그 재전송용 서비스
 */
public class BandRetryService extends IntentService {

  public BandRetryService() {
    super(BandRetryService.class.getSimpleName());
  }

  @Override protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    Log.d("BandCpa", "BandRetryService : intent=" + intent);
    if (!BandCpa.isIcsCompatible()) {
      Log.d("BandCpa", "Not supported OS Version!");
      return;
    }

    try {
      Map<String, String> log = (Map<String, String>) SendLogPreference.getAll(getBaseContext());
      if (log != null && !log.isEmpty()) {
        for (Map.Entry<String, String> entry : log.entrySet()) {
          Log.d("BandCpa", "BandRetryService sendLog : " + entry.getKey() + ": " + entry.getValue().toString());
          String key = entry.getKey();
          String value = entry.getValue();
          if (value != null && !value.isEmpty()) {
            // Values hold a long written as text; a non-numeric value throws
            // NumberFormatException, which the outer catch logs, ending this pass before later
            // entries are sent.
            long regTime = Long.valueOf(value);
            BandActionSender.send(getBaseContext(), key, regTime, true); // 로그 전송
          }
        }
      } else {
        Log.d("BandCpa", "BandRetryService : Log is empty! ");
      }
    } catch (Exception e) {
      Log.e("BandCpa", "Retry Error:", e);
    }
  }
}
