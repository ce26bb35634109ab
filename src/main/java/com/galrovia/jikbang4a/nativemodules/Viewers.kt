/*
 * The "Viewers" module opens a URL in an in-app browser built with a_2, sending a custom user
 * agent. It also lets JavaScript report that its navigation has finished loading by setting a flag
 * on MainApplication. Page events from the browser are logged through PageLoadLogger.
 */
package com.galrovia.jikbang4a.nativemodules

import android.os.Build
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.R
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.thefinestartist.finestwebview.a_2
import com.thefinestartist.finestwebview.n.b_2
import timber.log.Timber

class Viewers(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  /**
   * The app name, version and build are fixed, and the Android release and model come from the
   * device. For example, release 13 gives "...; Android 13; <model>; RELEASE)".
   */
  private fun customUserAgent(): String {
    return "HomeFinderApp/5.12.2 (com.galrovia.jikbang4a; build:15582; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; RELEASE)"
  }

  override fun getName(): String {
    return "Viewers"
  }

  @ReactMethod
  fun openInAppBrowser(url: String?, title: String?) {
    // A null URL, or having no current activity, ends the call silently. Any exception from the
    // builder calls is logged as a warning and never reaches JavaScript.
    if (url == null) {
      return
    }
    try {
      val activity = currentActivity ?: return
      val builder = a_2(activity)
      builder.h(title ?: "browser")
      builder.j(5)
      builder.i(R.color.white1)
      builder.b(false)
      builder.c(R.color.grey6)
      builder.d(1)
      builder.k(true)
      builder.g(false)
      builder.l(customUserAgent(), true)
      builder.a(PageLoadLogger())
      builder.e(url)
    } catch (e: Exception) {
      Timber.w(e)
    }
  }

  @ReactMethod
  fun reactNavigationLoadingDone() {
    // This only ever sets the flag to true; nothing in this module resets it.
    MainApplication.initiallyReactNativeLoaded = true
  }

  /**
   * Each override runs the base behaviour first and then logs the URL and user agent at debug
   * level; the log text labels d as finished and e as started.
   */
  class PageLoadLogger : b_2() {
    override fun d(url: String?, userAgent: String?) {
      super.d(url, userAgent)
      Timber.d("finished url: $url / userAgent: $userAgent")
    }

    override fun e(url: String?, userAgent: String?) {
      super.e(url, userAgent)
      Timber.d("started url: $url / userAgent: $userAgent")
    }
  }
}
