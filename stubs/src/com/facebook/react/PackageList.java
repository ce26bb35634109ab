// Stand-in for React Native's com.facebook.react.PackageList, which the autolinking build step writes from the app's
// node_modules. No node_modules are present here: it lists the packages of the npm packages whose native modules are in
// the sources (their package classes are stand-ins beside them), in a fresh list that the host appends its own to.
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
    private final Application application;

    public PackageList(ReactNativeHost reactNativeHost) {
        this(reactNativeHost.getApplication());
    }

    public PackageList(Application application) {
        this.application = application;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new com.altatec.zed.UnityPackage(),
                new com.zalrano.ZalraNoPackage(),
                new com.cyvebex.AccountBridgePackage()));
    }
}
