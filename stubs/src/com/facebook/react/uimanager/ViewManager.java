// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: makes the native views a package offers to the
// JavaScript side, under its name.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ReactContext reactContext);

    public T createView(ReactContext reactContext) {
        return createViewInstance(reactContext);
    }
}
