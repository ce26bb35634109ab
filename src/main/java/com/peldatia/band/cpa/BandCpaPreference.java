/*
 * Reads and writes string values in a private shared-preferences file named BandCpa, opening it on
 * each call.
 */
package com.peldatia.band.cpa;

import android.content.Context;
import android.content.SharedPreferences;

public class BandCpaPreference {

	public static final String KEY_VERSION_CODE = "key_version_code";
	private static final String PREFS_NAME = "BandCpa";
	
	public static String get(Context applicationContext, String key) {
		SharedPreferences bandCpaData = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key yields an empty string, never null.
		String value = bandCpaData.getString(key, "");
		
		return value;
	}
	
	public static void put(Context applicationContext, String key, String value) {
		SharedPreferences bandCpaData = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = bandCpaData.edit();

		editor.putString(key, value);
		// apply() updates memory at once and saves to disk in the background.
		editor.apply();
	}
}
