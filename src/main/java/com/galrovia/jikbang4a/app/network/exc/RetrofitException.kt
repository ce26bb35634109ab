/*
 * Turns Retrofit call failures into one runtime exception tagged with a Kind, and routes any
 * Throwable to caller callbacks. The companion factories build HTTP, network or unexpected
 * instances; only the HTTP one keeps the response and Retrofit. The instance methods use that
 * Retrofit's converter to parse the error body. The handling helpers fall back to default
 * BaseError values whenever the failure is not HTTP or parsing fails.
 */
package com.galrovia.jikbang4a.app.network.exc

import com.galrovia.jikbang4a.app.network.exc.models.BaseError
import com.galrovia.jikbang4a.support.AppUtils
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

@Suppress("NAME_SHADOWING")
class RetrofitException(
    message: String?,
    val url: String?,
    val response: Response<*>?,
    val kind: Kind,
    throwable: Throwable?,
    val retrofit: Retrofit?
) : RuntimeException(message, throwable) {


    @Throws(IOException::class)
    fun <T : BaseError> errorBodyToObject(type: Class<T>?): T {

        var error: T? = null
        // An empty annotation array asks Retrofit for its plain body converter for this type; with
        // no Retrofit the converter is null.
        val converter: Converter<ResponseBody, T>? = retrofit?.responseBodyConverter(type, arrayOfNulls(0))

        // With no converter, error stays null and the non-null assertion at the end throws.
        if (converter != null) {
            try {
                error = converter.convert(response?.errorBody())
            } catch (e: Exception) {
                error = BaseError() as T?
            }
        }

        // The HTTP status and reason overwrite whatever the parsed body held, so a 404 response
        // always yields code 404.
        if (response != null && (response.message() != null)) {
            error?.code = response.code()
            error?.message = response.message()
        }

        return error!!
    }

    fun <T> errorBodyToSimple(type: Class<T>?): T? {
        var error: T? = null
        val converter: Converter<ResponseBody, T>? = retrofit?.responseBodyConverter(type, arrayOfNulls(0))

        if (converter != null) {
            try {
                error = converter.convert(response?.errorBody())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return error
    }

    companion object {

        fun httpError(url: String, response: Response<*>, retrofit: Retrofit): RetrofitException {
            // A 404 with reason "Not Found" gives the message "404 : Not Found".
            val message = response.code().toString() + " : " + response.message()
            return RetrofitException(message, url, response, Kind.HTTP, null, retrofit)
        }

        fun networkError(exception: IOException?): RetrofitException {
            return RetrofitException(exception?.message, null, null, Kind.NETWORK, exception, null)
        }

        fun unexpectedError(e: Throwable?): RetrofitException {
            return RetrofitException(e?.message, null, null, Kind.UNEXPECTED, e, null)
        }

        /**
         * The callback gets a parsed error for HTTP failures and a fresh errorClazz instance from
         * its no-argument constructor otherwise.
         */
        fun <T : BaseError> errorHandling(e: Throwable?, errorClazz: Class<T>, callback: ((T) -> Unit)?) {
            if ((e is RetrofitException) && e.kind == Kind.HTTP) {
                try {
                    e.errorBodyToObject(errorClazz)?.let {ett ->
                        callback?.invoke(ett)
                    }
                } catch (e: Exception) {
                    // Any failure while parsing, including the null assertion in
                    // errorBodyToObject, falls back to a plain BaseError.
                    callback?.invoke(BaseError() as T)
                }
            } else {
                callback?.invoke(errorClazz.getDeclaredConstructor().newInstance())
            }
        }


        /**
         * Every throwable is logged, but the callback runs only for a RetrofitException.
         */
        fun reportException(e: Throwable?, callback: ((RetrofitException) -> Any?)?) {
            AppUtils.logException(e)
            if (e is RetrofitException) {
                callback?.invoke(e)
            }
        }

        fun errorHandlingDefaultOneString(e: Throwable?, callback: ((Int, String) -> Unit)?) {
            val error = BaseError()
            if ((e is RetrofitException) && e.kind == Kind.HTTP) {
                try {
                    // fall back to the default error's code and message when the response has none
                    val code = e.response?.code() ?: error.code

                    if (callback != null) {
                        // The raw error body is converted to a String; a null result falls back to
                        // the default message.
                        val msg = e.errorBodyToSimple(String::class.java) ?: error.message
                        callback.invoke(code, msg)
                    }
                } catch (e: Exception) {
                    callback?.invoke(error.code, error.message)
                }
            } else {
                callback?.invoke(error.code, error.message)
            }
        }
    }


    enum class Kind {
        /** An [IOException] occurred while communicating to the server.  */
        NETWORK,
        /** A non-200 HTTP status code was received from the server.  */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }


}
