/*
 * Writes each map Tag Manager passes as one debug line; String.valueOf turns a null map into
 * "null", so no null check is needed.
 */
package com.altatec.analytics.tags;

import android.support.annotation.Keep;

import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.tagmanager.CustomTagProvider;

import java.util.Map;

@Keep
public class LogcatTag implements CustomTagProvider {
	private static final String TAG = LogcatTag.class.getSimpleName();

	@Override
	public void execute(Map<String, Object> stringObjectMap) {
		String params = String.valueOf(stringObjectMap);
		Logger.debug(TAG, "" + params);
	}

}
