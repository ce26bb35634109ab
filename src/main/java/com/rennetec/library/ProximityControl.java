package com.rennetec.library;

import android.content.Context;

/**
 * Records the user's answer to the SDK's location permission request.
 */
public class ProximityControl
{
  private static final String PREFS_NAME = "proximity_control";

  public static void setLocationPermission(Context context, boolean granted)
  {
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
        .putBoolean("location_permission", granted)
        .putLong("location_permission_time", System.currentTimeMillis())
        .apply();
  }
}
