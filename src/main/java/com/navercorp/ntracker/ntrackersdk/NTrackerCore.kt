/*
 * Acts as the SDK entry point: a companion-object facade validates a service ID, initialises the
 * shared NTrackerContext and builds one NTrackerCore that owns the delivery pipeline. Public
 * tracking calls check sampling and event-name rules, wrap the data in a log object and pass it to
 * offer, which queues it on the event dispatcher. The init block wires one network client into an
 * event delivery, a heartbeat delivery and a dispatcher that feeds the event delivery.
 * startSession and stopSession start and stop these parts around session logs, and the tracking
 * paths drop events while sharedInstance is null.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.text.TextUtils

import com.navercorp.ntracker.ntrackersdk.Log.LogBase
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerEventLogBase
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogConversionEvent
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogCustomEvent
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogIAB
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogPredefineEvent
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogSessionEnd
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogSessionStart
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogSetUserID
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogAppOpen
import com.navercorp.ntracker.ntrackersdk.network.NTrackerHttpsURLConnectionClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.system.EventDelivery
import com.navercorp.ntracker.ntrackersdk.system.EventDispatcher
import com.navercorp.ntracker.ntrackersdk.system.HeartbeatDelivery
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.InstallReferrerUtil
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager

import java.util.Locale
import java.util.UUID

import kotlin.concurrent.thread

import org.json.JSONObject

/**
 * Built only by configure, which stores the single instance in sharedInstance; appContext is
 * always the application context taken from the caller's context.
 */
