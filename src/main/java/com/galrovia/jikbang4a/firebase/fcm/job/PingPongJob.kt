/*
 * Answers FCM messages that carry a "ping" key. scheduleJob turns such a RemoteMessage into a
 * persisted job request whose extras hold the FCM message id, the data-payload message id and a
 * receive timestamp. When the job runs, onRunJob logs the extras, reads the three values back,
 * adds a send time and sends them through the pong API call, blocking until the response arrives.
 * Responses outside 2xx and thrown exceptions are retried, while missing extras end the job.
 */
package com.galrovia.jikbang4a.firebase.fcm.job

import com.galrovia.jikbang4a.app.network.ApiClient2
import com.galrovia.jikbang4a.app.network.apis.ApisService
import com.galrovia.jikbang4a.support.AppUtils
import com.galrovia.jikbang4a.support.Logger
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.support.PersistableBundleCompat
import com.google.firebase.messaging.RemoteMessage
import retrofit2.Response
import rx.schedulers.Schedulers

class PingPongJob : Job() {

    companion object {
        val TAG: String = PingPongJob::class.simpleName!!

        fun scheduleJob(message: RemoteMessage) {
            // Messages whose data payload has no "ping" key are ignored, and no job is scheduled
            // for them.
            if(message.data.containsKey("ping") == false){
                Logger.debug(TAG, "scheduleJob(): skipping as it does not contain 'ping' request")
                return
            }

            val extras: PersistableBundleCompat = PersistableBundleCompat().apply {
                putString("fcmMessageId", message.messageId)
                // This id is read from the data payload, unlike the FCM id on the line above,
                // which comes from RemoteMessage itself.
                putString("messageId", message.data["messageId"])
                putString("receiveTime", AppUtils.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'"))
            }

            // Uses the same settings as BasePushEventJob.jobRequest: the job runs 1 to 3 s later,
            // persists across a reboot, keeps any pending job with this tag, and backs off
            // exponentially from 10 s on RESCHEDULE.
            JobRequest.Builder(PingPongJob.TAG)
                .setExecutionWindow(1_000L, 3_000L)
                .setBackoffCriteria(10_000L, JobRequest.BackoffPolicy.EXPONENTIAL)
                .setUpdateCurrent(false)
                .setExtras(extras)
                .setPersisted(true)
                .build()
                .schedule();
        }
    }

    override fun onRunJob(params: Params?): Result {

        Logger.debug(TAG, "onRunJob(): params")

        log(params)

        return if (params == null) {
            Result.FAILURE
        } else {

            try {
                // Only the presence of each key is checked here. The hard casts below throw if a
                // value is not a String, and the catch turns that exception into RESCHEDULE.
                if (params.extras.containsKey("fcmMessageId")
                    && params.extras.containsKey("messageId")
                    && params.extras.containsKey("receiveTime")
                    ) {
                    val fcmMessageId: String = params.extras.get("fcmMessageId") as String
                    val messageId: String = params.extras.get("messageId") as String
                    val receiveTime: String = params.extras.get("receiveTime") as String
                    val sentTime: String = AppUtils.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'")

                    val response = pong(
                        fcmMessageId,
                        messageId,
                        receiveTime,
                        sentTime
                    )

                    if (response.isSuccessful) {
                        Result.SUCCESS
                    } else {
                        Result.RESCHEDULE
                    }
                } else {
                    Result.FAILURE
                }
            } catch (e: Exception) {
                AppUtils.logException(e)
                Result.RESCHEDULE
            }
        }
    }

    private fun pong(
        fcmMessageId: String,
        messageId: String,
        receiveTime: String,
        sentTime: String
    ): Response<String> {
        // subscribeOn and observeOn move the request onto fresh threads, while
        // toBlocking().first() holds the job thread until the first emission arrives and rethrows
        // any error into onRunJob's catch.
        val service: ApisService = ApiClient2.api(ApisService::class)


        //API 호출
        return service.pong(
            fcmMessageId = fcmMessageId,
            messageId = messageId,
            receiveTime = receiveTime,
            sendTime = sentTime
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .toBlocking()
            .first()
    }

    private fun log(params: Params?) {
        // Debug output only; it does not affect the job result.
        params?.extras?.keySet()?.forEach {

            Logger.debug(TAG, String.format("- %s: %s", it, params.extras.get(it)))
        }
    }
}
