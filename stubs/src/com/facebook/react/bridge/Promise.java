// Stand-in for React Native's com.facebook.react.bridge.Promise: settled once by a native method, read by the JavaScript side.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);
}
