/*
 * Generated binding that fills GoogleLoginActivity's sign-in button field after the base binding
 * has bound its own views.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.google.android.gms.common.SignInButton;

public class GoogleLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoogleLoginActivity target;

  public GoogleLoginActivity_ViewBinding(GoogleLoginActivity target, View source) {
    super(target, source);
    this.target = target;

    // findOptionalViewAsType leaves signBtn null when the layout has no such view.
    target.signBtn = Utils.findOptionalViewAsType(source, R.id.sign_in_button, "field 'signBtn'", SignInButton.class);
  }
}
