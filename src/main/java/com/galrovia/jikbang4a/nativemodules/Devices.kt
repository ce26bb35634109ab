/*
 * Answers device and permission queries from React Native through promises, and opens system
 * settings screens on the current activity. Settings launches do nothing when no activity is
 * current. A first-install flag lives in the shared preferences file named after the package;
 * isAppFirstInstall reads it and setAppFirstInstall clears it. The GPU name lookup relies on
 * GetGpuInfo, which writes the renderer string to the GPUinfo preferences that getGPUName reads.
 */
package com.galrovia.jikbang4a.nativemodules

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class Devices(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "Devices"
    }

    @ReactMethod
    fun getOpenGlVersion(promise: Promise) {
        val am = ContextCompat.getSystemService(reactApplicationContext, ActivityManager::class.java)
        // Resolves the GLES version string, such as "3.2", or the number 0 when the
        // ActivityManager or its configuration info is null.
        promise.resolve(am?.deviceConfigurationInfo?.glEsVersion ?: 0)
    }

    @ReactMethod
    fun isNotificationEnabled(promise: Promise) {
        try {
            val notificationManagerCompat = NotificationManagerCompat.from(reactApplicationContext)
            promise.resolve(notificationManagerCompat.areNotificationsEnabled())
        } catch (ex: Exception) {
            promise.resolve(true)
        }
    }

    @ReactMethod
    fun getLocationPermissionStatus(promise: Promise) {
        currentActivity?.let {
            // A true rationale flag reports 2 before the grant check runs; without an activity
            // this step is skipped and only 1 or 0 can result.
            if (ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.ACCESS_FINE_LOCATION)) {
                promise.resolve(2) // rationale should be shown
                return
            }
        }

        val granted = ContextCompat.checkSelfPermission(reactApplicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
        promise.resolve(
                if (granted == PERMISSION_GRANTED) {
                    1
                } else {
                    0
                }
        ) // 1 granted, 0 denied
    }

    @ReactMethod
    fun registerRemoteNotification() {
    }

    @ReactMethod
    fun launchPhotoSetting() {
        launchAppDetailsSetting()
    }

    @ReactMethod
    fun launchLocationServiceSetting() {
        launchAppDetailsSetting()
    }

    @ReactMethod
    fun launchLocationSourceSetting() {
        currentActivity?.let {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            it.startActivity(intent)
        }
    }

    @ReactMethod
    fun launchNotiSetting() {
        currentActivity?.let {
            val intent: Intent
            // From Android O the settings screen reads EXTRA_APP_PACKAGE; older releases take the
            // app_uid and app_package extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
            } else {
                intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra("app_uid", it.getApplicationInfo().uid)
                        .putExtra("app_package", it.getPackageName());
            }
            it.startActivity(intent)
        }
    }

    @ReactMethod
    fun isAppFirstInstall(promise: Promise) {
        // Defaults to true until setAppFirstInstall has stored false.
        promise.resolve(
            reactApplicationContext
                .getSharedPreferences(reactApplicationContext.packageName, Context.MODE_PRIVATE)
                .getBoolean("is_app_first_install", true)
        )
    }

    @ReactMethod
    fun setAppFirstInstall(promise: Promise) {
        // apply() writes to disk asynchronously, but later reads in this process see the value at
        // once; 200 is resolved without waiting for the write.
        reactApplicationContext
            .getSharedPreferences(reactApplicationContext.packageName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean("is_app_first_install", false)
            .apply()

        promise.resolve(200)
    }

    @ReactMethod
    fun isLocationSourceEnabled(promise: Promise) {
        val lm = ContextCompat.getSystemService(reactApplicationContext, LocationManager::class.java)
        // Checks only the GPS provider; a missing LocationManager resolves false.
        promise.resolve(lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false)
    }

    @ReactMethod
    fun getGPUName(promise: Promise) {
        try {
            // startActivity returns before GetGpuInfo runs, so the value read here is whatever an
            // earlier run stored, or null; with no activity the promise is not settled.
            currentActivity?.let {
                it.startActivity(Intent(it, GetGpuInfo::class.java))
                val sharedPref: SharedPreferences = it.getSharedPreferences("GPUinfo", Context.MODE_PRIVATE)
                val name = sharedPref.getString("GPU_RENDERER", null)

                promise.resolve(name)
            }
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    private fun launchAppDetailsSetting() {
        currentActivity?.let {
            // Opens this app's details screen; launchPhotoSetting and launchLocationServiceSetting
            // both end up here.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:${it.packageName}"))
            it.startActivity(intent)
        }
    }
}
