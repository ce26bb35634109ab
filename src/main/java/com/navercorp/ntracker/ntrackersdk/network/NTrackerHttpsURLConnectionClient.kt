/*
 * Sends one POST request over HttpURLConnection and turns the outcome into an
 * NTrackerNetworkResponse. post opens a connection wrapped by Firebase Performance instrumentation
 * and writes the request body. It then collects the status code, the response headers and the body
 * text through readStream. Any exception becomes an error response instead of propagating, and the
 * finally block closes both streams and disconnects.
 */
package com.navercorp.ntracker.ntrackersdk.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.nio.charset.Charset

import javax.net.ssl.HttpsURLConnection

class NTrackerHttpsURLConnectionClient : NTrackerNetworkClient {

    /**
     * Reads the whole stream as UTF-8 and joins its lines with no separator, so line breaks are
     * dropped; on failure it returns whatever was read so far, possibly an empty string.
     */
    private fun readStream(stream: InputStream): String {
        val sb = StringBuffer()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(stream, Charset.forName("utf-8")))
            reader.readLines().forEach { line ->
                sb.append(line)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
            }
        }
        return sb.toString()
    }

    override fun post(networkRequest: NTrackerNetworkRequest): NTrackerNetworkResponse {
        var connection: HttpURLConnection? = null
        var outputStream: OutputStream? = null
        var inputStream: BufferedInputStream? = null
        var statusCode = 0
        var responseBody: String? = null
        val headerFields = mutableMapOf<String, String>()

        try {
            // A null URL throws here through !!, and the catch below turns it into an error
            // response; both branches instrument the connection the same way.
            connection = if (networkRequest.url!!.protocol == "https") {
                FirebasePerfUrlConnection.instrument(networkRequest.url!!.openConnection()) as HttpsURLConnection
            } else {
                FirebasePerfUrlConnection.instrument(networkRequest.url!!.openConnection()) as HttpURLConnection
            }

            connection?.apply {
                connectTimeout = networkRequest.connectTimeout
                readTimeout = networkRequest.requestTimeout
                doOutput = true
                requestMethod = "POST"
                for (key in networkRequest.headerFields.keys) {
                    setRequestProperty(key, networkRequest.headerFields[key])
                }

                // A null body throws and ends as an error response; fixed-length mode declares the
                // length up front and must be set before outputStream is requested.
                val body = networkRequest.body!!
                setFixedLengthStreamingMode(body.size)

                outputStream = connection?.outputStream!!.also { s ->
                    s.write(body)
                    s.flush()
                }
                statusCode = responseCode

                // The status line has a null key and is skipped; each value list is stored as its
                // toString, so a header sent twice becomes e.g. "[a, b]".
                connection?.headerFields?.forEach { (key, value) ->
                    key?.let {
                        headerFields[it] = value.toString()
                    }
                }

                // Only exactly 200 reads inputStream; any other code, 201 or 204 included, reads
                // errorStream.
                inputStream = if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedInputStream(connection?.inputStream)
                } else {
                    BufferedInputStream(connection?.errorStream)
                }

                inputStream?.let {
                    responseBody = readStream(it)
                }
            }

            return NTrackerNetworkResponse(networkRequest, statusCode, headerFields, responseBody)

        } catch (e: Exception) {
            e.printStackTrace()
            return NTrackerNetworkResponse(networkRequest, e)
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
            }

            try {
                inputStream?.close()
            } catch (e: IOException) {
            }

            try {
                connection?.disconnect()
            } catch (e: Exception) {
            }
        }
    }
}
