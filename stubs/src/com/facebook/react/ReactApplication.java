// Stand-in for React Native's com.facebook.react.ReactApplication: the application that holds the ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
