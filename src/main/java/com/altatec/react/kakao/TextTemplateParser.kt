package com.altatec.react.kakao

import com.facebook.react.bridge.ReadableMap
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.TextTemplate

object TextTemplateParser : TemplateParser() {

    override fun parse(jsFeedTemplate: ReadableMap?): DefaultTemplate? {
        if (jsFeedTemplate == null) return null
        // All three keys must be present before any value is read, otherwise this throws.
        if (!jsFeedTemplate.hasKey("text")) throw Exception("textTemplate required parameter is text")
        if (!jsFeedTemplate.hasKey("link")) throw Exception("textTemplate required parameter is link")
        if (!jsFeedTemplate.hasKey("buttons")) throw Exception("textTemplate required parameter is buttons")

        // A null buttons array makes the whole template null rather than throwing.
        val buttons = parseButtons(jsFeedTemplate.getArray("buttons")) ?: return null
        val text = jsFeedTemplate.getString("text")!!
        val link = parseLink(jsFeedTemplate.getMap("link"))!!

        return TextTemplate(text, link, buttons)
    }

}
