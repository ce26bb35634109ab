/*
 * Lets a user look up the email addresses registered to a phone number in two steps, each run on
 * an AsyncTask around a blocking API call. Sending the number fetches an SMS auth token and, on
 * success, locks the phone field and unlocks the code field. The OK step sends that token with the
 * entered code and gets back a list of registered emails. The list is shown in
 * AccountFindResultActivity, and when that screen returns RESULT_OK with data, the data is passed
 * back and this screen closes.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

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
import com.galrovia.jikbang4a.app.models.RegisteredEmail;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.Logger;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class AccountFindActivity extends BaseActivity {
    @BindView(R.id.activity_account_find_phone_number) EditText etFindPhoneNumber;
    @BindView(R.id.activity_account_find_send_authenticated_number) Button btnSendAuthenticatedNumber;
    @BindView(R.id.activity_account_find_authenticated_number) EditText etAuthenticatedNumber;
    @BindView(R.id.activity_account_find_ok) Button btnOk;

    /**
     * Set only when the send step succeeds, and handed to the OK step as its first request
     * parameter.
     */
    private String authToken;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_find);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("이메일(아이디) 찾기");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // The keyboard's Next action on the phone field acts like the send button, and Done on the
        // code field acts like OK. Returning true consumes only those actions and lets all others
        // fall through to default handling.
        etFindPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        onClickSendAuthenticatedNumber(btnSendAuthenticatedNumber);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        etAuthenticatedNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        onClickOk(btnOk);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * An empty number and any number of eight characters or fewer get the same toast, so
     * "01012345" is refused and "010123456" goes through. No digit check is made here.
     */
    @OnClick public void onClickSendAuthenticatedNumber(View v) {
        String phoneNumber = etFindPhoneNumber.getText().toString();

        if (phoneNumber.length() == 0) {
            Toast t = Toast.makeText(this, R.string.please_input_phone_number, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }

        if (phoneNumber.length() <= 8) {
            Toast t = Toast.makeText(this, R.string.please_input_phone_number, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }

        new AsyncTask<String, Integer, String>() {
            /**
             * 실행 되기전.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // All four inputs stay locked while the request runs, so neither step can start a
                // second time.
                etFindPhoneNumber.setEnabled(false);
                btnSendAuthenticatedNumber.setEnabled(false);
                etAuthenticatedNumber.setEnabled(false);
                btnOk.setEnabled(false);
            }

            /**
             * 백그라운드에서 실행된다.
             */
            @Override
            protected String doInBackground(String... params) {
                String phoneNumber = params[0];
                String response = null;
                try {
                    // This runs on the background thread, so the blocking call is allowed here.
                    // The token arrives quoted, and its double quotes are removed.
                    response = ApiClient.getApi(true).getSMSAuthToken(phoneNumber);
                    response = response.replaceAll("\"", "");
                } catch (RetrofitError e) {
                    Logger.error(logTag, "e.toString(): " + e.toString());
                    if (e.getResponse() != null) {
                        final Response r = e.getResponse();
                        try {
                            // The error body's bytes become the toast text, posted through
                            // runOnUiThread because this code is off the main thread. If the body
                            // cannot be read as bytes, the failure is only logged.
                            final String errorMessage = new String(((TypedByteArray) r.getBody()).getBytes());
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    Toast t = Toast.makeText(AccountFindActivity.this, errorMessage, Toast.LENGTH_SHORT);
                                    t.setGravity(Gravity.CENTER, 0, 0);
                                    t.show();
                                }
                            });
                        } catch (Exception ex) {
                            Logger.error(logTag, e.getLocalizedMessage());
                        }
                    }
                    // Null tells onPostExecute the request failed, whether or not an error message
                    // could be shown.
                    return null;
                }
                return response;
            }

            /**
             * doInBackground 가 완료되고 실행 된다.
             */
            @Override
            protected void onPostExecute(String response) {
                // On failure the form goes back to the send step. On success it moves to the code
                // step and keeps the token.
                if (response == null) {
                    etFindPhoneNumber.setEnabled(true);
                    btnSendAuthenticatedNumber.setEnabled(true);
                    etAuthenticatedNumber.setEnabled(false);
                    btnOk.setEnabled(false);
                } else {
                    etFindPhoneNumber.setEnabled(false);
                    btnSendAuthenticatedNumber.setEnabled(false);
                    etAuthenticatedNumber.setEnabled(true);
                    btnOk.setEnabled(true);
                    authToken = response;
                    Toast t = Toast.makeText(AccountFindActivity.this, "인증번호를 발송했습니다.", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            }
        }.execute(phoneNumber);
    }

    /**
     * Only an empty code is rejected before the request; its length is not checked.
     */
    @OnClick public void onClickOk(View v) {
        String authenticatedNumber = etAuthenticatedNumber.getText().toString();

        if (authenticatedNumber.length() == 0) {
            Toast t = Toast.makeText(this, R.string.please_input_code, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }

        new AsyncTask<String, Integer, ArrayList<RegisteredEmail>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only the code field and OK are locked here; the phone field and send button are
                // left as the send step set them.
                etAuthenticatedNumber.setEnabled(false);
                btnOk.setEnabled(false);
            }

            /**
             * 백그라운드에서 실행된다.
             */
            @Override
            protected ArrayList<RegisteredEmail> doInBackground(String... params) {
                String authToken = params[0];
                // params[1] holds the entered code from the execute call below, so the API
                // receives the token first and the code second.
                String phoneNumber = params[1];
                ArrayList<RegisteredEmail> results = null;
                try {
                    results = ApiClient.getApi(true).getEmailsByPhone(authToken, phoneNumber);
                } catch (RetrofitError e) {
                    Logger.error(logTag, "e.toString(): " + e.toString());
                    if (e.getResponse() != null) {
                        final Response r = e.getResponse();
                        try {
                            final String errorMessage = new String(((TypedByteArray) r.getBody()).getBytes());
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    Toast t = Toast.makeText(AccountFindActivity.this, errorMessage, Toast.LENGTH_SHORT);
                                    t.setGravity(Gravity.CENTER, 0, 0);
                                    t.show();
                                }
                            });
                        } catch (Exception ex) {
                            Logger.error(logTag, e.getLocalizedMessage());
                        }
                    }
                    return null;
                }
                return results;
            }

            /**
             * doInBackground 가 완료되고 실행 된다.
             */
            @Override
            protected void onPostExecute(ArrayList<RegisteredEmail> response) {
                // On success the emails go to the result screen as a Serializable extra under
                // request code 8001. The form resets to its starting state, so a return here
                // starts over from the phone number.
                if (response != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("emails", response);

                    Intent intent = new Intent(AccountFindActivity.this, AccountFindResultActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 8001);

                    etFindPhoneNumber.setText("");
                    etFindPhoneNumber.setEnabled(true);
                    btnSendAuthenticatedNumber.setEnabled(true);
                    etAuthenticatedNumber.setText("");
                    etAuthenticatedNumber.setEnabled(false);
                    btnOk.setEnabled(false);
                } else {
                    // On failure only the code field and OK come back, so the user can retry with
                    // a corrected code against the same token.
                    etAuthenticatedNumber.setEnabled(true);
                    btnOk.setEnabled(true);
                }
            }
        }.execute(authToken, authenticatedNumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the default cancel from a back press on the
        // result screen, keeps this screen open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 8001:
                Logger.debug(logTag, "onActivityResult(): REQUEST_CODE_EMAILS");
                // For request 8001 with a non-null data Intent, that Intent becomes this
                // activity's own result and the screen closes, passing it up to the caller.
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
