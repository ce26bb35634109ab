/*
 * Context wrapper that, on API 21 and later, passes every system service it returns through
 * SecurityHelper.wrapServiceOrInflater together with the protectServices flag. When
 * wrapApplication is set, getApplicationContext returns a new wrapper around the application
 * context that carries both flags. Services fetched through that context are therefore treated the
 * same way.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.melvivio.nfilter.util.SecurityHelper;

public class SecureContextWrapper extends ContextWrapper {
		
		private final boolean wrapApplication;
		
		private final boolean protectServices;
		
		public SecureContextWrapper(Context base, boolean wrapApplication) {
			this(base, wrapApplication, false);
		}

		public SecureContextWrapper(Context base, boolean wrapApplication,
				boolean protectServices) {
			super(base);
			this.wrapApplication = wrapApplication;
			this.protectServices = protectServices;
		}

		@Override
		public Context getApplicationContext() {
			Context appContext = super.getApplicationContext();
			if (wrapApplication) {
				return new SecureContextWrapper(appContext, true, protectServices);
			} else {
				return appContext;
			}
		}

		@Override
		public Object getSystemService(String name) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Object systemService = super.getSystemService(name);
				return SecurityHelper.wrapServiceOrInflater(systemService, name,
						protectServices);
			}
			// Below Lollipop, services are returned unwrapped.
			return super.getSystemService(name);
		}
	}
