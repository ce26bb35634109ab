/*
 * Runs Google sign-in and Smart Lock credential handling for login screens, and leaves the
 * post-login step startSafely to subclasses. onCreate builds one GoogleApiClient with the sign-in
 * and credentials APIs, and onStart and onStop connect and disconnect it. Every later sign-in or
 * credential call goes through that client. onActivityResult routes each result by request code.
 * An explicit Google sign-in saves a Smart Lock credential and exchanges the Google ID token with
 * the server, while a retrieved credential leads to a silent Google sign-in or an email sign-in.
 * Each successful exchange stores the returned user token in the session before user data is
 * loaded or the target activity from the launching intent is started.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.EventTracker;
import com.galrovia.jikbang4a.support.Logger;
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
import com.altatec.session.AppSessionStarter;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements both connection callback interfaces so the activity itself can be passed as the
 * listener to the GoogleApiClient builder. Subclasses supply startSafely, which credential
 * retrieval calls once reading finishes or fails.
 */
public abstract class GoogleLoginActivity extends BaseActivity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	// ui
	@BindView(R.id.sign_in_button) public SignInButton signBtn;

	// send from activity
	public ComponentName targetActivity;

	// google
	public GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sign-in button is bound as optional, so signBtn can stay null on layouts without it,
		// and every use of it below checks for null.
		ButterKnife.bind(this);

		// Requests the email and an ID token for the app's server client ID; that ID token is what
		// signInWithGoogle and fetchGoogleUserToken send to the server.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(AppConstants.GOOGLE_CLIENT_ID).build();

		// Build a GoogleApiClient with the Google Sign-In API (using gso) and the
		// Credentials API.
		apiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.addApi(Auth.CREDENTIALS_API)
				.addConnectionCallbacks(this)
				.enableAutoManage(this, this)
				.build();

		if (signBtn != null) {
			signBtn.setStyle(SignInButton.SIZE_WIDE, SignInButton.COLOR_DARK);
		}

		// The launching intent may carry the ComponentName of the screen to open after login under
		// the key "activity". If it is absent, targetActivity is null and no navigation happens
		// after login.
		targetActivity = getIntent().getParcelableExtra("activity");
	}

	@Override protected void onStart() {
		super.onStart();
		// Connecting here and disconnecting in onStop ties the client to the visible lifetime of
		// the activity.
		apiClient.connect();
	}

	@Override protected void onStop() {
		super.onStop();
		apiClient.disconnect();
	}

	/**
	 * Dispatches by request code. 3333 and 2222 come from credential-save resolutions, 9000 from
	 * connection-failure resolution, 4444 from the credential-read resolution, and 9002 from the
	 * sign-in intent started by loadRoomList.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 3333:
					Logger.debug(logTag, "SAVE: OK");
					break;
				case 9000:
					Logger.debug(logTag, "onActivityResult(): REQUEST_CODE_RESOLVE_ERR");
					apiClient.connect();
					break;
				case 4444:
					// A resolved read returns the chosen credential under Credential.EXTRA_KEY.
					// startSafely runs right after, without waiting for any sign-in that
					// onCredentialRetrieved starts asynchronously.
					onCredentialRetrieved((Credential) data.getParcelableExtra(Credential.EXTRA_KEY));
					startSafely();
					break;
				case 2222:
					// Once the user accepts the Google credential save, a credential request
					// follows; it must pass true, because requestCredentials does nothing with
					// false.
					requestCredentials(true);
					break;
				case 9002:
					GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
					Logger.debug(logTag, "onActivityResult:GET_TOKEN:success:" + result.getStatus().isSuccess());

					if (result.isSuccess()) {
						GoogleSignInAccount acct = result.getSignInAccount();
						// The Smart Lock save runs alongside the server sign-in below. A save that
						// needs user approval comes back through request code 2222.
						saveGoogleCredential(acct);
						AltatecAnalytics.sendProcessSuccess(this, "Google 계정으로 로그인 성공", null);

						// The button stays disabled while the token exchange runs and is
						// re-enabled in the task's onPostExecute, whatever the outcome.
						setSignButtonEnabled(false);
						String id = acct.getId();
						String email = acct.getEmail();
						String token = acct.getIdToken();
						signInWithGoogle(id, email, acct.getDisplayName(), token);
					} else {
						setSignButtonEnabled(true);
						showToast(getString(R.string.cant_sign_in));
					}
					break;
			}
		} else {
			switch (requestCode) {
				case 4444:
					Logger.warn(logTag, "Credential Read: NOT OK");
					startSafely();
					break;
				case 9002:
					showToast(getString(R.string.cant_sign_in));
					break;
			}
			// Any non-OK result re-enables the button, including a cancelled save or resolution.
			setSignButtonEnabled(true);
		}
	}

	@Override public void onConnected(Bundle bundle) {
	    // do nothing
	}

	@Override public void onConnectionSuspended(int i) {
        // do nothing
	}
	/**
	 * Only failures that have a resolution are acted on. The resolution screen returns with code
	 * 9000, which reconnects, and if it cannot be sent the client reconnects at once; other
	 * failures are only logged.
	 */
	@Override public void onConnectionFailed(ConnectionResult result) {
		Logger.debug("asdf", "onConnectionFailed result = " + result.toString());
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(this, 9000);
			} catch (IntentSender.SendIntentException e) {
				apiClient.connect();
			}
		}
	}
	/**
	 * Launches the Google account chooser with request code 9002 and disables the button until
	 * onActivityResult or the sign-in task re-enables it.
	 */
	public void loadRoomList() {
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
		startActivityForResult(signInIntent, 9002);
		setSignButtonEnabled(false);
	}

	public void setSignButtonEnabled(boolean enabled) {
		if (signBtn != null) {
			signBtn.setEnabled(enabled);
		}
	}

	/**
	 * Exchanges the Google ID token for a user token on a background AsyncTask and shows a
	 * progress dialog while the exchange runs.
	 */
	private void signInWithGoogle(final String id, final String email, final String name, final String token) {
		Logger.debug(logTag, "signInGoogle: id - " + id
				+ ", email - " + email
				+ ", name - " + name);

		final AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			ProgressDialog dialog = new ProgressDialog(GoogleLoginActivity.this);

			@Override protected void onPreExecute() {
				super.onPreExecute();
				dialog.setMessage("Signing in...");
				// Dialog failures are caught and logged so they cannot stop the sign-in.
				try { dialog.show(); } catch (Exception e) { Logger.warn(logTag, e.getLocalizedMessage()); } }

			@Override protected String doInBackground(String... params) {
				Logger.debug(logTag, "AsyncTask, doInBackground()");

				String id = params[0];
				String email = params[1];
				String name = params[2];
				String token = params[3];

				String response = null;
				try {
					// A RetrofitError leaves response null, which onPostExecute handles like an
					// empty token.
					response = ApiClient.getWWWService().getUserTokenByGoogleAccessToken(email, id, name, token);
				} catch (RetrofitError e) {
					e.printStackTrace();
				}
				return response;
			}

			@Override protected void onPostExecute(String s) {
				super.onPostExecute(s);
				Logger.debug(logTag, "AsyncTask, onPostExecute()");
				try { if (dialog.isShowing()) { dialog.dismiss(); } } catch (Exception e) { Logger.warn(logTag, e.getLocalizedMessage()); }

				// A null or empty token means the exchange failed. In that case the only effect is
				// that the button is re-enabled; no message is shown.
				if (!StringUtils.isEmpty(s)) {
					onLoginSuccess(s);
					Answers.getInstance().logLogin(new LoginEvent().putMethod("GoogleLogin").putSuccess(true));
				}
				setSignButtonEnabled(true);
			}
		};

		task.execute(id, email, name, token);
	}

	/**
	 * Stores the user token and starts the app session. It then fetches the User for that token in
	 * a background task before navigating to targetActivity.
	 */
	public void onLoginSuccess(final String userToken) {
		Logger.debug(logTag, "onLoginSuccess");

		session.setUserToken(userToken);
		AppSessionStarter.getInstance(this).start();

		// get user object
		AsyncTask<Void, Void, User> task = new AsyncTask<Void, Void, User>() {
			ProgressDialog dialog = new ProgressDialog(GoogleLoginActivity.this);

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.setMessage("Signing in...");
				try { dialog.show(); } catch (Exception e) { Logger.warn(logTag, e.getLocalizedMessage()); }
			}

			@Override
			protected User doInBackground(Void... params) {
				User user = null;
				try {
					// Any exception is swallowed and leaves user null; onPostExecute goes on to
					// navigation whether or not a User came back.
					user = ApiClient.getWWWService().getUserByToken(userToken);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return user;
			}

			@Override
			protected void onPostExecute(User result) {
				super.onPostExecute(result);

				try { if (dialog.isShowing()) { dialog.dismiss(); } } catch (Exception e) { Logger.warn(logTag, e.getLocalizedMessage()); }

				try {
					EventTracker.track(GoogleLoginActivity.this);
					if (targetActivity != null) {
						// The target is resolved by class name. CLEAR_TOP with SINGLE_TOP reuses
						// an existing instance of it in the task and removes the activities above
						// it, instead of stacking a new copy.
						Intent intent = new Intent(GoogleLoginActivity.this, Class.forName(targetActivity.getClassName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				} catch (ClassNotFoundException e) {
					AppUtils.logException(e);
				} catch (ActivityNotFoundException e) {
					AppUtils.logException(e);
				}
			}
		};

		// executeParallel runs the task on the thread-pool executor, so it does not wait behind
		// AsyncTasks queued on the serial executor.
		AsyncTaskCompat.executeParallel(task);
	}

	// ----------------------------------------
	//        Smart Lock 관련
	// ----------------------------------------
	/**
	 * smart lock으로 구글 계정(이메일, 이름, 프로필 사진)을 저장.
	 */
	public void saveGoogleCredential(GoogleSignInAccount account) {
		// The credential holds no password. Its GOOGLE account type is what later makes
		// onCredentialRetrieved choose a silent Google sign-in.
		Credential credential = new Credential.Builder(account.getEmail())
				.setAccountType(IdentityProviders.GOOGLE)
				.setName(account.getDisplayName())
				.setProfilePictureUri(account.getPhotoUrl())
				.build();

		Auth.CredentialsApi.save(apiClient, credential)
				.setResultCallback(new ResultCallback<com.google.android.gms.common.api.Result>() {
					@Override
					public void onResult(com.google.android.gms.common.api.Result result) {
						Status status = result.getStatus();
						if (status.isSuccess()) {
							Logger.debug(logTag, "SAVE: OK");
						} else {
							if (status.hasResolution()) {
								try {
									// The save prompt returns with code 2222, and an accepted save
									// then triggers requestCredentials.
									status.startResolutionForResult(GoogleLoginActivity.this, 2222);
								} catch (IntentSender.SendIntentException e) {
									Logger.error(logTag, "STATUS: Failed to send resolution.", e);
								}
							}
						}
					}
				});
	}

	/**
	 * Saves an email credential and adds the password only when pw is non-empty. pw must not be
	 * null, because isEmpty is called on it; a null user is only logged.
	 */
	public void saveCredential(User user, String pw) {
		if (user != null ) {
			Logger.debug(logTag, "saveCredential: not null");
			Credential.Builder builder = new Credential.Builder(user.email);
			if (!pw.isEmpty()) {
				builder.setPassword(pw);
			}
			Credential credential = builder.build();

			Auth.CredentialsApi.save(apiClient, credential)
					.setResultCallback(new ResultCallback<com.google.android.gms.common.api.Result>() {
						@Override public void onResult(com.google.android.gms.common.api.Result result) {
							Status status = result.getStatus();
							if (status.isSuccess()) {
								Logger.debug(logTag, "SAVE: OK");
							} else {
								if (status.hasResolution()) {
									Logger.debug(logTag, "SAVE: NOT OK :  resolution exist");
									try {
										// The user's answer returns with code 3333, which only
										// logs. Navigation happens only on the branch without a
										// resolution.
										status.startResolutionForResult(GoogleLoginActivity.this, 3333);
									} catch (IntentSender.SendIntentException e) {
										Logger.error(logTag, "STATUS: Failed to send resolution.", e);
									}
								} else {
									Logger.debug(logTag, "SAVE: NOT OK :  resolution not exist");
									Intent intent = null;
									try {
										if (targetActivity != null) {
											// Without a resolution the screen still moves to
											// targetActivity. A missing class or an absent target
											// skips navigation silently.
											intent = new Intent(GoogleLoginActivity.this, Class.forName(targetActivity.getClassName()));
										}
									} catch (ClassNotFoundException ignored) {}
									if (intent != null) {
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivity(intent);
									}
								}
							}
						}
					});
		} else {
			Logger.debug(logTag, "saveCredential: null");
		}
	}

	/**
	 * Requests a stored password credential or Google credential; when isResolving is false,
	 * nothing is requested.
	 */
	public void requestCredentials(boolean isResolving) {
		if (isResolving) {
			CredentialRequest request = new CredentialRequest.Builder()
					.setPasswordLoginSupported(true)
					.setAccountTypes(IdentityProviders.GOOGLE)
					.build();

			Auth.CredentialsApi.request(apiClient, request)
					.setResultCallback(new ResultCallback<CredentialRequestResult>() {
						@Override
						public void onResult(CredentialRequestResult credentialRequestResult) {
							// On success the credential, if any, is acted on and startSafely
							// always follows. On failure the status decides between a user prompt
							// and startSafely.
							if (credentialRequestResult.getStatus().isSuccess()) {
								// Credential read without user interaction.
								if (credentialRequestResult.getCredential() != null) {
									onCredentialRetrieved(credentialRequestResult.getCredential());
								}
								startSafely();
							} else {
								// Try to resolve the unsuccessful request.
								resolveCredentialStatus(credentialRequestResult.getStatus());
							}
						}
					});
		}
	}

	/**
	 * A credential with no account type is treated as email and password, and a Google type
	 * triggers a silent sign-in. Any other type is ignored.
	 */
	protected void onCredentialRetrieved(Credential credential) {
		Logger.debug(logTag, "onCredentialRetrieved");

		final String accountType = credential.getAccountType();
		if (accountType == null) {
			signInWithEmail(credential.getId(), credential.getPassword());
		} else if (accountType.equals(IdentityProviders.GOOGLE)) {
			Logger.debug(logTag, "accountType.equals(IdentityProviders.GOOGLE)");

			// Get cached user.
			OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(apiClient);
			// silentSignIn is already done when a valid cached sign-in exists; otherwise the
			// result arrives in the callback. A failed silent sign-in yields a null account, which
			// fetchGoogleUserToken only logs.
			if (opr.isDone()) {
				Logger.debug(logTag, "opr.isDone()");

				Logger.debug(logTag, " ----------------  CACHED SIGN-IN ------------");
				GoogleSignInResult googleSignInResult = opr.get();
				GoogleSignInAccount account = googleSignInResult.getSignInAccount();
				fetchGoogleUserToken(account);
			} else {
				Logger.debug(logTag, "opr.setResultCallback()");
				opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
					@Override public void onResult(GoogleSignInResult googleSignInResult) {
						GoogleSignInAccount account = googleSignInResult.getSignInAccount();
						fetchGoogleUserToken(account);
					}
				});
			}
		}
	}

	/**
	 * Performs the same token exchange as signInWithGoogle, but through a Retrofit callback and
	 * without a dialog or button changes. On success the token goes into the session and
	 * loadUserData runs; a failure is ignored.
	 */
	public void fetchGoogleUserToken(GoogleSignInAccount acct) {
		if (acct != null) {
			Logger.debug(logTag, "account != null");
			String email = acct.getEmail();
			String id = acct.getId();
			String name = acct.getDisplayName();
			String token = acct.getIdToken();

			ApiClient.getWWWService().getUserTokenByGoogleAccessToken(email, id, name, token, new Callback<String>() {
				@Override
				public void success(String s, Response response) {
					session.setUserToken(s);
					AppSessionStarter.getInstance(GoogleLoginActivity.this).start();
					loadUserData();
				}

				@Override
				public void failure(RetrofitError error) {

				}
			});
		} else {
			Logger.debug(logTag, "account == null");
		}
	}

	/**
	 * A credential without a password signs in through the Rx service with the email alone, while
	 * a credential with a password uses the callback API. Both paths store secure_token in the
	 * session, start the app session and call loadUserData.
	 */
	private void signInWithEmail(String email, String pw) {
		if (pw == null || pw.isEmpty()) {
			// Work is subscribed on the io scheduler and observed on the main thread, so the view
			// and session calls in the callback run on the UI thread.
			ApiClient2.instance.create(ApiService.class)
					.signIn(email).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
					.subscribe(new Action1<User>() {
						@Override public void call(User o) {
							try {
								Answers.getInstance().logLogin(new LoginEvent().putMethod("EmailLogin").putSuccess(true));
								// Wrapped so that a missing email button, where findViewById
								// returns null, cannot stop the session setup below.
								findViewById(R.id.email_sign_in_button).setEnabled(true);
							} catch (Exception ignored) {}

							session.setUserToken(o.secure_token);
							AppSessionStarter.getInstance(GoogleLoginActivity.this).start();
							loadUserData();

							AltatecAnalytics.sendProcessSuccess(GoogleLoginActivity.this, "이메일로 로그인 성공", null);
						}
					}, new Action1<Throwable>() {
						@Override public void call(Throwable throwable) {
							Logger.debug(logTag, "onError");
						}
					});
		} else {
			ApiClient.createApiService(true)
					.signin(email, pw, new Callback<User>() {
						@Override public void success(User user, Response response) {
							// Only this path also stores the User in the activity's user field.
							GoogleLoginActivity.this.user = user;
							session.setUserToken(user.secure_token);

							AppSessionStarter.getInstance(GoogleLoginActivity.this).start();
							loadUserData();
						}
						@Override public void failure(RetrofitError error) {}
					});
		}
	}

	/**
	 * RESOLUTION_REQUIRED shows the account picker, which returns with code 4444. Any other
	 * failure, or a picker that cannot be sent, goes straight to startSafely.
	 */
	private void resolveCredentialStatus(Status status) {
		Logger.debug(logTag, "resolveResult");

		if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
			try {
				status.startResolutionForResult(this, 4444);
			} catch (IntentSender.SendIntentException e) {
				startSafely();
				Logger.error(logTag, "STATUS: Failed to send resolution.", e);
			}
		} else {
			startSafely();
			Logger.warn(logTag, "STATUS: Unsuccessful credential request.");
		}
	}

	/**
	 * Called after credential reading completes or fails, sometimes before a sign-in started from
	 * that credential has finished, so it cannot assume the user is signed in.
	 */
	public abstract void startSafely();
}
