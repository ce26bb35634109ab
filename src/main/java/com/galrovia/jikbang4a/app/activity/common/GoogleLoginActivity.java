/*
 * An abstract activity base that signs users in with a Google account or a stored credential and
 * exchanges it for a server user token. onCreate builds one GoogleApiClient with the Google
 * sign-in and Credentials APIs; onStart connects it and onStop disconnects it, and the sign-in and
 * credential calls go through it. startSignin opens the Google sign-in screen, and
 * onActivityResult routes that answer, plus the answers from credential choosers and resolutions,
 * by request code. A token from the server is stored in settings, and the user is then loaded or
 * the activity named by the "activity" extra is reopened. Subclasses implement onLoginDone, which
 * runs when a credential request ends.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.AsyncTaskCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.support.NetworkClient;
import com.galrovia.altatec.v2.api.ApiClient;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * LoginActivity for using in Jikbang.
 *
 */
public abstract class GoogleLoginActivity extends BaseActivity
        implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    /**
     * Request codes for startActivityForResult. They differ from each other and from RC_REQUEST,
     * RC_SAVE and RC_MULTI_SELECT at the end of the class, so onActivityResult can tell each
     * answer apart.
     */
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    private static final int REQUEST_CODE_GET_TOKEN = 9002;

    /**
     * Built once in onCreate and shared by every sign-in and credential call here. It is connected
     * only between onStart and onStop.
     */
    public GoogleApiClient mGoogleApiClient;

    /**
     * Nullable because a subclass layout may leave the button out; onCreate and enableSignButton
     * check for null before using it.
     */
    @Nullable @BindView(R.id.sign_in_button)
    public SignInButton signBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs first so signBtn is already filled in, or null, when it is styled below.
        ButterKnife.bind(this);

        // requestIdToken with the server client ID makes each returned account carry an ID token,
        // which signInGoogle and altatecSignin send to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(Constants.SERVER_CLIENT_ID)
                .build();

        // enableAutoManage ties the client to this activity and sends connection failures to
        // onConnectionFailed; addConnectionCallbacks wires onConnected and onConnectionSuspended.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Auth.CREDENTIALS_API)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .build();

        if (signBtn != null) {
            signBtn.setStyle(SignInButton.SIZE_WIDE, SignInButton.COLOR_DARK);
        }

        // The component to open after a successful login. It is null when the extra is absent, and
        // then no activity is started.
        activity = getIntent().getParcelableExtra("activity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop, so the client is live only while the activity is
        // visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than OK goes to the else branch, which re-enables the button whatever
        // the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // RC_REQUEST comes back from the save resolution in saveGoogleCredential. Once the
                // user accepts, stored credentials are requested at once.
                case RC_REQUEST:
                    requestCredential();
                    break;

                case RC_SAVE:
                    Logger.d(TAG, "SAVE: OK");
                    break;

                // The user picked one credential in the chooser opened by resolveResult. It is
                // signed in, and then the subclass is told the request is done.
                case RC_MULTI_SELECT:
                    Credential credential =
                            data.getParcelableExtra(Credential.EXTRA_KEY);
                    onCredentialRetrieved(credential);
                    onLoginDone();
                    break;

                // After the user resolves a connection problem, the client tries to connect again.
                case REQUEST_CODE_RESOLVE_ERR:
                    Logger.d(TAG, "onActivityResult(): REQUEST_CODE_RESOLVE_ERR");
                    mGoogleApiClient.connect();
                    break;

                // The answer from the Google sign-in screen opened by startSignin.
                case REQUEST_CODE_GET_TOKEN:
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    Logger.d(TAG, "onActivityResult:GET_TOKEN:success:" + result.getStatus().isSuccess());

                    if (result.isSuccess()) {
                        // Signed in successfully, save the credential and sign in to the server.
                        GoogleSignInAccount acct = result.getSignInAccount();
                        // The account is saved as a credential first. The button is then disabled
                        // while signInGoogle trades the ID token for a user token, and its task
                        // enables the button again when it finishes.
                        saveGoogleCredential(acct);
                        AltatecAnalytics.sendProcessSuccess(this, "Google 계정으로 로그인 성공", null);
                        enableSignButton(false);
                        String id = acct.getId();
                        String email = acct.getEmail();
                        String token = acct.getIdToken();
                        String name = acct.getDisplayName();
                        signInGoogle(id, email, name, token);
                    } else {
                        // The result was OK, but sign-in failed, so the button is enabled for a
                        // retry.
                        enableSignButton(true);
                        showToast(getString(R.string.cant_sign_in));
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                // Chooser cancelled: the credential flow still ends with onLoginDone so the
                // subclass can carry on.
                case RC_MULTI_SELECT:
                    Logger.e(TAG, "Credential Read: NOT OK");
                    onLoginDone();
                    break;
                case REQUEST_CODE_GET_TOKEN:
                    showToast(getString(R.string.cant_sign_in));
                    break;
            }
            // failed
            enableSignButton(true);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Logger.d("asdf", "onConnectionFailed result = " + result.toString());
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Needs the client built in onCreate. The answer arrives in onActivityResult as
     * REQUEST_CODE_GET_TOKEN, and the button is disabled until then.
     */
    public void startSignin() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, REQUEST_CODE_GET_TOKEN);
        enableSignButton(false);
    }

    /**
     * Does nothing when the layout has no sign-in button.
     */
    public void enableSignButton(boolean isEnable) {
        if (signBtn != null) {
            signBtn.setEnabled(isEnable);
        }
    }

    /**
     * Runs the token exchange off the main thread behind a progress dialog. A null or empty token
     * only re-enables the button.
     */
    private void signInGoogle(final String id, final String email,
            final String name, final String token) {
        Logger.d(TAG, "signInGoogle: id - " + id + ", email - " + email + ", name - " + name);
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            // Created with the task on the calling thread, then shown in onPreExecute and
            // dismissed in onPostExecute.
            ProgressDialog dialog = new ProgressDialog(GoogleLoginActivity.this);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Signing in...");
                // show is guarded, so a dialog that can't be displayed does not stop the exchange.
                try {
                    dialog.show();
                } catch (Exception e) {
                    Logger.e(TAG, e.getLocalizedMessage());
                }
            }

            @Override
            protected String doInBackground(String... params) {
                Logger.d(TAG, "AsyncTask, doInBackground()");
                // Parameters arrive in the order given to execute: id, email, name, token.
                String id = params[0];
                String email = params[1];
                String name = params[2];
                String token = params[3];
                String userToken = null;

                try {
                    // A blocking call on the worker thread. A RetrofitError leaves userToken null,
                    // which onPostExecute treats as a failed login.
                    userToken = ApiClient.getWWWService().getUserTokenByGoogleAccessToken(email, id, name, token);
                } catch (RetrofitError retrofitError) {
                    retrofitError.printStackTrace();
                }

                return userToken;
            }

            @Override
            protected void onPostExecute(String user_token) {
                super.onPostExecute(user_token);
                Logger.d(TAG, "AsyncTask, onPostExecute()");
                try {
                    // Dismissed before the token is checked, so the dialog closes on success and
                    // failure alike.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getLocalizedMessage());
                }

                // isEmpty counts both null and "" as failure, so only a non-empty token goes on to
                // onLoginSuccess and the login event.
                if (!StringUtils.isEmpty(user_token)) {
                    onLoginSuccess(user_token);
                    Answers.getInstance().logLogin(new LoginEvent()
                            .putMethod("GoogleLogin")
                            .putSuccess(true));
                }

                // Re-enabled whether the exchange worked or not.
                enableSignButton(true);
            }
        };
        // Runs on AsyncTask's default executor, while onLoginSuccess uses executeParallel.
        task.execute(id, email, name, token);
    }

    /**
     * Stores the token before loading the user, so the token is kept even if the user fetch fails.
     */
    public void onLoginSuccess(final String user_token) {
        Logger.d(TAG, "onLoginSuccess");
        settings.setUserToken(user_token);

        AsyncTask<Void, Void, User> task = new AsyncTask<Void, Void, User>() {
            // Like the dialog in signInGoogle, it is created with the task and shown and dismissed
            // in the main-thread callbacks.
            ProgressDialog dialog = new ProgressDialog(GoogleLoginActivity.this);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Signing in...");
                try {
                    dialog.show();
                } catch (Exception e) {
                    Logger.e(TAG, e.getLocalizedMessage());
                }
            }

            @Override
            protected User doInBackground(Void... params) {
                User user = null;
                try {
                    // Any exception leaves user null. onPostExecute does not read user, so the
                    // redirect happens either way.
                    user = ApiClient.getWWWService().getUserByToken(user_token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return user;
            }

            @Override
            protected void onPostExecute(User user) {
                super.onPostExecute(user);
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getLocalizedMessage());
                }
                try {
                    // The sign-up event and the redirect run whether or not the user was loaded.
                    AnalyticsManager.sendSignUpEvent(GoogleLoginActivity.this);
                    if (activity != null) {
                        // The target class is looked up by name. CLEAR_TOP with SINGLE_TOP reuses
                        // an existing instance of it and clears the activities above it instead of
                        // stacking a new copy.
                        Intent intent = new Intent(GoogleLoginActivity.this, Class.forName(activity.getClassName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                } catch (ClassNotFoundException e) {
                    Helper.reportException(GoogleLoginActivity.this, "onLoginSuccess", e);
                } catch (ActivityNotFoundException e) {
                    Helper.reportException(GoogleLoginActivity.this, "onLoginSuccess", e);
                }
            }
        };
        // executeParallel runs on the thread pool, so this task does not wait behind other tasks
        // on the serial executor.
        AsyncTaskCompat.executeParallel(task);
    }

    /**
     * Saves the email, name and photo under the Google account type, with no password. If saving
     * needs the user's consent, a resolution opens with RC_REQUEST, and its OK answer makes
     * onActivityResult call requestCredential.
     */
    public void saveGoogleCredential(GoogleSignInAccount acct) {
        Credential mCredential = new Credential.Builder(acct.getEmail())
                .setAccountType(IdentityProviders.GOOGLE)
                .setName(acct.getDisplayName())
                .setProfilePictureUri(acct.getPhotoUrl())
                .build();

        Auth.CredentialsApi.save(mGoogleApiClient, mCredential).setResultCallback(
                new ResultCallback<com.google.android.gms.common.api.Result>() {
                    @Override
                    public void onResult(@NonNull com.google.android.gms.common.api.Result result) {
                        Status status = result.getStatus();
                        // A failure with no resolution is dropped silently.
                        if (status.isSuccess()) {
                            Logger.d(TAG, "SAVE: OK");
                        } else {
                            if (status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(
                                            GoogleLoginActivity.this,
                                            RC_REQUEST);
                                } catch (IntentSender.SendIntentException e) {
                                    Logger.e(TAG, "STATUS: Failed to send resolution.", e);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Saves an email credential with an optional password; a null user is only logged. password
     * must not be null because isEmpty is called on it, and an empty password saves the email
     * alone.
     */
    public void saveCredential(User mUser, String password) {
        if (mUser != null) {
            Logger.d(TAG, "saveCredential: not null");
            Credential.Builder builder = new Credential.Builder(mUser.email);
            if (!password.isEmpty()) {
                builder.setPassword(password);
            }
            Credential mCredential = builder.build();
            Auth.CredentialsApi.save(mGoogleApiClient, mCredential).setResultCallback(
                    new ResultCallback<com.google.android.gms.common.api.Result>() {
                        @Override
                        public void onResult(@NonNull com.google.android.gms.common.api.Result result) {
                            Status status = result.getStatus();
                            if (status.isSuccess()) {
                                Logger.d(TAG, "SAVE: OK");
                            } else {
                                // The user's consent answer comes back as RC_SAVE, which
                                // onActivityResult only logs.
                                if (status.hasResolution()) {
                                    Logger.d(TAG, "SAVE: NOT OK :  resolution exist");
                                    try {
                                        status.startResolutionForResult(
                                                GoogleLoginActivity.this,
                                                RC_SAVE);
                                    } catch (IntentSender.SendIntentException e) {
                                        // Could not resolve the request
                                        Logger.e(TAG, "STATUS: Failed to send resolution.", e);
                                    }

                                } else {
                                    // When the failed save can't be resolved, the flow still goes
                                    // on to the target activity, if there is one.
                                    Logger.d(TAG, "SAVE: NOT OK :  resolution not exist");
                                    Intent intent = null;
                                    try {
                                        if (activity != null) {
                                            intent = new Intent(GoogleLoginActivity.this, Class.forName(activity.getClassName()));
                                        }
                                    } catch (ClassNotFoundException e) {
                                        // A class that can't be found leaves intent null, so
                                        // nothing is started.
                                        Logger.e(TAG, "saveCredential: target activity not found", e);
                                    }
                                    if (intent != null) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
        } else {
            Logger.d(TAG, "saveCredential: null");
        }
    }

    /**
     * Asks for stored password or Google credentials. On success the one credential returned, if
     * any, is signed in and the flow ends with onLoginDone; on failure resolveResult may show a
     * chooser.
     */
    public void requestCredential() {
        CredentialRequest mCredentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build();

        Auth.CredentialsApi.request(
                mGoogleApiClient, mCredentialRequest).setResultCallback(
                new ResultCallback<CredentialRequestResult>() {
                    @Override
                    public void onResult(@NonNull CredentialRequestResult credentialRequestResult) {
                        if (credentialRequestResult.getStatus().isSuccess()) {
                            if (credentialRequestResult.getCredential() != null) {
                                onCredentialRetrieved(credentialRequestResult.getCredential());
                            }
                            onLoginDone();
                        } else {
                            resolveResult(credentialRequestResult.getStatus());
                        }
                    }
                });
    }

    /**
     * Dispatches on account type: null means a password credential, and Google means silent Google
     * sign-in. Any other type does nothing.
     */
    protected void onCredentialRetrieved(Credential credential) {
        Logger.d(TAG, "onCredentialRetrieved");
        String accountType = credential.getAccountType();

        if (accountType == null) {
            signInWithPassword(credential.getId(), credential.getPassword());
        } else if (accountType.equals(IdentityProviders.GOOGLE)) {
            Logger.d(TAG, "accountType.equals(IdentityProviders.GOOGLE)");
            // silentSignIn tries to sign in without showing any UI, using the options given to the
            // client in onCreate.
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);

            // A done result means a cached sign-in is available immediately; otherwise the
            // callback fires later. Both paths pass the account to altatecSignin, which ignores
            // null.
            if (opr.isDone()) {
                Logger.d(TAG, "opr.isDone()");
                Logger.d(TAG, " ----------------  CACHED SIGN-IN ------------");
                GoogleSignInResult result = opr.get();
                GoogleSignInAccount acc = result.getSignInAccount();
                altatecSignin(acc);
            } else {
                Logger.d(TAG, "opr.setResultCallback()");
                opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                        GoogleSignInAccount acct = googleSignInResult.getSignInAccount();
                        altatecSignin(acct);
                    }
                });
            }
        }
    }

    /**
     * Trades the account's ID token for a user token through an async Retrofit callback. On
     * success it stores the token and calls doUserInfoTask; a failure is ignored, and a null
     * account is only logged.
     */
    public void altatecSignin(GoogleSignInAccount acct) {
        if (acct != null) {
            Logger.d(TAG, "account != null");
            String email = acct.getEmail();
            String id = acct.getId();
            String name = acct.getDisplayName();
            String token = acct.getIdToken();

            ApiClient.getWWWService().getUserTokenByGoogleAccessToken(email, id, name, token, new retrofit.Callback<String>() {
                @Override
                public void success(String user_token, Response response) {
                    settings.setUserToken(user_token);
                    doUserInfoTask();
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            Logger.d(TAG, "account == null");
        }
    }

    /**
     * A null or empty password signs in by email alone through NetworkClient; otherwise the email
     * and password go to the API service. Both paths store the returned secure token and call
     * doUserInfoTask, and both ignore errors.
     */
    private void signInWithPassword(String emailText, String password) {
        if (password == null || password.isEmpty()) {
            NetworkClient.getInstance(this).signin(emailText, new com.android.volley.Response.Listener<User>() {
                @Override
                public void onResponse(User user) {
                    // Guarded so that a missing email button, or an analytics failure, does not
                    // stop the token from being stored below.
                    try {
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putMethod("EmailLogin")
                                .putSuccess(true));
                        findViewById(R.id.email_sign_in_button).setEnabled(true);
                    } catch (Exception e) {

                    }

                    settings.setUserToken(user.secure_token);
                    doUserInfoTask();
                    AltatecAnalytics.sendProcessSuccess(GoogleLoginActivity.this, "이메일로 로그인 성공", null);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else {
            ApiClient.getApiService(true).signin(emailText, password, new retrofit.Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    // Only the password path also keeps the returned user on the activity.
                    GoogleLoginActivity.this.user = user;
                    settings.setUserToken(user.secure_token);
                    doUserInfoTask();
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * RESOLUTION_REQUIRED means the user must choose among saved credentials, and the chooser's
     * answer comes back as RC_MULTI_SELECT. Every other outcome, including a resolution that can't
     * be launched, ends with onLoginDone.
     */
    private void resolveResult(Status status) {
        Logger.d(TAG, "resolveResult");
        // status이 어떤 것을 의미하는지 알아볼것
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(
                        this, RC_MULTI_SELECT);
            } catch (IntentSender.SendIntentException e) {
                onLoginDone();
                Logger.e(TAG, "STATUS: Failed to send resolution.", e);
            }
        } else {
            onLoginDone();
            Logger.e(TAG, "STATUS: Unsuccessful credential request.");
        }
    }

    /**
     * Called when a credential request ends, whether or not a credential was used; each subclass
     * decides what comes next.
     */
    public abstract void onLoginDone();

    /**
     * Set in onCreate from the "activity" intent extra and read when the login finishes.
     */
    public ComponentName activity;
    /**
     * Request codes for the credential flows. onActivityResult matches on them, and each has its
     * own value.
     */
    private static final int RC_REQUEST = 2222;
    private static final int RC_SAVE = 3333;
    private static final int RC_MULTI_SELECT = 4444;
}
