/*
 * Registers the Kakao bridge's native modules with React Native: a ReactKakaoModule and a
 * KakaoButtonModule for each React application context, and no view managers.
 */
package com.altatec.react.kakao

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.galrovia.jikbang4a.support.KakaoButtonModule

/**
 * The Kakao bridge's package: the KakaoLink module and the Kakao button's.
 */
class ReactKakaoPackage : ReactPackage {
    /**
     * Each call builds fresh module instances bound to the given context, with nothing cached
     * between calls.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(ReactKakaoModule(reactContext), KakaoButtonModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
