/*
 * Builds Retrofit service proxies over one shared OkHttpClient. The base URL is chosen by service
 * class, and RxJava's call adapter is wrapped so that Observable errors are replaced. api,
 * createService and createApiService all forward to create, which builds a new Retrofit with the
 * Gson converter and the error adapter for each call.
 */
package com.galrovia.jikbang4a.app.network

import com.galrovia.jikbang4a.app.network.apis.ApisService
import com.galrovia.jikbang4a.app.network.apis.MessaggingService
import com.galrovia.jikbang4a.app.network.exc.RetrofitException
import com.galrovia.jikbang4a.app.network.interceptor.HeaderInterceptor
import com.galrovia.jikbang4a.support.AppConstants

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable

/**
 * Retrofit 2 services with RxJava 1 Observables: ApisService and MessaggingService on the APIS
 * host, the others on the API host. A failed call's error comes out as a RetrofitException (HTTP, NETWORK or UNEXPECTED).
 */
object ApiClient2 {

    /**
     * Created on first use and shared by every service, so the 30 second connect timeout and
     * HeaderInterceptor apply to all of them.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()
    }

    fun <T> create(service: Class<T>): T {
        // Only these two classes go to APIS_HOST, and every other interface passed in gets
        // API_HOST.
        val onApis = service == ApisService::class.java || service == MessaggingService::class.java
        val host = if (onApis) AppConstants.APIS_HOST else AppConstants.API_HOST
        // A new Retrofit is built on every call, so two calls for the same class return two
        // separate proxies over the shared client.
        return Retrofit.Builder()
            .baseUrl("$host/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory())
            .build()
            .create(service)
    }

    fun <T : Any> api(service: KClass<T>): T = create(service.java)

    fun <T : Any> createService(service: KClass<T>): T = create(service.java)

    fun <T> createService(service: Class<T>): T = create(service)

    fun <T> createApiService(service: Class<T>): T = create(service)

    /** RxJava's call adapter whose errors are turned into RetrofitExceptions. */
    private class ErrorHandlingCallAdapterFactory : CallAdapter.Factory() {
        private val original = RxJavaCallAdapterFactory.create()

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = wrapped.responseType()

                override fun adapt(call: Call<Any>): Any {
                    val adapted = wrapped.adapt(call)
                    // Non-Observable types that the RxJava adapter handles are returned unchanged,
                    // without error mapping.
                    if (adapted !is Observable<*>) return adapted
                    return adapted.onErrorResumeNext { e: Throwable -> Observable.error(asRetrofitException(e, retrofit)) }
                }
            }
        }

        // An HttpException (a non-2xx response) becomes httpError with the request URL. An
        // IOException, such as a timeout, becomes networkError, and anything else becomes
        // unexpectedError.
        private fun asRetrofitException(e: Throwable, retrofit: Retrofit): RetrofitException {
            if (e is HttpException) {
                val response = e.response()!!
                return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit)
            }
            if (e is IOException) return RetrofitException.networkError(e)
            return RetrofitException.unexpectedError(e)
        }
    }
}
