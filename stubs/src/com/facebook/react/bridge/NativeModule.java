// Stand-in for React Native's com.facebook.react.bridge.NativeModule: a native module the JavaScript side finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void invalidate();
}
