// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn: the client for given
// options, and the signed-in account read from the sign-in screen's result (a failed Task when there is none).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignInApi.signedInAccount();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = GoogleSignInApi.resultFromIntent(data);
        if (result.isSuccess()) {
            return Task.forResult(result.getSignInAccount());
        }
        return Task.forException(new ApiException(result.getStatus()));
    }
}
