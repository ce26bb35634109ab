package com.galrovia.jikbang4a

import android.app.Activity
import android.content.Intent
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.log

/**
 * Opens the screen a deep link names, as the module registers it, with the link as its data and the
 * incoming extras. A link no screen is registered for opens nothing and gives false.
 */
class DeepLinkDelegate(private val module: AppDeepLinkModule) {

    fun dispatchFrom(activity: Activity): Boolean {
        val uri = activity.intent?.data ?: return false
        val screen = module.screenFor(uri)
        if (screen == null) {
            Logger.of(activity).log("no screen for deep link $uri")
            return false
        }
        val intent = Intent(activity, screen)
                .setAction(Intent.ACTION_VIEW)
                .setData(uri)
                .putExtra(EXTRA_IS_DEEP_LINK, true)
                .putExtra(EXTRA_DEEP_LINK_URI, uri.toString())
        activity.intent.extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
        return true
    }

    companion object {
        const val EXTRA_IS_DEEP_LINK = "is_deep_link_flag"
        const val EXTRA_DEEP_LINK_URI = "deep_link_uri"
    }
}
