/*
 * Lets JavaScript show or hide the splash screen by passing the current activity to
 * SplashScreenHelper. currentActivity may be null when no activity is attached, and it is passed
 * on unchanged.
 */
package com.galrovia.jikbang4a.nativemodules

import com.galrovia.jikbang4a.splash.SplashScreenHelper
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ZSplashScreen(reactApplicationContext: ReactApplicationContext)
  : ReactContextBaseJavaModule(reactApplicationContext) {

  override fun getName(): String {
    return "ZSplashScreen"
  }

  @ReactMethod
  fun show() {
    SplashScreenHelper.show(currentActivity)
  }

  @ReactMethod
  fun hide() {
    SplashScreenHelper.hide(currentActivity)
  }
}
