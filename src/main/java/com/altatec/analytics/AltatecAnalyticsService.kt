/*
 * Declares a Retrofit call that posts an AnalyticsEvent body to /log.
 */
package com.altatec.analytics

import com.altatec.analytics.model.AnalyticsEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AltatecAnalyticsService {
    @POST("/log")
    fun log(@Body event: AnalyticsEvent): Call<String>
}
