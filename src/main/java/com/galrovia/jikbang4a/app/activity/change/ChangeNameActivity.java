/*
 * Screen where the user types a new name and sends it to the server through NetworkClient.
 * onCreate inflates the layout, binds the OK button and the text field, and sets up a toolbar
 * whose back icon closes the screen. OnClick rejects an empty name with a toast. Otherwise it
 * disables the button while the request runs, re-enables it on either outcome, and closes the
 * screen only on success.
 */
package com.galrovia.jikbang4a.app.activity.change;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.altatec.support.NetworkClient;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button okBtn;

    @BindView(R.id.name_text)
    EditText nameText;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);

        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("이름 변경");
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
        String newName = nameText.getText().toString();

        // TextUtils.isEmpty only treats a zero-length string as empty, so a name made only of
        // spaces is still sent.
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(this, "변경할 이름을 입력하세요", Toast.LENGTH_SHORT).show();
        } else {
            // Keeps the request from being sent again while one is pending; both callbacks turn
            // the button back on.
            okBtn.setEnabled(false);
            NetworkClient.getInstance(this).changeName(nameText.getText().toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    okBtn.setEnabled(true);
                    Toast.makeText(ChangeNameActivity.this, "이름이 변경 되었습니다.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    okBtn.setEnabled(true);
                    Toast.makeText(ChangeNameActivity.this, "이름이 변경 되지 않았습니다.", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
}
