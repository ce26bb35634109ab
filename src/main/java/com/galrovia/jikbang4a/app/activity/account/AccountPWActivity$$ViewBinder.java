/*
 * Extends the Google-login binder with the password screen's views. The email sign-in button and
 * the login text both send their clicks to the activity's single onClick, and the password field
 * is bound with no listener. The unbinder subclass keeps the two clickable views so their
 * listeners can be detached after the base bindings are cleared.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity$$ViewBinder;

public class AccountPWActivity$$ViewBinder<T extends AccountPWActivity> extends GoogleLoginActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // This cast works only if the superclass result is this class's InnerUnbinder, the type
    // returned by createUnbinder below; otherwise it throws ClassCastException.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // onClick tells the two buttons apart by view id, so both can share one listener target.
    view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = finder.castView(view, R.id.email_sign_in_button, "field 'emailBtn'");
    unbinder.emailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login, "field 'loginBtn'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password field is bound as a field only, so the unbinder keeps no view for it.
    view = finder.findRequiredView(source, R.id.pass_text, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.pass_text, "field 'passwordText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountPWActivity> extends GoogleLoginActivity$$ViewBinder.InnerUnbinder<T> {
    View emailButtonView;
    View loginView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The base bindings are cleared first, then this screen's listeners and fields.
      super.unbind(target);

      emailButtonView.setOnClickListener(null);
      target.emailBtn = null;

      loginView.setOnClickListener(null);
      target.loginBtn = null;
      target.passwordText = null;
    }
  }
}
