/*
 * Binds AccountSignInActivity's views from the inflated layout once the base binding has run. It
 * looks up each required id, assigns the typed fields on the activity, and gives four clickable
 * views a listener that forwards to the activity's single onClick, where the id decides the
 * action.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.GoogleLoginActivity_ViewBinding;

public class AccountSignInActivity_ViewBinding extends GoogleLoginActivity_ViewBinding {
    /**
     * The bound activity and each clickable view stay referenced in fields after the constructor
     * returns.
     */
    private AccountSignInActivity target;
    private View emailBtnView;
    private View loginBtnView;
    private View signInBtnView;
    private View findBtnView;

    public AccountSignInActivity_ViewBinding(final AccountSignInActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView fails with an error naming this description when the id is absent, so
        // the layout must contain every id bound here.
        View emailSignInView = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailBtn' and method 'onClick'");
        target.emailBtn = Utils.castView(emailSignInView, R.id.email_sign_in_button, "field 'emailBtn'", Button.class);
        emailBtnView = emailSignInView;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before forwarding to
        // onClick.
        emailBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View loginView = Utils.findRequiredView(source, R.id.login, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(loginView, R.id.login, "field 'loginBtn'", TextView.class);
        loginBtnView = loginView;
        loginBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Bound only as a field; this view gets no click listener.
        target.emailText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'emailText'", EditText.class);

        // sign_in_button and find have no field on the activity, only a click route into onClick.
        signInBtnView = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onClick'");
        signInBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        findBtnView = Utils.findRequiredView(source, R.id.find, "method 'onClick'");
        findBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }
}
