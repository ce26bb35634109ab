package com.galrovia.jikbang4a.splash

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import com.galrovia.jikbang4a.R
import java.lang.ref.WeakReference

/**
 * Covers an activity with a splash dialog in the given theme until the JavaScript side hides it.
 * One splash is kept at a time; show and hide run on the activity's UI thread.
 */
object SplashScreenHelper {

    private var splashDialog: Dialog? = null
    private var activityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun show(activity: Activity?, themeResId: Int, fullScreen: Boolean) {
        // Without an activity there is nothing to cover.
        if (activity == null) return
        activityRef = WeakReference(activity)
        activity.runOnUiThread {
            if (!activity.isFinishing) {
                splashDialog?.let { old ->
                    if (old.isShowing && old.ownerActivity === activity) old.dismiss()
                }
                val dialog = Dialog(activity, themeResId)
                dialog.ownerActivity = activity
                dialog.setContentView(View(activity))
                dialog.setCancelable(false)
                if (fullScreen) {
                    dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
                if (!dialog.isShowing) {
                    dialog.show()
                }
                splashDialog = dialog
            }
        }
    }

    @JvmStatic
    fun show(activity: Activity?) {
        show(activity, R.style.SplashScreenTheme, false)
    }

    @JvmStatic
    fun hide(activity: Activity?) {
        // A null activity falls back to the one the splash was shown on.
        val target = activity ?: activityRef?.get() ?: return
        target.runOnUiThread {
            val dialog = splashDialog
            if (dialog != null && dialog.isShowing && !target.isFinishing && !target.isDestroyed) {
                dialog.dismiss()
            }
            splashDialog = null
        }
    }
}
