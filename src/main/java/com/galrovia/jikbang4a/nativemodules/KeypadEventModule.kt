/*
 * Lets native code send events to JavaScript through a static emit, using the device event emitter
 * stored when the module is initialized.
 */
package com.galrovia.jikbang4a.nativemodules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

class KeypadEventModule(reactApplicationContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactApplicationContext) {
    override fun initialize() {
        super.initialize();
        eventEmitter = reactApplicationContext.getJSModule(RCTDeviceEventEmitter::class.java);
    }

    override fun getName(): String {
        return "KeypadEventModule"
    }

    companion object {
        /**
         * Shared across instances; emit calls made before initialize are silently dropped because
         * this is still null.
         */
        private var eventEmitter: RCTDeviceEventEmitter? = null

        fun emit(eventName: String, data: Any? = null) {
            eventEmitter?.emit(eventName, data)
        }
    }
}
