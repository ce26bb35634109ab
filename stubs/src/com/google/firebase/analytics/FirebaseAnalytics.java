// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: one instance per app that keeps the events
// logged to it (name and parameters, in order) and the user id and properties set on it, and hands each event to Tag
// Manager, which runs the app's container's tags for it (Tag Manager for Firebase).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String ADD_TO_WISHLIST = "add_to_wishlist";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SIGN_UP = "sign_up";
        public static final String VIEW_ITEM = "view_item";
        public static final String VIEW_SEARCH_RESULTS = "view_search_results";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String METHOD = "method";
        public static final String SEARCH_TERM = "search_term";
        public static final String SIGN_UP_METHOD = "sign_up_method";
    }

    private static FirebaseAnalytics instance;

    private final Context context;

    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public void logEvent(String name, Bundle params) {
        Bundle kept = params == null ? null : new Bundle(params);
        synchronized (this) {
            eventNames.add(name);
            eventParams.add(kept);
        }
        TagManager.getInstance(context).runFirebaseEventTags(name, kept);
    }
}
