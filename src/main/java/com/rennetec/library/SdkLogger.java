package com.rennetec.library;

import android.content.Context;
import android.util.Log;

/**
 * SDK log: debug lines only while debug logging is on, warnings always.
 */
public class SdkLogger
{
  public static void debug(Context context, String tag, String message)
  {
    if (ProximityConfig.debugEnabled)
      Log.d(tag, message);
  }

  public static void warn(Context context, String tag, String message)
  {
    Log.w(tag, message);
  }
}
