// Stand-in for React Native's com.facebook.react.modules.appregistry.AppRegistry: the JavaScript module that runs an
// application component in a root view (ReactRootView calls it; its calls are kept by the CatalystInstance).
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey, WritableMap appParameters);

    void unmountApplicationComponentAtRootTag(int rootNodeTag);
}
