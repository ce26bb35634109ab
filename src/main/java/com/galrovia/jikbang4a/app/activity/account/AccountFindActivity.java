/*
 * Lets a user recover the email ids linked to a phone number in two steps. Sending the phone
 * number fetches an SMS auth token in a background task, stores it in the authtoken field and
 * unlocks the code field and the OK button. OK then sends that token with the typed code, fetches
 * the registered emails and opens AccountFindResultActivity with them. Each step disables the
 * inputs it depends on while its request runs, then re-enables one step or the other according to
 * the result. When the result screen returns RESULT_OK with data, that intent is passed back to
 * this screen's caller and this screen closes.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.RegisteredEmail;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.v2.api.ApiClient;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class AccountFindActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult recognise the reply from the result screen.
     */
    private static final int REQUEST_CODE_EMAILS = 8001;

    @BindView(R.id.activity_account_find_phone_number)
    EditText etFindPhoneNumber;

    @BindView(R.id.activity_account_find_send_authenticated_number)
    Button btnSendAuthenticatedNumber;

    @BindView(R.id.activity_account_find_authenticated_number)
    EditText etAuthenticatedNumber;

    @BindView(R.id.activity_account_find_ok)
    Button btnOk;

    /**
     * Set only by a successful SMS step and read by onClickOk, which sends it along with the typed
     * code.
     */
    private String authtoken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_find);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and the editor listeners below use the bound fields.
        ButterKnife.bind(this);

        // Stores into the toolbar field inherited from BaseActivity; the back icon just finishes
        // this screen.
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("이메일(아이디) 찾기");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The keyboard's Next action on the phone field acts like tapping the send button, and
        // returning true consumes the action so the default focus move does not happen.
        etFindPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        onClickSendAuthenticatedNumber(btnSendAuthenticatedNumber);
                        return true;
                }
                return false;
            }
        });

        // Done on the code field submits like OK; any other action returns false and gets the
        // default handling.
        etAuthenticatedNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        onClickOk(btnOk);
                        return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.activity_account_find_send_authenticated_number)
    public void onClickSendAuthenticatedNumber(final View view) {
        String phoneNumber = etFindPhoneNumber.getText().toString();

        // Empty input and input of eight characters or fewer get the same prompt, so a
        // 10-character entry goes through while an 8-character one is stopped here.
        if (phoneNumber.length() == 0) {
            // Please input your phone number.
            Toast toast = Toast.makeText(this, R.string.please_input_phone_number, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            return;

        } else if (phoneNumber.length() <= 8) {
            Toast toast = Toast.makeText(this, R.string.please_input_phone_number, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            return;
        }

        // The SMS request runs off the main thread; onPreExecute and onPostExecute run on the UI
        // thread, which is why only they touch the views.
        AsyncTask<String, Void, String> sendSMSAuthToken = new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // All four controls are locked, so neither step can start while the token request
                // is pending.
                etFindPhoneNumber.setEnabled(false);
                btnSendAuthenticatedNumber.setEnabled(false);
                etAuthenticatedNumber.setEnabled(false);
                btnOk.setEnabled(false);
            }

            @Override
            protected String doInBackground(String... params) {
                String phoneNumber = params[0];
                String authtoken = null;

                try {
                    // Every double quote is removed from the reply, so a quoted body such as "abc"
                    // is stored as abc.
                    authtoken = ApiClient.getApiService(true).getSMSAuthToken(phoneNumber).replaceAll("\"", "");

                } catch (RetrofitError e) {
                    // API호출에 대한 예외 처리
                    Logger.e(TAG, "e.toString(): " + e.toString());
                    // Only an error that carries an HTTP response has a body to show; other
                    // failures are only logged and leave authtoken null.
                    if (e.getResponse() != null) {
                        Response response = e.getResponse();
                        try {
                            // The error body is used as the toast text, decoded with the
                            // platform's default charset; if the cast or the read fails, the
                            // exception is only logged.
                            final String message = new String(((TypedByteArray) response.getBody()).getBytes());

                            // Toasts have to be shown from the UI thread, so the message is posted
                            // there from this background method.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(AccountFindActivity.this, message, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        } catch (Exception exception) {
                            Logger.e(TAG, e.getLocalizedMessage());
                        }
                    }
                }

                // null tells onPostExecute that the request failed, whatever the cause.
                return authtoken;
            }

            @Override
            protected void onPostExecute(String auth_token) {
                // Failure sends the user back to the phone step; success locks the phone step and
                // opens the code step.
                if (auth_token == null) {
                    etFindPhoneNumber.setEnabled(true);
                    btnSendAuthenticatedNumber.setEnabled(true);
                    etAuthenticatedNumber.setEnabled(false);
                    btnOk.setEnabled(false);

                } else {
                    etFindPhoneNumber.setEnabled(false);
                    btnSendAuthenticatedNumber.setEnabled(false);
                    etAuthenticatedNumber.setEnabled(true);
                    btnOk.setEnabled(true);

                    Logger.d(TAG, "sendAuth - auth_token received");
                    // Saved on the activity for onClickOk; the local variable of the same name in
                    // doInBackground shadows this field and never sets it.
                    authtoken = auth_token;

                    Toast toast = Toast.makeText(AccountFindActivity.this, "인증번호를 발송했습니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        };

        // The number has already been checked above and arrives in doInBackground as params[0].
        sendSMSAuthToken.execute(phoneNumber);
    }

    @OnClick(R.id.activity_account_find_ok)
    public void onClickOk(final View view) {
        final String code = etAuthenticatedNumber.getText().toString();

        // Only emptiness is checked here; the server judges whether the code is right.
        if (code.length() == 0) {
            // Please input your authenticated code.
            Toast toast = Toast.makeText(this, R.string.please_input_code, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            return;
        }

        // Same pattern as the SMS task: the request runs in the background and only the UI-thread
        // callbacks touch the views.
        AsyncTask<String, Void, ArrayList<RegisteredEmail>> checkEmailForFindingEmail = new AsyncTask<String, Void, ArrayList<RegisteredEmail>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The code step stays disabled while the lookup runs, so it cannot be sent twice.
                etAuthenticatedNumber.setEnabled(false);
                btnOk.setEnabled(false);
            }

            @Override
            protected ArrayList<RegisteredEmail> doInBackground(String... params) {
                // The order matches the execute call below: the token first, then the code.
                String authtoken = params[0];
                String code = params[1];

                ArrayList<RegisteredEmail> emails = null;

                try {
                    emails = ApiClient.getApiService(true).getEmailsByPhone(authtoken, code);

                } catch (RetrofitError e) {
                    // API호출에 대한 예외 처리
                    Logger.e(TAG, "e.toString(): " + e.toString());
                    // Errors are handled as in the SMS task, and any HTTP error body is toasted
                    // from the UI thread.
                    if (e.getResponse() != null) {
                        Response response = e.getResponse();
                        try {
                            final String message = new String(((TypedByteArray) response.getBody()).getBytes());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(AccountFindActivity.this, message, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            });
                        } catch (Exception exception) {
                            Logger.e(TAG, e.getLocalizedMessage());
                        }
                    }
                }

                // An empty list from the server is not null and still opens the result screen;
                // only a caught error leaves this null.
                return emails;
            }

            @Override
            protected void onPostExecute(ArrayList<RegisteredEmail> registeredEmails) {
                // A null result means the lookup failed, and any server message has already been
                // toasted. The code step is enabled again so the code can be entered again.
                if (registeredEmails != null) {
                    Bundle bundle = new Bundle();
                    // The list is stored under the key "emails" as a Serializable, which ArrayList
                    // is.
                    bundle.putSerializable("emails", registeredEmails);

                    Intent intent = new Intent(AccountFindActivity.this, AccountFindResultActivity.class);
                    intent.putExtras(bundle);
                    // The screen is started for a result so that onActivityResult can pass its
                    // reply on.
                    startActivityForResult(intent, REQUEST_CODE_EMAILS);

                    // The form goes back to its starting state, so coming back from the result
                    // screen begins a new search.
                    etFindPhoneNumber.setText("");
                    etFindPhoneNumber.setEnabled(true);
                    btnSendAuthenticatedNumber.setEnabled(true);
                    etAuthenticatedNumber.setText("");
                    etAuthenticatedNumber.setEnabled(false);
                    btnOk.setEnabled(false);
                } else {
                    etAuthenticatedNumber.setEnabled(true);
                    btnOk.setEnabled(true);
                }
            }
        };

        checkEmailForFindingEmail.execute(authtoken, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK with a non-null intent closes this screen; a cancel or a missing intent
        // leaves the user on the form.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EMAILS:
                    Logger.d(TAG, "onActivityResult(): REQUEST_CODE_EMAILS");

                    if (intent != null) {
                        // The result screen's intent is passed unchanged to whatever started this
                        // screen.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
