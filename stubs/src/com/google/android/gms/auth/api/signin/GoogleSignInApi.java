// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi. The sign-in screen is
// Play services' own activity (action ACTION_SIGN_IN), which this host does not have; its result intent carries the
// chosen account under EXTRA_ACCOUNT. The last account signed in is kept for silentSignIn; on a fresh phone there is
// none, so silentSignIn answers SIGN_IN_REQUIRED.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED: the screen was left without an account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount signedIn;

    static synchronized GoogleSignInAccount signedInAccount() {
        return signedIn;
    }

    static GoogleSignInResult resultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.<GoogleSignInAccount>getParcelableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        synchronized (GoogleSignInApi.class) {
            signedIn = account;
        }
        return new GoogleSignInResult(account, new Status(CommonStatusCodes.SUCCESS));
    }

    static Intent signInIntent(android.content.Context context, GoogleSignInOptions options) {
        Intent intent = new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
        if (options != null && options.getServerClientId() != null) {
            intent.putExtra("serverClientId", options.getServerClientId());
        }
        return intent;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        Object options = client.getApiOptions(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API);
        return signInIntent(client.getContext(), (GoogleSignInOptions) options);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return resultFromIntent(data);
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        GoogleSignInAccount account = signedInAccount();
        return new OptionalPendingResult<>(account != null
                ? new GoogleSignInResult(account, new Status(CommonStatusCodes.SUCCESS))
                : new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
