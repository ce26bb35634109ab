/*
 * Relays a Unity broadcast to React Native: intents with the expected action and category have
 * their MessageFromUnity string emitted to JavaScript as a MESSAGE_FROM_UNITY_EVENT device event.
 */
package com.galrovia.jikbang4a.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.facebook.react.ReactApplication
import com.facebook.react.modules.core.DeviceEventManagerModule
import g.a.Logger

class UnityMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.a("onReceive")
        // Both the action and the category extra must match, or the intent is ignored.
        if (intent.action == "com.galrovia.jikbang4a.UNITY_MESSAGE_REACT" && intent.getStringExtra("category") == "unityMessage") {
            try {
                // Forward the Unity message to JS as a device event, if React is running
                val reactInstanceManager = (context.applicationContext as ReactApplication)
                        .reactNativeHost.reactInstanceManager
                // This is null until React has started, so the safe calls drop the message rather
                // than queue it.
                val reactContext = reactInstanceManager.currentReactContext
                reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(
                        "MESSAGE_FROM_UNITY_EVENT",
                        intent.getStringExtra("MessageFromUnity")
                )
            } catch (e: Exception) {
                // Failures, such as the application context not being a ReactApplication, are
                // caught so onReceive does not throw.
                Logger.d(e)
            }
        }
    }
}
