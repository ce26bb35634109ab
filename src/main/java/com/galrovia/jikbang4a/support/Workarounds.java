/*
 * Works around a WebView database that cannot be opened on Android API 14 and 15 by deleting it.
 */
package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.os.Build;

public class Workarounds {

  private static final String WEBVIEW_DATABASE_FILE = "webview.db";

  /**
   * API 14/15에서 열 수 없는 웹뷰 데이터베이스를 삭제합니다.
   * 검사 중 오류가 나면 true, 아니면 false를 반환합니다.
   */
  public static boolean isWebViewCorrupted(Context context) {
    try {
      boolean corrupted = false;
      final int currentSdk = Build.VERSION.SDK_INT;
      // On other versions nothing is checked and false is returned. On these two, a failed open
      // deletes the file, and true is returned only for an error outside that inner try.
      if (currentSdk == Build.VERSION_CODES.ICE_CREAM_SANDWICH || currentSdk == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        try {
          context.openOrCreateDatabase(WEBVIEW_DATABASE_FILE, Context.MODE_PRIVATE, null);
        } catch (Throwable t) {
          context.deleteDatabase(WEBVIEW_DATABASE_FILE);
        }
      }
      return corrupted;
    } catch (Throwable t) {
      if (t instanceof Exception) Helper.reportException(context, "isWebViewCorrupted", (Exception) t);
      return true;
    }
  }
}
