/*
 * Collects email, name and password to finish an account sign-up. It either registers a new
 * account or, when a user is already signed in, adds details to that account. onCreate reads cert,
 * token, email and a target component from the launching intent, then wires the request button. A
 * click reads the four fields and validates them in a fixed order, stopping with a toast at the
 * first failure. Valid input goes to NetworkClient's addInfo or register. On success the password
 * is passed to saveCredential, and the component from the intent is started with CLEAR_TOP and
 * SINGLE_TOP.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.support.NetworkClient;

import org.apache.commons.lang3.StringUtils;

public class AccountSignUpMoreInfoActivity extends GoogleLoginActivity {

    /**
     * Read from the intent in onCreate and passed unchanged, together with token, to addInfo or
     * register. It is null when the extra is absent.
     */
    private String cert;

    private String token;

    /**
     * When non-empty, this prefills the email field and locks it against editing.
     */
    private String email;

    /**
     * Names the activity to return to after a successful request. Both success handlers load its
     * class by name through reflection.
     */
    private ComponentName activity;

    @BindView(R.id.email)
    EditText emailText;

    @BindView(R.id.real_name)
    EditText realNameText;

    @BindView(R.id.password)
    EditText passWordText;

    @BindView(R.id.confirm_password)
    EditText confirmText;

    @BindView(R.id.request)
    Button requestBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the parent's onCreate already runs with
        // these views present.
        setContentView(R.layout.activity_additional_info);

        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        cert = intent.getStringExtra("cert");
        token = intent.getStringExtra("token");
        email = intent.getStringExtra("email");
        activity = intent.getParcelableExtra("activity");

        // The toolbar field is inherited and is assigned here from this layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("회원 가입");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A prefilled address is locked but still goes through the email check on submit.
        if(!TextUtils.isEmpty(email)) {
            emailText.setText(email);
            emailText.setEnabled(false);
        }

        requestBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The locals shadow the field names, which is why the fields are reached through
                // the qualified this.
                final String emailText = AccountSignUpMoreInfoActivity.this.emailText.getText().toString();
                final String realNameText = AccountSignUpMoreInfoActivity.this.realNameText.getText().toString();
                final String passwordText = AccountSignUpMoreInfoActivity.this.passWordText.getText().toString();
                final String confirmText = AccountSignUpMoreInfoActivity.this.confirmText.getText().toString();

                // Only the first failing check shows a toast. For example, an empty name combined
                // with a malformed password reports only the name.
                if (!Helper.isValidEmailAddress(emailText))
                {
                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "이메일 주소를 확인해주세요", Toast.LENGTH_SHORT).show();
                }
                else if (realNameText.isEmpty())
                {
                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "이름을 입력해주세요", Toast.LENGTH_SHORT).show();
                }
                else if (passwordText.isEmpty())
                {
                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "비밀번호를 확인해주세요", Toast.LENGTH_SHORT).show();
                }
                else if (!Helper.isValidPassword(passwordText))
                {
                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "영문, 숫자, 특수기호 혼합 8자리 이상의 비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                }
                else if (confirmText.isEmpty())
                {
                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "비밀번호를 다시 한번 입력해주세요", Toast.LENGTH_SHORT).show();
                }
                else if (!StringUtils.equals(passwordText, confirmText))
                {
                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
                }
                else if(user != null) { // 이미 로그인된 사용자는 부가 정보만 추가함.
                    try {
                        // Disabling the button keeps a second tap from sending another addInfo
                        // while this one is pending. Both callbacks enable it again.
                        requestBtn.setEnabled(false);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    NetworkClient.getInstance(AccountSignUpMoreInfoActivity.this).addInfo(cert, token, realNameText, passwordText, confirmText, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                requestBtn.setEnabled(true);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The already signed-in user is passed together with the newly chosen
                            // password.
                            saveCredential(user, passwordText);

                            try {

                                // If the class named by activity cannot be loaded, the exception
                                // is only printed. In that case neither the toast nor the
                                // navigation happens, and this screen stays open.
                                Intent intent = new Intent(AccountSignUpMoreInfoActivity.this, Class.forName(activity.getClassName()));
                                // CLEAR_TOP with SINGLE_TOP returns to an existing instance of
                                // that activity in the task and finishes the activities above it,
                                // including this one. It does not stack a new copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                Toast.makeText(AccountSignUpMoreInfoActivity.this, "추가정보를 등록했습니다", Toast.LENGTH_SHORT).show();
                                startActivity(intent);
                            }
                            catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            try {
                                requestBtn.setEnabled(true);
                            }
                            catch (Exception e) {
                            }

                            // Only status 500 gets a message, saying the email is a duplicate or
                            // cannot be registered. Other codes, and errors with no
                            // networkResponse, show no toast.
                            if(error.networkResponse != null) {

                                switch(error.networkResponse.statusCode) {
                                    case 500:
                                        Toast.makeText(AccountSignUpMoreInfoActivity.this, "중복된 이메일주소이거나 가입할 수 없는 이메일주소 입니다.", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }
                    });
                }
                else
                {
                    // The account is registered with the typed email. When the intent supplied
                    // one, the field was locked to that value.
                    NetworkClient.getInstance(AccountSignUpMoreInfoActivity.this).register(
                            cert,
                            token,
                            emailText,
                            realNameText,
                            passwordText,
                            confirmText,
                            new Response.Listener<User>() {
                                @Override
                                public void onResponse(User user) {

                                    // The returned user's secure_token is stored in settings
                                    // before the credential is saved.
                                    settings.setUserToken(user.secure_token);

                                    saveCredential(user, passwordText);

                                    Toast.makeText(AccountSignUpMoreInfoActivity.this, "가입이 완료되었습니다", Toast.LENGTH_SHORT).show();

                                    try {

                                        // Same reflective lookup and flags as the addInfo success
                                        // path. A missing class leaves the user on this screen
                                        // after the completion toast.
                                        Intent intent = new Intent(AccountSignUpMoreInfoActivity.this, Class.forName(activity.getClassName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                        startActivity(intent);
                                    }
                                    catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    try {
                                        // The raw error body is shown as the toast. With no
                                        // network response, reading it throws, the exception is
                                        // caught, and a general failure toast appears.
                                        String errorData = new String(error.networkResponse.data);
                                        Toast.makeText(AccountSignUpMoreInfoActivity.this, errorData, Toast.LENGTH_SHORT).show();
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(AccountSignUpMoreInfoActivity.this, "가입에 실패했습니다. 다시 시도해주세요", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * Left empty, so completion of the inherited login flow has no effect on this screen.
     */
    @Override
    public void onLoginDone() {

    }
}
