/*
 * Exposes string reads and writes on the private "Splash" SharedPreferences file to JavaScript.
 * Reads answer through a promise, while writes return nothing to the caller.
 */
package com.galrovia.jikbang4a.nativemodules

import android.content.Context
import android.content.SharedPreferences
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SharedPreference(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  private val prefs: SharedPreferences = reactContext.getSharedPreferences("Splash", Context.MODE_PRIVATE)

  override fun getName(): String {
    return "SharedPreference"
  }

  @ReactMethod
  fun getString(key: String, defValue: String, promise: Promise) {
    try {
      val result = prefs.getString(key, defValue)
      // The string template turns a null result into the text "null" rather than resolving with
      // null.
      promise.resolve("$result")
    } catch (e: Exception) {
      promise.reject("PREF_ERROR", e.message)
    }
  }

  @ReactMethod
  fun setString(key: String, str: String) {
    // apply() writes to disk in the background, so no failure can reach JavaScript from this call.
    prefs.edit()
      .putString(key, str)
      .apply()
  }
}
