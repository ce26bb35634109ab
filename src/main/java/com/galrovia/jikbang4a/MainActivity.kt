/*
 * Hosts the React Native component "AltatecApp" and does native start-up work around it. onCreate
 * shows the splash screen, locks portrait, sends push data to AppsFlyer, records inflow, looks up
 * any Firebase dynamic link and starts an asynchronous security provider install. A failed install
 * can show a Google Play services error dialog. Its result sets mRetryProviderInstall in
 * onActivityResult, and onPostResume reads that flag, retries the install and clears it. New
 * intents update the activity's intent and record inflow again.
 */
package com.galrovia.jikbang4a

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.galrovia.jikbang4a.splash.SplashScreenHelper
import com.galrovia.jikbang4a.link.ExternalLinkTask
import com.galrovia.jikbang4a.nativemodules.PhoneCall
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.navercorp.ntracker.ntrackersdk.NTrackerExt
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import timber.log.Timber

class MainActivity: ReactActivity(), ProviderInstaller.ProviderInstallListener {

    companion object
    /**
     * Request code given to the Play services error dialog; onActivityResult matches it to
     * schedule a provider install retry.
     */
    private val ERROR_DIALOG_REQUEST_CODE = 1

    /**
     * Only onActivityResult sets this, and onPostResume always resets it, so each dialog result
     * causes at most one retry.
     */
    private var mRetryProviderInstall: Boolean = false

    // ProviderInstaller.ProviderInstallListener implementation
    override fun onProviderInstalled() {
    }

    /**
     * A user-resolvable error shows the Google Play services dialog, and dismissing it leads to
     * finishWithoutProviderUpdate; any other error goes there directly.
     */
    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val availability = GoogleApiAvailability.getInstance()
        if (availability.isUserResolvableError(errorCode)) {

            availability.showErrorDialogFragment(
                    this,
                    errorCode,
                    ERROR_DIALOG_REQUEST_CODE
            ) { dialog -> this@MainActivity.onDialogDismissed(dialog) }
        } else {
            finishWithoutProviderUpdate()
        }
    }

    private fun finishWithoutProviderUpdate() {

    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        finishWithoutProviderUpdate()
    }

    private fun fetchDynamicLink() {
        // Both listeners are scoped to this activity; the success result may be null when the
        // launch intent carries no dynamic link.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this) { pendingDynamicLinkData ->
            handleDynamicLink(pendingDynamicLinkData)
        }
                .addOnFailureListener(this) { failure ->
                    onDynamicLinkFailure(failure)
                }
    }

    private fun handleDynamicLink(pendingDynamicLinkData: PendingDynamicLinkData?) {
        // A null result or a missing link falls through to the log-only branch; otherwise the
        // link's string form is handed to ExternalLinkTask.
        pendingDynamicLinkData?.link?.toString()?.let {
            ExternalLinkTask(this).execute(it)
            Timber.d("DeepLink from dynamic links : " + it)
        } ?: kotlin.run {
            Timber.d("There is no deepLink from dynamic links")
        }
    }

    private fun onDynamicLinkFailure(failure: Exception) {
        Timber.e(failure, "getDynamicLink failed, due to ")
    }


    /**
     * NTrackerExt.setInflow 메소드를 이용하여 유입경로를 수집합니다.
     *
     * @param intent ACTION_VIEW/URI
     */

    private fun trackInflow(intent: Intent?) {
            if(intent == null) {
                return
            }
            val action = intent.action
            val uri = intent.data
            // Only ACTION_VIEW intents are reported, and the data URI is passed on even when it is
            // null.
            if (Intent.ACTION_VIEW == action) {
                NTrackerExt.setInflow(uri)
            }
    }
    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */

    override fun getMainComponentName() = "AltatecApp"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Any result for the error dialog request code counts, whatever the resultCode.
        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            // Set a flag so that the provider installation is retried in onPostResume.
            mRetryProviderInstall = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Rebroadcasts the change under the action "onConfigurationChanged", with the
        // Configuration as the "newConfig" extra, for receivers registered for that action.
        val configurationChangedIntent = Intent("onConfigurationChanged")
        configurationChangedIntent.putExtra("newConfig", newConfig)
        sendBroadcast(configurationChangedIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Shown before super.onCreate so the splash is up before the React root view is created.
        SplashScreenHelper.show(this, R.style.SplashScreenTheme, false)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AppsFlyerLib.getInstance().sendPushNotificationData(this)
        trackInflow(intent)
        fetchDynamicLink()
        // The outcome comes back through onProviderInstalled or onProviderInstallFailed on this
        // activity.
        ProviderInstaller.installIfNeededAsync(this, this);
    }

    override fun onNewIntent(intent: Intent?) {
        // Replacing the stored intent makes later reads of intent see the new one; only inflow
        // tracking reruns here, not the dynamic link lookup.
        setIntent(intent);
        trackInflow(intent)
        super.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The safe call skips forwarding when PhoneCall.getInstance() returns null; the superclass
        // still receives the result.
        PhoneCall.getInstance()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPostResume() {
        super.onPostResume()
        if (mRetryProviderInstall) {
            // Retry the provider installation.
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        mRetryProviderInstall = false
    }


    /**
     * Returns a delegate whose root view is created as [RNGestureHandlerEnabledRootView].
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, getMainComponentName()) {
            /**
             * The root view is a gesture-handler-enabled view instead of the default React root
             * view.
             */
            override fun createRootView() = RNGestureHandlerEnabledRootView(this@MainActivity)
        }
    }
}
