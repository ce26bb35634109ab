package com.altatec.react.kakao

import android.content.Context
import com.kakao.sdk.common.KakaoSdk

/**
 * Holds the Kakao app key and the application context the Kakao bridge works with; init runs once
 * from MainApplication.onCreate.
 */
object ReactKakaoManager {

    var appKey: String? = null
        private set

    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context, appKey: String) {
        this.context = context.applicationContext
        this.appKey = appKey
        KakaoSdk.init(context, appKey)
    }
}
