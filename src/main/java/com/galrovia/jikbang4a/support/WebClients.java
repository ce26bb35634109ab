package com.galrovia.jikbang4a.support;

import android.app.Activity;

/**
 * The web view clients of the app's screens.
 */
public class WebClients {

    /**
     * A screen's web view client: links in the page go through the app's URL router
     * ({@link WebViewSupport.WebViewClient}), which opens the matching screens from the activity.
     */
    public static class ActivityWebViewClient extends WebViewSupport.WebViewClient {
        public ActivityWebViewClient(Activity activity) {
            super(activity);
        }
    }
}
