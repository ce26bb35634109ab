package com.altatec.analytics.tasks

import com.altatec.analytics.AltatecAnalyticsService
import com.altatec.analytics.model.AnalyticsEvent
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.galrovia.jikbang4a.support.Constants
import com.galrovia.jikbang4a.support.Logger
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the job tag under which analytics events wait to be sent, and makes the job that sends
 * one: the event travels as JSON under "json" in the job's extras and is posted to the app's
 * collector (AltatecAnalyticsService, on the app's server). A failed post is retried by the job
 * manager.
 */
class JobTagHolder private constructor() : JobCreator {

    companion object {
        const val TAG = "altatec_analytics_log"

        @JvmStatic
        val instance: JobTagHolder by lazy { JobTagHolder() }
    }

    fun getTag(): String = TAG

    override fun create(tag: String): Job? = if (tag == TAG) LogJob() else null

    class LogJob : Job() {
        override fun onRunJob(params: Params): Result {
            val json = params.extras.getString("json", null) ?: return Result.FAILURE
            val event = Gson().fromJson(json, AnalyticsEvent::class.java)
            return try {
                val service = Retrofit.Builder()
                        .baseUrl(Constants.SERVER + "/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(AltatecAnalyticsService::class.java)
                if (service.log(event).execute().isSuccessful) Result.SUCCESS else Result.RESCHEDULE
            } catch (e: Exception) {
                Logger.log("JobTagHolder", e.message, e)
                Result.RESCHEDULE
            }
        }
    }
}