class NTrackerCore private constructor(
    private val appContext: Context,
    private val networkClient: NTrackerNetworkClient
) {
    companion object {
        /**
         * Key names of the map returned by getSDKInfos.
         */
        const val InfoKeyDeviceID = "InfoKeyDeviceID"
        const val InfoKeySDKVersion = "InfoKeySDKVersion"

        private val TAG = NTrackerCore::class.java.simpleName
        /**
         * Checked by configure; a 101-character service ID fails initialisation.
         */
        private const val MAX_SERVICE_ID_LENGTH = 100
        /**
         * Upper bound used by isValidEventName; names of 1 to 100 characters pass the length
         * check.
         */
        private const val MAX_EVENT_NAME_LENGTH = 100

        /**
         * Null until configure passes every check and builds the core, and set back to null if
         * that setup throws; isInitialized reads only this field.
         */
        internal var sharedInstance: NTrackerCore? = null

        /**
         * Synchronized on the companion, so two concurrent calls cannot both see a null
         * sharedInstance and build two cores. Defaults collect IAB, ADID and Android ID, and a
         * null networkClient falls back to NTrackerHttpsURLConnectionClient.
         */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun configure(
            context: Context?,
            serviceId: String?,
            phase: NTrackerPhase = NTrackerPhase.RELEASE,
            loggingOptions: Set<NTrackerLoggingOption> = setOf(
                NTrackerLoggingOption.COLLECT_IAB,
                NTrackerLoggingOption.COLLECT_ADID,
                NTrackerLoggingOption.COLLECT_ANDROIDID
            ),
            networkClient: NTrackerNetworkClient? = null
        ) {
            if (context == null) {
                GLog.e(TAG, "NTracker initialize fail. Context is null.")
                return
            }

            // A null application context returns silently, with no error log.
            val appContext = context.applicationContext ?: return
            // Runs before the already-initialized check, so every call, including repeats,
            // initialises the preference store.
            SharedPreferenceManager.init(appContext)

            if (sharedInstance != null) {
                GLog.d(TAG, "NTracker is already initialized.")
                return
            }

            // buildType only feeds the banner below; the build flag itself also picks the app-open
            // path further down.
            val buildType = if (NTrackerContext.instance.isExternalBuild) "external" else "internal"

            GLog.always(TAG, "-- NTracker SDK ------------")
            GLog.always(TAG, "- version : 1.0.0 ($buildType)")
            // The banner is logged before validation, so a rejected configuration still shows its
            // service ID, phase and network choice.
            GLog.always(TAG, "- projectID : ${if(serviceId != null) serviceId else "Service ID is empty."}")
            GLog.always(TAG, "- phase : ${phase.getName()}")
            GLog.always(TAG, "- network : ${if(networkClient == null) "default" else "custom"}")
            GLog.always(TAG, "---------------------------")

            if (serviceId == null) {
                GLog.e(TAG, "NTracker initialize fail. Service ID is null.")
                return
            }

            // The trim drops every character at or below a space, so "   " or a tab-only ID is
            // rejected here as invalid.
            if (serviceId.trim { it <= ' ' }.isEmpty()) {
                GLog.e(TAG, "NTracker initialize fail. Service ID is invalid.")
                return
            }

            if (serviceId.isEmpty()) {
                GLog.e(TAG, "NTracker initialize fail. Service ID is empty.")
                return
            } else if (serviceId.length > MAX_SERVICE_ID_LENGTH) {
                GLog.e(TAG, "NTracker initialize fail. Service ID exceeds ${MAX_SERVICE_ID_LENGTH} characters.")
                return
            }

            try {
                val nTrackerContext = NTrackerContext.instance
                // The context must be initialised before the core is constructed, because the
                // core's init block reads collectorUrl from it.
                nTrackerContext.init(appContext, serviceId, loggingOptions, phase)

                val client = networkClient
                        ?:
                        NTrackerHttpsURLConnectionClient()

                this.sharedInstance = NTrackerCore(
                    appContext,
                    client
                )

                // Runs once the app set ID update reports back: internal builds offer an app-open
                // log if sampled, while external builds fetch the install referrer and report
                // conversion events instead.
                nTrackerContext.updateAppSetID {
                    if (!NTrackerContext.instance.isExternalBuild) {
                        if (nTrackerContext.isSamplingLog(NTrackerLogType.APP_OPEN)) {
                            NTrackerCore.sharedInstance?.offer(
                                NTrackerLogAppOpen(nTrackerContext)
                            )
                        }
                    } else {
                        InstallReferrerUtil.fetch(appContext, object : InstallReferrerUtil.InstallReferrerCallback {
                            override fun onReceiveReferrerInfo(
                                referrerInfo: InstallReferrerUtil.InstallReferrerInfo?
                            ) {
                                // On a first open two events go out, app_first_open then app_open;
                                // otherwise only app_open. The referrer is null when no referrer
                                // info was returned.
                                if (nTrackerContext.deviceInfo.isFirstOpen) {
                                    trackConversionEvent(
                                        name = "app_first_open",
                                        dict = null,
                                        clickId = null,
                                        referrerUrl = referrerInfo?.referrer
                                    )
                                }
                                trackConversionEvent(
                                    name = "app_open",
                                    dict = null,
                                    clickId = null,
                                    referrerUrl = referrerInfo?.referrer
                                )
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                // Any exception during setup leaves sharedInstance null, so later calls behave as
                // if configure was never run.
                GLog.e(TAG, "NTracker initialization is failed. : " + e.message)
                this.sharedInstance = null
                return
            }
        }

        fun isInitialized(): Boolean {
            return this.sharedInstance != null
        }

        /**
         * Sends app_first_adid at most once per stored flag: the flag is set only after the event
         * is tracked, and only when an ADID is known. An empty ADID leaves the flag unset, so a
         * later call can still send it.
         */
        internal fun checkADIDCollect() {
            SharedPreferenceManager.let {
                if (it.getAdidCollected().not() &&
                    NTrackerContext.instance.adid.isNotEmpty()) {
                    trackConversionEvent("app_first_adid")
                    it.setAdidCollected(true)
                }
            }
        }

        /**
         * Synchronized on the same companion as startSession and stopSession, and skipped until
         * configure has succeeded.
         */
        @Synchronized
        internal fun checkInAppBilling() {
            if (isInitialized()) {
                NTrackerContext.instance.checkIAB()
            }
        }

        @JvmStatic
        fun setAppName(appName: String) {
            // Needs no initialisation; it writes a static field on NTrackerContext.
            NTrackerContext.appName = appName
        }

        /**
         * Stores the ID in the context first, so the SET_USER_ID log, if sampled, is built with
         * the new value.
         */
        @JvmStatic
        fun setUserID(userID: String) {
            if (!isInitialized()) {
                GLog.d(TAG, "NTracker is not initialized. Cannot set userID")
                return
            }
            with(NTrackerContext.instance) {
                setUserID(userID)

                if (isSamplingLog(NTrackerLogType.SET_USER_ID)) {
                    NTrackerCore.sharedInstance?.offer(
                        NTrackerLogSetUserID(this)
                    )
                }
            }
        }

        /**
         * Reports through the same SET_USER_ID log type as setUserID after storing the number.
         */
        @JvmStatic
        fun setNidIdNo(idNo: String) {
            if (!isInitialized()) {
                GLog.d(TAG, "NTracker is not initialized. Cannot set NID ID No.")
                return
            }
            with(NTrackerContext.instance) {
                setNidIdNo(idNo)

                if (isSamplingLog(NTrackerLogType.SET_USER_ID)) {
                    NTrackerCore.sharedInstance?.offer(
                        NTrackerLogSetUserID(this)
                    )
                }
            }
        }

        @JvmStatic
        fun setUserProperty(name: String, value: String) {
            if (!isInitialized()) {
                GLog.d(TAG, "NTracker is not initialized. Cannot set User Property")
                return
            }
            NTrackerContext.instance.setUserProperty(name, value)
        }

        @JvmStatic
        fun setCookieProvider(provider: NTrackerCookieProvider) {
            if (!isInitialized()) {
                GLog.d(TAG, "NTracker is not initialized. Cannot set Cookie Provider")
                return
            }
            NTrackerContext.instance.setCookieProvider(provider)
        }

        /**
         * Sampling is keyed by type and event name. The metadata map is added after the caller's
         * dict, so on a shared key the metadata wins; a caller entry "type" to "x" becomes
         * "custom.conversion". Without JvmOverloads, Java callers see only the full five-argument
         * form.
         */
        @JvmStatic
        fun trackConversionEvent(
            name: String
            , dict: Map<String, Any>? = null
            , clickId: String? = null
            , referrerUrl: String? = null
            , useAttributionInfo: Boolean = true
        ) {
            if (!NTrackerContext.instance.isSamplingLog(NTrackerLogType.CONVERSION_EVENT, name)) {
                return
            }

            val clickLinkData = SharedPreferenceManager.getClickLinkData()
            // A lowercased random UUID string gives each conversion event its own key.
            val evtKey = UUID.randomUUID().toString().lowercase(Locale.getDefault())
            // attribution_info is only attached when click link data is stored
            val mdtDict = listOfNotNull(
                "evt_ts" to System.currentTimeMillis(),
                "evt_key" to evtKey,
                "evt_source" to "ntracker",
                "type" to "custom.conversion",
                "conv_type" to name,
                if (clickLinkData.isNullOrEmpty()) null else "attribution_info" to clickLinkData
            ).toMap()

            // Goes through the private trackEvent, so a name that passed sampling can still be
            // dropped by name validation or when the core is not initialised.
            trackEvent(
                NTrackerLogConversionEvent(
                    NTrackerContext.instance
                    , useAttributionInfo
                    , name
                    , dict?.plus(mdtDict) ?: mdtDict
                    , clickId
                    , referrerUrl
                )
            )
        }

        /**
         * Same flow as trackEvent, but sampled and logged under the predefine event type.
         */
        @JvmStatic
        @JvmOverloads
        fun trackPredefineEvent(
            name: String
            , parameters: Map<String, Any>
            , eventConstraints: Map<String, String>? = null
            , useAttributionInfo: Boolean = true
        ) {
            if (!NTrackerContext.instance.isSamplingLog(NTrackerLogType.PREDEFINE_EVENT, name)) {
                return
            }

            trackEvent(
                NTrackerLogPredefineEvent(
                    NTrackerContext.instance
                    , useAttributionInfo
                    , name
                    , parameters
                    , eventConstraints
                )
            )
        }

        /**
         * Public custom-event entry; overload resolution sends the built log to the private
         * trackEvent below.
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            name: String
            , parameters: Map<String, Any>
            , eventConstraints: Map<String, String>? = null
            , useAttributionInfo: Boolean = true
        ) {
            if (!NTrackerContext.instance.isSamplingLog(NTrackerLogType.CUSTOM_EVENT, name)) {
                return
            }

            trackEvent(
                NTrackerLogCustomEvent(
                    NTrackerContext.instance
                    , useAttributionInfo
                    , name
                    , parameters
                    , eventConstraints
                )
            )
        }

        /**
         * Skips name validation and reaches the dispatcher only if the core exists.
         */
        @Synchronized
        internal fun trackIABEvent(purchase: JSONObject, skuDetail: JSONObject) {
            if (NTrackerContext.instance.isSamplingLog(NTrackerLogType.IN_APP_PURCHASE)) {
                NTrackerCore.sharedInstance?.offer(
                    NTrackerLogIAB(
                        NTrackerContext.instance
                        , purchase
                        , skuDetail
                    )
                )
            }
        }

        /**
         * Events tracked before configure succeeds are dropped, not buffered.
         */
        private fun trackEvent(base: NTrackerEventLogBase) {
            if (!isValidEventName(base.eventName)) {
                return
            }

            if (isInitialized()) {
                NTrackerCore.sharedInstance?.offer(base)
            }
        }

        private fun isValidEventName(name: String): Boolean {
            // Empty or 101-character names are rejected with an error log.
            if (TextUtils.isEmpty(name) || name.length > MAX_EVENT_NAME_LENGTH) {
                GLog.e(TAG, "log name length is too long or empty. (0~" + MAX_EVENT_NAME_LENGTH + ")")
                return false
            } else if (Regex("^[a-zA-Z0-9_.-]*$").matches(name) == false) {
                GLog.e(TAG, "log name has invalid character. (" + name + ")")
                return false
            }
            return true
        }

        /**
         * Resets the session, then starts delivery and dispatcher before any log is offered, and
         * starts the heartbeat last. On failure it calls stopSession; both lock the companion, and
         * JVM monitors are reentrant, so this does not deadlock.
         */
        @Synchronized
        internal fun startSession(
            activityName: String = ""
        ) {
            GLog.i(TAG, "START NTracker : activity=" + activityName)

            if (!isInitialized()) {
                return
            }

            try {
                val nTrackerContext = NTrackerContext.instance
                nTrackerContext.resetSession()

                NTrackerCore.sharedInstance?.eventDelivery?.start()
                NTrackerCore.sharedInstance?.eventDispatcher?.start()

                if (!nTrackerContext.isExternalBuild) {
                    nTrackerContext.startTrackIAB()
                    if (nTrackerContext.isSamplingLog(NTrackerLogType.SESSION_START)) {
                        NTrackerCore.sharedInstance?.offer(NTrackerLogSessionStart(nTrackerContext))
                    }
                } else {
                    // ADID lookup runs on a background thread
                    thread {
                        nTrackerContext.updateADID()
                        checkADIDCollect()
                    }
                }

                NTrackerCore.sharedInstance?.heartbeatDelivery?.start()
            } catch (e: Exception) {
                GLog.e(TAG, "failed to start NTracker.", e)
                stopSession()
            }
            GLog.i(TAG, "NTracker is started.")
        }

        @Synchronized
        internal fun stopSession(activityName: String = "") {
            GLog.i(TAG, "STOP NTracker : activity=" + activityName)

            if (!isInitialized()) {
                return
            }

            try {
                val nTrackerContext = NTrackerContext.instance
                if (!nTrackerContext.isExternalBuild) {
                    nTrackerContext.stopTrackIAB()
                    if (nTrackerContext.isSamplingLog(NTrackerLogType.SESSION_END)) {
                        NTrackerCore.sharedInstance?.offer(
                            NTrackerLogSessionEnd(nTrackerContext)
                        )
                    }
                } else {
                    checkADIDCollect()
                }

                NTrackerCore.sharedInstance?.heartbeatDelivery?.stop()
            } catch (e: Exception) {
                GLog.e(TAG, "failed to stop NTracker. ", e)
            }
            GLog.i(TAG, "NTracker is stopped.")
        }

        @JvmStatic
        fun enableDebugLog(enable: Boolean) {
            GLog.debug = enable
        }

        /**
         * Perf-log sampling reuses the predefine event type, so a name sampled for one is sampled
         * for the other.
         */
        fun isSamplingPerfLog(name: String): Boolean
                = NTrackerContext.instance.isSamplingLog(NTrackerLogType.PREDEFINE_EVENT, name)

        fun getCollectorUrls():
                List<String> = NTrackerContext.collectorUrls()

        @JvmStatic
        fun isSampledDevice() = NTrackerContext.instance.isSampledDevice()

        fun getLoggingOptions() = NTrackerContext.instance.loggingOptions

        /**
         * The version string matches the one printed in the configure banner.
         */
        @JvmStatic
        fun getSDKInfos(): Map<String, Any> = mapOf(
            InfoKeyDeviceID to NTrackerContext.instance.deviceID,
            InfoKeySDKVersion to "1.0.0"
        )
    }

    /**
     * Sends queued logs to the collector URL with an empty path.
     */
    private val eventDelivery: EventDelivery
    /**
     * Posts to the same collector under "/heartbeat"; started in startSession and stopped in
     * stopSession.
     */
    private val heartbeatDelivery: HeartbeatDelivery
    /**
     * Receives every offered log and passes it to eventDelivery.
     */
    private val eventDispatcher: EventDispatcher

    /**
     * Both deliveries share one collector URL and one network client; the dispatcher is built last
     * because it takes eventDelivery as its target.
     */
    init {
        val url = NTrackerContext.instance.collectorUrl()
        GLog.always(TAG, "using collector ${url}")

        eventDelivery = EventDelivery(
            appContext,
            url,
            "",
            networkClient
        )
        GLog.i(TAG, "event delivery is started.")
        heartbeatDelivery = HeartbeatDelivery(
            appContext,
            url,
            "/heartbeat",
            networkClient
        )
        GLog.i(TAG, "heartbeat delivery is started.")
        eventDispatcher = EventDispatcher(appContext, eventDelivery)
        GLog.i(TAG, "event dispatcher is started.")
    }

    /**
     * Exceptions from the dispatcher are caught and logged, so a tracking call never throws into
     * the host app.
     */
    internal fun offer(base: LogBase) {
        try {
            eventDispatcher.offer(base)
        } catch (e: Exception) {
            GLog.e(TAG, "failed to offer event to dispatcher.", e)
        }
    }
}
