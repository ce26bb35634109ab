package com.rennetec.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK configuration the host app sends (see ProximityConfig for the keys), kept across
 * launches.
 */
public class ConfigStorage
{
  private static final String PREFS_NAME = "proximity_config";

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /** Adds the given values to the stored ones; a value given again replaces the old one. */
  public static void save(Context context, HashMap<String, String> configuration)
  {
    SharedPreferences.Editor editor = prefs(context).edit();
    for (Map.Entry<String, String> entry : configuration.entrySet())
      editor.putString(entry.getKey(), entry.getValue());
    editor.apply();
  }

  /** The stored configuration, or null when nothing is stored. */
  public static HashMap<String, String> load(Context context)
  {
    Map<String, ?> all = prefs(context).getAll();
    if (all.isEmpty())
      return null;
    HashMap<String, String> configuration = new HashMap<String, String>();
    for (Map.Entry<String, ?> entry : all.entrySet())
      configuration.put(entry.getKey(), String.valueOf(entry.getValue()));
    return configuration;
  }

  public static void clear(Context context)
  {
    prefs(context).edit().clear().apply();
  }
}
