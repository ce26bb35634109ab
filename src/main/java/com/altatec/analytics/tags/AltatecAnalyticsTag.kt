/*
 * A Tag Manager custom tag that turns the incoming parameter map into an AnalyticsEvent and hands
 * it to a background job instead of sending it directly. execute logs the raw map and asks
 * createEvent to build the event. When an event comes back, execute stores it as JSON under the
 * "json" extra of a JobRequest whose tag comes from JobTagHolder. createEvent fills in the user
 * id, tries to add the advertising id, and wraps the other map entries in a single timestamped
 * payload.
 */
package com.altatec.analytics.tags

import android.content.Context
import android.support.annotation.Keep
import com.galrovia.jikbang4a.MainApplication
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.UserSession
import com.crashlytics.android.Crashlytics
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.support.PersistableBundleCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tagmanager.CustomTagProvider
import com.google.gson.Gson
import com.altatec.analytics.model.AnalyticsEvent
import com.altatec.analytics.tasks.JobTagHolder

@Keep
class AltatecAnalyticsTag : CustomTagProvider {
    val TAG: String = javaClass.simpleName

    /**
     * A null or unusable map makes createEvent return null, so no job is scheduled. Any exception
     * is logged and swallowed rather than passed back to Tag Manager.
     */
    override fun execute(map: MutableMap<String, Any>?) {
        try {
            Logger.log(TAG, Gson().toJson(map))

            val event = createEvent(map)
            if (event != null) {
                JobRequest.Builder(JobTagHolder.instance.getTag()).let {
                    val bundle = PersistableBundleCompat()
                    bundle.putString("json", Gson().toJson(event))
                    it.setExtras(bundle)
                    // The job may start 1000–3000 ms after scheduling and needs a connected
                    // network, with that requirement enforced. Retries back off exponentially from
                    // 1000 ms, and the job is not persisted.
                    it.setExecutionWindow(1000, 3000)
                    it.setBackoffCriteria(1000, JobRequest.BackoffPolicy.EXPONENTIAL)
                    it.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    it.setRequirementsEnforced(true)
                    it.setPersisted(false)
                    it.build()
                }.schedule()
            }
        } catch (e: Exception) {
            Logger.log(TAG, e.message, e)
        }
    }

    /**
     * Returns null when the map is null, has no "event_name", or its value is not a non-empty
     * String: the as? cast yields null for other types, and isEmpty is true for both null and "".
     */
    private fun createEvent(map: MutableMap<String, Any>?): AnalyticsEvent? {
        if (map != null && map.containsKey("event_name")) {
            val eventName = map["event_name"] as? String
            if (!org.apache.commons.lang3.StringUtils.isEmpty(eventName)) {
                val event = AnalyticsEvent()

                val applicationContext: Context = MainApplication.getMainApplication().applicationContext
                event.userId = UserSession(applicationContext).userId()
                try {
                    // If the lookup throws, advertisingId stays unset and the error is reported,
                    // but the event is still returned.
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(MainApplication.getMainApplication().applicationContext)
                    event.advertisingId = info.id
                } catch (e: Exception) {
                    Crashlytics.log(android.util.Log.ERROR, TAG, "error message " + e.message)
                    AppUtils.reportError(e)
                }
                val eventPayload = AnalyticsEvent.EventPayload()
                eventPayload.name = eventName
                // This removes the key from the caller's own map, so params holds only the
                // remaining entries and the caller loses "event_name".
                map.remove("event_name")
                eventPayload.params = map
                eventPayload.timestamp = System.currentTimeMillis()

                // Each event carries exactly one payload.
                val eventArray = arrayOf(eventPayload)
                event.events = eventArray

                return event
            }
        }
        return null
    }
}
