/*
 * Exposes a React Native module named ZalraNo that gives JavaScript the stored identifiers as a
 * JSON string, along with a user agent string. The user agent joins the WebView default with an
 * app-specific part built from package info and device fields. If building that part throws, it
 * falls back to the default alone.
 */
package com.zalrano

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ZalraNoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private fun customUserAgent(): String {
        val context = reactApplicationContext
        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        val appversionName = packageInfo?.versionName
        val appVersionCode = packageInfo?.versionCode

        // Example: "AltatecApp/1.2.0 (com.example; build:42; Android 13; Pixel 7; RELEASE)".
        return "AltatecApp/$appversionName ($packageName; build:$appVersionCode; Android ${Build.VERSION.RELEASE}; ${Build.MODEL}; RELEASE)"
    }

    private fun defaultUserAgent(context: Context?): String {
        // With no current activity this returns an empty string.
        return context?.let { WebSettings.getDefaultUserAgent(it) } ?: ""
    }

    @ReactMethod
    fun adId(promise: Promise) {
        val value = AdIdProvider.getIdentifiers()
        // Null values stay unquoted, so a missing ID appears as a JSON null, e.g. {"value": null,
        // "uuid": "abc"}.
        val quotedValue: String? = value.getValue()?.let { "\"$it\"" }
        val quotedUuid: String? = value.uuid?.let { "\"$it\"" }
        return promise.resolve("{\"value\": $quotedValue, \"uuid\": $quotedUuid}")
    }

    @ReactMethod
    fun userAgent(promise: Promise) {
        var ua: String
        try {
            ua = defaultUserAgent(currentActivity) + " " + customUserAgent()
        } catch (err: Exception) {
            ua = defaultUserAgent(currentActivity)
        }
        promise.resolve(ua)
    }

    override fun getName(): String {
        return "ZalraNo"
    }
}
