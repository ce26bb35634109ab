/*
 * Binds AccountSignUpActivity's views from the inflated layout after the base binding has run.
 * Each id is looked up as required, typed fields are assigned on the activity, and four clickable
 * views get a debouncing listener that forwards to the activity's onClick. Without these
 * listeners, none of the screen's buttons reach the dispatch by view id in onClick.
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
import com.galrovia.jikbang4a.app.ui.common.views.PrivacyCheckView;

public class AccountSignUpActivity_ViewBinding extends GoogleLoginActivity_ViewBinding {
    /**
     * The activity and the clickable views stay referenced in fields after construction.
     */
    private AccountSignUpActivity target;
    private View emailBtnView;
    private View sellerBtnView;
    private View loginBtnView;
    private View signInBtnView;

    public AccountSignUpActivity_ViewBinding(final AccountSignUpActivity target, View source) {
        // The base binding runs first, before any lookup in this class.
        super(target, source);

        this.target = target;

        // A missing id makes findRequiredView fail with an error naming this description, so the
        // layout must contain every id bound here.
        View emailSignUpView = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailBtn' and method 'onClick'");
        target.emailBtn = Utils.castView(emailSignUpView, R.id.email_sign_in_button, "field 'emailBtn'", Button.class);
        emailBtnView = emailSignUpView;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before forwarding to
        // onClick.
        emailBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // sellerBtn is both a field and a click source; its click leads to agent sign-up in
        // onClick.
        View sellerView = Utils.findRequiredView(source, R.id.seller, "field 'sellerBtn' and method 'onClick'");
        target.sellerBtn = Utils.castView(sellerView, R.id.seller, "field 'sellerBtn'", TextView.class);
        sellerBtnView = sellerView;
        sellerBtnView.setOnClickListener(new DebouncingOnClickListener() {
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

        target.emailText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'emailText'", EditText.class);

        // helpText is bound only as a field and takes no clicks.
        target.helpText = Utils.findRequiredViewAsType(source, R.id.help, "field 'helpText'", TextView.class);

        // The cast fails if the view at privacy_view is not a PrivacyCheckView.
        target.privacyCheckView = Utils.findRequiredViewAsType(source, R.id.privacy_view, "field 'privacyCheckView'", PrivacyCheckView.class);

        // sign_in_button has a click route but no field on the activity.
        signInBtnView = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onClick'");
        signInBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }
}
