/*
 * Lazily created singleton whose apply() replaces the runtime configuration map and then pushes
 * selected keys into the ProximityConfig instance.
 */
package com.rennetec.library;

import java.util.HashMap;

/**
 * Makes a configuration the running one: ProximityConfig.runtimeConfig and the flags it drives.
 */
public class ConfigUpdater
{
  private static ConfigUpdater instance;

  public static synchronized ConfigUpdater getInstance()
  {
    if (instance == null)
      instance = new ConfigUpdater();
    return instance;
  }

  /** A null configuration changes nothing. */
  public void apply(HashMap<String, String> configuration)
  {
    if (configuration == null)
      return;
    // Clearing first means any key missing from the new configuration disappears from
    // runtimeConfig.
    ProximityConfig.runtimeConfig.clear();
    ProximityConfig.runtimeConfig.putAll(configuration);

    ProximityConfig config = ProximityConfig.getInstance();
    String debugLog = configuration.get("DEBUG_LOG");
    // parseBoolean yields true only for "true", ignoring case; a missing key leaves the flag as it
    // was.
    if (debugLog != null)
      config.setDebugLog(Boolean.parseBoolean(debugLog));
    String debugLevel = configuration.get("DEBUG_LEVEL");
    if (debugLevel != null)
    {
      try
      {
        config.setDebugLevel(Long.parseLong(debugLevel));
      }
      catch (NumberFormatException e)
      {
        // An unparsable level is only logged, and the previous level stays.
        SdkLogger.warn(null, "ProximitySDK", "DEBUG_LEVEL is not a number: " + debugLevel);
      }
    }
    // This checks containsKey rather than null, so a key mapped to null still reaches the setter
    // as null.
    if (configuration.containsKey("API_KEY"))
      config.setApiKey(configuration.get("API_KEY"));
    if (configuration.containsKey("API_SECRET"))
      config.setApiSecret(configuration.get("API_SECRET"));
    if (configuration.containsKey("APPLICATION_ID"))
      config.setApplicationId(configuration.get("APPLICATION_ID"));
  }
}
