package com.navercorp.ntracker.ntrackersdk.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Device and app facts sent with the logs, read once when the tracker is configured.
 */
class DeviceInfo(context: Context) {
    val platformVersion: String = Build.VERSION.RELEASE ?: ""
    val model: String = Build.MODEL ?: ""
    val packageName: String = context.packageName

    val appVersionName: String
    val appVersionCode: Long

    /** Wall-clock time of the last boot, in milliseconds. */
    val bootTime: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /** "widthxheight" in pixels. */
    val displayResolution: String

    /** "tablet" for large and xlarge screens, "phone" otherwise. */
    val screenSizeType: String

    val language: String = Locale.getDefault().language

    /** Total size of the internal data storage, in bytes. */
    val storageSize: Long

    val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The network operator's MCC+MNC, empty without a SIM. */
    val mccMnc: String

    /** True only on the tracker's first start after install. */
    val isFirstOpen: Boolean = SharedPreferenceManager.isFirstOpen()

    init {
        var versionName = ""
        var versionCode = 0L
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = info.versionName ?: ""
            @Suppress("DEPRECATION")
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        } catch (e: Exception) {
        }
        appVersionName = versionName
        appVersionCode = versionCode

        val metrics = context.resources.displayMetrics
        displayResolution = "${metrics.widthPixels}x${metrics.heightPixels}"

        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        screenSizeType = if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"

        storageSize = try {
            val stat = StatFs(Environment.getDataDirectory().path)
            stat.blockCountLong * stat.blockSizeLong
        } catch (e: Exception) {
            0L
        }

        mccMnc = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
