// Stand-in for Kakao's com.kakao.ad.tracker.KakaoAdTracker: keeps the app key it is set up with.
package com.kakao.ad.tracker;

import android.content.Context;

public class KakaoAdTracker {
    private static final KakaoAdTracker INSTANCE = new KakaoAdTracker();

    private String trackId;

    public static KakaoAdTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String trackId) {
        if (trackId == null || trackId.isEmpty()) {
            throw new IllegalArgumentException("trackId is empty");
        }
        this.trackId = trackId;
    }
}
