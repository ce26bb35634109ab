// Stand-in for React Native's com.facebook.react.ReactNativeHost: makes and holds the application's ReactInstanceManager
// from the packages and entry module the subclass names.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = createReactInstanceManager();
        }
        return mReactInstanceManager;
    }

    public synchronized boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    public synchronized void clear() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    /**
     * Unlike React Native's host, which builds the manager through ReactInstanceManager.builder()
     * and also reads the bundle asset name and bundle file, this stub passes only the application,
     * packages, main module name and developer-support flag.
     */
    protected ReactInstanceManager createReactInstanceManager() {
        return new ReactInstanceManager(getApplication(), getPackages(), getJSMainModuleName(), getUseDeveloperSupport());
    }

    protected final Application getApplication() {
        return mApplication;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
