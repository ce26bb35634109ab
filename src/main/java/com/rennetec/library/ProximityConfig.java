package com.rennetec.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;

/**
 * The SDK's settings. The host app sends them to ProximityActivity with the action
 * "proximity-service-configuration" under these keys: DEBUG_LOG, DEBUG_LEVEL, API_KEY, API_SECRET,
 * APPLICATION_ID. The server is a setting too (system property "proximity.server"), pointing at
 * this machine by default.
 */
public class ProximityConfig
{
  private static ProximityConfig instance;

  /** The configuration in force, as ConfigUpdater last applied it. */
  public static final HashMap<String, String> runtimeConfig = new HashMap<String, String>();

  public static boolean debug = false;
  public static boolean debugEnabled = false;

  public static String baseUrl = System.getProperty("proximity.server", "http://127.0.0.1:8765");
  /** Pages shown by the SDK close themselves by loading urlScheme + "://close". */
  public static String urlScheme = "proximity";
  /** Class name of the host activity for custom actions; empty sends a local broadcast instead. */
  public static String customActionActivity = "";

  public static boolean decryptPayloads = false;
  public static String payloadKey = "";

  private static final long PERMISSION_REQUEST_INTERVAL = 24L * 60L * 60000L;
  private static final long DEFAULT_DWELL_INTERVAL = 5L * 60000L;
  private static final long DWELL_TIMEOUT = 5L * 60000L;
  private static final String SHOWN_PREFS = "proximity_events";

  private long debugLevel;
  private String apiKey;
  private String apiSecret;
  private String applicationId;

  public static synchronized ProximityConfig getInstance()
  {
    if (instance == null)
      instance = new ProximityConfig();
    return instance;
  }

  public static boolean isWebDebuggingEnabled()
  {
    return debugEnabled;
  }

  /** Least time between two location permission requests, in ms. */
  public static long getPermissionRequestInterval()
  {
    return PERMISSION_REQUEST_INTERVAL;
  }

  public void setDebugLog(boolean enabled)
  {
    debug = enabled;
    debugEnabled = enabled;
  }

  public void setDebugLevel(long level)
  {
    this.debugLevel = level;
  }

  public void setApiKey(String apiKey)
  {
    this.apiKey = apiKey;
  }

  public void setApiSecret(String apiSecret)
  {
    this.apiSecret = apiSecret;
  }

  public void setApplicationId(String applicationId)
  {
    this.applicationId = applicationId;
  }

  String getApiKey()
  {
    return this.apiKey;
  }

  String getApplicationId()
  {
    return this.applicationId;
  }

  /** Dwell interval, in ms, of a beacon that names none. */
  public long getDefaultDwellInterval()
  {
    return DEFAULT_DWELL_INTERVAL;
  }

  /** Time, in ms, after which a wifi network that names none counts as left. */
  public long getDwellTimeout()
  {
    return DWELL_TIMEOUT;
  }

  /**
   * Of the enabled, not paused events, the one with the highest satisfied value; null when none
   * is satisfied.
   */
  public Event selectEvent(Context context, List<Event> events)
  {
    Event selected = null;
    int best = -1;
    for (Event event : events)
    {
      if (!event.isEnabled() || event.isPaused())
        continue;
      int value = event.getSatisfiedValue(context);
      if (value > best)
      {
        best = value;
        selected = event;
      }
    }
    return selected;
  }

  public long getLastShownTime(Context context, int eventId)
  {
    return context.getSharedPreferences(SHOWN_PREFS, Context.MODE_PRIVATE).getLong("shown_" + eventId, 0L);
  }

  public void setLastShownTime(Context context, int eventId, long time)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences(SHOWN_PREFS, Context.MODE_PRIVATE).edit();
    editor.putLong("shown_" + eventId, time);
    editor.apply();
  }
}
