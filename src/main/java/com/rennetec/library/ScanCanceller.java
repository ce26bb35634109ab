/*
 * Stores cancelled tag codes as a string set in the private "proximity_scans" preferences, behind
 * one lazily created instance; cancel reads the set, adds the code and writes it back.
 */
package com.rennetec.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the tag codes whose scans were cancelled.
 */
public class ScanCanceller
{
  private static final String PREFS_NAME = "proximity_scans";
  private static ScanCanceller instance;

  private ScanCanceller()
  {
  }

  public static synchronized ScanCanceller getInstance(Context context)
  {
    if (instance == null)
      instance = new ScanCanceller();
    return instance;
  }

  public void cancel(Context context, String code)
  {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // The stored set is copied before adding, because SharedPreferences does not allow the
    // returned set to be changed; adding a code already present leaves the set as it was.
    Set<String> cancelled = new HashSet<String>(prefs.getStringSet("cancelled", new HashSet<String>()));
    cancelled.add(code);
    prefs.edit().putStringSet("cancelled", cancelled).apply();
  }
}
