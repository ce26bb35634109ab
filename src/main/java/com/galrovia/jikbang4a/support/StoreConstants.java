/*
 * Holds app-wide constants: store URIs built by appending a package name to MARKET_URL, package
 * names of other apps, build flags and a default map location.
 */
package com.galrovia.jikbang4a.support;

import com.google.android.gms.maps.model.LatLng;

public class StoreConstants {

    public static final String MARKET_URL = "market://details?id=";
    public static final String MARKET_URL_GAMJUNGWON = MARKET_URL+"kr.co.kba";
    public static final String PACKAGENAME_GAMJUNGWON = "kr.co.kba";
    public static final String CANDY_PACKAGE_NAME = "com.joeware.android.gpulumera";
    public static final String DAUM_MAP_MARKET_URL = MARKET_URL+"net.daum.android.map";
    public static final String DAUM_MAP_PACKAGE_NAME = "net.daum.android.map";
    public static final String ALTATEC_MARKET_URL = MARKET_URL+"com.galrovia.jikbang4a";
    public static final String ALTATEC_PACKAGE_NAME = "com.galrovia.jikbang4a";

    public static final boolean isTStore = false;
    /**
     * Unlike isTStore, this flag is not final and can change at run time.
     */
    public static boolean isLoggable = false;

    public static final String TEMPLATE_MAIN = "main";

    /**
     * Builds the same store URI as the constants above, for any package given.
     */
    public static String getMarketURL(String packageName) {

        return MARKET_URL+packageName;
    }
    
    /**
     * Null, so anyone using it must supply a location of their own.
     */
    public static final LatLng MAIN_DEFAULT_LOCATION = null;
}
