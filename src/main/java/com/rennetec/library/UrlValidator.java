package com.rennetec.library;

import android.util.Patterns;

/**
 * Checks the URLs that actions ask to open.
 */
public class UrlValidator
{
  public static boolean isValid(String url)
  {
    return url != null && Patterns.WEB_URL.matcher(url).matches();
  }
}
