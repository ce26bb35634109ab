/*
 * Binds the optional Google sign-in button of a GoogleLoginActivity after the base activity's
 * views are bound, and clears that field again on unbind.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.google.android.gms.common.SignInButton;

public class GoogleLoginActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The base bindings run first, and their unbinder is cast to InnerUnbinder, the type that
    // createUnbinder below supplies.
    GoogleLoginActivity$$ViewBinder.InnerUnbinder unbinder = (GoogleLoginActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findOptionalView gives null when the layout has no sign_in_button, so signBtn may be null.
    view = finder.findOptionalView(source, R.id.sign_in_button, null);
    target.signBtn = finder.castView(view, R.id.sign_in_button, "field 'signBtn'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Cleared after the base fields so the activity keeps no reference to the button once
      // unbound.
      target.signBtn = null;
    }
  }
}
