// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule: its RCTDeviceEventEmitter is the
// JavaScript module native code sends device events to (ReactContext.getJSModule).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
