package com.galrovia.jikbang4a.app.network

import kotlin.reflect.KClass

/**
 * The Retrofit 2 services with RxJava Observables, as ApiClient2 builds them.
 */
object RxApiClient {

    fun <T : Any> getService(service: KClass<T>): T = ApiClient2.create(service.java)

    fun <T> createService(service: Class<T>): T = ApiClient2.create(service)
}
