package com.altatec.react.kakao

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.Link

/**
 * Reads a Kakao message template that the script side hands over in Kakao's template JSON form
 * (snake_case keys), with the link and button parts every template type shares.
 */
abstract class TemplateParser {

    abstract fun parse(jsTemplate: ReadableMap?): DefaultTemplate?

    /**
     * A link from its web_url, mobile_web_url and the execution parameters of the two apps; a
     * null map gives null.
     */
    protected fun parseLink(jsLink: ReadableMap?): Link? {
        if (jsLink == null) return null
        return Link(
            webUrl = optString(jsLink, "web_url"),
            mobileWebUrl = optString(jsLink, "mobile_web_url"),
            androidExecutionParams = optParams(jsLink, "android_execution_params"),
            iosExecutionParams = optParams(jsLink, "ios_execution_params")
        )
    }

    /**
     * Each entry needs a title and a link, otherwise this throws; a null array gives null.
     */
    protected fun parseButtons(jsButtons: ReadableArray?): List<Button>? {
        if (jsButtons == null) return null
        return (0 until jsButtons.size()).map { index ->
            val jsButton = jsButtons.getMap(index)
            if (!jsButton.hasKey("title")) throw Exception("button required parameter is title")
            if (!jsButton.hasKey("link")) throw Exception("button required parameter is link")
            Button(jsButton.getString("title"), parseLink(jsButton.getMap("link"))!!)
        }
    }

    protected fun optString(map: ReadableMap, key: String): String? {
        return if (map.hasKey(key) && !map.isNull(key)) map.getString(key) else null
    }

    protected fun optInt(map: ReadableMap, key: String): Int? {
        return if (map.hasKey(key) && !map.isNull(key)) map.getInt(key) else null
    }

    private fun optParams(map: ReadableMap, key: String): Map<String, String>? {
        if (!map.hasKey(key) || map.isNull(key) || map.getType(key) != ReadableType.Map) return null
        return map.getMap(key).toHashMap().mapValues { it.value.toString() }
    }
}
