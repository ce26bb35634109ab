/*
 * Password step of email sign-in for the address passed as "email". A tap on the sign-in button
 * sends the email and password to the signin API in a background AsyncTask. For a returned user,
 * it stores the secure token in the session, saves the credential, starts the app session, and
 * then opens the activity named by the "activity" extra. The forgot-password link opens
 * AccountFindPWActivity with the same email, and the "findPassword" extra makes that happen as
 * soon as the screen is created. Both controls share the onClick method, which dispatches by view
 * id.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.GoogleLoginActivity;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.session.AppSessionStarter;

import retrofit.RetrofitError;

public class AccountPWActivity extends GoogleLoginActivity {

    @BindView(R.id.login)
    TextView loginBtn;
    @BindView(R.id.pass_text)
    EditText passwordText;
    @BindView(R.id.email_sign_in_button)
    Button emailBtn;

    private String email;
    /**
     * The screen opened after a successful sign-in, read from the "activity" extra.
     */
    private ComponentName nextActivity;

    /**
     * Overrides the base hook with a no-op.
     */
    @Override
    public void startSafely() {
        //do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and this class never binds views itself, so
        // bound fields used below, such as passwordText, must be ready when super.onCreate
        // returns.
        setContentView(R.layout.activity_password);
        super.onCreate(savedInstanceState);

        email = getIntent().getStringExtra("email");
        nextActivity = getIntent().getParcelableExtra("activity");
        // An absent extra defaults to false.
        boolean findPass = getIntent().getBooleanExtra("findPassword", false);

        passwordText.requestFocus();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("비밀번호");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Goes straight to the password search by reusing the link's click path; this activity
        // stays beneath it in the back stack.
        if(findPass) {
            onClick(loginBtn);
        }
    }


    @OnClick
    public void onClick(View v) {
        if(v.getId() == R.id.login) {
            Intent intent = new Intent(this, AccountFindPWActivity.class);
            // AccountFindPWActivity fills and locks its field with this email when it is
            // non-empty.
            intent.putExtra("email", email);
            startActivity(intent);
        }
        else if(v.getId() == R.id.email_sign_in_button) {
            String password = passwordText.getText().toString();
            if(password.isEmpty()) {
                Toast.makeText(this, "비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                return;
            }
            // The button stays disabled for the whole request and is re-enabled in onSignInResult
            // whether or not sign-in succeeded.
            findViewById(R.id.email_sign_in_button).setEnabled(false);
            new AsyncTask<String, Void, User>() {
                // Set on the worker thread in signIn and read in onSignInResult on the main
                // thread, so saveCredential receives the same password that was sent.
                String password = "";
                @Override
                protected User doInBackground(String... params) {
                    // Runs on the worker thread. The params arrive in the order passed to execute:
                    // email first, then password.
                    return signIn(params);
                }

                @Override
                protected void onPostExecute (User user) {
                    onSignInResult(user);
                }

                protected User signIn(String... infos) {
                    User user = null;
                    try {
                        password = infos[1];
                        // A blocking network call, which is why it runs inside doInBackground
                        // rather than on the main thread.
                        user = ApiClient.createApiService(true).signin(infos[0], infos[1]);
                        Logger.log("asdf", "user = " + user.toString());
                    } catch(RetrofitError e) {
                        e.printStackTrace();
                        // With no HTTP response, for example on a network failure, the method
                        // returns null. The user then sees no message, and only the button comes
                        // back.
                        if(e == null || e.getResponse() == null) {
                            return user;
                        }
                        // Only status 500 produces a message, posted through runOnUiThread because
                        // a Toast needs the main thread rather than this worker thread. Any other
                        // status returns null without a message.
                        switch(e.getResponse().getStatus()) {
                            case 500:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AccountPWActivity.this, "비밀번호를 확인해주세요", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                    return user;
                }

                // Runs on the main thread via onPostExecute. A null user means sign-in failed, and
                // only the button is restored.
                protected void onSignInResult(User user) {
                    super.onPostExecute(user);
                    findViewById(R.id.email_sign_in_button).setEnabled(true);
                    if(user != null) {
                        try {
                            // The token is stored, the credential saved and the session started
                            // before the next screen is launched.
                            session.setSecureToken(user.secure_token);
                            saveCredential(user, password);
                            AppSessionStarter.from(AccountPWActivity.this).start();
                            // The target class is loaded by name from the ComponentName. A missing
                            // "activity" extra or an unknown class name throws here, the exception
                            // is caught and printed, and no navigation happens, although the steps
                            // above have already run.
                            Intent intent = new Intent(AccountPWActivity.this, Class.forName(nextActivity.getClassName()));
                            // If the target is already in the task, the activities above it,
                            // including this one, are removed and that instance receives the
                            // intent instead of a new copy being created.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }catch(ClassNotFoundException e) {
                            e.printStackTrace();
                        }catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute(email, passwordText.getText().toString());
        }
    }

}
