package com.galrovia.jikbang4a.support

import android.content.Intent
import android.net.Uri

/** The web host the app's web pages come from. */
fun baseUrl(): String = Constants.WWW_HOSTNAME

/** The address a deep link opens, to be handed on to the screen that opens it. */
fun Intent.destUri(): Uri? = data

/** Logs under the tag of the logger's owner (Logger.of(owner)). */
fun Logger.log(message: String) {
    Logger.d(tag, message)
}
