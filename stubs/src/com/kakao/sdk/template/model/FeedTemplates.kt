// Stand-in for Kakao SDK v2's feed message template models in com.kakao.sdk.template.model (FeedTemplate and the Content
// and Social it is made of), beside Templates.kt.
package com.kakao.sdk.template.model

data class Content(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null
)

data class Social(
    val likeCount: Int? = null,
    val commentCount: Int? = null,
    val sharedCount: Int? = null,
    val viewCount: Int? = null,
    val subscriberCount: Int? = null
)

data class FeedTemplate(
    val content: Content,
    val social: Social? = null,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null
) : DefaultTemplate {
    override val objectType: String = "feed"
}
