/*
 * Boots the process: onCreate records the running instance, registers lifecycle callbacks and a
 * job creator, sets up Firebase with Play Integrity App Check, then the Kakao, SoLoader, Facebook,
 * AppsFlyer and NTracker SDKs, and finally obtains the React instance manager from the host. The
 * ReactNativeHost is created along with the Application object and holds the autolinked packages
 * plus hand-added ones. It is reached through getReactNativeHost() and through the companion's
 * reactInstanceManager. AppsFlyer conversion data and Facebook's deferred app link both end in
 * ExternalLinkTask, which receives the deep link as a string. Process-wide flags such as appStatus
 * and initiallyReactNativeLoaded live in the companion, so they outlive any one activity.
 */
package com.galrovia.jikbang4a

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.evernote.android.job.JobManager
import com.altatec.analytics.tasks.JobTagHolder
import com.galrovia.jikbang4a.firebase.fcm.AppStatusChecker
import com.galrovia.jikbang4a.firebase.fcm.PushMessageProcessor
import com.galrovia.jikbang4a.firebase.fcm.job.PingPongJob
import com.galrovia.jikbang4a.firebase.fcm.job.PushEventJob
import com.galrovia.jikbang4a.link.ExternalLinkTask
import com.galrovia.jikbang4a.link.installHandler
import com.galrovia.jikbang4a.nativemodules.NativeModulesPackage
import com.facebook.applinks.AppLinkData
import com.facebook.FacebookSdk
import com.facebook.react.views.text.ReactFontManager
import com.facebook.soloader.SoLoader
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.google.firebase.appcheck.ktx.appCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.kakao.ad.tracker.KakaoAdTracker
import com.navercorp.ntracker.ntrackersdk.NTrackerExt
import com.navercorp.ntracker.ntrackersdk.NTrackerPhase
import com.altatec.react.kakao.ReactKakaoManager
import com.zalrano.AdIdProvider
import timber.log.Timber
import io.agora.rtc.ng.react.AgoraRtcNgPackage

/**
 * Application entry point that also implements ReactApplication, handing out the React host through getReactNativeHost().
 */
class MainApplication : Application(), ReactApplication {

    /**
     * Members that go through instance return null or fall back until onCreate has assigned it.
     */
    companion object {
        /** The running application, set at the start of onCreate. */
        @JvmField
        var instance: MainApplication? = null

        /** The running application: this one, or V1's (app.MainApplication) when that one runs. */
        @JvmStatic
        fun getInstance(): Application = instance ?: com.galrovia.jikbang4a.app.MainApplication.getInstance()

        /**
         * Alias of getInstance(), so it falls back in the same way when instance is null.
         */
        @JvmStatic
        fun getMainApplication(): Application = getInstance()

        /** Whether the app has an activity in front, went to the background, or has shown none yet. */
        var appStatus: AppStatusChecker.AppStatus = AppStatusChecker.AppStatus.UNKNOWN

        /** Set once the JavaScript side reports that its first navigation has loaded. */
        var initiallyReactNativeLoaded: Boolean = false

        /** The running application's React instance manager, or null before onCreate. */
        val reactInstanceManager: ReactInstanceManager?
            get() = instance?.getReactNativeHost()?.getReactInstanceManager()

        /** True once a logging tree is planted (installHandler plants one in onCreate). */
        fun isTimberPlanted(): Boolean = Timber.treeCount() > 0

        /**
         * Plain flag behind getDevMode and setDevMode; getUseDeveloperSupport() returns false
         * whatever its value.
         */
        private var devMode: Boolean = false
        fun getDevMode(): Boolean = devMode
        fun setDevMode(value: Boolean) {
            devMode = value
        }

        private fun attachReactInstance(context: Context, instanceManager: ReactInstanceManager) {
            // NO-OP
        }

        /**
         * A null link, or one without targetUri, opens nothing; otherwise the whole URI string is
         * handed to ExternalLinkTask.
         */
        private fun onAppLinkFetched(app: MainApplication, appLink: AppLinkData?) {
            appLink?.targetUri?.let { uri ->
                ExternalLinkTask(app).execute(uri.toString())
            }
        }
    }

