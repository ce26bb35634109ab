package com.galrovia.jikbang4a.support;

/**
 * Hosts of the later client (app.network.ApiClient): the same settings as {@link Constants}.
 */
public class AppConstants {

    public static final String API_HOST = Constants.API_HOSTNAME;
    public static final String WWW_HOST = Constants.WWW_HOSTNAME;
    public static final String APIS_HOST = Constants.APIS_HOSTNAME;

    /** The web site, under which items' pages lie (items2/{id}). */
    public static final String baseUrl = Constants.WWW_HOSTNAME;
}
