/*
 * Builds a text template from a JS map, throwing when the text, link or buttons key is missing.
 */
package com.altatec.react.kakao

import com.facebook.react.bridge.ReadableMap
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.TextTemplate

object TextTemplateParser : TemplateParser() {

    override fun parse(jsTemplate: ReadableMap?): DefaultTemplate? {
        if (jsTemplate == null) return null
        if (!jsTemplate.hasKey("text")) throw Exception("textTemplate required parameter is text")
        if (!jsTemplate.hasKey("link")) throw Exception("textTemplate required parameter is link")
        if (!jsTemplate.hasKey("buttons")) throw Exception("textTemplate required parameter is buttons")

        // A null from parseButtons makes the whole parse return null instead of throwing.
        val buttons = parseButtons(jsTemplate.getArray("buttons")) ?: return null
        val text = jsTemplate.getString("text")!!
        // A null link result fails here with a NullPointerException because of the non-null
        // assertion.
        val link = parseLink(jsTemplate.getMap("link"))!!

        return TextTemplate(text, link, buttons)
    }

}
