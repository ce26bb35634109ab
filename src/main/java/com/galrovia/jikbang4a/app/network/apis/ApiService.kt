/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each returning an RxJava Observable
 * of the parsed response. Account and inquiry calls post form-encoded fields. Map and listing
 * calls use GET with query parameters, and several merge in a caller-built filter map. Kotlin
 * default arguments fill the optional parameters before Retrofit builds the request.
 */
package com.galrovia.jikbang4a.app.network.apis

import com.galrovia.jikbang4a.app.models.App
import com.galrovia.jikbang4a.app.models.Banner
import com.galrovia.jikbang4a.app.models.ItemResult
import com.galrovia.jikbang4a.app.models.ItemsResponse
import com.galrovia.jikbang4a.app.models.SectionListItemResponse
import com.galrovia.jikbang4a.app.models.User

import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import rx.Observable

interface ApiService {
    /**
     * Both defaults are empty strings rather than null, so an omitted argument is still sent as an
     * empty parameter, such as current= with no value.
     */
    @GET("v1/app/android")
    fun checkAppVersionAsync(@Query("current") current: String? = "", @Query("adId") adId: String? = ""): Observable<App>

    /**
     * The date default is computed on each call that omits it: today's date in the device's
     * default time zone, formatted as eight digits (year, month, day).
     */
    @GET("v1/app/banner")
    fun imageBanner(@Query("date") date: String? = SimpleDateFormat("yyyyMMdd").format(Date()),
                    @Query("location") location: String? = "finish",
                    @Query("platform") platform: String? = "android"): Observable<List<Banner>>

    @FormUrlEncoded
    @POST("v1/account/login1")
    fun signIn(@Field("email") email: String): Observable<User>

    @FormUrlEncoded
    @POST("v1/account/register")
    fun signUp(@Field("email") email: String, @Field("code") cert: String?, @Field("authtoken") token: String?, @Field("user_name") userName: String?, @Field("password1") password: String?, @Field("password2") confirmPassword: String?): Observable<User>

    /**
     * sendAuth and confirmAuth post to the same path and differ only in the fields they send:
     * phone for the first, code and authtoken for the second.
     */
    @FormUrlEncoded
    @POST("v1/account/auth/sms")
    fun sendAuth(@Field("phone") phone: String): Observable<String>

    @FormUrlEncoded
    @POST("v1/account/auth/sms")
    fun confirmAuth(@Field("code") code: String, @Field("authtoken") token: String): Observable<String>

    /**
     * With encoded = true, map keys and values are inserted without URL-encoding, so callers must
     * pre-encode reserved characters. Each Double in bounds is written using its toString form.
     */
    @GET("v3/officetels")
    fun officetelItems(@QueryMap(encoded = true) bounds: Map<String, Double>?, @QueryMap(encoded = true) itemFilter: Map<String, String>?): Observable<List<ItemsResponse.Officetel>>

    @GET("v3/items/ad/{ad_id}")
    fun aditems(@Path("ad_id") ad_id: Int, @Query("radius") radius: Float, @QueryMap(encoded = true) filter: Map<String, String>?): Observable<SectionListItemResponse>

    @GET("v3/items2")
    fun roomItemIdsByRect(@Query("lat_south") latSouth: Double, @Query("lat_north") latNorth: Double, @Query("lng_west") lngWest: Double, @Query("lng_east") lngEast: Double, @QueryMap(encoded = true) filter: Map<String, String>?): Observable<SectionListItemResponse>

    /**
     * Retrofit appends item_ids after the fixed query, giving a URL such as
     * v3/items?detail=true&item_ids=<ids>.
     */
    @GET("v3/items?detail=true")
    fun roomItems(@Query("item_ids") itemIds: String): Observable<ItemsResponse>

    @GET("v3/items?cancel=true&detail=true")
    fun roomItemWithCancel(@Query("item_ids") itemIds: String): Observable<ItemsResponse>

    @GET("v1/users/{user_no}/items/ad/{ad_id}")
    fun userAdItems(@Path("user_no") userNo: Int, @Path("ad_id") adId: Int, @Query("detail") detail: Boolean? = false, @Query("radius") radius: Float): Observable<ItemsResponse.SimpleRegion>

    @GET("v1/users/{user_no}/items")
    fun userItems(@Path("user_no") userNo: Int, @Query("detail") detail: Boolean? = false, @Query("type") type: String? = "officetel_dp"): Observable<ItemsResponse.SimpleRegion>

    @FormUrlEncoded
    @POST("v1/account/password")
    fun searchPassword(@Field("email") email: String): Observable<String>

    /**
     * changeName, changePassword, changePhoneNum and addInfo all post to v1/user/me. Only the set
     * of fields sent differs between them.
     */
    @FormUrlEncoded
    @POST("v1/user/me")
    fun changeName (@Field("user_name") newUserName : String): Observable<String>

    @FormUrlEncoded
    @POST("v1/user/me")
    fun changePassword (@Field("old_password") oldPassword : String, @Field("password1") password : String,
                        @Field("password2") passwordConfirm : String): Observable<String>

    @FormUrlEncoded
    @POST("v1/user/me")
    fun changePhoneNum (@Field("code") cert : String, @Field("authtoken") token: String): Observable<String>

    @FormUrlEncoded
    @POST("v1/user/me")
    fun addInfo(@Field("code") cert: String, @Field("authtoken") token: String, @Field("user_name") userName: String,
                @Field("password1") password: String, @Field("password2") passwordConfirm: String): Observable<String>

    /**
     * The subway argument is sent as the ad parameter, with a value of true or false.
     */
    @Throws(Exception::class)
    @GET("v3/search/getItemByRect")
    fun itemByRect(@Query("lat_south") latSouth: Double, @Query("lat_north") latNorth: Double, @Query("lng_west") lngWest: Double, @Query("lng_east") lngEast: Double, @Query("level") level: Int, @Query("ad") subway: Boolean, @QueryMap(encoded = true) filter: Map<String, String>?): Observable<ItemResult>

    @GET("v1/items/{item_id}/read")
    fun roomReadMark(@Path("item_id") itemId: Int, @Query("uuid") uuid: String): Observable<String>

    /**
     * danjiId is always posted. Any of the nullable fields that is null is omitted from the form
     * body.
     */
    @FormUrlEncoded
    @POST("v2/apartments/danji/inquiry")
    fun sendAptMessageInquiry(@Field("danjiId") danjiId : Int,
                                 @Field("agentNo") agentNo : String?, @Field("phone") phone : String?,
                                 @Field("comment") comment : String?, @Field("device") device : String?,
                              @Field("os") os : String?, @Field("uuid") uuid : String?,
                              @Field("inqSource") inqSource : String?): Observable<String>


}
