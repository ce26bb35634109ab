/*
 * Supplies two device identifiers: the advertising ID, fetched in the background and cached in
 * shared preferences, and an installation UUID kept in a private file. init must run first, since
 * it sets the preferences and the file that every other member reads, and it starts the fetch on a
 * cached thread pool. getIdentifiers pairs whatever ID is cached at that moment, which may still
 * be null, with the installation ID. The installation ID is created on the first request and then
 * kept in memory.
 */
package com.zalrano

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Provides advertisement identifier
 */
object AdIdProvider {

    class IdentifierInfo(private val value: String?, val uuid: String?) {
        fun getValue(): String? {
            return value
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is IdentifierInfo) {
                return false
            }

            // Each field counts as equal when both are null or both hold equal strings.
            if (if (value != null) value != other.value else other.value != null) {
                return false
            }
            return !if (uuid != null) uuid != other.uuid else other.uuid != null

        }

        override fun hashCode(): Int {
            var result = if (value != null) value.hashCode() else 0
            // Combines the two hashes with the usual 31 multiplier, treating null as 0.
            result = 31 * result + if (uuid != null) uuid.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "POJO(value=$value, uuid=$uuid)"
        }
    }

    private const val ID_KEY = "__ad_id"
    private const val INSTALLATION_ID_FILE = "INSTALLATION"
    private val executor = Executors.newCachedThreadPool()
    private lateinit var pref: SharedPreferences

    private var installationId: String? = null
    private lateinit var installationFile: File

    private val adId: String?
        get() = pref.getString(ID_KEY, null)

    @JvmStatic
    fun init(context: Context) {
        pref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        installationFile = File(context.filesDir, INSTALLATION_ID_FILE)
        executor.execute { fetchAdId(context) }
    }

    private fun fetchAdId(context: Context) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // When the user has limited ad tracking, null is stored, which replaces any ID saved
            // earlier.
            val id = if (adInfo != null && !adInfo.isLimitAdTrackingEnabled) adInfo.id else null
            pref.edit().putString(ID_KEY, id).apply()
        } catch (_: Exception) {
        }
    }

    @Throws(IOException::class)
    private fun readInstallationFile(): String {
        return installationFile.readBytes().toString(Charsets.UTF_8)
    }

    private fun getInstallationId(): String? {
        if (installationId == null) {
            try {
                if (!installationFile.exists()) {
                    writeNewInstallationFile()
                }
                // Any failure leaves installationId null, so the next call tries again.
                installationId = readInstallationFile()
            } catch (_: Exception) {
            }

        }
        return installationId
    }

    @Throws(IOException::class)
    private fun writeNewInstallationFile() {
        val installation = UUID.randomUUID().toString()

        installationFile.writeBytes(installation.toByteArray())
    }

    fun getIdentifiers(): IdentifierInfo {
        return IdentifierInfo(adId, getInstallationId())
    }
}
