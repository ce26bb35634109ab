package com.galrovia.jikbang4a.support;

import com.galrovia.jikbang4a.BuildConfig;

/**
 * Build settings the app reads at run time.
 */
public class AppConfig {

    public static final boolean DEBUG = BuildConfig.DEBUG;
}
