/*
 * Turns a script-side feed template map into a Kakao FeedTemplate, using TemplateParser's helpers
 * for links, buttons and optional values. A null map gives null, and a map without content, or
 * content without a link, throws.
 */
package com.altatec.react.kakao

import com.facebook.react.bridge.ReadableMap
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.DefaultTemplate
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Social

object FeedTemplateParser : TemplateParser() {

    override fun parse(jsTemplate: ReadableMap?): DefaultTemplate? {
        if (jsTemplate == null) return null
        // The content and its link must be present; social and buttons may be left out.
        if (!jsTemplate.hasKey("content")) throw Exception("feedTemplate required parameter is content")
        val jsContent = jsTemplate.getMap("content")
        if (!jsContent.hasKey("link")) throw Exception("feedTemplate content required parameter is link")

        // The link key was checked above, but parseLink returns null for a null map, so a "link"
        // key holding null makes the !! throw a NullPointerException.
        val content = Content(
            title = optString(jsContent, "title"),
            imageUrl = optString(jsContent, "image_url"),
            link = parseLink(jsContent.getMap("link"))!!,
            description = optString(jsContent, "description"),
            imageWidth = optInt(jsContent, "image_width"),
            imageHeight = optInt(jsContent, "image_height")
        )

        // Social is built only when its key exists, and each count inside is optional, so an empty
        // social map yields a Social with all counts null.
        val social = if (jsTemplate.hasKey("social")) {
            val jsSocial = jsTemplate.getMap("social")
            Social(
                likeCount = optInt(jsSocial, "like_count"),
                commentCount = optInt(jsSocial, "comment_count"),
                sharedCount = optInt(jsSocial, "shared_count"),
                viewCount = optInt(jsSocial, "view_count"),
                subscriberCount = optInt(jsSocial, "subscriber_count")
            )
        } else null

        val buttons = if (jsTemplate.hasKey("buttons")) parseButtons(jsTemplate.getArray("buttons")) else null

        // button_title is optional and becomes null when it is absent or null.
        return FeedTemplate(content, social, buttons, optString(jsTemplate, "button_title"))
    }
}
