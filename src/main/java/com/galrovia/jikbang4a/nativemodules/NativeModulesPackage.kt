/*
 * Registers the app's native modules with React Native. The bridge calls createNativeModules with
 * its context and exposes each returned module to JavaScript under that module's getName value. No
 * custom view managers are supplied.
 */
package com.galrovia.jikbang4a.nativemodules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.ViewManager

class NativeModulesPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> {
    // Every module is built new with the given context. A module reaches JavaScript only if it is
    // added to this list.
    return listOf(Viewers(reactContext),
      Devices(reactContext),
      Analytics(reactContext),
      GooglePlayService(reactContext),
      PhoneCall(reactContext),
      KeypadModule(reactContext),
      KeypadEventModule(reactContext),
      NaverTracker(reactContext),
      ZSplashScreen(reactContext),
      SharedPreference(reactContext))
  }
}
