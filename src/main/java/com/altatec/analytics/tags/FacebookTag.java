package com.altatec.analytics.tags;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tagmanager.CustomTagProvider;

import java.util.Map;

@Keep
public class FacebookTag implements CustomTagProvider {
	static final String TAG = FacebookTag.class.getSimpleName();

	@Override
	public void execute(Map<String, Object> map) {
		// Nothing is logged without a non-null event_name.
		if (map == null || !map.containsKey("event_name")
				|| map.get("event_name") == null) return;
		try {
			String eventName = map.get("event_name").toString();
			Bundle params = new Bundle();
			// Every non-null entry, event_name included, goes into params. A value of digits
			// only that fits an int without leading zeros is stored as an int; otherwise it is
			// stored as a string.
			for (String key : map.keySet()) {
				if (map.get(key) != null) {
					String value = map.get(key).toString();
					if(org.apache.commons.lang3.math.NumberUtils.isDigits(value)
							&& String.valueOf(org.apache.commons.lang3.math.NumberUtils.toInt(value)).equals(value)) {
						params.putInt(key, org.apache.commons.lang3.math.NumberUtils.toInt(value));
					} else {
						params.putString(key, map.get(key).toString());
					}
				}
			}
			AppEventsLogger.newLogger(MainApplication.getInstance().getApplicationContext()).logEvent(eventName, params);
		} catch (Exception e) {
			// Failures are logged and reported, not rethrown.
			Logger.error(TAG, e.getMessage(), e);
			AppUtils.logException(e);
		}
	}
}
