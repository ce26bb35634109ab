/*
 * Asks for the password of an email passed in the Intent and signs in through the API client on a
 * background task. On success it stores the returned token and credential. It then starts the
 * activity named by the "activity" extra with clear-top and single-top flags, which brings an
 * existing instance of it forward. The login text opens the find-password screen with the same
 * email, and onCreate triggers that at once when the findPassword extra is true. The sign-in
 * button is disabled while a request runs and enabled again in onPostExecute.
 */
package com.galrovia.jikbang4a.app.activity.account;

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
import com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;

import retrofit.RetrofitError;

public class AccountPWActivity extends GoogleLoginActivity {
    private String email;
    /**
     * The activity to open after a successful sign-in; onPostExecute loads its class by name
     * through reflection.
     */
    private ComponentName activity;

    @BindView(R.id.email_sign_in_button)
    Button emailBtn;

    @BindView(R.id.login)
    TextView loginBtn;

    @BindView(R.id.pass_text)
    EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // passwordText is used right after super.onCreate, so the layout is set first and must be
        // bound by then.
        setContentView(R.layout.activity_password);
        super.onCreate(savedInstanceState);

        email = getIntent().getStringExtra("email");
        activity = getIntent().getParcelableExtra("activity");
        boolean findPassword = getIntent().getBooleanExtra("findPassword", false);

        passwordText.requestFocus();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("비밀번호");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (findPassword) {
            // Passing loginBtn sends onClick down the R.id.login branch, which forwards straight
            // to the find-password screen while this one stays underneath.
            onClick(loginBtn);
        }
    }

    /**
     * Left empty: this screen handles its own sign-in result in onPostExecute.
     */
    @Override
    public void onLoginDone() {

    }

    @OnClick({R.id.login, R.id.email_sign_in_button})
    public void onClick(View view) {
        if (view.getId() == R.id.login) {
            Intent intent = new Intent(AccountPWActivity.this, AccountFindPWActivity.class);
            intent.putExtra("email", email);
            startActivity(intent);

        } else if (view.getId() == R.id.email_sign_in_button) {

            // Only an empty string is rejected; a password made of spaces is sent as typed.
            if (passwordText.getText().toString().isEmpty()) {
                Toast.makeText(this, "비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();

            } else {
                // Blocks a second sign-in task from a double tap until onPostExecute enables the
                // button again.
                findViewById(R.id.email_sign_in_button).setEnabled(false);
                AsyncTask<String, Void, User> signInTask = new AsyncTask<String, Void, User>() {
                    // Kept on the task so onPostExecute can pass the password to saveCredential;
                    // doInBackground sets it.
                    String password = "";
                    @Override
                    protected User doInBackground(String... params) {
                        User user = null;
                        try {
                            // The params order follows the execute call below: index 0 is the
                            // email and index 1 is the password.
                            password = params[1];
                            user = ApiClient.getApiService(true).signin(params[0], params[1]);
                            Logger.d("asdf", "user = " + user.toString());

                        } catch (RetrofitError e) {
                            e.printStackTrace();
                            if (e != null && e.getResponse() != null) {
                                // Only status 500 shows the "check your password" toast. It is
                                // posted to the UI thread because doInBackground runs off it.
                                // Other statuses, or an error with no response, just return null.
                                switch (e.getResponse().getStatus()) {
                                    case 500:
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(AccountPWActivity.this, "비밀번호를 확인해주세요", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        break;
                                }
                            }
                        }

                        // Null after any RetrofitError, which onPostExecute treats as a failed
                        // sign-in.
                        return user;
                    }

                    @Override
                    protected void onPostExecute(User user) {
                        super.onPostExecute(user);
                        findViewById(R.id.email_sign_in_button).setEnabled(true);

                        // On failure the only visible change is the button being enabled again.
                        if (user != null) {
                            try {
                                settings.setUserToken(user.secure_token);
                                saveCredential(user, password);
                                // activity is a ComponentName, so its class is loaded by name. Any
                                // exception is caught and printed, and this screen then simply
                                // stays open.
                                Intent intent = new Intent(AccountPWActivity.this, Class.forName(activity.getClassName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);

                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                // The arguments arrive in doInBackground as params, with the email first and the
                // password second.
                signInTask.execute(email, passwordText.getText().toString());
            }
        }
    }
}
