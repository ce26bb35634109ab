/*
 * Handles Firebase token refreshes. It reads the current token and, only when one exists, starts
 * an app session, notifies AppUtils and registers the token with IgawLiveOps, in that order.
 */
package com.galrovia.jikbang4a.firebase.fcm;

import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.igaworks.liveops.IgawLiveOps;
import com.altatec.session.AppSessionStarter;

public class PushTokenService extends FirebaseInstanceIdService {
    private static final String TAG = PushTokenService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        // Get updated Token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.debug(TAG, String.format("refreshedToken : %s", refreshedToken));

        // A null token means none is available yet, so nothing is started or registered.
        if (refreshedToken != null) {
            AppSessionStarter.with(getApplicationContext())
                    .start();
            AppUtils.onPushTokenRefreshed(this);
            IgawLiveOps.registerFCMToken(getApplicationContext(), refreshedToken);
        }
    }
}
