package com.galrovia.jikbang4a.support;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server hosts and the fixed values the screens share.
 *
 * The hosts are a setting: every one of them lies under the server named by the system property
 * "app.server" (for example -Dapp.server=http://127.0.0.1:8080), by default the local stand-in
 * server on this machine. Each host is that address plus its own path prefix.
 */
public class Constants {

    public static final String SERVER = trimSlash(System.getProperty("app.server", "http://127.0.0.1:8765"));

    public static final String API_HOSTNAME = SERVER + "/api";
    public static final String URI_HOSTNAME = SERVER + "/www";
    public static final String WWW_HOSTNAME = SERVER + "/www";
    public static final String APIS_HOSTNAME = SERVER + "/apis";
    public static final String TREVI_HOSTNAME = SERVER + "/trevi";
    public static final String IMAGE_HOSTNAME = SERVER + "/image";
    public static final String CEO_HOSTNAME = SERVER + "/ceo";

    public static final Uri URI_LIST_BOTTOM_BANNER = Uri.parse(WWW_HOSTNAME + "/banner/list_bottom");

    /** OAuth client id of the server, asked for in the Google sign-in id token. */
    public static final String SERVER_CLIENT_ID = System.getProperty("app.server_client_id", "");

    public static final String EMPTY_STRING = "";

    /**
     * Deposit steps of the search screen's range bar (만원), 20 steps; -1 is "no limit".
     */
    public static final int[] DEPOSIT_VALUES = {
            0, 100, 200, 300, 500, 1000, 1500, 2000, 3000, 4000,
            5000, 6000, 7000, 8000, 9000, 10000, 15000, 20000, 30000, -1};

    /**
     * Monthly rent steps of the search screen's range bar (만원), 20 steps; -1 is "no limit".
     */
    public static final int[] RENT_VALUES = {
            0, 5, 10, 15, 20, 25, 30, 35, 40, 45,
            50, 55, 60, 70, 80, 90, 100, 150, 200, -1};

    /**
     * Room type keys, as the server takes them in the "room" filter, to their names.
     */
    public static final Map<String, String> ROOM_TYPES;

    /**
     * Radius choices around a subway station: label to radius in km, in the order shown.
     */
    public static final Map<String, Float> SEARCH_SUBWAY_RADIUS_ITEMS;

    /**
     * The same choices the other way round: radius in km to label.
     */
    public static final Map<Float, String> SEARCH_SUBWAY_RADIUS_KEYS;

    static {
        Map<String, String> roomTypes = new LinkedHashMap<>();
        roomTypes.put("01", "오픈형");
        roomTypes.put("02", "분리형");
        roomTypes.put("03", "복층형");
        roomTypes.put("04", "투룸");
        roomTypes.put("05", "쓰리룸");
        ROOM_TYPES = Collections.unmodifiableMap(roomTypes);

        Map<String, Float> radiusItems = new LinkedHashMap<>();
        radiusItems.put("300m", 0.3f);
        radiusItems.put("500m", 0.5f);
        radiusItems.put("1km", 1.0f);
        radiusItems.put("2km", 2.0f);
        SEARCH_SUBWAY_RADIUS_ITEMS = Collections.unmodifiableMap(radiusItems);

        Map<Float, String> radiusKeys = new LinkedHashMap<>();
        for (Map.Entry<String, Float> e : radiusItems.entrySet()) {
            radiusKeys.put(e.getValue(), e.getKey());
        }
        SEARCH_SUBWAY_RADIUS_KEYS = Collections.unmodifiableMap(radiusKeys);
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
