/*
 * Defines a Retrofit GET that downloads a font file from zbee/{path}/{fontFileName} against a
 * fixed base URL and returns the raw ResponseBody.
 */
package com.galrovia.jikbang4a.support

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface FontFileHandlerService {
    @GET("zbee/{path}/{fontFileName}")
    fun downloadFont(@Path("path") path: String, @Path("fontFileName") fontFileName: String): Call<ResponseBody>

    companion object {
        // Builds a new Retrofit instance on every call, with no converter added.
        fun create(): FontFileHandlerService {
            val retrofit = Retrofit.Builder()
                    .baseUrl("https://s.cdn.example")
                    .build()
            return retrofit.create(FontFileHandlerService::class.java)
        }
    }
}
