// Stand-in for Kakao SDK's com.kakao.auth.Session: getCurrentSession; addCallback / removeCallback; open;
// handleActivityResult, the login screen's result (true when it was this session's request); getTokenInfo, whose
// getAccessToken is the access token. A fresh phone has no open session. Opening with KAKAO_TALK starts KakaoTalk's
// login screen; when KakaoTalk is not installed the callbacks are told the open failed.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    static final String TALK_PACKAGE = "com.kakao.talk";
    static final String TALK_LOGIN_ACTION = "com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY";
    static final String EXTRA_ACCESS_TOKEN = "com.kakao.sdk.talk.accessToken";
    static final int LOGIN_REQUEST_CODE = 0x4B41;

    /** The token of an open session. */
    public static final class TokenInfo {
        private final String accessToken;

        TokenInfo(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }

    private static final Session CURRENT = new Session();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private TokenInfo token;

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public synchronized TokenInfo getTokenInfo() {
        return token;
    }

    public void open(AuthType authType, Activity activity) {
        // Account and KakaoStory logins fail here, and KAKAO_LOGIN_ALL fails without KakaoTalk,
        // unlike Kakao's SDK, which can fall back to account login through its web login screen.
        if (authType != AuthType.KAKAO_TALK && authType != AuthType.KAKAO_LOGIN_ALL) {
            fail(new KakaoException("login with " + authType + " is not available"));
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(TALK_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            fail(new KakaoException("KakaoTalk is not installed"));
            return;
        }
        activity.startActivityForResult(new Intent(TALK_LOGIN_ACTION).setPackage(TALK_PACKAGE), LOGIN_REQUEST_CODE);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String accessToken = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
        if (accessToken == null) {
            fail(new KakaoException("login canceled"));
            return true;
        }
        synchronized (this) {
            // The token is kept only in this object, so it is lost when the app restarts, unlike
            // Kakao's SDK, which caches the token and can reopen the session.
            token = new TokenInfo(accessToken);
        }
        for (final ISessionCallback callback : callbacksNow()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSessionOpened();
                }
            });
        }
        return true;
    }

    private synchronized List<ISessionCallback> callbacksNow() {
        return new ArrayList<>(callbacks);
    }

    private void fail(final KakaoException exception) {
        for (final ISessionCallback callback : callbacksNow()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSessionOpenFailed(exception);
                }
            });
        }
    }
}
