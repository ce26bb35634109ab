// Stand-in for React Native's com.facebook.react.modules.core.DefaultHardwareBackBtnHandler: what the host does with a back
// press the JavaScript side leaves alone.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
