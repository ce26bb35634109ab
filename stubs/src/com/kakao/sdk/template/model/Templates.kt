// Stand-in for Kakao SDK v2's message template models in com.kakao.sdk.template.model (DefaultTemplate, TextTemplate
// and the Link and Button it is made of).
package com.kakao.sdk.template.model

interface DefaultTemplate {
    val objectType: String
}

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null
)

data class Button(val title: String, val link: Link)

data class TextTemplate(
    val text: String,
    val link: Link,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null
) : DefaultTemplate {
    override val objectType: String = "text"
}
