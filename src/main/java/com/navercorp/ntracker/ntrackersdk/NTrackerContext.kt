/*
 * Holds the tracker's process-wide state in one eagerly created singleton, `instance`. `init` must
 * run before most other members, because it fills the lateinit fields: context, service ID,
 * options, device info, sampling info and user agent. It then derives the device ID, the sampling
 * decision and the first session. `collectorUrl` and `httpHeader` turn that state into a request
 * target and headers. `updateADID` and `updateAppSetID` fill their identifiers later and leave
 * them empty when they cannot be fetched.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.navercorp.ntracker.ntrackersdk.Log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.model.NTrackerSamplingInfo
import com.navercorp.ntracker.ntrackersdk.util.AdvertisingIdUtil
import com.navercorp.ntracker.ntrackersdk.util.ClientIdUtils
import com.navercorp.ntracker.ntrackersdk.util.DeviceInfo
import com.navercorp.ntracker.ntrackersdk.util.GLog
import org.json.JSONObject
import java.security.NoSuchAlgorithmException
import kotlin.math.abs

@Suppress("unused")
class NTrackerContext private constructor() {

    val isExternalBuild: Boolean = "ntrackerExt".contentEquals("ntrackerExt")

    fun checkIAB() {
        loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)
    }

    /**
     * Replaces the provider that `httpHeader` asks for a cookie on every call.
     */
    @Synchronized
    fun setCookieProvider(cookieProvider: NTrackerCookieProvider) {
        this.cookieProvider = cookieProvider
    }

    // Sends no cookie until a provider is set
    private var cookieProvider: NTrackerCookieProvider = object : NTrackerCookieProvider {
        override val cookie: String?
            get() = null
    }

    /**
     * Wall-clock start of this instance, used as the fixed prefix of every session ID and as the
     * base for its suffix.
     */
    private val instanceStartTime = System.currentTimeMillis()
    /**
     * Monotonic clock reading, so changes to the wall clock cannot shift it; set at construction
     * and again on each `resetSession`.
     */
    var sessionStartElapsedRealTime = SystemClock.elapsedRealtime()
        private set

    /**
     * Unlike `sessionStartElapsedRealTime`, this is never reset.
     */
    val contextCreateTime: Long = SystemClock.elapsedRealtime()

    lateinit var appContext: Context
        private set

    lateinit var serviceID: String
        private set

    /**
     * Set only by `init`; calling `httpHeader` before a successful `init` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var userAgent: String

    lateinit var loggingOptions: Set<NTrackerLoggingOption>
        private set

    lateinit var deviceInfo: DeviceInfo
        private set

    /**
     * Built in `init` from the device ID's sampling index, so the same device ID always gets the
     * same sampling decision.
     */
    private lateinit var samplingInfo: NTrackerSamplingInfo


    var phase = NTrackerPhase.RELEASE
        private set

    var deviceID = ""
        private set

    var sessionId = ""
        private set

    var adid = ""
        private set

    var appSetID = ""
        private set

    /**
     * Only the setter is synchronized; reads are not.
     */
    @set:Synchronized
    var userID = ""

    var nidIDNO = ""
        private set

    @Synchronized
    fun setNidIdNo(nidIDNO: String) {
        this.nidIDNO = nidIDNO
    }

    private val userProperty = mutableMapOf<String, String>()

    var userPropertyString = ""
        private set

    /**
     * A blank value such as "  " deletes the key instead of storing it. The JSON string is rebuilt
     * on every change, so it always matches the map. Example: setting ("tier","gold") and then
     * ("tier"," ") leaves "{}".
     */
    @Synchronized
    fun setUserProperty(name: String, value: String) {
        if (value.isBlank()) {
            userProperty.remove(name)
        } else {
            userProperty[name] = value
        }
        try {
            userPropertyString = JSONObject(userProperty).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            userPropertyString = ""
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun init(appContext: Context?, serviceID: String, loggingOption: Set<NTrackerLoggingOption>, phase: NTrackerPhase) {
        // With no context it only logs, leaving every lateinit field unset.
        if (appContext == null) {
            GLog.e(TAG, "App Context is NULL. NTracker Init Fail.")
            return
        }

        // Must come before the user agent is built, since the agent reads the platform version,
        // model and app version name from it.
        deviceInfo = DeviceInfo(appContext)

        this.appContext = appContext
        this.serviceID = serviceID
        this.loggingOptions = loggingOption
        this.phase = phase

        this.deviceID = ClientIdUtils.getClientId(appContext)
        // Depends on `deviceID`, so these two steps cannot swap order.
        this.samplingInfo = NTrackerSamplingInfo(ClientIdUtils.getSamplingIndex(deviceID))

        // A companion `appName` set before `init` wins; otherwise the service ID stands in for it.
        val appName = if (isAppNameInitialized) NTrackerContext.appName else serviceID

        // Produces "nApps (Android <version>; <model>; <name>; <appVersionName>)
        // ntracker-sdk/1.0.0". The one service ID checked here gets a fixed name unless `appName`
        // was set.
        this.userAgent = "nApps (Android "+deviceInfo.platformVersion+"; "+deviceInfo.model+"; "+
                (if(serviceID == "NAVER_MAIN_APP" && !isAppNameInitialized) "naverapp" else appName)+"; "+deviceInfo.appVersionName+
                ") ntracker-sdk/$sdkVersion"

        // Gives the first session its ID and start time.
        resetSession()
    }

    fun isSampledDevice(): Boolean {
        return samplingInfo.isSampleDevice
    }

    fun isSamplingLog(type: NTrackerLogType, value: String? = null): Boolean {
        return samplingInfo.checkSendLog(type, value)
    }

    /**
     * The ID is the base-32 seconds of the instance start, followed by five base-32 digits of the
     * seconds since then. Example: 100 s after start, 100 = 3·32+4 gives "34", padded to "00034".
     * Two resets within the same second give the same ID.
     */
    fun resetSession() {
        sessionStartElapsedRealTime = SystemClock.elapsedRealtime()
        val start = (instanceStartTime / 1000).toString(32)
        // `abs` keeps the difference non-negative if the wall clock moves back. The cap of
        // 33,554,431 s (about 388 days) keeps the suffix at exactly five digits.
        val diff = ((abs(System.currentTimeMillis() - instanceStartTime) / 1000).coerceAtMost(max25bit))
            .toString(32)
            .padStart(5, '0')
        sessionId = start + diff
    }


    // Each collector host is a setting (system property ntracker.collector, for the debug phase
    // ntracker.collector.debug) that can point it at this machine.
    private val COLLECTOR_SERVER_ADDRESS_RELEASE =
        if (isExternalBuild)
            System.getProperty("ntracker.collector", "https://ntracker-ext-collector.naver.com/app/v1/")
        else
            System.getProperty("ntracker.collector", "https://ntracker-collector.naver.com/app/v1/")
    private val COLLECTOR_SERVER_ADDRESS_DEBUG =
        if (isExternalBuild)
            System.getProperty("ntracker.collector.debug", "https://ntracker-ext-collector-stg.naver.com/app/v1/")
        else
            System.getProperty("ntracker.collector.debug", "https://ntracker-collector-stg.naver.com/app/v1/")

    /**
     * The phase picks the base URL, and the service ID is appended only once `init` has set it.
     * Example: RELEASE with service "shop" gives the release base followed by "shop".
     */
    fun collectorUrl(): String {
        var url = when (phase) {
            NTrackerPhase.DEBUG -> COLLECTOR_SERVER_ADDRESS_DEBUG
            NTrackerPhase.RELEASE -> COLLECTOR_SERVER_ADDRESS_RELEASE
        }
        if (::serviceID.isInitialized) {
            url += serviceID
        }
        return url
    }

    private val HTTP_HEADER_CONNECTION = "Connection"
    private val HTTP_HEADER_COOKIE = "Cookie"
    private val HTTP_HEADER_USERAGENT = "User-Agent"

    /**
     * The cookie is read fresh on each call, and a null cookie drops the Cookie pair through
     * `listOfNotNull`.
     */
    fun httpHeader() : Map<String, String> {
        val cookie = cookieProvider.cookie
        return listOfNotNull(
            HTTP_HEADER_CONNECTION to "close",
            HTTP_HEADER_USERAGENT to userAgent,
            cookie?.let {HTTP_HEADER_COOKIE to cookie}
        ).toMap()
    }

    fun startTrackIAB() {
        if (!loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)) {
            return
        }
    }

    fun stopTrackIAB() {
        loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)
    }
    
    
    /**
     * On the main looper it only logs and leaves `adid` unchanged. It needs `init` first, and a
     * null advertising info stores "".
     */
    fun updateADID() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GLog.e(TAG, "'UpdateADID' Must be called from Worker Thread!!")
            return
        }
        if (loggingOptions.contains(NTrackerLoggingOption.COLLECT_ADID)) {
            adid = AdvertisingIdUtil.getAdvertisingInfo(appContext)?.id ?: ""
            GLog.d(TAG, "ADID is $adid")
        }
    }

    /**
     * `complete` is called exactly once on each path: library missing, Play services unavailable,
     * lookup success or lookup failure. A failure keeps the previous `appSetID`.
     */
    fun updateAppSetID(complete: ()->Unit) {
        try {
            // Probes for the library before any App Set class is touched.
            Class.forName("com.google.android.gms.appset.AppSet")
            // The Android App Set ID library is available.
            val availability = GoogleApiAvailability.getInstance()
            if (availability.isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS) {
                val client: AppSetIdClient = AppSet.getClient(appContext)
                val task = client.appSetIdInfo

                task.addOnSuccessListener {
                    appSetID = it.id
                    GLog.i(TAG, "appSetID is ${it.id} (scope: ${if (it.scope == AppSetIdInfo.SCOPE_APP) "APP" else "DEVELOPER"})")
                    complete()
                }.addOnFailureListener {
                    GLog.i(TAG, "appSetID update failed.")
                    complete()
                }
            } else {
                complete()
            }
        } catch (e: ClassNotFoundException) {
            // The Android App Set ID library wasn't found.
            complete()
        }
    }

    companion object {
        /**
         * Must be set before `init` for it to affect the user agent.
         */
        lateinit var appName: String
        const val sdkVersion = "1.0.0"
        const val minLongValue = 2222222222

        val instance = NTrackerContext()
        private val TAG = NTrackerContext::class.java.simpleName

        /**
         * 2^25 − 1, the largest value five base-32 digits can hold ("vvvvv").
         */
        private const val max25bit = (1L shl 25) - 1

        private val isAppNameInitialized: Boolean get() = ::appName.isInitialized

        /**
         * Both base URLs regardless of phase, without the service ID.
         */
        fun collectorUrls() = listOf(instance.COLLECTOR_SERVER_ADDRESS_DEBUG, instance.COLLECTOR_SERVER_ADDRESS_RELEASE)
    }

}
