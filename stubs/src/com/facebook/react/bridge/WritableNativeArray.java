// Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray: the array native code sends to JavaScript; held in Java here.
package com.facebook.react.bridge;

public class WritableNativeArray extends JavaOnlyArray {
}
