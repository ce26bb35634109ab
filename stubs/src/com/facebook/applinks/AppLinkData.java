// Stand-in for Facebook SDK's com.facebook.applinks.AppLinkData: the deferred app link of a fresh install. None is
// waiting here (no ad click led to this install), so the handler is told null, on a background thread as the SDK does.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, final CompletionHandler handler) {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and completionHandler must not be null");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(null);
            }
        }, "AppLinkData").start();
    }
}
