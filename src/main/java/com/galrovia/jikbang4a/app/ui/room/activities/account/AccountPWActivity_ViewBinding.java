/*
 * Binds AccountPWActivity's sign-in button, forgot-password link and password input after
 * delegating to the GoogleLoginActivity binding. Both clickable views call the same onClick, which
 * tells them apart by view id. Changing either id in the layout therefore needs the matching
 * change in onClick.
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

public class AccountPWActivity_ViewBinding extends GoogleLoginActivity_ViewBinding {
  private AccountPWActivity target;

  private View viewEmailSignIn;

  private View viewLogin;

  public AccountPWActivity_ViewBinding(final AccountPWActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Stored as emailBtn, although onClick disables and re-enables this view through findViewById
    // rather than through the field.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = Utils.castView(view, R.id.email_sign_in_button, "field 'emailBtn'", Button.class);
    viewEmailSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login, "field 'loginBtn'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the field AccountPWActivity.onCreate focuses and onClick reads the password from.
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'passwordText'", EditText.class);
  }
}
