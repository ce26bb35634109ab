/*
 * Declares the APIS-host calls that ApiClient2 turns into Observables whose errors arrive as
 * RetrofitException. pong and pushEventLog return Response<String>, so a non-2xx answer reaches
 * the caller as a response. fetchNudge and sendOneRoomMessage yield the parsed body, so a non-2xx
 * answer becomes an error.
 */
package com.galrovia.jikbang4a.app.network.apis

import com.galrovia.jikbang4a.app.models.MessageRequest
import com.galrovia.jikbang4a.app.models.MessageResponse
import com.galrovia.jikbang4a.app.models.NudgeResponse

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import rx.Observable

/**
 * The APIS host through Retrofit 2 (ApiClient2): push receipts and events, the inquiry nudge and
 * text messages about rooms.
 */
interface ApisService {
    /**
     * Sent form-encoded, with both ids and both times passed as text.
     */
    @FormUrlEncoded
    @POST("app/push/pong/v1")
    fun pong(@Field("fcmMessageId") fcmMessageId: String, @Field("messageId") messageId: String,
             @Field("receiveTime") receiveTime: String, @Field("sendTime") sendTime: String): Observable<Response<String>>

    @POST("app/push/event/v1")
    fun pushEventLog(@Body body: RequestBody): Observable<Response<String>>

    @GET("property/items/{itemId}/nudge/v1")
    fun fetchNudge(@Path("itemId") itemId: Int): Observable<NudgeResponse>

    @POST("property/items/message/v1")
    fun sendOneRoomMessage(@Body request: MessageRequest): Observable<MessageResponse>
}
