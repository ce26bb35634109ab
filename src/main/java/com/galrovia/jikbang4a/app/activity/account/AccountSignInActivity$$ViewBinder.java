/*
 * Connects AccountSignInActivity to its layout. bind runs the parent binder first, then looks up
 * four clickable views and one text field by id. It stores three of these views in activity fields
 * and routes every click to the activity's single onClick. The nested unbinder keeps each
 * clickable view so that unbind can detach the listeners later, including on the two views the
 * activity has no field for. Every lookup is required, so bind must run after the layout is set.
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

public class AccountSignInActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.account.AccountSignInActivity>
  extends GoogleLoginActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The parent binder handles the inherited views first; the cast needs the unbinder to be the
    // nested type declared below, which createUnbinder supplies.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field and method
    // in that error message.
    view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = finder.castView(view, R.id.email_sign_in_button, "field 'emailBtn'");
    unbinder.emailSignInButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.pass_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.pass_text, "field 'emailText'");
    // sign_in_button and find have no activity field, so the unbinder's reference is the only
    // handle for removing their listeners.
    view = finder.findRequiredView(source, R.id.sign_in_button, "method 'onClick'");
    unbinder.signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find, "method 'onClick'");
    unbinder.findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.account.AccountSignInActivity> extends GoogleLoginActivity$$ViewBinder.InnerUnbinder<T> {
    View emailSignInButtonView;

    View loginView;

    View signInButtonView;

    View findView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent bindings are released first, then each listener is removed and each field nulled,
      // so the views and the activity no longer point at each other.
      super.unbind(target);
      emailSignInButtonView.setOnClickListener(null);
      target.emailBtn = null;
      loginView.setOnClickListener(null);
      target.loginBtn = null;
      target.emailText = null;
      signInButtonView.setOnClickListener(null);
      findView.setOnClickListener(null);
    }
  }
}
