/*
 * Declares messaging-host calls on one subscriptions path, where GET, POST and DELETE on
 * {type}/{id} check, add and remove a single subscription, and a GET on {type} lists them all.
 * isRead asks whether the feed has unread messages. Each call returns an Observable of the parsed
 * result.
 */
package com.galrovia.jikbang4a.app.network.apis

import com.galrovia.jikbang4a.app.models.messagging.FeedReadResult
import com.galrovia.jikbang4a.app.models.messagging.SubscriptionResult
import com.galrovia.jikbang4a.app.models.messagging.SubscriptionsResult

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import rx.Observable

/**
 * The messaging host (APIS): the signed-in user's subscriptions (complexes followed) and feed.
 */
interface MessaggingService {
    @GET("messaging/subscriptions/{type}/v1")
    fun subscriptions(@Path("type") type: String): Observable<SubscriptionsResult>

    /**
     * Retrofit URL-encodes type and id as path segments.
     */
    @GET("messaging/subscriptions/{type}/{id}/v1")
    fun isSubscribing(@Path("type") type: String, @Path("id") id: String): Observable<SubscriptionResult>

    @POST("messaging/subscriptions/{type}/{id}/v1")
    fun addSubscription(@Path("type") type: String, @Path("id") id: String): Observable<SubscriptionResult>

    @DELETE("messaging/subscriptions/{type}/{id}/v1")
    fun removeSubscription(@Path("type") type: String, @Path("id") id: String): Observable<SubscriptionResult>

    @GET("messaging/feed/read/v1")
    fun isRead(): Observable<FeedReadResult>
}
