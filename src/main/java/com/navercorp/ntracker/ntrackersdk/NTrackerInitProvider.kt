/*
 * Starts the SDK's lifecycle tracking when Android instantiates this content provider, without any
 * call from app code. attachInfo first rejects the placeholder authority, then hands off to the
 * base class, which calls onCreate to build an NTrackerAppLifecycleMonitor from the application.
 * Each data method is a stub returning null or zero.
 */
package com.navercorp.ntracker.ntrackersdk

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import com.navercorp.ntracker.ntrackersdk.util.GLog

class NTrackerInitProvider : ContentProvider() {

    /**
     * Milliseconds since boot, taken when the provider instance is constructed.
     */
    private var appStartTime: Long = SystemClock.elapsedRealtime()

    companion object {
        private val TAG = NTrackerInitProvider::class.simpleName
        // An authority equal to this value makes attachInfo throw instead of starting tracking.
        const val EMPTY_APPLICATION_ID_PROVIDER_AUTHORITY = "com.navercorp.ntracker.sdk.initprovider"
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {

        GLog.d(TAG, "authority name : ${info.authority}")

        // Checked before super.attachInfo, which runs onCreate, so a bad authority never reaches
        // monitor setup.
        if (EMPTY_APPLICATION_ID_PROVIDER_AUTHORITY == info.authority) {
            throw IllegalStateException(
                "Incorrect provider authority in manifest. Most likely due to a " +
                        "missing applicationId variable in application's build.gradle."
            )
        }
        super.attachInfo(context, info)
    }

    override fun onCreate(): Boolean {
        GLog.d(TAG, "NTracker Init Provider Create.")
        // The monitor is built for its side effects; no reference is kept here.
        NTrackerAppLifecycleMonitor(context as Application)

        return false
    }

    override fun query(uri: Uri, projection: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }
}
