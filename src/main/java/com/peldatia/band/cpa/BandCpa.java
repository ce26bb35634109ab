/*
 * Holds the broadcast action names, extra keys and target package shared by the Band CPA sender,
 * plus the API-level check applied before sending.
 */
package com.peldatia.band.cpa;

import android.os.Build;

public class BandCpa {
	
	protected static final String ACTION_NAME_MISSION_COMPLETED = "com.peldatia.band.cpa.MISSION_COMPLETED";
	protected static final String ACTION_NAME_ACK_SUCCESS = "com.peldatia.band.cpa.ACK_SUCCESS";
	protected static final String ACTION_NAME_ACK_FAIL = "com.peldatia.band.cpa.ACK_FAIL";
	
	protected static final String PARAM_KEY_PROMOTION_KEY = "promotion_key";
	protected static final String PARAM_KEY_SENDER        = "sender";

	protected static final String BAND_PACKAGE_NAME       = "com.nhn.android.band";
	
	/**
	 * True on Android 4.0 (API 14) and later.
	 */
	protected static boolean isIcsCompatible() {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}
}
