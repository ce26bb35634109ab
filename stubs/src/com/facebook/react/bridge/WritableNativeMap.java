// Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap: the map native code sends to JavaScript; held in Java here.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
