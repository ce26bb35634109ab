/*
 * Sends a name typed by the user to the server with changeName and closes the screen on success.
 * onCreate sets the layout, binds the views and adds a back button that finishes the screen. The
 * OK handler checks the input, disables the button during the request and re-enables it in both
 * callbacks.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.change;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button okBtn;
    @BindView(R.id.name_text)
    EditText nameText;

    /**
     * Holds the toolbar found in onCreate; it is used only there.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("이름 변경");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void OnClick(View v) {

        String newName = nameText.getText().toString();

        // TextUtils.isEmpty rejects only an empty string, so a name made of spaces is still sent.
        if (TextUtils.isEmpty(newName)) {
            showToast("변경할 이름을 입력하세요");
        } else {
            okBtn.setEnabled(false);
            // The button is disabled first so a second tap cannot send another request. The
            // callbacks run on the main thread because they change the button and show toasts,
            // while the request runs on the io scheduler.
            ApiClient2.instance.create(ApiService.class)
                    .changeName(newName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleResponse(s);
                        }

                        public void handleResponse(String s) {
                            okBtn.setEnabled(true);
                            showToast("이름이 변경 되었습니다.");
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            okBtn.setEnabled(true);
                            // Every failure shows the same fixed toast instead of a server
                            // message, and the screen stays open so the user can try again.
                            showToast("이름이 변경 되지 않았습니다.");
                        }
                    });
        }
    }
}
