package com.altatec.react.kakao

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.kakao.sdk.link.LinkClient

/**
 * Shares a KakaoLink message: the script hands over the template in Kakao's template JSON form, TemplateFactory
 * reads it, and KakaoTalk is started with it. Resolves once KakaoTalk is started; rejects a template TemplateFactory
 * refuses, or a link KakaoTalk cannot take (not installed).
 */
class ReactKakaoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "ReactKakao"

    @ReactMethod
    fun link(jsTemplate: ReadableMap, promise: Promise) {
        val template = try {
            TemplateFactory.create(jsTemplate)!!
        } catch (e: Exception) {
            promise.reject("InvalidArgumentError", e.message)
            return
        }
        val context = currentActivity ?: return promise.reject("InvalidStateError", "no activity")
        LinkClient.instance.defaultTemplate(context, template) { linkResult, error ->
            if (linkResult == null) {
                promise.reject("KakaoLinkError", error?.message)
            } else {
                context.startActivity(linkResult.intent)
                promise.resolve(null)
            }
        }
    }
}
