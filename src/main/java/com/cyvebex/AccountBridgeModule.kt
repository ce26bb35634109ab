/*
 * Registers a React Native module named AccountBridge whose only method resolves a promise with
 * the product of two integers; large products wrap on Int overflow.
 */
package com.cyvebex

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AccountBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun multiply(a: Int, b: Int, promise: Promise) {
        promise.resolve(a * b)
    }

    override fun getName(): String {
        return "AccountBridge"
    }
}
