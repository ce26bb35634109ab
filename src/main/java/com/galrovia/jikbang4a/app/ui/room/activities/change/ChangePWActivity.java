/*
 * Takes the current password and the new one entered twice, checks them locally, then sends all
 * three with changePassword and closes the screen on success. The OK handler runs
 * validatePasswordInputs first; that method shows a toast for the first problem it finds, and the
 * request goes out only when it returns false. The button stays disabled while the request runs
 * and both callbacks re-enable it; server errors show the message the error handler extracts.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.change;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.ApiClient2;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;

import kotlin.jvm.functions.Function2;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePWActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button okBtn;
    @BindView(R.id.curr_pw)
    EditText currPWText;
    @BindView(R.id.new_pw1)
    EditText newPW1Text;
    @BindView(R.id.new_pw2)
    EditText newPW2Text;

    /**
     * Holds the toolbar found in onCreate; it is used only there.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("비밀번호 변경");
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


        String currPW = currPWText.getText().toString();
        String newPW1 = newPW1Text.getText().toString() ;
        String newPW2 = newPW2Text.getText().toString() ;

        // validatePasswordInputs returns true when the input is invalid
        if ( !validatePasswordInputs(currPW, newPW1, newPW2) ) {
            // Disabled before the request so a second tap cannot send another; both callbacks
            // below re-enable it.
            okBtn.setEnabled(false);
            // Callbacks run on the main thread because they update the button, show toasts and
            // finish the screen; the request runs on the io scheduler.
            ApiClient2.instance.create(ApiService.class)
                    .changePassword(currPW, newPW1, newPW2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleResponse(s);
                        }

                        public void handleResponse(String s) {
                            okBtn.setEnabled(true);
                            showToast("비밀번호가 변경 되었습니다");
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            okBtn.setEnabled(true);
                            // RetrofitException.handleError gives the callback a status code and a
                            // message. Only the message is shown, and the screen stays open for
                            // another attempt.
                            RetrofitException.Companion.handleError(throwable, new Function2<Integer, String, kotlin.Unit>() {
                                @Override
                                public kotlin.Unit invoke(Integer statusCode, String errMsg) {
                                    ChangePWActivity.this.showToast(errMsg);
                                    return null;
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Checks run in order and stop at the first failure: current password present, both new
     * entries present, the two entries equal, then the format check. Example: current "a" with new
     * entries "x1" and "x2" fails the equality check, so that toast is shown, true is returned and
     * no request is made. The format check runs only once the entries match.
     */
    private boolean validatePasswordInputs(String currPw, String new1Pw, String new2Pw) {

        boolean valid = true;

        if ( currPw.isEmpty() ) {
            showToast("기존 비밀번호를 입력해주세요");
        } else if ( new1Pw.isEmpty() || new2Pw.isEmpty() ) {
            showToast("변경 할 비밀번호를 입력해주세요");
        } else if ( !StringUtils.equals(new1Pw, new2Pw) ) {
            showToast("변경 할 비밀번호가 일치하지 않습니다");
        } else if ( !AppUtils.isValidPassword(new1Pw) || !AppUtils.isValidPassword(new2Pw) ){
            showToast("영문, 숫자, 특수기호를 혼합하여 8자리 이상의 비밀번호를 입력해주세요");
        } else {
            valid = false;
        }

        return valid;
    }
}
