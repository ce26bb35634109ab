// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient: the intent that
// opens the sign-in screen for its options.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return GoogleSignInApi.signInIntent(context, options);
    }
}
