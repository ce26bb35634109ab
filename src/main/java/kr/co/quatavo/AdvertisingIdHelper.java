/*
 * Caches the device's advertising ID and limit-ad-tracking flag from Google Play services in
 * static fields. updateAdId starts a thread that calls updateAdIdSynchronized, which fetches the
 * info and stores it through setAdInfo. The getters read the cached values under the same class
 * lock, so getAdId returns null and hasAdvertisingId false until a fetch succeeds.
 */
package kr.co.quatavo;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdHelper {
    private static final String TAG = "QuatavoSDK";

    private static String adId;

    private static boolean hasAdvertisingId = false;

    private static boolean isLimitAdTrackingEnabled;

    private AdvertisingIdHelper() {}

    public static synchronized String getAdId() {
        return adId;
    }

    public static synchronized boolean hasAdvertisingId() {
        return hasAdvertisingId;
    }

    public static synchronized boolean isLimitAdTrackingEnabled() {
        return isLimitAdTrackingEnabled;
    }

    private static synchronized void setAdInfo(String id, boolean isLimitAdTrackingEnabled) {
        // Stores only when the ID or flag differs from the cached pair. Because adId starts null
        // the first call always stores, and after that hasAdvertisingId stays true.
        if( adId == null || !adId.equals(id) || AdvertisingIdHelper.isLimitAdTrackingEnabled != isLimitAdTrackingEnabled ) {
            AdvertisingIdHelper.adId = id;
            AdvertisingIdHelper.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
            hasAdvertisingId = true;
        }
    }

    public static void updateAdIdSynchronized(Context context) {
        // Returns without fetching on the main thread, leaving the cache unchanged, because
        // getAdvertisingIdInfo blocks and must not run there.
        if( Looper.myLooper() == Looper.getMainLooper() ) {
            Log.e(TAG, "cannot update advertising id from main thread!");
            return;
        }

        try	{
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            setAdInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
        } catch (IOException e) {
            Log.w(TAG, "Google Play Services not available - " + e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.w(TAG, "Google Play Services not available - " + e.getMessage());
        } catch (GooglePlayServicesRepairableException e) {
            Log.w(TAG, "Google Play Services not available - " + e.getMessage());
        } catch (Exception e) {
            Log.w(TAG, "Google Play Services not available - " + e.getMessage());
        }
    }

    public static void updateAdId(Context context) {
        // Each call starts a new thread. Concurrent fetches each store through the synchronized
        // setAdInfo, so whichever finishes last is kept.
        new Thread( new Runnable() {
            @Override
            public void run() {
                updateAdIdSynchronized(context);
            }
        } ).start();
    }
}
