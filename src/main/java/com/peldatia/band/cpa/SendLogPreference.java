/*
 * Keeps a private shared-preferences log, file BandCpaSendLog, mapping each key to a long stored
 * as a string, with read-all and remove.
 */
package com.peldatia.band.cpa;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SendLogPreference {
	private static final String PREFS_NAME = "BandCpaSendLog";
	
	public static Map<String, ?> getAll(Context applicationContext) {
		SharedPreferences bandCpaData = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Values come back as strings because put stores them with String.valueOf.
		return bandCpaData.getAll();
	}
	
	public static void put(Context applicationContext, String key, long value) {
		SharedPreferences bandCpaData = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// Only the first value for a key is kept; a later put with the same key changes nothing.
		if (!bandCpaData.contains(key)) {
			SharedPreferences.Editor editor = bandCpaData.edit();

			editor.putString(key, String.valueOf(value));
			editor.apply();
		}
	}
	
	public static void remove(Context applicationContext, String key) {
		SharedPreferences bandCpaData = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = bandCpaData.edit();
		editor.remove(key);
		editor.apply();
	}
}
