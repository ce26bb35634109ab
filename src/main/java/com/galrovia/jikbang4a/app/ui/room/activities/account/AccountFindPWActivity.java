/*
 * Requests a password reset by email. onCreate may fill and lock the email field from the "email"
 * extra. A tap on the search button, wired by the binding class, checks the address locally, then
 * sends it through ApiService.searchPassword on an IO thread and handles the reply on the main
 * thread. The button stays disabled while a request is outstanding and is re-enabled on success or
 * failure. Success closes the screen, while failure logs the error and shows a toast.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountFindPWActivity extends BaseActivity {

    @BindView(R.id.search_my_password_button)
    Button searchMyPasswordButton;

    @BindView(R.id.pass_text)
    EditText emailText;

    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_password);
        ButterKnife.bind(this);

        // A non-empty extra fills the field and disables it, so the request goes to that address
        // only. A missing extra (null) or an empty string leaves the field editable.
        email = getIntent().getStringExtra("email");
        if(email != null&& email.length() > 0) {
            emailText.setText(email);
            emailText.setEnabled(false);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("비밀번호 찾기");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * No ids are given here; the binding class attaches this method to the search button.
     */
    @OnClick
    public void onClick(View v) {
        email = emailText.getText().toString();
        // Empty or malformed input returns without any message or request, so the tap simply does
        // nothing.
        if(email.isEmpty()) {
            return;
        }
        else if(!AppUtils.isValidEmail(email)) {
            return;
        }

        // The button is disabled before the request so repeated taps cannot start parallel
        // requests; both result callbacks turn it back on.
        searchMyPasswordButton.setEnabled(false);

        ApiService apiService = ApiClient2.instance.createService(ApiService.class);
        // subscribeOn runs the network call on the IO scheduler. observeOn delivers both callbacks
        // on the main thread, which they need because they touch views and finish the activity.
        apiService.searchPassword(email).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // The success value is cast to String, but only its arrival matters, since the
                // message is never shown.
                onSearchSucceeded((String)o);
            }
            private void onSearchSucceeded(String message) {
                searchMyPasswordButton.setEnabled(true);
                finish();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onSearchFailed((Throwable)o);
            }
            private void onSearchFailed(Throwable t) {
                Log.e("AccountFindPWActivity", "searchPassword failed", t);
                Toast.makeText(AccountFindPWActivity.this, "비밀번호 찾기 요청에 실패했습니다.", Toast.LENGTH_SHORT).show();
                searchMyPasswordButton.setEnabled(true);
            }
        });
    }

}
