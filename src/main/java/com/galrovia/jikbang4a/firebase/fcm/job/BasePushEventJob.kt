/*
 * Base class for push-event jobs built on the android-job library. A subclass built from PushData
 * calls jobRequest() to get a persisted request whose extras hold the FCM message id, the message
 * id and a receive timestamp. When the job runs, onRunJob reads those three values back, adds a
 * send time and passes them to the subclass's call(). The HTTP outcome of call() picks the result:
 * failed calls and thrown calls are retried with backoff, while missing data ends the job for
 * good.
 */
package com.galrovia.jikbang4a.firebase.fcm.job

import com.galrovia.jikbang4a.firebase.fcm.PushData
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.galrovia.jikbang4a.support.VersionComparator
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.support.PersistableBundleCompat
import retrofit2.Response

abstract class BasePushEventJob(pushData: PushData?) : Job() {

    abstract val TAG: String

    var pushMessageData: PushData? = pushData

    var pushFCMMessageId: String? = pushData?.fcmMessageId
    var pushMessageId: String? = pushData?.messageId
    /**
     * Stays null when PushData has no version, or when parsing the version throws; in that case
     * the exception is only logged.
     */
    var pushMessageVersion: VersionComparator? = null

    init {
        if(pushMessageData != null && pushMessageId != null) {

            Logger.debug(TAG, "BasePushEventJob init pushMessageData=$pushMessageData")
            Logger.debug(TAG, "BasePushEventJob init pushMessageId=$pushMessageId")
        }
        pushData?.version?.let {
            try {
                pushMessageVersion = VersionComparator(it)
            } catch (e: Exception) {
                AppUtils.logException(e)
            }
        }
    }

    open fun persistableBundleCompat(): PersistableBundleCompat? {
        // The receive time is taken when the bundle is built, which is when the request is
        // created, not when the job later runs.
        val now: String = AppUtils.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'")

        val extras = PersistableBundleCompat().apply {
            putString("fcmMessageId", pushFCMMessageId)
            putString("messageId", pushMessageId)
            putString("receiveTime", now)
        }

        Logger.debug("job", "BasePushEventJob persistableBundleCompat extras$extras")

        return extras
    }

    open fun jobRequest(): JobRequest {

        // The job runs 1 to 3 s after scheduling. setUpdateCurrent(false) leaves other pending
        // jobs with the same tag in place, and persistence lets the job survive a reboot. A
        // RESCHEDULE result backs off starting at 10 s and grows exponentially.
        return JobRequest.Builder(TAG)
            .setExecutionWindow(1_000L, 3_000L)
            .setBackoffCriteria(10_000L, JobRequest.BackoffPolicy.EXPONENTIAL)
            .setUpdateCurrent(false)
            .setExtras(persistableBundleCompat())
            .setPersisted(true)
            .build()
    }

    abstract fun isExecutable(): Boolean

    override fun onRunJob(params: Params?): Result {

        Logger.debug("job", "BasePushEventJob onRunJob")

        return try {
            if (params == null) {
                Result.FAILURE
            } else {

                // These safe casts give null both for a missing key and for a value that is not a
                // String.
                val fcmMessageId = params.extras.get("fcmMessageId") as? String
                val messageId = params.extras.get("messageId") as? String
                val receiveTime = params.extras.get("receiveTime") as? String
                val sentTime: String = AppUtils.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'")

                // Missing extras give FAILURE rather than RESCHEDULE, because a retry would read
                // the same stored bundle again.
                if (fcmMessageId == null || messageId == null || receiveTime == null) {
                    Result.FAILURE
                }else {

                    val response = call(fcmMessageId, messageId, receiveTime, sentTime, params.extras)

                    Logger.debug("job", "BasePushEventJob onRunJob call")

                    // A null response, or a status outside 200–299, is retried.
                    if (response == null || response.isSuccessful == false) {
                        Logger.debug("job", "BasePushEventJob RESCHEDULE")
                        Result.RESCHEDULE
                    } else {
                        Logger.debug("job", "BasePushEventJob SUCCESS")

                        Result.SUCCESS
                    }
                }

            }
        } catch (e: Exception) {
            AppUtils.logException(e)

            e.printStackTrace()
            Result.RESCHEDULE
        }
    }

    abstract fun call(
        fcmMessageId: String,
        messageId: String,
        receiveTime: String,
        sentTime: String,
        bundleCompat: PersistableBundleCompat?
    ): Response<String>?
}
