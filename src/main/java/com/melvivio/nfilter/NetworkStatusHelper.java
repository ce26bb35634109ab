/*
 * Builds a map of four fixed string entries when network type 1, which ConnectivityManager defines
 * as Wi-Fi, is connected or connecting. Otherwise it returns null.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvivio.nfilter.util.SecurityHelper;

import java.util.HashMap;
import java.util.Map;

public class NetworkStatusHelper {
    public Map<String, String> getNetworkParams(Context context) {
        Object params;
        NetworkInfo networkInfo = ((ConnectivityManager) context
                .getSystemService(SecurityHelper.xorDecode("")))
                .getNetworkInfo(1);
        if (networkInfo.isConnectedOrConnecting()) {
            params = new HashMap<>();
            ((Map<String, String>) params).put(SecureKeypadController.decodeString(""), SecurityHelper.xorDecode(""));
            ((Map<String, String>) params).put(SecureKeypadController.decodeString(""),
                    SecurityHelper.xorDecode(""));
            ((Map<String, String>) params).put(SecureKeypadController.decodeString(""), SecurityHelper.xorDecode(""));
            ((Map<String, String>) params).put(SecureKeypadController.decodeString(""), SecurityHelper.xorDecode(""));
        } else {
            // A null map, not an empty one, signals that Wi-Fi is not connected, so callers must
            // check for null before reading entries.
            params = null;
        }
        return (Map<String, String>) params;
    }
}
