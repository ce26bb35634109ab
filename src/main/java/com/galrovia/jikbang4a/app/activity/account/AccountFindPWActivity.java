/*
 * Sends a password search request for an email address and closes the screen when it succeeds.
 * onCreate binds the views and, when the starting intent carries a non-empty email extra, fills
 * the field and locks it so that only that address can be sent. onClick checks that the address is
 * non-empty and valid, then disables the button while the request runs. It passes the address to
 * NetworkClient's searchpassword call, whose response and error listeners both enable the button
 * again.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.support.NetworkClient;

/**
 * A screen that requests a password search for an email address.
 */
public class AccountFindPWActivity extends BaseActivity{

    @BindView(R.id.email_sign_in_button) Button emailBtn;
    @BindView(R.id.pass_text) EditText emailText;

    private String email;
    private ComponentName activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_password);

        ButterKnife.bind(this);

        // A missing extra gives null and an empty one is skipped; both leave the field editable.
        email = getIntent().getStringExtra("email");

        if(email !=null && email.length() >0){
            emailText.setText(email);
            emailText.setEnabled(false);
        }

        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("비밀번호 찾기");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                finish();
            }
        });
    }

    @OnClick(R.id.email_sign_in_button)
    public void onClick(View view) {
        // The view id is checked as well as the input; an empty or invalid address does nothing
        // and shows no message.
        if (view.getId()== R.id.email_sign_in_button && !emailText.getText().toString().isEmpty()
                && Helper.isValidEmailAddress(emailText.getText().toString()) ) {
            // Disabling the button blocks a second request until one of the listeners runs.
            findViewById(R.id.email_sign_in_button).setEnabled(false);

            NetworkClient
                    .getInstance(this)
                    .searchpassword(emailText.getText().toString(),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Any exception from enabling the button again is swallowed,
                                    // so finish below still runs.
                                    try{
                                        findViewById(R.id.email_sign_in_button).setEnabled(true);
                                    }catch(Exception e){}

                                    // Success closes the screen. The error path re-enables the
                                    // button and says the request failed.
                                    AccountFindPWActivity.this.finish();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // The VolleyError is logged with its details before the user
                                    // sees a general failure toast.
                                    Logger.e(TAG, "searchpassword failed", error);
                                    showToast("비밀번호 찾기 요청에 실패했습니다.");
                                    try{
                                        findViewById(R.id.email_sign_in_button).setEnabled(true);
                                    }catch(Exception e){}
                                }
                            });
        }
    }

}
