// Stand-in for React Native's com.facebook.react.PackageList, which the autolinking build step writes from the app's
// node_modules. No node_modules are present here, so it holds no autolinked package: getPackages() gives a fresh list
// that the host appends its own packages to.
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

public class PackageList {
    private final Application application;

    public PackageList(ReactNativeHost reactNativeHost) {
        this(reactNativeHost.getApplication());
    }

    public PackageList(Application application) {
        this.application = application;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
