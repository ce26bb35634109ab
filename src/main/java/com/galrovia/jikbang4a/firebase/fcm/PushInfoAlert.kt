package com.galrovia.jikbang4a.firebase.fcm

/**
 * The information alert shown over the screen a push opens, when its intent enables one.
 */
class PushInfoAlert {
    var title: String? = null
    var text: String? = null

    override fun toString(): String {
        return "PushInfoAlert(title=$title, text=$text)"
    }
}
