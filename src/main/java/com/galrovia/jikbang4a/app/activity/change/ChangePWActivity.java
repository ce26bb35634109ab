/*
 * Screen for changing the password: the user enters the current password and the new one twice,
 * and the entries are sent to the server through NetworkClient. onCreate inflates the layout,
 * binds the views and sets up a toolbar whose back icon closes the screen. OnClick checks the
 * inputs in a fixed order and stops at the first failure, showing a toast. If every check passes,
 * it disables the button, sends the request, and re-enables the button in both callbacks. On
 * success it closes the screen; on failure it shows the server's response body, if there is one.
 */
package com.galrovia.jikbang4a.app.activity.change;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.altatec.support.NetworkClient;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

public class ChangePWActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button okBtn;

    @BindView(R.id.curr_pw)
    EditText currPWText;

    @BindView(R.id.new_pw1)
    EditText newPW1Text;

    @BindView(R.id.new_pw2)
    EditText newPW2Text;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);

        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("비밀번호 변경");
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void OnClick(View view) {
        // The checks run in order and only the first failure is reported. For example, with the
        // current password filled in and new entries "abc" and "abd", the mismatch toast appears
        // and the password rule is never checked.
        if ( currPWText.getText().toString().isEmpty() ) {
            Toast.makeText(this, "기존 비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if ( newPW1Text.getText().toString().isEmpty() ) {
            Toast.makeText(this, "변경 할 비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if ( newPW2Text.getText().toString().isEmpty() ) {
            Toast.makeText(this, "변경 할 비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if ( !StringUtils.equals(newPW1Text.getText().toString(), newPW2Text.getText().toString()) ) {
            Toast.makeText(this, "변경 할 비밀번호가 일치하지 않습니다", Toast.LENGTH_SHORT).show();
        } else if ( !Helper.isValidPassword(newPW1Text.getText().toString()) ) {
            Toast.makeText(this, "영문, 숫자, 특수기호를 혼합하여 8자리 이상의 비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if ( !Helper.isValidPassword(newPW2Text.getText().toString()) ) {
            Toast.makeText(this, "영문, 숫자, 특수기호를 혼합하여 8자리 이상의 비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
        } else {
            // Blocks repeat submissions until one of the callbacks re-enables the button.
            okBtn.setEnabled(false);
            NetworkClient.getInstance(this)
                    .changePW(currPWText.getText().toString(), newPW1Text.getText().toString(), newPW2Text.getText().toString(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            okBtn.setEnabled(true);
                            Toast.makeText(ChangePWActivity.this, "비밀번호가 변경 되었습니다", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            okBtn.setEnabled(true);
                            // When the error has no network response, the button is re-enabled and
                            // no message is shown.
                            NetworkResponse response = error.networkResponse;
                            if (  response != null) {
                                try {
                                    // The raw response body is decoded as UTF-8 and shown as the
                                    // message. Every Java platform supports UTF-8, so the catch is
                                    // not expected to run.
                                    Toast.makeText(ChangePWActivity.this, new String(response.data, "UTF-8"), Toast.LENGTH_SHORT).show();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }
}