    /**
     * Kept as a single field so onTerminate unregisters the same object that onCreate registered.
     */
    private val activityLogger = ActivityLifecycleLogger()

    /**
     * Host built once per process; getUseDeveloperSupport() is always false and getJSMainModuleName() names "index" as the entry module.
     */
    private val reactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean {
            return false
        }

        protected override fun getPackages(): ArrayList<ReactPackage> {
            // The list from PackageList(application).packages comes first, and the app's own packages are appended in
            // the order added.
            val packages: ArrayList<ReactPackage> = PackageList(application).packages
            packages.add(NativeModulesPackage())
            packages.add(com.github.wumke.RNExitApp.RNExitAppPackage())
            packages.add(com.altatec.react.kakao.ReactKakaoPackage())
            packages.add(AgoraRtcNgPackage())
            packages.add(com.reactnativeimageresizer.ImageResizerPackage())
            return packages
        }

        override fun getJSMainModuleName(): String {
            return "index"
        }
    }

    /**
     * Returns the same host on every call, so the app and the companion's reactInstanceManager
     * share one React instance manager.
     */
    override fun getReactNativeHost(): ReactNativeHost {
        return reactNativeHost
    }

    /**
     * Runs near the end of onCreate, after Firebase, Kakao, AdIdProvider and SoLoader. The order
     * inside is: Kakao ad tracker, NTracker, AppsFlyer init and start, Facebook initialisation,
     * and last the deferred app link fetch, which comes after fullyInitialize().
     */
    private fun initSdks() {
        KakaoAdTracker.getInstance().init(this, getString(R.string.kakao_ad_app_key))
        initNTracker()
        val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                data?.let {
                    // Each entry is logged; the list that map builds is discarded.
                    it.map { entry ->
                        Timber.tag("AppsFlyerLib").d("onConversionDataSuccess = $entry")
                    }
                    // A payload without af_dp (an organic install) forwards nothing;
                    // is_first_launch is expected as a Boolean.
                    val deepLink = it["af_dp"] as? String
                    // Example: a payload with af_dp set to a link string and is_first_launch true
                    // opens that link. The same payload with is_first_launch false opens nothing.
                    if (deepLink != null && it["is_first_launch"] as Boolean) {
                        ExternalLinkTask(this@MainApplication).execute(deepLink)
                    }
                }
            }

            override fun onConversionDataFail(errorMessage: String?) {
                Timber.tag("AppsFlyerLib").d("onConversionDataFail = $errorMessage")
            }

            // Only logs; app-open attribution never reaches ExternalLinkTask here.
            override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
                attributionData?.map { entry ->
                    Timber.tag("AppsFlyerLib").d("onAppOpenAttribution = $entry")
                }
            }

            override fun onAttributionFailure(errorMessage: String?) {
                Timber.tag("AppsFlyerLib").d("onAttributionFailure = $errorMessage")
            }
        }
        // The listener is handed to init before start is called, so the conversion callbacks above
        // are in place when tracking begins.
        AppsFlyerLib.getInstance().init(
            getString(R.string.apps_flyer_secret_key),
            conversionListener,
            this
        )
        AppsFlyerLib.getInstance().start(this)

        @Suppress("DEPRECATION")
        FacebookSdk.setAutoInitEnabled(true)
        @Suppress("DEPRECATION")
        FacebookSdk.fullyInitialize()

        AppLinkData.fetchDeferredAppLinkData(this, getString(R.string.facebook_app_id)
        ) { appLink -> onAppLinkFetched(this@MainApplication, appLink) }
    }

    /**
     * Always configures the tracker in the RELEASE phase with debug logging off.
     */
    private fun initNTracker() {
        val phase = NTrackerPhase.RELEASE
        NTrackerExt.Companion.enableDebugLog(false);
        NTrackerExt.Companion.configure(this, "NTRACKER_SITE_ID", phase)
    }

    private fun enableWebDebugging() {
        if ("default" != "default") {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun onCreate() {
        // Called before super.onCreate(), so the recorded start comes before the rest of startup.
        com.shopify.reactnativeperformance.ReactNativePerformance.onAppStarted()
        super.onCreate()
        // Assigned before any other setup, so code reaching getInstance() from here on gets this
        // object rather than the fallback.
        instance = this
        // Registered before any activity starts, so both callbacks see every activity's lifecycle
        // from the first one.
        registerActivityLifecycleCallbacks(AppStatusChecker())
        registerActivityLifecycleCallbacks(PushMessageProcessor())
        // The push jobs are scheduled by tag; the job manager makes them again by it when they run.
        JobManager.create(this).addJobCreator { tag ->
            when (tag) {
                PingPongJob.TAG -> PingPongJob()
                PushEventJob::class.java.simpleName -> PushEventJob()
                // JobTagHolder's tag is delegated to its own factory; any other tag returns null,
                // so the job manager gets no job for it.
                JobTagHolder.TAG -> JobTagHolder.instance.create(tag)
                else -> null
            }
        }
        installHandler()
        // Firebase has to be initialised before Firebase.appCheck is used on the next line.
        Firebase.initialize(this)
        Firebase.appCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )

        // From API 28, WebView data directories cannot be shared between processes. Each secondary
        // process therefore gets its process name as a suffix, while the main process, whose name
        // equals the package name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName();
            val packageName = getPackageName();
            if (packageName != processName)
                WebView.setDataDirectorySuffix(processName);
        }

        // The Kakao key is looked up by resource name at run time. If that lookup or init throws,
        // the exception is swallowed and the font call in this block is skipped too. The same font
        // is registered again at the end of onCreate.
        try {
            val kakaoAppKey = applicationContext.getResources().getString(
                applicationContext.getResources().getIdentifier("kakao_app_key", "string", applicationContext.getPackageName()))
            ReactKakaoManager.init(applicationContext, kakaoAppKey)
            ReactFontManager.getInstance().addCustomFont(this, "Pretendard", R.font.pretendard)
        } catch (e: Exception) {
        }

        AdIdProvider.init(this)

        try {
            // SoLoader is initialised before the React instance manager is obtained further down,
            // which loads React Native's native libraries.
            SoLoader.init(this,  /* native exopackage */false)
        } catch (e: Exception) {
        }

        // Checked before initSdks() runs, so activateApp fires here only if the Facebook SDK was
        // already initialised at this point.
        if (FacebookSdk.isInitialized()) {
            com.facebook.appevents.AppEventsLogger.activateApp(this)
        }

        initSdks()

        enableWebDebugging()
        // attachReactInstance does nothing, but getReactNativeHost().getReactInstanceManager() is still evaluated here.
        attachReactInstance(this, getReactNativeHost().getReactInstanceManager())
        // Paired with the unregister in onTerminate.
        registerActivityLifecycleCallbacks(activityLogger)
        ReactFontManager.getInstance().addCustomFont(this, "Pretendard", R.font.pretendard)
    }


    /**
     * Android calls onTerminate only in emulated process environments; on devices the logger stays
     * registered until the process dies.
     */
    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(activityLogger)
    }

    /**
     * Logs every lifecycle event under the tag returned by the companion's toString() and keeps no
     * state of its own.
     */
    class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            Timber.tag(Companion.toString()).d("onActivityCreated = $activity")
        }

        override fun onActivityDestroyed(activity: Activity) {
            Timber.tag(Companion.toString()).d("onActivityDestroyed = $activity")
        }

        override fun onActivityPaused(activity: Activity) {
            Timber.tag(Companion.toString()).d("onActivityPaused = $activity")
        }

        override fun onActivityResumed(activity: Activity) {
            Timber.tag(Companion.toString()).d("onActivityResumed = $activity")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            Timber.tag(Companion.toString()).d("onActivitySaveInstanceState = $activity")
        }

        override fun onActivityStarted(activity: Activity) {
            Timber.tag(Companion.toString()).d("onActivityStarted = $activity")
        }

        override fun onActivityStopped(activity: Activity) {
            Timber.tag(Companion.toString()).d("onActivityStopped = $activity")
        }
    }
}
