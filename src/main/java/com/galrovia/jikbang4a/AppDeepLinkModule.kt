package com.galrovia.jikbang4a

import android.app.Activity
import android.net.Uri

/**
 * The deep links the app registers, each with the screen that opens it: the app's own
 * "altatec://app/..." links open MainActivity, whose JavaScript side routes the path.
 */
class AppDeepLinkModule {

    fun screenFor(uri: Uri): Class<out Activity>? {
        return if (uri.scheme == "altatec" && uri.host == "app") MainActivity::class.java else null
    }
}
