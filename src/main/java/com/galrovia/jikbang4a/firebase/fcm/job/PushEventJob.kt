/*
 * Concrete push-event job that adds an optional PushEventRequest to the base bundle as Gson JSON.
 * When the job runs, it posts that JSON to pushEventLog as an application/json body.
 */
package com.galrovia.jikbang4a.firebase.fcm.job

import com.galrovia.jikbang4a.app.network.ApiClient2
import com.galrovia.jikbang4a.app.network.apis.ApisService
import com.galrovia.jikbang4a.firebase.fcm.PushData
import com.galrovia.jikbang4a.support.Logger
import com.evernote.android.job.util.support.PersistableBundleCompat
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response
import rx.schedulers.Schedulers

class PushEventJob(pushData: PushData? = null, request: PushEventRequest? = null) : BasePushEventJob(pushData) {

    override val TAG: String = this.javaClass.simpleName

    var request: PushEventRequest? = request

    override fun isExecutable(): Boolean {
        return true
    }

    override fun persistableBundleCompat(): PersistableBundleCompat? {

        val extras: PersistableBundleCompat?

        if (request == null) {
            extras = super.persistableBundleCompat()
        } else {

            Logger.debug("job", "PushEventJob persistableBundleCompat request name${request?.name}")
            Logger.debug("job", "PushEventJob persistableBundleCompat request$request")

            // The request is serialized at this point because a persisted bundle cannot hold the
            // object itself; call() reads it back under the same "request" key.
            extras = super.persistableBundleCompat()?.apply {
                putString("request", Gson().toJson(request))
            }
        }

        return extras
    }

    override fun call(fcmMessageId: String, messageId: String, receiveTime: String, sentTime: String, bundleCompat: PersistableBundleCompat?): Response<String>? {

        bundleCompat?.get("request").let {

            // A missing key and a value that is not a String both give null here.
            val jsonString = (it as? String)

            if(jsonString != null){
                // The stored JSON is sent as it is, without being parsed back into a
                // PushEventRequest.
                val body = RequestBody.create(
                    MediaType.parse("application/json"), jsonString
                )

                Logger.debug("job", "PushEventJob call")

                val service: ApisService = ApiClient2.api(ApisService::class)
                //API 호출
                return service.pushEventLog(body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .toBlocking()
                    .first()
            }else{
                // When the extras hold no request, returning null makes the base onRunJob answer
                // RESCHEDULE.
                return null
            }
        }

    }

}
