/*
 * Registers a React Native module under the name KakaoButton. Its release method can be called
 * from JavaScript but does nothing.
 */
package com.galrovia.jikbang4a.support

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class KakaoButtonModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return REACT_CLASS
    }

    @ReactMethod
    fun release() {

    }

    companion object {
        private var REACT_CLASS = "KakaoButton"
    }
}
