// Stand-in for Kakao SDK v2's com.kakao.sdk.link.LinkClient (KakaoLink) and its LinkResult: a default template is
// sent by the intent that hands KakaoTalk the app key and the template in Kakao's JSON form (snake_case keys); when
// KakaoTalk is not installed the call fails, as the SDK's does. Kakao's server-side check of the template is not made.
package com.kakao.sdk.link

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.template.model.DefaultTemplate

class LinkResult(val intent: Intent)

class LinkClient {

    fun isKakaoLinkAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(TALK_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun defaultTemplate(
        context: Context,
        defaultTemplate: DefaultTemplate,
        callback: (linkResult: LinkResult?, error: Throwable?) -> Unit
    ) {
        if (!isKakaoLinkAvailable(context)) {
            callback(null, IllegalStateException("KakaoTalk not installed"))
            return
        }
        val json = GSON.toJson(defaultTemplate)
        val uri = Uri.Builder().scheme("kakaolink").authority("send")
            .appendQueryParameter("appkey", KakaoSdk.appKey)
            .appendQueryParameter("template_json", json)
            .build()
        callback(LinkResult(Intent(Intent.ACTION_SEND, uri).setPackage(TALK_PACKAGE)), null)
    }

    companion object {
        private const val TALK_PACKAGE = "com.kakao.talk"
        private val GSON = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        @JvmStatic
        val instance: LinkClient by lazy { LinkClient() }
    }
}
