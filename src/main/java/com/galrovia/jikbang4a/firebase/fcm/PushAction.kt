package com.galrovia.jikbang4a.firebase.fcm

/**
 * A button on a push notification: its title, and the intent it opens.
 */
class PushAction {
    var title: String? = null
    var intent: PushIntent? = null
}
