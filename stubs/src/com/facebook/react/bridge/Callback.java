// Stand-in for React Native's com.facebook.react.bridge.Callback: a function the JavaScript side hands to a native method.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
