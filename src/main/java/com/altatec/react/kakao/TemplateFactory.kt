/*
 * Chooses a template parser from the "object_type" key of a JS map: null input gives null, "feed"
 * and "text" are delegated, and any other value throws.
 */
package com.altatec.react.kakao

import com.facebook.react.bridge.ReadableMap
import com.kakao.sdk.template.model.DefaultTemplate

object TemplateFactory {

    fun create(jsTemplate: ReadableMap?): DefaultTemplate? {
        if (jsTemplate == null) return null

        if (!jsTemplate.hasKey("object_type")) throw Exception("required template type")

        when(jsTemplate.getString("object_type")) {
            "feed" -> return FeedTemplateParser.parse(jsTemplate)
            "text" -> return TextTemplateParser.parse(jsTemplate)
        }

        throw Exception("unknown type error")
    }

}
