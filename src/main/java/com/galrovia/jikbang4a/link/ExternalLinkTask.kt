package com.galrovia.jikbang4a.link

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import com.galrovia.jikbang4a.MainApplication
import timber.log.Timber
import java.lang.ref.WeakReference

class ExternalLinkTask(context: Context) : AsyncTask<String, Void, String>() {
    private val contextRef: WeakReference<Context> = WeakReference(context)

    /**
     * When several resolved activities belong to this app, each one overwrites the component, so
     * the last match in query order is used.
     */
    private fun buildViewIntent(context: Context, link: String): Intent {
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val appPackage = context.packageName
        val resInfos = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (info in resInfos) {
            info.activityInfo.packageName?.let { packageName ->
                if (packageName.startsWith(appPackage)) {
                    intent.component = ComponentName(packageName, info.activityInfo.name)
                    intent.action = Intent.ACTION_VIEW
                    intent.setPackage(packageName)
                }
            }
        }
        if (intent.getPackage()?.startsWith(appPackage) == true) {
            Timber.d("exampleapp on $intent")
            return intent
        }

        intent = if (link.startsWith("http") || link.startsWith("https")) {
            Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app/open?url=${Uri.encode(link, ":/")}"))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }

        return intent
    }

    override fun doInBackground(vararg params: String?): String? {
        if (params.isEmpty() || isCancelled) {
            return null
        }
        // Polls once per second, and a cancel ends the wait with null.
        while (!MainApplication.isTimberPlanted()) {
            if (isCancelled) {
                return null
            }
            Thread.sleep(1_000L)
        }
        return params[0]
    }

    override fun onPostExecute(link: String?) {
        val context = contextRef.get() ?: return
        link ?: return
        val intent = buildViewIntent(context, link)
        try {
            // NEW_TASK lets a non-activity context start the activity. Launch errors go to Timber.w
            // instead of propagating.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (ex: Exception) {
            Timber.w(ex)
        }
    }
}
