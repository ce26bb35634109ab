// Stand-in for Kakao SDK v2's com.kakao.sdk.common.KakaoSdk: keeps the app's native app key, which the SDK's
// clients send with their calls.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    lateinit var appKey: String
        private set

    @JvmStatic
    fun init(context: Context, appKey: String) {
        this.appKey = appKey
    }
}
