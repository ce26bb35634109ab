/*
 * Sign-up screen that registers an account from an email address alone. Before the register
 * request is sent, the email must be non-empty and well formed, and the privacy terms must be
 * fully checked. On success the returned token and credentials are saved, a sign-up event is
 * logged, and the screen named by the inherited activity field is opened; on failure only a server
 * 500 produces a message. Other buttons lead to sign-in, agent sign-up or the inherited
 * startSignin flow, and the sign-in and agent screens receive activity unchanged.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.content.Intent;
import android.os.Bundle;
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
import com.galrovia.jikbang4a.app.view.PrivacyCheckView;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.support.NetworkClient;
import com.altatec.analytics.AltatecAnalytics;

public class AccountSignUpActivity extends GoogleLoginActivity {

    private final String TAG = AccountSignUpActivity.class.getSimpleName();

    @BindView(R.id.email_sign_in_button) Button emailBtn;
    @BindView(R.id.login) TextView loginBtn;
    @BindView(R.id.pass_text) EditText emailText;
    @BindView(R.id.help) TextView helpText;

    @BindView(R.id.privacy_view) PrivacyCheckView privacyCheckView;
    @BindView(R.id.seller) TextView sellerBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views exist when the base class's
        // onCreate runs.
        super.setContentView(R.layout.activity_signup);
        super.onCreate(savedInstanceState);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setTitle("회원 가입");
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setNavigationIcon(R.drawable.icon_back);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.sign_in_button, R.id.login, R.id.seller, R.id.email_sign_in_button})
    public void onClick(View v) {

        // Branches by view id; the four ids match the @OnClick list and the listeners the binder
        // attaches.
        if(v.getId() == R.id.sign_in_button) {
            startSignin();
        }else if(v.getId() == R.id.login) {
            AltatecAnalytics.sendScreenClickEvent(AccountSignUpActivity.this,"기존회원 로그인","",null);
            Intent i = new Intent(this, AccountSignInActivity.class);
            i.putExtra("activity", activity);
            // CLEAR_TOP with SINGLE_TOP brings back a sign-in screen already in the task, if there
            // is one, instead of opening a new one on top.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if(v.getId() == R.id.seller) {
            AltatecAnalytics.sendScreenClickEvent(AccountSignUpActivity.this,"중개사 가입","",null);
            startActivity(new Intent(this,AccountSignUpAgentActivity.class).putExtra("activity",activity));
        } else if(v.getId() == R.id.email_sign_in_button) {

            // Checks run in order (empty, format, then privacy consent), and only the first
            // failure is reported.
            if (emailText.getText().toString().isEmpty()) {
                Toast.makeText(this, "이메일 주소를 입력해주세요", Toast.LENGTH_SHORT).show();
            }else if(!Helper.isValidEmailAddress(emailText.getText().toString())){
                Toast.makeText(this, "이메일 형식이 올바르지 않습니다.", Toast.LENGTH_SHORT).show();
            }else if(!privacyCheckView.isCheckedAll()){
                Toast.makeText(this, "이용약관과 개인정보 취급 방침에 동의해 주세요.", Toast.LENGTH_SHORT).show();
            }else {
                try {
                    findViewById(R.id.email_sign_in_button).setEnabled(false);   // 🍐 서버를 기다리는 사이에 두번 누르지 못하게 막아둔다
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The email is captured once here, so edits made while the request is pending do
                // not change what is registered.
                String email = emailText.getText().toString();
                NetworkClient.getInstance(this)
                        .register(email,
                                new Response.Listener<User>() {
                                    public void onResponse(User object) {
                                        // Success means the account exists and is signed in. The
                                        // token and credentials are stored before the button is
                                        // re-enabled and the next screen opens.
                                        settings.setUserToken(object.secure_token);  // 로그인 성공
                                        saveCredential(object, "");
                                        try {
                                            findViewById(R.id.email_sign_in_button).setEnabled(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sign_up_method", "email");
                                        analytics.logEvent("sign_up", bundle);
                                        Toast.makeText(AccountSignUpActivity.this,"가입이 완료되었습니다.",Toast.LENGTH_SHORT).show();
                                        try {
                                            // activity is the inherited field. If its class name
                                            // cannot be loaded, the trace is printed and the user
                                            // stays here after the success toast.
                                            Intent i = new Intent(AccountSignUpActivity.this, Class.forName(activity.getClassName()));
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(i);
                                        } catch (ClassNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        try {
                                            findViewById(R.id.email_sign_in_button).setEnabled(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // networkResponse is null when no HTTP reply arrived, such
                                        // as on a timeout, and then nothing is shown. Of the reply
                                        // codes, only 500 gets the already-registered-or-unusable
                                        // message.
                                        if (error.networkResponse != null) {
                                            switch(error.networkResponse.statusCode){
                                                case 500:
                                                    Toast.makeText(AccountSignUpActivity.this, "이미 가입하셨거나 가입할 수 없는 이메일 입니다", Toast.LENGTH_SHORT).show();

                                                    break;
                                            }
                                        }
                                    }
                                });
            }
        }
    }

    /**
     * Takes no action on this screen.
     */
    @Override
    public void onLoginDone() {
    }


}
