// Stand-in for React Native's com.facebook.react.ReactInstanceManager. No JavaScript engine runs here: creating the React
// context (on the calling thread) builds every package's native modules and view managers into a ReactApplicationContext
// and its CatalystInstance, where a caller plays the JavaScript side (CatalystInstance.invokeNativeMethod). It follows the
// host activity (resume, pause, destroy, results, new intents) and runs the attached root views' applications.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {
    private enum LifecycleState { BEFORE_CREATE, BEFORE_RESUME, RESUMED }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSMainModulePath;
    private final boolean mUseDeveloperSupport;
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private final List<ViewManager> mViewManagers = new ArrayList<>();
    private volatile ReactContext mCurrentReactContext;
    private boolean mHasStartedCreatingInitialContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;
    private LifecycleState mLifecycleState = LifecycleState.BEFORE_CREATE;
    private int mNextRootTag = 1;

    public ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModulePath,
                                boolean useDeveloperSupport) {
        mApplication = application;
        mPackages = new ArrayList<>(packages);
        mJSMainModulePath = jsMainModulePath;
        mUseDeveloperSupport = useDeveloperSupport;
    }

    public List<ReactPackage> getPackages() {
        return Collections.unmodifiableList(mPackages);
    }

    public String getJSMainModulePath() {
        return mJSMainModulePath;
    }

    public boolean getDevSupportEnabled() {
        return mUseDeveloperSupport;
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    /** Null until the context is created (by this call or by a root view starting its application). */
    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public List<ViewManager> getViewManagers() {
        return Collections.unmodifiableList(mViewManagers);
    }

    /**
     * A repeated call returns quietly here, and no thread is checked; React Native's
     * ReactInstanceManager fails an assertion when the initial context is created a second time
     * and builds the context on a background thread.
     */
    public synchronized void createReactContextInBackground() {
        if (mHasStartedCreatingInitialContext) {
            return;
        }
        mHasStartedCreatingInitialContext = true;
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
            mViewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        CatalystInstance catalystInstance = new CatalystInstance(modules);
        reactContext.initializeWithInstance(catalystInstance);
        catalystInstance.initialize();
        mCurrentReactContext = reactContext;
        if (mLifecycleState == LifecycleState.RESUMED && mCurrentActivity != null) {
            reactContext.onHostResume(mCurrentActivity);
        }
        for (ReactRootView rootView : new ArrayList<>(mAttachedRootViews)) {
            runApplication(rootView);
        }
    }

    void attachRootView(ReactRootView rootView) {
        if (mAttachedRootViews.contains(rootView)) {
            return;
        }
        rootView.setRootViewTag(mNextRootTag);
        mNextRootTag += 10;
        mAttachedRootViews.add(rootView);
        if (mCurrentReactContext != null) {
            runApplication(rootView);
        } else {
            createReactContextInBackground();
        }
    }

    void detachRootView(ReactRootView rootView) {
        if (mAttachedRootViews.remove(rootView) && mCurrentReactContext != null) {
            mCurrentReactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(rootView.getRootViewTag());
        }
    }

    void runApplication(ReactRootView rootView) {
        if (mCurrentReactContext == null) {
            return;
        }
        WritableMap appParams = Arguments.createMap();
        appParams.putDouble("rootTag", rootView.getRootViewTag());
        Bundle appProperties = rootView.getAppProperties();
        if (appProperties != null) {
            WritableMap initialProps = Arguments.createMap();
            for (String key : appProperties.keySet()) {
                Object value = appProperties.get(key);
                // Nested Bundles, arrays and lists end up as their toString() text in this stub,
                // whereas React Native's Arguments.fromBundle turns them into nested maps and
                // arrays.
                if (value == null) initialProps.putNull(key);
                else if (value instanceof Boolean) initialProps.putBoolean(key, (Boolean) value);
                else if (value instanceof Number) initialProps.putDouble(key, ((Number) value).doubleValue());
                else initialProps.putString(key, value.toString());
            }
            appParams.putMap("initialProps", initialProps);
        }
        mCurrentReactContext.getJSModule(AppRegistry.class).runApplication(rootView.getJSModuleName(), appParams);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        onHostResume(activity);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        mDefaultBackButtonImpl = null;
        if (mLifecycleState == LifecycleState.RESUMED) {
            mLifecycleState = LifecycleState.BEFORE_RESUME;
            if (mCurrentReactContext != null) {
                mCurrentReactContext.onHostPause();
            }
        }
    }

    public void onHostPause(Activity activity) {
        // Pausing an activity other than the current one is silently ignored here, while React
        // Native fails an assertion for it.
        if (activity == mCurrentActivity) {
            onHostPause();
        }
    }

    public void onHostDestroy() {
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        mCurrentActivity = null;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
        }
    }

    /** Only the activity the host last resumed ends the host's activity. */
    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            onHostDestroy();
        }
    }

    /**
     * The back press goes to the JavaScript side as "hardwareBackPress"; no JavaScript handler takes it here, so it ends in
     * the host's default handler, as with no React context.
     */
    public void onBackPressed() {
        ReactContext reactContext = mCurrentReactContext;
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("hardwareBackPress", null);
        }
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        // React Native also sends the URI of an ACTION_VIEW intent to the JavaScript side as a
        // "url" device event before passing the intent on; this stub only passes the intent.
        if (mCurrentReactContext != null && mCurrentActivity != null) {
            mCurrentReactContext.onNewIntent(mCurrentActivity, intent);
        }
    }

    public synchronized void destroy() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.destroy();
            mCurrentReactContext = null;
        }
        mHasStartedCreatingInitialContext = false;
        mViewManagers.clear();
        mAttachedRootViews.clear();
    }
}
