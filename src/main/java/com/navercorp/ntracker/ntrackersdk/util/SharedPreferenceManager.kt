/*
 * Keeps the SDK's persistent state in one private preferences file. This covers the ADID flag,
 * sampling info, ad click IDs, install referrer data and the first-open time. init must be called
 * before any other member, since reading the lateinit field earlier throws
 * UninitializedPropertyAccessException. Writes go through the edit extension, which commits
 * synchronously. Storing install referrer data also pulls gfa_click_id and sa_click_id out of the
 * referrer's query through updateClickLinkInfo, and getClickLinkData later returns them.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Patterns

object SharedPreferenceManager {
    private val TAG: String = SharedPreferenceManager::class.java.simpleName

    private const val NTRACKER_SHAREDPREFERENCE_NAME = "NTracker_SharedPreference"
    private const val PREF_MODE = Context.MODE_PRIVATE

    private const val KEY_ADID_COLLECTED = "NTracker_ADID_Collected"
    private const val KEY_SAMPLING_INFO = "NTracker_SamplingInfo"
    private const val KEY_GFA_CLICK_ID = "NTracker_GFA_Click_ID"
    private const val KEY_SA_CLICK_ID = "NTracker_SA_Click_ID"
    private const val KEY_INSTALLREFERRER_FETCH_TIME = "NTracker_InstallReferrer_FetchTime"
    private const val KEY_INSTALLREFERRER_CLICK_TIME = "NTracker_InstallReferrer_Click_Time"
    private const val KEY_INSTALLREFERRER_INSTALL_TIME = "NTracker_InstallReferrer_Install_Time"
    private const val KEY_INSTALLREFERRER_URL = "NTracker_InstallReferrer_URL"
    private const val KEY_FIRST_OPEN_TIME = "NTracker_FirstOpenTime"

    private const val PARAM_KEY_GFA_CLICK_ID = "gfa_click_id"
    private const val PARAM_KEY_SA_CLICK_ID = "sa_click_id"


    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Takes a lambda, so it does not clash with the no-argument SharedPreferences.edit(). The
     * commit blocks the calling thread, and its result is ignored.
     */
    private fun SharedPreferences.edit(func: SharedPreferences.Editor.()->Unit) {
        val editor = this.edit()
        editor.func()
        editor.commit()
    }

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(NTRACKER_SHAREDPREFERENCE_NAME, PREF_MODE)
    }

    fun getAdidCollected(): Boolean {
        return sharedPreferences.getBoolean(KEY_ADID_COLLECTED, false)
    }

    fun setAdidCollected(collected: Boolean) {
        sharedPreferences.edit {
            putBoolean(KEY_ADID_COLLECTED, collected)
        }
    }

    /**
     * Only stored, non-empty IDs enter the map. For example, only "abc" stored for SA gives
     * {"sa_click_id": "abc"}, and none stored gives null rather than an empty map.
     */
    fun getClickLinkData(): Map<String, Any>? {
        val clickLinkData = listOfNotNull(
            sharedPreferences.getString(KEY_GFA_CLICK_ID, null)?.takeIf { it.isNotEmpty() }?.let { PARAM_KEY_GFA_CLICK_ID to it },
            sharedPreferences.getString(KEY_SA_CLICK_ID, null)?.takeIf { it.isNotEmpty() }?.let { PARAM_KEY_SA_CLICK_ID to it }
        ).toMap()
        return if (clickLinkData.isNotEmpty()) clickLinkData else null
    }

    fun getInstallReferrerFetched(): Boolean {
        return sharedPreferences.getLong(KEY_INSTALLREFERRER_FETCH_TIME, 0) > 0
    }

    fun getInstallReferrerInfo(): InstallReferrerUtil.InstallReferrerInfo? {
        val referrer = sharedPreferences.getString(KEY_INSTALLREFERRER_URL, "") ?: ""
        val click = sharedPreferences.getLong(KEY_INSTALLREFERRER_CLICK_TIME, 0)
        val install = sharedPreferences.getLong(KEY_INSTALLREFERRER_INSTALL_TIME, 0)
        // All three values must be present, so a partial record yields null even when the fetched
        // flag is set.
        if (referrer.isNotEmpty() && click > 0 && install > 0)
            return InstallReferrerUtil.InstallReferrerInfo(referrer, click, install)
        return null
    }

    fun setInstallReferrerInfo(referrerInfo: InstallReferrerUtil.InstallReferrerInfo?) {
        GLog.d(TAG, "update install referrer. ($referrerInfo)")
        sharedPreferences.edit{
            // A null argument writes nothing and marks nothing as fetched, but still commits an
            // empty edit.
            referrerInfo?.run {
                putLong(KEY_INSTALLREFERRER_FETCH_TIME, System.currentTimeMillis())
                putString(KEY_INSTALLREFERRER_URL, referrer)
                putLong(KEY_INSTALLREFERRER_CLICK_TIME, clickTimeStamp)
                putLong(KEY_INSTALLREFERRER_INSTALL_TIME, installTimestamp)
            }
        }

        referrerInfo?.run {
            // A full web URL is parsed as it is. Otherwise "?" is prepended unless one is present,
            // so "gfa_click_id=x&utm_source=y" becomes "?gfa_click_id=x&utm_source=y" and
            // getQueryParameter can read it.
            Uri.parse(
                if (Patterns.WEB_URL.matcher(referrer).matches()) referrer else "${if (referrer.contains('?')) "" else "?"}$referrer"
            ).let {
                updateClickLinkInfo(it)
            }
        }
    }

    /**
     * The first call stores the current time and returns true; each later call sees that time and
     * returns false.
     */
    fun isFirstOpen() : Boolean {
        if (sharedPreferences.getLong(KEY_FIRST_OPEN_TIME, 0) > 0)
            return false

        sharedPreferences.edit().run {
            putLong(KEY_FIRST_OPEN_TIME, System.currentTimeMillis())
            commit()
        }
        return true
    }

    fun getSamplingInfo(): String {
        return sharedPreferences.getString(KEY_SAMPLING_INFO, "") ?: ""
    }

    fun setSamplingInfo(value: String) {
        sharedPreferences.edit {
            putString(KEY_SAMPLING_INFO, value)
        }
    }

    /**
     * Only parameters present in the URI overwrite stored IDs; a present but empty value is stored
     * and then skipped by getClickLinkData.
     */
    fun updateClickLinkInfo(uri: Uri) {
        uri.getQueryParameter(PARAM_KEY_GFA_CLICK_ID)?.let {
            GLog.d(TAG, "update gfa_click_id : $it")
            sharedPreferences.edit {
                putString(KEY_GFA_CLICK_ID, it)
            }
        }
        uri.getQueryParameter(PARAM_KEY_SA_CLICK_ID)?.let {
            GLog.d(TAG, "update sa_click_id : $it")
            sharedPreferences.edit {
                putString(KEY_SA_CLICK_ID, it)
            }
        }
    }
}
