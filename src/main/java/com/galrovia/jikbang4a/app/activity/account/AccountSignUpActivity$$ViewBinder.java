/*
 * Connects AccountSignUpActivity to its layout after the parent binder has done its part. It looks
 * up seven views by id, stores six of them in activity fields, and routes clicks from four of them
 * to the activity's onClick. The nested unbinder remembers the four clickable views so that unbind
 * can detach their listeners and clear the fields in one pass. Every lookup is required, so the
 * layout must contain all seven ids.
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
import com.galrovia.jikbang4a.app.view.PrivacyCheckView;

public class AccountSignUpActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity>
  extends GoogleLoginActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast needs the nested unbinder type declared below, which createUnbinder supplies.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // The quoted description names the field and method in the error raised when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = finder.castView(view, R.id.email_sign_in_button, "field 'emailBtn'");
    unbinder.emailSignInButtonView = view;
    // Debouncing drops a repeat click that arrives before the previous one has been dispatched, so
    // onClick runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seller, "field 'sellerBtn' and method 'onClick'");
    target.sellerBtn = finder.castView(view, R.id.seller, "field 'sellerBtn'");
    unbinder.sellerView = view;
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
    // help and privacy_view are field-only bindings with no listener attached, so unbind only
    // nulls their fields.
    view = finder.findRequiredView(source, R.id.help, "field 'helpText'");
    target.helpText = finder.castView(view, R.id.help, "field 'helpText'");
    // castView checks that the found view has the field's type, PrivacyCheckView here; a view of
    // another type fails the bind.
    view = finder.findRequiredView(source, R.id.privacy_view, "field 'privacyCheckView'");
    target.privacyCheckView = finder.castView(view, R.id.privacy_view, "field 'privacyCheckView'");
    // sign_in_button has no field, so signInButtonView is the only reference through which its
    // listener can be removed.
    view = finder.findRequiredView(source, R.id.sign_in_button, "method 'onClick'");
    unbinder.signInButtonView = view;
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

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity> extends GoogleLoginActivity$$ViewBinder.InnerUnbinder<T> {
    View sellerView;

    View loginView;

    View emailSignInButtonView;

    View signInButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent bindings are released first. After this pass the activity holds no view references
      // from this binder, and no clickable view keeps a listener that calls back into it.
      super.unbind(target);
      emailSignInButtonView.setOnClickListener(null);
      target.emailBtn = null;
      sellerView.setOnClickListener(null);
      target.sellerBtn = null;
      loginView.setOnClickListener(null);
      target.loginBtn = null;
      target.emailText = null;
      target.helpText = null;
      target.privacyCheckView = null;
      signInButtonView.setOnClickListener(null);
    }
  }
}
