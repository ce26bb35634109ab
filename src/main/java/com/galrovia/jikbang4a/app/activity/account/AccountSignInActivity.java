/*
 * Sign-in screen that starts from an email address. The user types an email, which is checked
 * locally and sent to the server, and the reply decides whether the user is logged in at once or
 * sent on to a password screen. The ComponentName read from the launching intent names the screen
 * to open after success, and it is passed along to the sign-up and password screens. A
 * find-account screen can return an email and a findPassword flag; these refill the field and,
 * when the flag is set, resubmit the form automatically. A second sign-in path goes through the
 * inherited startSignin.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.support.NetworkClient;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.altatec.analytics.AltatecAnalytics;

public class AccountSignInActivity extends GoogleLoginActivity {

    private final String TAG = AccountSignInActivity.class.getSimpleName();

    @BindView(R.id.email_sign_in_button) Button emailBtn;
    @BindView(R.id.login) TextView loginBtn;
    @BindView(R.id.pass_text) EditText emailText;

    /**
     * Marks the find-account result in onActivityResult. It must differ from any code the base
     * class expects, because this case is handled here instead of in the default branch.
     */
    private static final int REQUEST_CODE_ACCOUNT_FIND = 9001;
    /**
     * Target screen after a successful login. It is null when the launching intent carried no
     * "activity" extra.
     */
    ComponentName activity;

    /**
     * Set only from the find-account result and kept until the next one; when true it is forwarded
     * to the password screen.
     */
    private boolean findPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the view hierarchy already exists when the
        // base class's onCreate runs.
        super.setContentView(R.layout.activity_sign_in);
        super.onCreate(savedInstanceState);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("로그인"); // 로그인
        this.toolbar.setNavigationIcon(R.drawable.icon_back);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));   // 🍐 toolbar text를 하얀색으로
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        activity = getIntent().getParcelableExtra( "activity");
    }


    @OnClick({R.id.sign_in_button, R.id.login, R.id.find, R.id.email_sign_in_button})
    public void onClick(View v) {
        // One handler serves all four bound views, and the branch is chosen by view id.
        if(v.getId() == R.id.sign_in_button) {
            startSignin();
        }else if (v.getId() == R.id.login) {
            AltatecAnalytics.sendScreenClickEvent(AccountSignInActivity.this,"회원가입","",null);
            Intent i = new Intent(this, AccountSignUpActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a sign-up instance already in the task and closes
            // the screens above it, instead of stacking a new copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i.putExtra("activity",activity));
        } else if(v.getId() == R.id.find) {
            AltatecAnalytics.sendScreenClickEvent(AccountSignInActivity.this,"이메일(아이디)찾기","",null);
            // The result comes back through onActivityResult under REQUEST_CODE_ACCOUNT_FIND.
            startActivityForResult(new Intent(this, AccountFindActivity.class), REQUEST_CODE_ACCOUNT_FIND);
        } else if(v.getId() == R.id.email_sign_in_button) {

            // Checks run in order, empty and then format, and only the first failure is shown; the
            // request is sent only when both pass.
            if (emailText.getText().toString().isEmpty()) {
                Toast.makeText(this, "이메일 주소를 입력해주세요", Toast.LENGTH_SHORT).show();
            }else if(!Helper.isValidEmailAddress(emailText.getText().toString())){
                Toast.makeText(this, "이메일 형식이 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
            }else {
                // The button stays disabled until one of the two listeners below re-enables it, so
                // a second request cannot start while one is pending.
                findViewById(R.id.email_sign_in_button).setEnabled(false);

                NetworkClient.getInstance(this)
                        .signin(emailText.getText().toString(),
                                new Response.Listener<User>() {
                                    public void onResponse(User object) {
                                        User user = object;
                                        // Exceptions here are swallowed, so a failure to log the
                                        // event or to find the button does not stop the branching
                                        // below.
                                        try {
                                            Answers.getInstance().logLogin(
                                                    new LoginEvent().putMethod("EmailLogin").putSuccess(true));
                                            findViewById(R.id.email_sign_in_button).setEnabled(true);
                                        }catch (Exception e) {

                                        }

                                        // user_type 1 means the server signed the user in from the
                                        // email alone. Any other value opens the password screen
                                        // with the email.
                                        if(user.user_type == 1) {  // 로그인
                                            settings.setUserToken(user.secure_token);  // 로그인 성공
                                            saveCredential(user, "");
                                            try {
                                                AltatecAnalytics.sendProcessSuccess(AccountSignInActivity.this, "이메일로 로그인 성공", null);
                                                // Only the class name from the ComponentName is
                                                // used. If no such class exists, the stack trace is
                                                // printed and the user stays on this screen.
                                                Intent i = new Intent(AccountSignInActivity.this, Class.forName(activity.getClassName()));
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(i);
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            // 비밀번호 화면으로 이동
                                            Intent i = new Intent(AccountSignInActivity.this, AccountPWActivity.class);
                                            // The email is read from the field when the reply
                                            // arrives, not when the request was sent.
                                            i.putExtra("email", emailText.getText().toString());
                                            i.putExtra("activity", activity);

                                            if(findPassword) {
                                                i.putExtra("findPassword", true);
                                            }

                                            startActivity(i);
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Every error, whatever its cause, shows the same toast
                                        // and re-enables the button.
                                        try {
                                            Toast.makeText(AccountSignInActivity.this, "이메일을 확인해주세요", Toast.LENGTH_SHORT).show();

                                            findViewById(R.id.email_sign_in_button).setEnabled(true);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK find-account results go to the base class first. The find-account case below still runs for
        // any result code, as long as extras are present.
        if(resultCode != Activity.RESULT_OK && requestCode == REQUEST_CODE_ACCOUNT_FIND){
            super.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode){
            case REQUEST_CODE_ACCOUNT_FIND:
                Logger.d(TAG, "onActivityResult(): REQUEST_CODE_ACCOUNT_FIND");
                // Without extras, the result is ignored and the field is left as it was.
                if (data == null || data.getExtras() == null) break;

                Bundle extras = data.getExtras();
                String email = extras.getString("email");
                Logger.d(TAG, "email: " + email);
                emailText.setText(email);
                this.findPassword =  extras.getBoolean("findPassword", false);

                // Example: the find screen returns an email with findPassword true. The field is
                // filled and onClick runs the email-button branch; if the reply's user_type is not
                // 1, the password screen opens with findPassword set.
                if(this.findPassword) {
                    onClick(this.emailBtn);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Takes no action on this screen.
     */
    @Override
    public void onLoginDone() {
    }



    /**
     * The connection callbacks also take no action here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


}
