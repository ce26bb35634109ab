package com.rennetec.library;

import android.content.Context;

import org.json.JSONObject;

/**
 * The script that hands the SDK's information to a page opened with "includeSWInfo": it sets
 * window.proximity to the app's package and application id.
 */
public class JavascriptProvider
{
  private final Context context;

  public JavascriptProvider(Context context)
  {
    this.context = context;
  }

  public String getScript()
  {
    JSONObject info = new JSONObject();
    try
    {
      info.put("package", this.context.getPackageName());
      info.put("applicationId", ProximityConfig.getInstance().getApplicationId());
    }
    catch (Exception e)
    {
      SdkLogger.warn(this.context, "ProximitySDK", "getScript: " + e.getMessage());
    }
    return "window.proximity = " + info.toString() + ";";
  }
}
