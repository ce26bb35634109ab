/*
 * On each Firebase token refresh, reads the current instance ID token, logs it, and has
 * Helper.sendTokenToServer send it, with this service as context.
 */
package com.galrovia.jikbang4a.app.services;

import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class PushInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.d("fcm", "refreshedToken : " + refreshedToken);
        Helper.sendTokenToServer(this);
    }
}
