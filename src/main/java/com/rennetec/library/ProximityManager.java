package com.rennetec.library;

import android.content.Context;

/**
 * Access to the SDK's stored configuration for one app context.
 */
public class ProximityManager
{
  private final Context context;

  public ProximityManager(Context context)
  {
    this.context = context;
  }
}
